/*
 * Stand-in for AMap's search SDK, whose served jar answers only from AMap's servers. A search
 * around a point asks android.location.Geocoder for the places at that point, keeps those within
 * the bound's radius and answers on the main thread with AMap's success code 1000, or with no
 * result and an error code when the geocoder fails.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_IO_ERROR = 1902;

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The geocoder look-up itself runs on the main thread here, while AMap's asynchronous search
     * does its network work off that thread and only calls back on it.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois = new ArrayList<>();
                int code = CODE_SUCCESS;
                try {
                    LatLonPoint center = bound.center;
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(center.getLatitude(), center.getLongitude(), query.pageSize);
                    for (Address address : addresses) {
                        float[] distance = new float[1];
                        Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                                address.getLatitude(), address.getLongitude(), distance);
                        if (!address.hasLatitude() || distance[0] <= bound.radius) {
                            pois.add(new PoiItem(address.getFeatureName(),
                                    address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null,
                                    address.getSubLocality()));
                        }
                    }
                } catch (IOException e) {
                    code = CODE_IO_ERROR;
                }
                if (listener != null) {
                    listener.onPoiSearched(code == CODE_SUCCESS ? new PoiResult(query, pois) : null, code);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        int pageSize = 20;

        /**
         * Keyword, category and city are ignored, so results are only the geocoder's addresses
         * near the bound's centre, whereas AMap's search matches the keyword and category.
         */
        public Query(String keyword, String category, String city) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
