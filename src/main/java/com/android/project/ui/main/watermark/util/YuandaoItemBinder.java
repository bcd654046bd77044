/*
 * Edits and refreshes the rows of the (1,2) watermark list. Taps on the free-text rows open a text
 * dialog, and the other rows reuse the custom watermark's handlers. refreshItemValue rewrites the
 * automatic rows from live sources.
 */
package com.android.project.ui.main.watermark.util;

import com.android.project.database.bean.BuildingItem;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.util.AppUtils;

/**
 * Editor for the (1,2) watermark's default list: 0 tel, 1 time, 2 location, 3 coordinate,
 * 4 altitude, 5 IMEI, 6 remark.
 */
public class YuandaoItemBinder {

    /**
     * 电话和备注打开文字编辑，其余位置与自定义水印相同：1 时间格式，2 地点，3 经纬度格式
     */
    public static void onItemClick(BuildEditFragment fragment, int position) {
        // Rows 0 and 6 hold typed text, so they get the edit dialog instead of a picker.
        if (position == 0 || position == 6) {
            WatermarkEditorLocal.showItemEditDialog(fragment, position);
        } else {
            WatermarkEditorLocal.onItemClick(fragment, position);
        }
    }

    /**
     * 按条目位置重新填入自动获取的内容
     */
    public static void refreshItemValue(BuildEditFragment fragment, BuildingItem item) {
        // Only rows 1 to 5 are rewritten; rows 0 and 6 and any other position keep their stored
        // content.
        switch (item.position) {
            case 1:
                item.content = DateTimeUtil.getWatermarkTimeTexts().get(item.timePosition);
                break;
            case 2:
                // A place the user picked wins. With no pick, the AOI name is used, and if there
                // is also no location fix, the content becomes null.
                if (fragment.selectedName == null && LocationManager.getInstance().locationInfo.location != null) {
                    item.content = LocationManager.getInstance().locationInfo.location.getAoiName();
                } else {
                    item.content = fragment.selectedName;
                }
                break;
            case 3:
                item.content = CoordinateUtil.getLocationText(item.locationPosition);
                break;
            case 4:
                item.content = LocationUtil.getInstance().baiDuLBSBean.altitude;
                break;
            case 5:
                // This may set null when the device id can't be read.
                item.content = AppUtils.getImei();
                break;
        }
    }
}
