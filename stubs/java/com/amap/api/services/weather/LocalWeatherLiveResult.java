/*
 * Stand-in for AMap's search SDK, whose served jar answers only from AMap's servers.
 */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
