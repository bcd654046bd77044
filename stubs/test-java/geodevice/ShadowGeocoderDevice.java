/*
 * Stand-in for the device's geocoder under Robolectric, named in robolectric.properties. Robolectric's
 * own ShadowGeocoder keeps its answers per Geocoder object, which the app makes anew for each look-up;
 * this one answers every Geocoder from the addresses the run gave the device, nearest first.
 */
package geodevice;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoderDevice {

    private static final List<Address> addresses = new ArrayList<>();
    private static boolean offline;

    /** The places the device knows. */
    public static void setAddresses(List<Address> known) {
        addresses.clear();
        addresses.addAll(known);
    }

    /** With no network every look-up fails, as the device's geocoder does. */
    public static void setOffline(boolean noNetwork) {
        offline = noNetwork;
    }

    @Resetter
    public static void reset() {
        addresses.clear();
        offline = false;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) throws IOException {
        if (offline) {
            throw new IOException("no network");
        }
        List<Address> sorted = new ArrayList<>(addresses);
        Collections.sort(sorted, new Comparator<Address>() {
            @Override
            public int compare(Address a, Address b) {
                return Float.compare(distance(a, latitude, longitude), distance(b, latitude, longitude));
            }
        });
        return sorted.subList(0, Math.min(maxResults, sorted.size()));
    }

    private static float distance(Address address, double latitude, double longitude) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), result);
        return result[0];
    }
}
