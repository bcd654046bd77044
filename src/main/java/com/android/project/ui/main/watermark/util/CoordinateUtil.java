/*
 * Reads the latest position from LocationUtil and formats it either as decimal degrees or as
 * degrees, minutes and seconds with hemisphere letters.
 */
package com.android.project.ui.main.watermark.util;

import android.text.TextUtils;

import com.android.project.ui.baidulbs.bean.BaiDuLBSBean;
import com.android.project.ui.baidulbs.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 经纬度文字："纬度,经度"，格式 0 为小数，格式 1 为度分秒
 */
public class CoordinateUtil {

    private static final int FORMAT_COUNT = 2;

    /**
     * @return 当前位置的 "纬度,经度"；还没有定位时为 ""
     */
    public static String getLocationText(int format) {
        BaiDuLBSBean bean = LocationUtil.getInstance().baiDuLBSBean;
        // Without a bean or either coordinate string there is no text. A non-numeric string would
        // make parseDouble throw NumberFormatException.
        if (bean == null || TextUtils.isEmpty(bean.latitude) || TextUtils.isEmpty(bean.lontitude)) {
            return "";
        }
        double latitude = Double.parseDouble(bean.latitude);
        double longitude = Double.parseDouble(bean.lontitude);
        // Any format other than 1, not only 0, gives six-decimal degrees such as
        // 39.500000,116.250000.
        if (format == 1) {
            return toDms(latitude, "N", "S") + "," + toDms(longitude, "E", "W");
        }
        return String.format(Locale.CHINA, "%.6f,%.6f", latitude, longitude);
    }

    /**
     * @return 每种格式下当前位置的文字，供选择格式
     */
    public static List<String> getLocationInfoList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < FORMAT_COUNT; i++) {
            // Both entries are empty before a fix. Only the joining comma is replaced, because
            // neither format puts commas inside a number.
            list.add(getLocationText(i).replace(",", "  "));
        }
        return list;
    }

    /**
     * Truncates to whole degrees and minutes. For example, -116.25 gives 116 degrees, then
     * 0.25*60=15 minutes and 0 seconds, so the result is 116°15'0.00"W.
     */
    private static String toDms(double value, String positive, String negative) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutesValue = (abs - degrees) * 60;
        int minutes = (int) minutesValue;
        double seconds = (minutesValue - minutes) * 60;
        return String.format(Locale.CHINA, "%d°%d'%.2f\"%s", degrees, minutes, seconds, value >= 0 ? positive : negative);
    }
}
