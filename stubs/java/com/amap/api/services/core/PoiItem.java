/*
 * Stand-in for AMap's search SDK, whose served jar answers only from AMap's servers: one place
 * found near a point.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final String adName;

    public PoiItem(String title, String snippet, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdName() {
        return adName;
    }
}
