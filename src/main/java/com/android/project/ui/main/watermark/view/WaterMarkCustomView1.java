/*
 * Custom watermark with six fixed rows in the order of the sorted watermark items. setData walks
 * the rows by index and shows a row only when its item is selected. Rows 1 to 5 take live values
 * and row 0 takes the item's stored content, and setLocation later overrides only the place row.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.database.bean.BuildingItem;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.main.watermark.util.CoordinateUtil;
import com.android.project.ui.main.watermark.util.DateTimeUtil;
import com.android.project.ui.main.watermark.util.WaterMarkDataHelper;
import com.android.project.ui.main.watermark.util.WeatherTextUtil;

import java.util.List;

/**
 * 自定义水印：当前自定义项目选中的条目，0 标题、1 时间、2 地点、3 经纬度、4 海拔、5 天气
 */
public class WaterMarkCustomView1 extends BaseWaterMarkView {

    /**
     * The three arrays are index-aligned: index i is row i, label i and value i. A new row must go
     * at the same index in all three and in the setData switch.
     */
    private LinearLayout[] rowLayouts;
    private TextView[] labelViews;
    private TextView[] valueViews;

    public WaterMarkCustomView1(Context context) {
        super(context);
    }

    public WaterMarkCustomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_custom1;
    }

    @Override
    protected void initView() {
        rowLayouts = new LinearLayout[]{findViewById(R.id.item_watermark_custom1_titleLinear),
                findViewById(R.id.item_watermark_custom1_TimeLinear), findViewById(R.id.item_watermark_custom1_LocationLinear),
                findViewById(R.id.item_watermark_custom1_LatLngLinear), findViewById(R.id.item_watermark_custom1_AltitudeLinear),
                findViewById(R.id.item_watermark_custom1_WeatherLinear)};
        // 标题行只有内容
        labelViews = new TextView[]{null, findViewById(R.id.item_watermark_custom1_Time),
                findViewById(R.id.item_watermark_custom1_Location), findViewById(R.id.item_watermark_custom1_LatLng),
                findViewById(R.id.item_watermark_custom1_Altitude), findViewById(R.id.item_watermark_custom1_Weather)};
        valueViews = new TextView[]{findViewById(R.id.item_watermark_custom1_title),
                findViewById(R.id.item_watermark_custom1_TimeValue), findViewById(R.id.item_watermark_custom1_LocationValue),
                findViewById(R.id.item_watermark_custom1_LatLngValue), findViewById(R.id.item_watermark_custom1_AltitudeValue),
                findViewById(R.id.item_watermark_custom1_WeatherValue)};
    }

    /**
     * 显示选中的条目；时间、地点、经纬度、海拔和天气像工程水印一样取实时的内容
     */
    @Override
    public void setData() {
        // Items match rows by list index, not by their position field, so the helper's sort order
        // decides which row each item fills.
        List<BuildingItem> items = WaterMarkDataHelper.getSortedWatermarks();
        for (int i = 0; i < rowLayouts.length; i++) {
            // Rows past the end of the list, or every row when the list is null, get no item and
            // are hidden; for example, 4 items hide rows 4 and 5.
            BuildingItem item = items != null && i < items.size() ? items.get(i) : null;
            // An unselected item hides its row, but its text is still written below.
            rowLayouts[i].setVisibility(item != null && item.isSelected ? VISIBLE : GONE);
            if (item == null) {
                continue;
            }
            if (labelViews[i] != null) {
                // A full-width colon follows the title, so 时间 becomes 时间：.
                labelViews[i].setText(item.title + "：");
            }
            switch (i) {
                case 1:
                    valueViews[i].setText(DateTimeUtil.getWatermarkTimeTexts().get(item.timePosition));
                    break;
                case 2:
                    // Without a picked place, this shows the fixed place or the city plus AOI
                    // name; with one, it shows the city prefix plus that place.
                    valueViews[i].setText(TextUtils.isEmpty(location) ? getFullCityStreet() : getFullCity() + location);
                    break;
                case 3:
                    valueViews[i].setText(CoordinateUtil.getLocationText(item.locationPosition));
                    break;
                case 4:
                    valueViews[i].setText(LocationUtil.getInstance().baiDuLBSBean.altitude);
                    break;
                case 5:
                    valueViews[i].setText(WeatherTextUtil.getWeatherText());
                    break;
                default:
                    valueViews[i].setText(item.content);
            }
        }
    }

    @Override
    public void setLocation(String msg) {
        // An empty name is ignored, so the last shown place stays. A non-empty one is kept in
        // location, so the next setData shows it as well.
        if (!TextUtils.isEmpty(msg)) {
            location = msg;
            valueViews[2].setText(getFullCity() + location);
        }
    }
}
