/*
 * Stand-in for AMap's location SDK, whose served jar answers only from AMap's servers.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
