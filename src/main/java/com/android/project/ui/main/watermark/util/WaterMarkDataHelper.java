/*
 * Reads and writes the custom-project watermark rows through WatermarkDao, and picks the current
 * project from RecordDao by the index stored under key_buildcustom_select. getSortedWatermarks
 * resolves that project's key and sorts its rows. Resolving may create and save a new project when
 * none exists, so even this read can write. createDefaultWatermarks only builds rows in memory and
 * leaves storing them to the caller.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.BuildingItem;
import com.android.project.database.bean.RecordBean;
import com.android.project.database.dao.RecordDao;
import com.android.project.database.dao.WatermarkDao;
import com.android.project.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Manages custom projects, stored as RecordBean rows, and their watermark items, which use type 0
 * throughout.
 */
public class WaterMarkDataHelper {

    public static void deleteAllCustomItems() {
        WatermarkDao.deleteByType(0);
    }

    public static void ensureDefaultCustom() {
        WatermarkDao.ensureDefault(0);
    }

    public static void deleteCustomItems(String key) {
        WatermarkDao.deleteByTypeAndTag(0, key);
    }

    /**
     * Returns the selected custom project's items sorted by position.
     */
    public static List<BuildingItem> getSortedWatermarks() {
        // The tag passed to the DAO is the project key from getCurrentCustomName.
        return sortByPosition(WatermarkDao.getWatermarksByTag(0, getCurrentCustomName()));
    }

    /**
     * Sorts the rows by position in place; null stays null.
     */
    static List<BuildingItem> sortByPosition(List<BuildingItem> items) {
        if (items != null) {
            Collections.sort(items, new Comparator<BuildingItem>() {
                public int compare(BuildingItem o1, BuildingItem o2) {
                    return o1.position - o2.position;
                }
            });
        }
        return items;
    }

    /**
     * Returns the selected custom project's key, creating one when none is stored.
     */
    private static String getCurrentCustomName() {
        List<RecordBean> records = RecordDao.getRecords();
        if (records == null || records.size() == 0) {
            // With no projects, a default one is saved and its key returned, so this method
            // returns a key even on an empty store.
            return createCustomName(BaseApplication.getResString(R.string.custom_name));
        }
        int selectedPosition = (int) PreferenceHelper.getInstance().getLong("key_buildcustom_select", 0);
        // A stale index past the end, for example 5 with three records, is clamped to 2 and
        // written back so later reads agree.
        if (selectedPosition >= records.size()) {
            selectedPosition = records.size() - 1;
            PreferenceHelper.getInstance().putLong("key_buildcustom_select", selectedPosition);
        }
        return records.get(selectedPosition).key;
    }

    public static String createCustomName(String name) {
        RecordBean record = new RecordBean();
        // The key is the current time in milliseconds as text, and time reuses that same string.
        record.key = System.currentTimeMillis() + "";
        record.name = name;
        record.time = record.key;
        RecordDao.saveRecord(record);
        return record.key;
    }

    /**
     * Builds the default custom fields for key: 0 title, 1 time, 2 place, 3 coordinates,
     * 4 altitude, 5 weather.
     */
    public static List<BuildingItem> createDefaultWatermarks(String key) {
        int[] titles = {R.string.custom_name, R.string.shot_time, R.string.location, R.string.project_lat_lng,
                R.string.altitude, R.string.weather};
        List<BuildingItem> items = new ArrayList<>();
        for (int j = 0; j < titles.length; j++) {
            BuildingItem item = new BuildingItem();
            // Ids are the current milliseconds with the row index appended, so the six ids differ
            // only in their last digit when the clock has not moved.
            item.id = System.currentTimeMillis() + "" + j;
            item.type = 0;
            item.position = j;
            item.buildingId = key;
            // Altitude (4) and weather (5) cannot be edited; only title, time and place (0 to 2)
            // start selected.
            item.isEditable = j != 4 && j != 5;
            item.isSelected = j < 3;
            item.title = BaseApplication.getResString(titles[j]);
            item.content = BaseApplication.getResString(j == 0 ? R.string.custom_name : R.string.content_hidden);
            items.add(item);
        }
        return items;
    }
}
