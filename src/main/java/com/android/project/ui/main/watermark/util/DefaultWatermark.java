package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.BuildingItem;
import com.android.project.database.dao.WatermarkDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the other default watermark, stored with type 2: 0 tel, 1 time, 2 place,
 * 3 lat/lng, 4 altitude, 5 IMEI, 6 remark.
 */
public class DefaultWatermark {

    public static void createDefaults() {
        WatermarkDao.deleteByType(2);
        WatermarkDao.insertDefault(2);
    }

    public static void loadDefaults() {
        WatermarkDao.ensureDefault(2);
    }

    /**
     * Returns the stored rows, or new default rows while none are stored.
     */
    public static List<BuildingItem> getDefaultItems() {
        List<BuildingItem> items = getWatermarkItems();
        if (items != null && !items.isEmpty()) {
            return items;
        }
        int[] titles = {R.string.tel, R.string.shot_time, R.string.location, R.string.project_lat_lng,
                R.string.altitude, R.string.imei, R.string.remark};
        boolean[] selected = {true, true, true, true, false, false, false};
        items = new ArrayList<>();
        for (int j = 0; j < titles.length; j++) {
            BuildingItem item = new BuildingItem();
            item.id = System.currentTimeMillis() + "" + j;
            item.type = 2;
            item.position = j;
            item.isEditable = j == 0 || j == 6;
            item.isSelected = selected[j];
            item.title = BaseApplication.getResString(titles[j]);
            item.content = BaseApplication.getResString(R.string.content_hidden);
            items.add(item);
        }
        return items;
    }

    /**
     * Returns the stored rows sorted by position.
     */
    public static List<BuildingItem> getWatermarkItems() {
        return WaterMarkDataHelper.sortByPosition(WatermarkDao.getWatermarks(2));
    }
}
