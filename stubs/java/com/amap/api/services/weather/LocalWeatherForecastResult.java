/*
 * Stand-in for AMap's search SDK, whose served jar answers only from AMap's servers. The
 * stand-in holds no forecasts: forecast queries answer with an error code and no result.
 */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
