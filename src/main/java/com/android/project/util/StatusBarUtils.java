/*
 * Adjusts an activity's status bar: icon tint through the light-status-bar flag, and background
 * color. It also reads the bar's height from the platform dimension resource, giving 0 when that
 * resource is absent.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色、字体颜色和高度
 */
public class StatusBarUtils {

    /**
     * @return 系统能否把状态栏字体设为深色
     */
    public static boolean setStatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps the other system UI flags; dark=true sets the flag, which turns
        // the status bar icons and text dark.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The window draws the status bar background only with this flag, so setStatusBarColor
        // alone would have no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
