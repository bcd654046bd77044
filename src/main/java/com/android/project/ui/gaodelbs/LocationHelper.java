/*
 * Wraps one AMap location client set to high accuracy with a 2000 ms interval. After
 * startLocation, the first callback stops the client again. A fix with error code 0 goes to the
 * listener, while an error result is only logged and a null result is dropped. Once destroyClient
 * has run, the instance cannot start again, so callers create a new helper.
 */
package com.android.project.ui.gaodelbs;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper implements AMapLocationListener {

    private Context context;
    private AMapLocationClient client;
    public AMapLocationClientOption clientOption = null;
    private OnLocationListener listener;


    /**
     * 构造函数
     */
    public LocationHelper(Context context, OnLocationListener listener) {
        this.context = context;
        this.listener = listener;
        initClient();
    }

    /**
     * 初始化 map location client
     */
    private void initClient() {
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        client.setLocationListener(this);
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setInterval(2000);
        client.setLocationOption(clientOption);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // isStarted guards against a second start; after destroyClient, the null client makes this
        // a no-op.
        if (null != client && !client.isStarted()) {
            client.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (null != client && client.isStarted()) {
            client.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyClient() {
        // Releases the client and its options; later start and stop calls do nothing.
        if (null != client) {
            client.onDestroy();
            client = null;
            clientOption = null;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // The listener is called before stopping and is not null-checked, so the
                // constructor must receive a non-null listener.
                listener.onLocationReceived(amapLocation);
                stopLocation();
            } else {
                /*定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。*/
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                stopLocation();
            }
        }else {
            stopLocation();
        }
    }

    public interface OnLocationListener {
        /**
         * 定位成功的回调
         */
        void onLocationReceived(AMapLocation location);
    }

}
