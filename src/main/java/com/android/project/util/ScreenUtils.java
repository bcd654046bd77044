/*
 * Screen-size helpers: cached display width and height, dp-to-pixel conversion, and a check for
 * whether the usable height leaves room beyond a 16:9 frame.
 */
package com.android.project.util;

import android.content.Context;

import com.android.project.application.BaseApplication;

public class ScreenUtils {

    public static int screenWidth, screenHeight;

    public static boolean screenFlag;

    /**
     * Checks whether the usable screen height exceeds the height of a 16:9 frame
     * at full screen width by more than 100 px.
     * @param context context
     * @return true or false
     */
    public static boolean hasNavigationBar(Context context){
        int height = com.calvelin.xcamera.utils.AppUtils.ScreenUtils.getScreenHeight(context);
        // Except for vendor code 0x34, the navigation bar height is subtracted from the screen
        // height first.
        if(ActivityUtil.getVendorCode() != 0x34){
            height = height -  NavigationBarUtils.getNavigationBarHeight(context);
        }
        double ratio = 0.5625;
        // Dividing by 0.5625 (9/16) gives the height of a 16:9 frame: a width of 1080 gives 1920,
        // so a usable height of 2100 leaves 180 px and the method returns true.
        int realWidth = (int)(com.calvelin.xcamera.utils.AppUtils.ScreenUtils.getScreenWidth(context)/ratio);
        if (height - realWidth> 100){
            return true;
        }
        return false;
    }


    public static int getScreenWidth() {
        // Zero means the value has not been read yet; once read it is cached and never refreshed,
        // for example after rotation.
        if (screenWidth == 0) {
            screenWidth = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }


    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
