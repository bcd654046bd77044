/*
 * Wraps a Baidu location service in a process-wide singleton that copies each fix into a shared
 * BaiDuLBSBean and tells one registered listener to refresh. init must run before onStart, onStop
 * or release, because it creates the service, initializes the map SDK and registers the location
 * callback with default options. A separate static pair of methods fetches a weather forecast over
 * HTTP on a background thread and logs the parsed days.
 */
package com.android.project.ui.baidulbs.util;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.baidulbs.bean.BaiDuLBSBean;
import com.android.project.ui.baidulbs.service.LocationService;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位辅助类
 */

public class LocationUtil {

    public LocationService locationService;

    public Vibrator mVibrator;

    /** 定位回调监听活动显示数据信息的回调 **/
    private LocationRefrushListener locationRefrushListener;

    /**
     * Created eagerly; every caller shares this instance and its bean.
     */
    private static final LocationUtil locationUtil = new LocationUtil();

    public static LocationUtil getInstance() {
        return locationUtil;
    }

    /**
     * Created in init; the callback overwrites its fields in place, so readers always see the
     * latest fix.
     */
    public BaiDuLBSBean baiDuLBSBean;

    /**
     * 初始化
     */
    public void init() {

        Context context = BaseApplication.getContext();

        baiDuLBSBean = new BaiDuLBSBean();
        // --百度
        locationService = new LocationService(context);
        mVibrator =(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(context);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    public void onStart() {
        locationService.start();// 定位SDK
    }

    public void onStop() {
        locationService.stop();
    }

    public void release() {
        // Stops updates first, then detaches the callback registered in init.
        onStop();
        locationService.unregisterListener(mListener); //注销掉监听
    }

    /**
     * 百度定位回调
     */
    public interface LocationRefrushListener {
        void refrush();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any non-null fix except a server error counts as success. On failure only errorCode
            // changes, so latitude, longitude and altitude keep the previous fix and the listener
            // is not called.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                baiDuLBSBean.errorCode = 0;
                baiDuLBSBean.latitude = location.getLatitude() + "";
                baiDuLBSBean.lontitude = location.getLongitude() + "";
                // The cast truncates toward zero before the unit is appended, e.g. 43.8 becomes
                // "43" followed by the metre string.
                int altitude =(int) location.getAltitude();
                baiDuLBSBean.altitude = altitude + BaseApplication.getResString(R.string.metre); // 海拔
                if(locationRefrushListener != null) {
                    locationRefrushListener.refrush();
                }
            }else {
                baiDuLBSBean.errorCode = -1;
            }
        }
    };

    public static void sendRequestWithHttpClient() {
        // Runs on a new thread because Android does not allow network calls on the main thread;
        // the result is only logged and nothing is returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 开启一个链接
                    HttpURLConnection connection =(HttpURLConnection) new URL("http://api.map.baidu.com/telematics/v3/weather?location=北京&output=json&ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE").openConnection();
                    connection.setRequestMethod("GET"); // 设置请求的方法
                    // Connecting and reading each give up after five seconds with an IOException,
                    // which is only printed.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops the line breaks, so the body is joined into one string, which
                    // the JSON parser accepts.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    connection.disconnect();
                    Log.i("TAG", response.toString());
                    parseJSONObjectOrJSONArray(response.toString()); // 解析数据

                } catch (MalformedURLException e) { // 地址问题
                    e.printStackTrace();
                } catch (IOException e) { // 打开链接
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void parseJSONObjectOrJSONArray(String jsonData) {

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A body without a results array throws JSONException, which is caught below; an empty
            // array logs nothing.
            JSONArray results =jsonObject.getJSONArray("results");
            String res = "";
            if(results.length() > 0) {
                JSONObject data = results.getJSONObject(0);
                data.optString("currentCity");
                JSONArray weather_data = data.getJSONArray("weather_data");
                for (int i =0; i < weather_data.length(); i++) {
                    JSONObject thisDay = weather_data.getJSONObject(i);
                    String date = thisDay.optString("date");
                    String weather = thisDay.optString("weather");
                    String wind = thisDay.optString("wind");
                    String temperaturer = thisDay.optString("temperature");
                    // res accumulates, so each log line repeats every earlier day plus the new
                    // one, each day as "date weather wind temperature" on its own line.
                    res += "\n";
                    res += date + " " + weather + " " + wind + " " + temperaturer;
                    Log.i("AAA", res);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only one listener is kept; setting another replaces it, and passing null stops the refresh
     * calls.
     */
    public void setLocationRefrushListener(LocationRefrushListener locationRefrushListener) {
        this.locationRefrushListener = locationRefrushListener;
    }
}
