/*
 * Reads this app's version name and code from PackageManager, querying it anew on each call.
 */
package com.android.project.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.project.application.BaseApplication;

/**
 * 应用版本信息
 */
public class AppInfoUtil {

    private static PackageInfo getPackageInfo() {
        try {
            return BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so a failure is rethrown as an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionInfo() {
        // The result is the name followed by the code in brackets, built from two separate
        // lookups.
        return getVersionName() + "(" + getVersionCode() + ")";
    }
}
