/*
 * Maps a category number to a new list of preview items, each built editable so editType is 0.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.R;
import com.android.project.ui.main.watermark.bean.WaterMarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个分类可选的水印：0 记录 (0,1) (0,4)，1 工作 (1,1) (1,2)，2 宝宝 (2,0)，3 旅行 (3,0)；心情暂无水印
 */
public class WaterMarkImageUtil {

    /**
     * Returns a fresh list on every call, empty for any type other than 0 to 3, so callers can
     * change it freely.
     */
    public static List<WaterMarkItem> getWatermarkImages(int itemType) {
        List<WaterMarkItem> items = new ArrayList<>();
        switch (itemType) {
            case 0:
                // The first argument repeats itemType, and the second is the item's position
                // within that type, not its list index: 1 and 4 here.
                items.add(new WaterMarkItem(0, 1, R.drawable.watermark_custom1, true));
                items.add(new WaterMarkItem(0, 4, R.drawable.watermark_record3, true));
                break;
            case 1:
                items.add(new WaterMarkItem(1, 1, R.drawable.watermark_work1, true));
                items.add(new WaterMarkItem(1, 2, R.drawable.watermark_work2, true));
                break;
            case 2:
                items.add(new WaterMarkItem(2, 0, R.drawable.watermark_baby0, true));
                break;
            case 3:
                items.add(new WaterMarkItem(3, 0, R.drawable.watermark_travel0, true));
                break;
            default:
                break;
        }
        return items;
    }
}
