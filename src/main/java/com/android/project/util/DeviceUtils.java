/*
 * Reports whether a device model string equals one fixed model code; a null model throws.
 */
package com.android.project.util;

public class DeviceUtils {

    public static boolean isSpecialDevice(String deviceModel) {
        if (deviceModel.equals("XT1662")) {
            return true;
        }
        return false;
    }

}
