/*
 * Stand-in for AMap's search SDK, whose served jar answers only from AMap's servers: the live
 * weather of one city, read from the stand-in's data file.
 */
package com.amap.api.services.weather;

import org.json.JSONObject;

public class LocalWeatherLive {

    private final String city;
    private final JSONObject data;

    LocalWeatherLive(String city, JSONObject data) {
        this.city = city;
        this.data = data;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return data.optString("weather");
    }

    public String getTemperature() {
        return data.optString("temperature");
    }

    public String getWindDirection() {
        return data.optString("windDirection");
    }

    public String getWindPower() {
        return data.optString("windPower");
    }

    public String getHumidity() {
        return data.optString("humidity");
    }

    public String getReportTime() {
        return data.optString("reportTime");
    }
}
