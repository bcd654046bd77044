/*
 * Stand-in for AMap's location SDK, whose served jar answers only from AMap's servers: one fix
 * with the address parts that android.location.Geocoder gave for it.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final Location location;
    private final Address address;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
        this.errorCode = LOCATION_SUCCESS;
        this.errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.location = new Location("");
        this.address = new Address(java.util.Locale.CHINA);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getAddress() {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }

    public String getDescription() {
        return getAddress();
    }

    public String getCountry() {
        return address.getCountryName();
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality();
    }

    /**
     * Gives the geocoded postal code in this stub, while AMap's own class reports the city's
     * telephone area code here.
     */
    public String getCityCode() {
        return address.getPostalCode();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    public String getStreet() {
        return address.getThoroughfare();
    }

    public String getRoad() {
        return address.getThoroughfare();
    }

    public String getAoiName() {
        return address.getFeatureName();
    }

    public String getPoiName() {
        return address.getPremises() != null ? address.getPremises() : address.getFeatureName();
    }
}
