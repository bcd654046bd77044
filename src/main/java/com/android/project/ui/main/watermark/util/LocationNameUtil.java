/*
 * Builds location name choices from the last location fix held by LocationManager and returns the
 * choice at a stored index.
 */
package com.android.project.ui.main.watermark.util;

import com.amap.api.location.AMapLocation;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationNameUtil {

    /**
     * Produces seven options in fixed order: city, district, street, city+district, city+street,
     * district+street, then all three. The city is cut before its first "市". Without a fix the
     * list is empty.
     */
    public static List<String> getLocationOptions() {
        List<String> locationOptions = new ArrayList<>();
        AMapLocation amapLocation = LocationManager.getInstance().locationInfo.location;
        if (amapLocation != null) {
            String city = amapLocation.getCity();
            if(city.contains("市")) {
                city = city.substring(0, city.indexOf("市"));
            }
            locationOptions.add(city);
            String area = amapLocation.getDistrict();
            locationOptions.add(area);
            String street = amapLocation.getStreet();
            locationOptions.add(street);
            locationOptions.add(city + area);
            locationOptions.add(city + street);
            locationOptions.add(area + street);
            locationOptions.add(city + area + street);
        }
        return locationOptions;
    }

    public static String getSelectedLocation() {
        List<String> locationOptions = getLocationOptions();
        int selectedPosition = PreferenceHelper.getInstance().getInt("key_cityshowlist_position", 0);
        // Returns an empty string when the stored index is past the end of the list, which
        // includes every case with no fix.
        if (locationOptions.size() > selectedPosition) {
            return locationOptions.get(selectedPosition);
        }else {
            return "";
        }
    }
}
