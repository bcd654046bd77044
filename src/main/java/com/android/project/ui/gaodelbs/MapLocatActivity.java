/*
 * Page that, once its view is set up, re-creates an AMap location helper every 2000 ms. It logs
 * each fix, the live weather for the fix's city, and the titles and snippets of nearby POIs.
 * Nothing is shown or stored, and results only reach the log. onDestroy stops the loop and tears
 * down the current helper.
 */
package com.android.project.ui.gaodelbs;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

import java.util.ArrayList;

public class MapLocatActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener, LocationHelper.OnLocationListener {


    LocationHelper locator;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gaodemaplocat;
    }

    @Override
    protected void initView() {
        // Starts the relocation loop; locateHandler is a field set at construction, so it already
        // exists when setupActivity reaches initView.
        locateHandler.sendEmptyMessage(0);
    }

    /**
     * Stops and destroys the previous helper before creating the next, so at most one client runs;
     * this activity serves as both context and listener.
     */
    private void restartLocation() {
        if (locator != null) {
            locator.stopLocation();
            locator.destroyClient();
        }

        locator = new LocationHelper(this, this);
        locator.startLocation();
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationReceived(AMapLocation location) {
        // Unlike LocationManager, there is no check for an empty address or city here, so every
        // successful fix is logged and searched, whatever getCity returns.
        Log.d("MapLocatActivity", "Address：" + location.getAddress());
        Log.d("MapLocatActivity", "getDescription()：" + location.getDescription());
        Log.d("MapLocatActivity", "getDistrict()：" + location.getDistrict());
        Log.d("MapLocatActivity", "getAoiName()：" + location.getAoiName());
        Log.d("MapLocatActivity", "getPoiName()：" + location.getPoiName());
        Log.d("MapLocatActivity", "City：" + location.getCity());
        Log.d("MapLocatActivity", "CityCode：" + location.getCityCode());
        Log.d("MapLocatActivity", "Country：" + location.getCountry());
        Log.d("MapLocatActivity", "Province：" + location.getProvince());
        Log.d("MapLocatActivity", "Latitude：" + location.getLatitude());
        Log.d("MapLocatActivity", "Longitude：" + location.getLongitude());

        searchWeather(location.getCity());
        searchPoi(location.getLatitude(), location.getLongitude());
    }

    private void searchPoi(double lat, double lng) {
        PoiSearch.Query query = new PoiSearch.Query("", "生活服务", "");//keyWord表示搜索字符串，
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Same search as LocationManager's: 100000 m around the fix, empty keyword, at most 20
        // results.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 100000));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Any code other than the success value 1000, or a null result, ends the callback
                // silently.
                if (i != 1000 || poiResult == null || poiResult.getPois() == null)
                    return;
                PoiResult result = poiResult;
                PoiSearch.Query query = result.getQuery();
                ArrayList<PoiItem> pois = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                for (PoiItem poi : pois) {
                    String adName = poi.getAdName();
                    String title = poi.getTitle();
                    String snippet = poi.getSnippet();
                    // Only snippet and title reach the log.
                    Log.d("MapLocatActivity", "poi" + snippet + ", " + title);


                }


            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();// 异步搜索

    }


    private void searchWeather(String city) {
        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch weatherSearch = new WeatherSearch(this);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        //实时天气查询回调接口
        if (localWeatherLiveResult == null || localWeatherLiveResult.getLiveResult() == null)
            return;
        // The result code i is not checked and only null results are skipped; temperature is
        // logged on top of the fields LocationManager logs.
        LocalWeatherLive live = localWeatherLiveResult.getLiveResult();
        Log.d("MapLocatActivity", "发布：" + live.getReportTime());
        Log.d("MapLocatActivity", "getWeather：" + live.getWeather());
        Log.d("MapLocatActivity", "风：" + live.getWindDirection());
        Log.d("MapLocatActivity", "级：" + live.getWindPower());
        Log.d("MapLocatActivity", "湿度：" + live.getHumidity());
        Log.d("MapLocatActivity", "温度：" + live.getTemperature());
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
        //天气预报查询回调接口
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 0 ends the 2000 ms chain, so no further helpers are created after
        // destroy.
        locateHandler.removeMessages(0);
        if (locator != null) {
            // Stops and destroys the last helper so its client does not keep running.
            locator.stopLocation();
            locator.destroyClient();
        }
    }

    /**
     * No Looper argument, so it binds to the thread that creates the activity, which is also where
     * initView and onDestroy run.
     */
    Handler locateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                restartLocation();
                // Reposts unconditionally, so the chain runs every 2000 ms until onDestroy removes
                // it; each turn replaces the helper even if the previous one has produced no fix
                // yet.
                locateHandler.sendEmptyMessageDelayed(0,2000);
            }
        }
    };
}
