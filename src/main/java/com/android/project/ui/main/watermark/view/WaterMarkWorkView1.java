/*
 * Renders a watermark made of a title bar, a centre block of label/value rows and a bottom bar.
 * initView looks up every row, label, value and bullet view, groups them into parallel arrays,
 * styles the text and then applies the theme. setTheme reads the saved theme and colour positions
 * from PreferenceHelper and colours the bars and text. setData shows or hides rows from the
 * building item list, then fills values from that list and from the time, coordinate, location and
 * weather helpers. The arrays are indexed by each item's position in the building list, so their
 * order must follow that list.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.bean.BuildingItem;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.ui.main.watermark.util.CoordinateUtil;
import com.android.project.ui.main.watermark.util.DateTimeUtil;
import com.android.project.ui.main.watermark.util.WeatherTextUtil;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.TextStyleUtils;
import com.android.project.view.AlignTextView;

import java.util.List;

/**
 * 水印样式
 */

public class WaterMarkWorkView1 extends BaseWaterMarkView {

    LinearLayout centerLayout;
    LinearLayout bottomLayout;

    LinearLayout titleLayout;
    LinearLayout areaLayout;
    LinearLayout contentLayout;
    LinearLayout inChargeLayout;
    LinearLayout monitorLayout;
    LinearLayout shotTimeLayout;
    LinearLayout weatherLayout;
    LinearLayout locationLayout;
    LinearLayout altitudeLayout;
    LinearLayout latLngLayout;
    LinearLayout remarkLayout;
    LinearLayout companyLayout;
    LinearLayout monitorCompanyLayout;
    LinearLayout constructionCompanyLayout;
    LinearLayout designCompanyLayout;
    LinearLayout surveyCompanyLayout;

    /**
     * Row containers in building-list order; setData shows or hides rowLayouts[i] according to
     * item i.
     */
    LinearLayout[] rowLayouts = {titleLayout, areaLayout, contentLayout, inChargeLayout, monitorLayout, shotTimeLayout,
            weatherLayout, locationLayout, altitudeLayout, latLngLayout, remarkLayout, companyLayout, monitorCompanyLayout,
            constructionCompanyLayout, designCompanyLayout, surveyCompanyLayout};

    AlignTextView titleLabel, areaLabel, contentLabel, inChargeLabel, monitorLabel, shotTimeLabel, weatherLabel, locationLabel,
            altitudeLabel, latLabel, lngLabel, remarkLabel, companyLabel, monitorCompanyLabel, constructionCompanyLabel,
            designCompanyLabel, surveyCompanyLabel;
    /**
     * Labels for the sixteen rows in list order. lngLabel is left out so that each index still
     * matches the item list, and the latitude/longitude row is represented by latLabel.
     */
    AlignTextView[] labelViews;

    TextView titleValue, areaValue, contentValue, inChargeValue, monitorValue, shotTimeValue, weatherValue, locationValue,
            altitudeValue, latValue, lngValue, remarkValue, companyValue, monitorCompanyValue, constructionCompanyValue,
            designCompanyValue, surveyCompanyValue;
    /**
     * Values in the same order as labelViews; lngValue is left out for the same reason.
     */
    TextView[] valueViews;

    TextView areaDot, contentDot, inChargeDot, monitorDot, shotDot, weatherDot, locationDot, altitudeDot, latDot, lngDot, remarkDot;
    /**
     * Bullet views between label and value. setTheme recolours these; the title and company rows
     * have none.
     */
    TextView[] dotViews;

    TextView takePlaceText;
    /**
     * Views that setTheme recolours. It covers only the area through remark rows, so the title and
     * company rows keep the colours from the layout.
     */
    TextView[] textViews;

    /**
     * Index into themeColors and themeDrawables, which have five entries each, so the saved value
     * must be 0 to 4.
     */
    private int themeColorPosition = 0;
    /**
     * Index into backgroundColors and textColors. 0 gives the translucent light background with
     * black text, and 1 gives the empty colour with white text plus half-style bars.
     */
    private int themePosition = 0;
    private int[] themeColors;
    private int[] themeDrawables;
    private int[] backgroundColors;
    private int[] textColors;

    public WaterMarkWorkView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkWorkView1(@NonNull Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
    }

    @Override
    protected void initView() {
        // These tables must be filled before setTheme runs at the end of this method, because
        // setTheme indexes them.
        themeColors = new int[]{R.color.project_theme_color0_show, R.color.project_theme_color1_show, R.color.project_theme_color2_show, R.color.project_theme_color3_show, R.color.project_theme_color4_show};
        themeDrawables = new int[]{R.drawable.project_theme_color0_show_half, R.drawable.project_theme_color1_show_half, R.drawable.project_theme_color2_show_half, R.drawable.project_theme_color3_show_half, R.drawable.project_theme_color4_show_half};
        backgroundColors = new int[]{R.color.ededed_trans_50, R.color.empty};
        textColors = new int[]{R.color.black, R.color.white};

        titleLayout = findViewById(R.id.item_watermark_work1_titleLinear);
        centerLayout = findViewById(R.id.item_watermark_work1_centerLinear);
        bottomLayout = findViewById(R.id.item_watermark_work1_bottomLinear);
        titleValue = findViewById(R.id.item_watermark_work1_title);
        // Both title fields are looked up with the same id, so they reach one view, which is
        // styled by both loops below.
        titleLabel = findViewById(R.id.item_watermark_work1_title);

        areaLayout = findViewById(R.id.item_watermark_work1_AreaLinear);
        areaLabel = findViewById(R.id.item_watermark_work1_Area);
        areaValue = findViewById(R.id.item_watermark_work1_AreaValue);

        contentLayout = findViewById(R.id.item_watermark_work1_ContentLinear);
        contentLabel = findViewById(R.id.item_watermark_work1_Content);
        contentValue = findViewById(R.id.item_watermark_work1_ContentValue);

        inChargeLayout = findViewById(R.id.item_watermark_work1_InChargeLinear);
        inChargeLabel = findViewById(R.id.item_watermark_work1_InCharge);
        inChargeValue = findViewById(R.id.item_watermark_work1_InChargeValue);

        monitorLayout = findViewById(R.id.item_watermark_work1_MonitorLinear);
        monitorLabel = findViewById(R.id.item_watermark_work1_Monitor);
        monitorValue = findViewById(R.id.item_watermark_work1_MonitorValue);

        shotTimeLayout = findViewById(R.id.item_watermark_work1_ShotTimeLinear);
        shotTimeLabel = findViewById(R.id.item_watermark_work1_ShotTime);
        shotTimeValue = findViewById(R.id.item_watermark_work1_ShotTimeValue);

        weatherLayout = findViewById(R.id.item_watermark_work1_WeatherLinear);
        weatherLabel = findViewById(R.id.item_watermark_work1_Weather);
        weatherValue = findViewById(R.id.item_watermark_work1_WeatherValue);

        locationLayout = findViewById(R.id.item_watermark_work1_LocationLinear);
        locationLabel = findViewById(R.id.item_watermark_work1_Location);
        locationValue = findViewById(R.id.item_watermark_work1_LocationValue);

        altitudeLayout = findViewById(R.id.item_watermark_work1_AltitudeLinear);
        altitudeLabel = findViewById(R.id.item_watermark_work1_Altitude);
        altitudeValue = findViewById(R.id.item_watermark_work1_AltitudeValue);

        latLngLayout = findViewById(R.id.item_watermark_work1_LatLngLinear);
        latLabel = findViewById(R.id.item_watermark_work1_Lat);
        latValue = findViewById(R.id.item_watermark_work1_LatValue);
        lngLabel = findViewById(R.id.item_watermark_work1_Lng);
        lngValue = findViewById(R.id.item_watermark_work1_LngValue);

        remarkLayout = findViewById(R.id.item_watermark_work1_RemarkLinear);
        remarkLabel = findViewById(R.id.item_watermark_work1_Remark);
        remarkValue = findViewById(R.id.item_watermark_work1_RemarkValue);

        companyLayout = findViewById(R.id.item_watermark_work1_CompanyLinear);
        companyLabel = findViewById(R.id.item_watermark_work1_Company);
        companyValue = findViewById(R.id.item_watermark_work1_CompanyValue);

        monitorCompanyLayout = findViewById(R.id.item_watermark_work1_MonitorCompanyLinear);
        monitorCompanyLabel = findViewById(R.id.item_watermark_work1_MonitorCompany);
        monitorCompanyValue = findViewById(R.id.item_watermark_work1_MonitorCompanyValue);

        constructionCompanyLayout = findViewById(R.id.item_watermark_work1_ConstructionCompanyLinear);
        constructionCompanyLabel = findViewById(R.id.item_watermark_work1_ConstructionCompany);
        constructionCompanyValue = findViewById(R.id.item_watermark_work1_ConstructionCompanyValue);

        designCompanyLayout = findViewById(R.id.item_watermark_work1_DesignCompanyLinear);
        designCompanyLabel = findViewById(R.id.item_watermark_work1_DesignCompany);
        designCompanyValue = findViewById(R.id.item_watermark_work1_DesignCompanyValue);

        surveyCompanyLayout = findViewById(R.id.item_watermark_work1_SurveyCompanyLinear);
        surveyCompanyLabel = findViewById(R.id.item_watermark_work1_SurveyCompany);
        surveyCompanyValue = findViewById(R.id.item_watermark_work1_SurveyCompanyValue);

        areaDot = findViewById(R.id.item_watermark_work1_areaPoint);
        contentDot = findViewById(R.id.item_watermark_work1_contentPoint);
        inChargeDot = findViewById(R.id.item_watermark_work1_inChargePoint);
        monitorDot = findViewById(R.id.item_watermark_work1_monitorPoint);
        shotDot = findViewById(R.id.item_watermark_work1_shotPoint);
        weatherDot = findViewById(R.id.item_watermark_work1_weatherPoint);
        locationDot = findViewById(R.id.item_watermark_work1_locationPoint);
        altitudeDot = findViewById(R.id.item_watermark_work1_altitudePoint);
        latDot = findViewById(R.id.item_watermark_work1_latPoint);
        lngDot = findViewById(R.id.item_watermark_work1_lngPoint);
        remarkDot = findViewById(R.id.item_watermark_work1_remarkPoint);

        takePlaceText = findViewById(R.id.item_watermark_work1_takePlace);


        labelViews = new AlignTextView[]{titleLabel, areaLabel, contentLabel, inChargeLabel, monitorLabel, shotTimeLabel, weatherLabel, locationLabel,
                altitudeLabel, latLabel, remarkLabel, companyLabel, monitorCompanyLabel, constructionCompanyLabel, designCompanyLabel, surveyCompanyLabel};
        valueViews = new TextView[]{titleValue, areaValue, contentValue, inChargeValue, monitorValue, shotTimeValue, weatherValue, locationValue,
                altitudeValue, latValue, remarkValue, companyValue, monitorCompanyValue, constructionCompanyValue, designCompanyValue, surveyCompanyValue};
        dotViews = new TextView[]{areaDot, contentDot, inChargeDot, monitorDot, shotDot, weatherDot, locationDot, altitudeDot, latDot, lngDot, remarkDot};
        textViews = new TextView[]{areaLabel, areaValue, contentLabel, contentValue, inChargeLabel, inChargeValue, monitorLabel, monitorValue, shotTimeLabel, shotTimeValue, weatherLabel, weatherValue, locationLabel,
                locationValue, altitudeLabel, altitudeValue, latLabel, latValue, lngLabel, lngValue, remarkLabel, remarkValue};


        // Shared text styling goes to every value view and label view.
        for (TextView textView : valueViews) {
            TextStyleUtils.applyTextStyle(textView);
        }

        for (AlignTextView textView : labelViews) {
            TextStyleUtils.applyTextStyle(textView);
            // The title label is excluded from setTextStr because it shares its view with
            // titleValue.
            if (!(textView == titleLabel))
                textView.setTextStr();
        }

        // The longitude label and value are outside the arrays, so they get the same styling here
        // by hand.
        TextStyleUtils.applyTextStyle(lngLabel);
        lngLabel.setTextStr();
        TextStyleUtils.applyTextStyle(lngValue);

        // Applies the saved theme once all views are found.
        setTheme();
    }

    @Override
    public void setTheme() {
        // Each read falls back to the value currently held. The first call therefore defaults to
        // 0, and later calls keep the last theme if the key is missing.
        themeColorPosition = PreferenceHelper.getInstance().getInt("key_project_theme_color_position", themeColorPosition);
        themePosition = PreferenceHelper.getInstance().getInt("key_project_theme_position", themePosition);
        // Only positions 0 and 1 have background and text colours. A larger saved position skips
        // recolouring and leaves the previous colours in place.
        if (themePosition < backgroundColors.length) {
            centerLayout.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(backgroundColors[themePosition]));
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i].setTextColor(BaseApplication.getInstance().getResources().getColor(textColors[themePosition]));
            }
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setTextColor(BaseApplication.getInstance().getResources().getColor(textColors[themePosition]));
            }
        }
        // Position 1 puts the half drawable of the chosen colour on both bars. Any other position
        // paints the solid colour; for example, theme 0 with colour 2 paints
        // project_theme_color2_show.
        if (themePosition == 1) {
            titleLayout.setBackgroundResource(themeDrawables[themeColorPosition]);
            bottomLayout.setBackgroundResource(themeDrawables[themeColorPosition]);
        } else {
            titleLayout.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(themeColors[themeColorPosition]));
            bottomLayout.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(themeColors[themeColorPosition]));
        }
    }

    @Override
    public void setData() {

        // Both default to 0, and the last selected item with a non-zero value wins. For example,
        // selected items with timePosition 0, 3 and 0 leave 3.
        int timePosition = 0;
        int locationPosition = 0;

        List<BuildingItem> itemList = BuildingUtil.getBuildingItems();

        // Item i drives rowLayouts[i], labelViews[i] and valueViews[i]. The building list
        // therefore needs at most sixteen entries, in the same order as these arrays.
        for (int i = 0; i < itemList.size(); i++) {
            BuildingItem buildingItem = itemList.get(i);
            if (buildingItem.isSelected) {
                rowLayouts[i].setVisibility(VISIBLE);
                // The combined latitude/longitude title is replaced by the latitude wording on
                // latLabel, because longitude has its own label in the same row.
                if (buildingItem.title.equals("经纬度")) {
                    labelViews[i].setText("纬度");
                } else {
                    labelViews[i].setText(buildingItem.title);
                }
                // The stored content is shown first. Time, coordinates, location, altitude and
                // weather are overwritten below with live data.
                valueViews[i].setText(buildingItem.content);

                if (buildingItem.timePosition != 0) {
                    timePosition = buildingItem.timePosition;
                }
                if (buildingItem.locationPosition != 0) {
                    locationPosition = buildingItem.locationPosition;
                }
            } else {
                rowLayouts[i].setVisibility(GONE);
            }
        }

        // timePosition picks one of the prepared time texts, so it must be a valid index into that
        // list.
        String dateTime = DateTimeUtil.getWatermarkTimeTexts().get(timePosition);
        shotTimeValue.setText(dateTime);

        // Coordinates from the location bean are shown first. They are replaced only when the
        // formatted text splits into exactly two parts; for example, "30.12,120.45" gives latitude
        // "30.12" and longitude "120.45". An empty text or any other number of parts keeps the
        // bean values.
        latValue.setText(LocationUtil.getInstance().baiDuLBSBean.latitude);
        lngValue.setText(LocationUtil.getInstance().baiDuLBSBean.lontitude);
        String text = CoordinateUtil.getLocationText(locationPosition);
        if (!TextUtils.isEmpty(text)) {
            String[] texts = text.split(",");
            if (texts.length == 2) {
                latValue.setText(texts[0]);
                lngValue.setText(texts[1]);
            }
        }

        // With no stored location, the city-and-street form is shown. Otherwise setLocation
        // rebuilds the text from the stored string.
        if (TextUtils.isEmpty(location)) {
            locationValue.setText(getFullCityStreet());
        } else {
            setLocation(location);
        }
        altitudeValue.setText(LocationUtil.getInstance().baiDuLBSBean.altitude);
        weatherValue.setText(WeatherTextUtil.getWeatherText());
    }

    @Override
    public void setLocation(String msg) {
        // Empty input is ignored, so an existing location is not wiped. Otherwise the input is
        // stored in the shared field and shown after the full city name.
        if (!TextUtils.isEmpty(msg)) {
            location = msg;
            locationValue.setText(getFullCity() + location);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_work1;
    }

}
