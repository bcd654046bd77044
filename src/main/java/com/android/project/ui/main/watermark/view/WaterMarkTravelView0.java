/*
 * Travel watermark that reuses the real-time layout and setData. It differs only in the preference
 * key, the default title, a Chinese-style date and its own picked-place storage.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.DateTimeUtil;

/**
 * 旅行水印：标题（key_title）、日期、天气和地点
 */
public class WaterMarkTravelView0 extends WaterMarkRecordView3 {

    /** 选中的地点 **/
    public static String locationName;

    public WaterMarkTravelView0(Context context) {
        super(context);
    }

    public WaterMarkTravelView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String titleKey() {
        return "key_title";
    }

    @Override
    protected int defaultTitle() {
        return R.string.travel_title_default;
    }

    @Override
    protected String timeText() {
        return DateTimeUtil.getChineseDate();
    }

    /**
     * This class's static locationName hides the parent's, so a place picked here doesn't change
     * the real-time watermark. Both hooks must be overridden together so that reads and writes use
     * the same field.
     */
    @Override
    protected String locationName() {
        return locationName;
    }

    @Override
    protected void setLocationName(String name) {
        locationName = name;
    }
}
