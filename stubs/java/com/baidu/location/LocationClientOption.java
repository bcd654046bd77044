/*
 * Stand-in for Baidu's location SDK (not served by any registry): the options the app sets.
 */
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;
    boolean openGps;

    /** @param scanSpan 连续定位的间隔（毫秒），0 只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
