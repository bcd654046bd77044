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
 * 旅行水印：标题（key_title）、日期、天气和地点
 */
public class WaterMarkTravelView0 extends BaseWaterMarkView {

    /** 选中的地点 **/
    public static String locationName;

    private TextView titleText;
    private TextView dateText;
    private TextView weatherText;
    private TextView locationText;

    public WaterMarkTravelView0(Context context) {
        super(context);
    }

    public WaterMarkTravelView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_travel0;
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.item_watermark_travel0_title);
        dateText = findViewById(R.id.item_watermark_travel0_date);
        weatherText = findViewById(R.id.item_watermark_travel0_weather);
        locationText = findViewById(R.id.item_watermark_travel0_location);
    }

    @Override
    public void setData() {
        String title = PreferenceHelper.getInstance().getString("key_title");
        titleText.setText(TextUtils.isEmpty(title) ? BaseApplication.getResString(R.string.travel_title_default) : title);
        dateText.setText(DateTimeUtil.getChineseDate());
        weatherText.setText(WeatherTextUtil.getWeatherText());
        locationText.setText(TextUtils.isEmpty(locationName) ? getFullCityStreet() : getFullCity() + locationName);
    }

    @Override
    public void setLocation(String location) {
        if (!TextUtils.isEmpty(location)) {
            locationName = location;
            locationText.setText(getFullCity() + location);
        }
    }
}
