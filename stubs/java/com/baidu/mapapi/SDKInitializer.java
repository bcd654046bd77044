/*
 * Stand-in for Baidu's map SDK initializer, which no registry serves. The location stand-in
 * beside it needs no set-up, so this only records that the app initialised it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
