/*
 * Stand-in for Baidu's map SDK initializer, which no registry serves. The location stand-in
 * beside it needs no set-up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
