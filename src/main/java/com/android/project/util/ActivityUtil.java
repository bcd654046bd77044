/*
 * Window setup for the camera screen, plus a layout code chosen by phone model.
 */
package com.android.project.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 窗口设置和机型代码
 */
public class ActivityUtil {

    /** 不需要扣除状态栏、导航栏高度的系统 **/
    private static final int VENDOR_FULL_SCREEN = 0x34;

    /**
     * 相机页全屏、常亮
     */
    public static void setupWindow(Activity activity) {
        // Only keep-screen-on is added, and it holds while this window is visible.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * @return 0x34 表示该机型的屏幕高度已不含状态栏和导航栏，其他为 0
     */
    public static int getVendorCode() {
        return DeviceUtils.isSpecialDevice(Build.MODEL) ? VENDOR_FULL_SCREEN : 0;
    }
}
