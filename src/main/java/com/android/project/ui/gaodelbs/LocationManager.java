/*
 * App-wide singleton that keeps location, weather and nearby place names current. start posts
 * message 0, whose handler replaces the LocationHelper with a fresh one and reposts itself after
 * 3000 ms until stop. Each fix with an address and a city is stored in locationInfo and fires an
 * async live-weather search by city and a POI search around its coordinates. The POI result
 * rebuilds poiNames and calls the single listener; the weather result only updates weatherLive.
 */
package com.android.project.ui.gaodelbs;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.project.application.BaseApplication;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;

import java.util.ArrayList;

public class LocationManager implements WeatherSearch.OnWeatherSearchListener, LocationHelper.OnLocationListener {



    private static final LocationManager INSTANCE = new LocationManager();
    private LocationHelper locator;
    private OnSearchFinishedListener listener;
    public static boolean isPaused;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that first loaded this
     * class and created INSTANCE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                restartLocation();
                // Example: start at 0 s restarts location at 0, 3 and 6 s; stop at 4 s sets
                // isPaused and removes the message due at 6 s.
                if (!isPaused) {
                    handler.sendEmptyMessageDelayed(0,3000);
                }
            }
        }
    };

    private LocationManager() {}

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    private void restartLocation(){
        if (locator != null) {
            locator.stopLocation();
            locator.destroyClient();
        }

        // Uses the application context because this singleton outlives any screen; a new helper is
        // needed because a destroyed one cannot start again.
        locator = new LocationHelper(BaseApplication.getContext(), this);
        locator.startLocation();
    }

    public void start(){
        isPaused = false;
        // Posts without delay, so the first restart comes on the next handler turn; each call adds
        // its own message, and stop removes all of them.
        handler.sendEmptyMessage(0);
    }

    public void stop(){
        isPaused = true;
        handler.removeMessages(0);
    }

    public void destroy(){
        // Tears down the current helper only; the 3000 ms loop keeps running until stop is called.
        if (locator != null) {
            locator.stopLocation();
            locator.destroyClient();
        }
    }

    public LocationInfo locationInfo =new LocationInfo();
    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationReceived(AMapLocation location) {
        // Fixes without an address or a city are dropped entirely, so nothing is stored or
        // searched for them.
        if (TextUtils.isEmpty(location.getAddress())||TextUtils.isEmpty(location.getCity())){
            return;
        }
        // Clears the watermark's cached location when the AOI name differs from the last stored
        // fix, for example previous AOI A and new AOI B. The very first fix, or a new fix with a
        // null AOI name, leaves the cache as it is.
        if (locationInfo.location!=null&&location.getAoiName()!=null&&!location.getAoiName().equals(locationInfo.location.getAoiName())){
            BaseWaterMarkView.cachedLocation=null;
        }
        locationInfo.location=location;
        Log.d("GaoDeLocation", "Address：" + location.getAddress());
        Log.d("GaoDeLocation", "getDescription()：" + location.getDescription());
        Log.d("GaoDeLocation", "getDistrict()：" + location.getDistrict());
        Log.d("GaoDeLocation", "getAoiName()：" + location.getAoiName());
        Log.d("GaoDeLocation", "getPoiName()：" + location.getPoiName());
        Log.d("GaoDeLocation", "City：" + location.getCity());
        Log.d("GaoDeLocation", "CityCode：" + location.getCityCode());
        Log.d("GaoDeLocation", "Country：" + location.getCountry());
        Log.d("GaoDeLocation", "Province：" + location.getProvince());
        Log.d("GaoDeLocation", "Latitude：" + location.getLatitude());
        Log.d("GaoDeLocation", "Longitude：" + location.getLongitude());
        Log.d("GaoDeLocation", "road：" + location.getRoad());

        searchWeather(location.getCity());
        searchPoi(location.getLatitude(), location.getLongitude());
    }

    private void searchPoi(double lat, double lng) {
        PoiSearch.Query query = new PoiSearch.Query("", "生活服务", "");//keyWord表示搜索字符串，
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(BaseApplication.getContext(), query);
        // Nearby search centered on the fix: 100000 m radius, empty keyword, one page of at most
        // 20 results.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 100000));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                // 1000 is the AMap success code; any other code or a null result leaves poiNames
                // unchanged and skips the listener.
                if (code != 1000 || poiResult == null || poiResult.getPois() == null)
                    return;
                ArrayList<PoiItem> pois = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                // A fresh list replaces the old one. AOI name, district and road come first and
                // are read from the location stored at callback time, which may be a newer fix
                // than the one searched. Each POI title follows, for at most 23 entries, some of
                // which may be null or empty.
                locationInfo.poiNames=new ArrayList<>();
                locationInfo.poiNames.add(locationInfo.location.getAoiName());
                locationInfo.poiNames.add(locationInfo.location.getDistrict());
                locationInfo.poiNames.add(locationInfo.location.getRoad());

                for (PoiItem poi : pois) {
                    locationInfo.poiNames.add(poi.getTitle());
                }

                if (listener!=null)
                listener.onSearchFinished();


            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();// 异步搜索

    }

    private void searchWeather(String city) {
        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch weatherSearch = new WeatherSearch(BaseApplication.getContext());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        //实时天气查询回调接口
        if (localWeatherLiveResult == null || localWeatherLiveResult.getLiveResult() == null)
            return;
        // Only null results are skipped; the result code i is not checked, and no listener is told
        // about new weather.
        locationInfo.weatherLive = localWeatherLiveResult.getLiveResult();
        Log.d("GaoDeLocation", "发布：" + locationInfo.weatherLive.getReportTime());
        Log.d("GaoDeLocation", "getWeather：" + locationInfo.weatherLive.getWeather());
        Log.d("GaoDeLocation", "风：" + locationInfo.weatherLive.getWindDirection());
        Log.d("GaoDeLocation", "级：" + locationInfo.weatherLive.getWindPower());
        Log.d("GaoDeLocation", "湿度：" + locationInfo.weatherLive.getHumidity());

    }

    /**
     * Holds a single listener; a later call replaces it, and null turns notifications off.
     */
    public void setListener(OnSearchFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
        //天气预报查询回调接口
    }

    /**
     * 搜索完成的回调
     */
    public interface OnSearchFinishedListener {
        void onSearchFinished();
    }
}
