/*
 * Reads the platform's navigation_bar_height dimension in pixels, giving 0 when getIdentifier
 * finds no such resource.
 */
package com.android.project.util;

import android.content.Context;

/**
 * 导航栏
 */
public class NavigationBarUtils {

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
