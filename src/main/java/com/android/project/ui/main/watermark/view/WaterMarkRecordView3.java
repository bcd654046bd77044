/*
 * Real-time watermark with a title, time, weather and place. setData reads the title from
 * preferences and the rest from live sources, and setLocation records a picked place in a static
 * field. The protected hooks at the end let a subclass change the preference key, default title,
 * time text and where the picked place is kept, without touching setData.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.main.watermark.util.DateTimeUtil;
import com.android.project.ui.main.watermark.util.WeatherTextUtil;
import com.android.project.util.PreferenceHelper;

/**
 * 实时水印：标题（key_content）、时间、天气和地点
 */
public class WaterMarkRecordView3 extends BaseWaterMarkView {

    /** 选中的地点 **/
    public static String locationName;

    private TextView titleText;
    private TextView timeText;
    private TextView weatherText;
    private TextView locationText;

    public WaterMarkRecordView3(Context context) {
        super(context);
    }

    public WaterMarkRecordView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record3;
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.item_watermark_record3_title);
        timeText = findViewById(R.id.item_watermark_record3_time);
        weatherText = findViewById(R.id.item_watermark_record3_weather);
        locationText = findViewById(R.id.item_watermark_record3_location);
    }

    @Override
    public void setData() {
        String title = PreferenceHelper.getInstance().getString(titleKey());
        // A missing or empty stored title falls back to the default string resource.
        titleText.setText(TextUtils.isEmpty(title) ? BaseApplication.getResString(defaultTitle()) : title);
        timeText.setText(timeText());
        weatherText.setText(WeatherTextUtil.getWeatherText());
        String name = locationName();
        // This follows the same rule as the custom view's place row: with no picked place, it
        // shows the fixed place or the city plus AOI name.
        locationText.setText(TextUtils.isEmpty(name) ? getFullCityStreet() : getFullCity() + name);
    }

    @Override
    public void setLocation(String location) {
        if (!TextUtils.isEmpty(location)) {
            // The place is stored through the hook into a static field, so it carries over to
            // later setData calls and to new instances.
            setLocationName(location);
            locationText.setText(getFullCity() + location);
        }
    }

    protected String titleKey() {
        return "key_content";
    }

    protected int defaultTitle() {
        return R.string.real_time_title_default;
    }

    protected String timeText() {
        return DateTimeUtil.getDateTime();
    }

    protected String locationName() {
        return locationName;
    }

    protected void setLocationName(String name) {
        locationName = name;
    }
}
