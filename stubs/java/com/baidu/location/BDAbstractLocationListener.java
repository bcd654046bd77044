/*
 * Stand-in for Baidu's location SDK (not served by any registry): the listener type that
 * LocationClient calls with each fix.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
