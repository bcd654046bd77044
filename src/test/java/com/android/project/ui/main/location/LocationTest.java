/*
 * Drives the main screen's location features under Robolectric, using a stubbed geocoder and a
 * fixed GPS position. The tests check what fills the shared location info, the place picker,
 * search, add and delete of saved places, a stored fixed place, the place-name format, and the map
 * screen's logging. Before each test, placeTheDevice grants permissions, seeds three addresses and
 * a last known fix, and resets the shared LocationInfo. Only then does it build MainActivity, so
 * the activity starts with that state. Time moves only through idle, which advances the main
 * looper, and views are read after idling so that posted work and adapter updates have already
 * run.
 */
package com.android.project.ui.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.project.Finger.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.database.bean.LocationItem;
import com.android.project.database.dao.LocationDao;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.gaodelbs.LocationInfo;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.gaodelbs.MapLocatActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.util.PreferenceHelper;

import geodevice.ShadowGeocoderDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Kept so tests can pause and resume the activity; activity is its get() result.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private static Address address(String feature, String city, String district, String street, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(feature);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        address.setAddressLine(0, city + district + street + feature);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Before
    public void placeTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Two of the seeded addresses lie in Beijing near the fix and one lies in Shanghai; the
        // first test expects a nearby one among the POI names and the Shanghai one left out.
        ShadowGeocoderDevice.setAddresses(Arrays.asList(
                address("中关村广场", "北京市", "海淀区", "中关村大街", 39.9800, 116.3100),
                address("清华大学", "北京市", "海淀区", "双清路", 40.0000, 116.3260),
                address("外滩", "上海市", "黄浦区", "中山东一路", 31.2400, 121.4900)));
        android.location.LocationManager locationManager = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is 0.0001 degrees from the first address in both latitude and longitude, and its
        // altitude of 52.7 is checked later as a whole number of metres.
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9801);
        fix.setLongitude(116.3101);
        fix.setAltitude(52.7);
        // Enabling the GPS provider and storing the fix as its last known location gives the app a
        // position without any real location update.
        shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        // Replaces the singleton's info so results from an earlier test cannot satisfy this test's
        // assertions.
        LocationManager.getInstance().locationInfo = new LocationInfo();
        PreferenceHelper.getInstance().putString("key_appaction", "action");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // One second of looper time lets the work posted during startup run, including the
        // location results the tests read.
        idle(1000);
    }

    @After
    public void letClicksThrough() {
        // idle(0) runs only the tasks that are already due, so handlers posted by the last click
        // finish before the next test.
        idle(0);
    }

    /**
     * idleFor advances the paused main looper's clock by millis and runs each task that becomes
     * due on the way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles 100 ms first so the list reflects the latest showLocation call or search text.
     */
    private RecyclerView places() {
        idle(100);
        return activity.findViewById(R.id.fragment_locationstreet_locationRecyclerView);
    }

    /**
     * row is an index into the attached child views, not an adapter position, so it only reaches
     * rows that are currently laid out.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_location_locationName)).getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first EditText it meets, or null when the
     * tree holds none; it reaches the dialog's input without an id.
     */
    private static EditText findEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the place text from the first child of the camera frame, which must be the record3
     * watermark view, so it is only valid after setWaterMarkType(3, 0).
     */
    private TextView travelPlace() {
        FrameLayout frame = activity.findViewById(R.id.fragment_camera_frame0);
        return frame.getChildAt(0).findViewById(R.id.item_watermark_record3_location);
    }

    @Test
    public void backgroundLocationFillsInfoAndAltitudeUntilPaused() {
        // Latitude and longitude end up as strings carrying the fix's exact digits, while the
        // altitude 52.7 becomes "52" plus the metre string, so the fraction is dropped rather than
        // rounded.
        LocationInfo info = LocationManager.getInstance().locationInfo;
        assertEquals("北京市", info.location.getCity());
        assertEquals("中关村广场", info.location.getAoiName());
        assertTrue(info.poiNames.contains("清华大学"));
        assertFalse(info.poiNames.contains("外滩"));
        assertEquals("晴", info.weatherLive.getWeather());

        assertEquals("39.9801", LocationUtil.getInstance().baiDuLBSBean.latitude);
        assertEquals("116.3101", LocationUtil.getInstance().baiDuLBSBean.lontitude);
        assertEquals("52" + activity.getString(R.string.metre), LocationUtil.getInstance().baiDuLBSBean.altitude);

        // Pausing must set the static isPaused flag on the location manager.
        controller.pause();
        assertTrue(LocationManager.isPaused);
    }

    @Test
    public void pickSavedOrNearbyPlaceForTheWatermark() {
        // A saved place must come first in the picker, with at least two more rows after it;
        // tapping it hides the picker and puts its name at the end of the watermark's place text.
        LocationDao.addLocation("工地A");
        activity.setWaterMarkType(3, 0);
        activity.showLocation(0);
        RecyclerView list = places();
        assertEquals("工地A", name(list, 0));
        assertTrue(list.getAdapter().getItemCount() > 2);
        tap(list.getChildAt(0).findViewById(R.id.item_location_rootRel));
        idle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_locationContainer).getVisibility());
        assertTrue(travelPlace().getText().toString().endsWith("工地A"));
    }

    @Test
    public void searchCreatesAndDeleteRemovesPlaces() {
        // Typing 清华 yields a "create" row first and then the matching nearby place. Tapping that
        // place closes the picker.
        LocationDao.addLocation("工地A");
        activity.showLocation(0);
        EditText search = activity.findViewById(R.id.fragment_locationstreet_searchEdit);
        search.setText("清华");
        RecyclerView list = places();
        assertEquals(activity.getString(R.string.creat) + ":  清华", name(list, 0));
        assertEquals("清华大学", name(list, 1));
        tap(list.getChildAt(1).findViewById(R.id.item_location_rootRel));
        idle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_locationContainer).getVisibility());

        // The search field keeps the same view across reopenings, so the same reference is reused.
        activity.showLocation(0);
        search.setText("新地点");
        tap(places().getChildAt(0).findViewById(R.id.item_location_add));
        idle(100);
        // A new place is stored at index 0, so the newest saved place comes first.
        assertEquals("新地点", LocationDao.getLocations().get(0).name);

        activity.showLocation(0);
        list = places();
        // The count is taken just before the delete, so the check does not depend on how many
        // places the earlier steps saved.
        int saved = LocationDao.getLocations().size();
        tap(list.getChildAt(0).findViewById(R.id.item_location_delete));
        idle(100);
        assertEquals(saved - 1, LocationDao.getLocations().size());
    }

    @Test
    public void fixedPlaceIsStoredUsedAndCleared() {
        // Confirming the dialog with empty input stores nothing (null). Confirming 总部大楼 stores it,
        // switches the button to its delete label and shows it on the watermark. A later click
        // clears it to "" without going through a dialog.
        activity.setWaterMarkType(3, 0);
        activity.showLocation(0);
        Button set = activity.findViewById(R.id.fragment_locationstreet_setBtn);
        set.performClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(null, PreferenceHelper.getInstance().getString("key_constant_location"));

        set.performClick();
        idle(100);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("总部大楼");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("总部大楼", PreferenceHelper.getInstance().getString("key_constant_location"));
        assertEquals(activity.getString(R.string.delete_content_location), set.getText().toString());
        assertTrue(travelPlace().getText().toString().endsWith("总部大楼"));
        // The stored place must survive a pause/resume cycle and also appear, with a leading
        // colon, in the work2 watermark layout chosen by setWaterMarkType(1, 2).
        controller.pause().resume();
        idle(600);
        activity.setWaterMarkType(1, 2);
        activity.resetWaterMarkAndCamera();
        FrameLayout frame = activity.findViewById(R.id.fragment_camera_frame0);
        TextView place = frame.getChildAt(0).findViewById(R.id.item_watermark_work2_locationValue);
        assertEquals(":总部大楼", place.getText().toString());

        set.performClick();
        idle(100);
        assertEquals("", PreferenceHelper.getInstance().getString("key_constant_location"));
        assertEquals(activity.getString(R.string.set_content_location), set.getText().toString());
    }

    @Test
    public void placeNameShowsTheChosenParts() {
        // Tapping the title opens seven name formats. Choosing index 5 stores 5 under
        // key_cityshowlist_position and shows district plus street of the matched address:
        // 海淀区中关村大街.
        activity.showLocation(0);
        activity.findViewById(R.id.fragment_locationstreet_titleLinear).performClick();
        idle(100);
        RecyclerView options = activity.findViewById(R.id.activity_main_locationContainer).findViewById(R.id.view_stringlist_recyclerView);
        // Measured and laid out by hand at 720 by 4000 so that all seven rows are attached
        // children before getChildAt(5) is used.
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 720, 4000);
        assertEquals(7, options.getAdapter().getItemCount());
        options.getChildAt(5).performClick();
        idle(100);
        assertEquals(5, PreferenceHelper.getInstance().getInt("key_cityshowlist_position", -1));
        TextView title = activity.findViewById(R.id.fragment_locationstreet_title);
        assertEquals("海淀区中关村大街", title.getText().toString());
    }

    @Test
    public void mapScreenLocatesAndLogsUntilClosed() {
        ActivityController<MapLocatActivity> map = Robolectric.buildActivity(MapLocatActivity.class).setup();
        idle(500);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MapLocatActivity");
        boolean city = false;
        boolean weather = false;
        for (ShadowLog.LogItem item : logs) {
            // |= keeps each flag true once any message matches; the messages use a full-width
            // colon.
            city |= item.msg.equals("City：北京市");
            weather |= item.msg.equals("getWeather：晴");
        }
        assertTrue(city && weather);

        // The geocoder goes offline for 2.5 s of looper time before the screen is closed.
        ShadowGeocoderDevice.setOffline(true);
        idle(2500);
        map.pause().stop().destroy();
        // The count is taken right after destroy; an equal count five looper-seconds later shows
        // no further entries under that tag.
        int seen = ShadowLog.getLogsForTag("MapLocatActivity").size();
        idle(5000);
        assertEquals(seen, ShadowLog.getLogsForTag("MapLocatActivity").size());
    }
}
