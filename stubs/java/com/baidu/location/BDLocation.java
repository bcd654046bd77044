/*
 * Stand-in for Baidu's location SDK (not served by any registry): one fix, made from an
 * android.location.Location.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    /**
     * Gives only 61 or 161, by provider, while Baidu also reports failure types such as 167.
     */
    public int getLocType() {
        return android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }
}
