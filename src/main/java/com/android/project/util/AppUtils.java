/*
 * Device facts for display and watermark rows: the model, a brand-model-release line, a default
 * contact text and the device id.
 */
package com.android.project.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.project.R;
import com.android.project.application.BaseApplication;

/**
 * 设备信息
 */
public class AppUtils {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        // The parts are joined by single spaces, with the word Android before the release number.
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * @return 水印电话一行未填写时显示的内容
     */
    public static String getDefaultContent() {
        return BaseApplication.getResString(R.string.app_name);
    }

    /**
     * @return 设备号；没有权限或读不到时为 null
     */
    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
