/*
 * Builds the watermark weather line from the live weather held by the location manager singleton.
 */
package com.android.project.ui.main.watermark.util;

import com.amap.api.services.weather.LocalWeatherLive;
import com.android.project.ui.gaodelbs.LocationManager;

/**
 * 水印上的天气文字
 */
public class WeatherTextUtil {

    /**
     * @return 如 "晴 12℃"；还没有天气时为 ""
     */
    public static String getWeatherText() {
        LocalWeatherLive live = LocationManager.getInstance().locationInfo.weatherLive;
        if (live == null) {
            return "";
        }
        // The temperature is used as given with ℃ added after it, and one space separates it from
        // the weather.
        return live.getWeather() + " " + live.getTemperature() + "℃";
    }
}
