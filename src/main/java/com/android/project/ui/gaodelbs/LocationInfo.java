/*
 * Plain holder whose three public fields are set and read directly by other code; each starts as
 * null.
 */
package com.android.project.ui.gaodelbs;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;

import java.util.ArrayList;

/**
 * 最近一次定位的结果：位置、附近地点名和实时天气
 */
public class LocationInfo {
    public AMapLocation location;
    public ArrayList<String> poiNames;
    public LocalWeatherLive weatherLive;
}
