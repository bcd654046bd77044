/*
 * Renders a compact watermark whose rows each show a colon-prefixed value: first-item content,
 * time, location, coordinates, altitude, IMEI and remark. setData shows or hides rows from the
 * default item list, fills the values and starts a one-second clock. The Handler refreshes the
 * time row until the window goes GONE, and a later setData restarts it.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.android.project.ui.main.watermark.util.CoordinateUtil;
import com.android.project.ui.main.watermark.util.DateTimeUtil;
import com.android.project.ui.main.watermark.util.DefaultWatermark;
import com.android.project.util.AppUtils;
import com.android.project.util.TextStyleUtils;
import com.android.project.view.AlignTextView;

import java.util.List;

/**
 * 水印样式
 */

public class WaterMarkWorkView2 extends BaseWaterMarkView {

    AlignTextView imeiTitleLabel;
    TextView telValue, latValue, lngValue, altitudeValue, locationValue, timeValue, imeiValue, remarkValue;
    TextView[] valueViews;

    LinearLayout telLayout, latLngLayout, locationLayout, timeLayout, altitudeLayout, imeiLayout, remarkLayout;
    /**
     * Row containers in default-list order; setData shows or hides rowLayouts[i] for item i, so
     * that list needs at most seven entries in this order.
     */
    LinearLayout[] rowLayouts = {telLayout, timeLayout, locationLayout, latLngLayout, altitudeLayout, imeiLayout, remarkLayout};

    /**
     * Guards the clock. startTimer sets it, a GONE window clears it, and each tick checks it
     * before rescheduling.
     */
    private boolean timerRunning;

    public WaterMarkWorkView2(@NonNull Context context) {
        super(context);
    }

    public WaterMarkWorkView2(@NonNull Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
    }

    @Override
    protected void initView() {
        imeiTitleLabel = findViewById(R.id.item_watermark_work2_imeiTitle);
        telValue = findViewById(R.id.item_watermark_work2_telVaue);
        latValue = findViewById(R.id.item_watermark_work2_latVaue);
        lngValue = findViewById(R.id.item_watermark_work2_lngValue);
        altitudeValue = findViewById(R.id.item_watermark_work2_altitudeValue);
        locationValue = findViewById(R.id.item_watermark_work2_locationValue);
        timeValue = findViewById(R.id.item_watermark_work2_timeValue);
        imeiValue = findViewById(R.id.item_watermark_work2_imeiValue);
        remarkValue = findViewById(R.id.item_watermark_work2_remarkValue);

        telLayout = findViewById(R.id.item_watermark_work2_telLinear);
        latLngLayout = findViewById(R.id.item_watermark_work2_latlngLinear);
        altitudeLayout = findViewById(R.id.item_watermark_work2_altitudeLinear);
        locationLayout = findViewById(R.id.item_watermark_work2_locationLinear);
        timeLayout = findViewById(R.id.item_watermark_work2_timeLinear);
        imeiLayout = findViewById(R.id.item_watermark_work2_imeiLinear);
        remarkLayout = findViewById(R.id.item_watermark_work2_remarkLinear);

        // Values that receive the shared text styling.
        valueViews = new TextView[]{telValue, latValue, lngValue, locationValue, timeValue, imeiValue, remarkValue};

        imeiTitleLabel.setTextStr();

        for (TextView textView : valueViews) {
            TextStyleUtils.applyTextStyle(textView);
        }
    }

    @Override
    public void setData() {

        int locationPosition = 0;

        // locationPosition comes from the last item with a non-zero value, whether or not that
        // item is selected.
        List<BuildingItem> itemList = DefaultWatermark.getDefaultItems();
        for (int i = 0; i < itemList.size(); i++) {
            BuildingItem buildingItem = itemList.get(i);
            if (buildingItem.locationPosition != 0) {
                locationPosition = buildingItem.locationPosition;
            }
            if (buildingItem.isSelected) {
                rowLayouts[i].setVisibility(VISIBLE);
            } else {
                rowLayouts[i].setVisibility(GONE);
            }
        }

        // Item 0's content is shown unless it is empty or equals the hidden-content string. In
        // those cases the app default content is used instead.
        if (itemList != null && itemList.size() != 0 && !TextUtils.isEmpty(itemList.get(0).content) && !itemList.get(0).content.equals(BaseApplication.getResString(R.string.content_hidden))) {
            telValue.setText(getPoint() + itemList.get(0).content);
        } else {
            telValue.setText(getPoint() + AppUtils.getDefaultContent());
        }

        latValue.setText(getPoint() + LocationUtil.getInstance().baiDuLBSBean.latitude);
        lngValue.setText(getPoint() + LocationUtil.getInstance().baiDuLBSBean.lontitude);
        // Bean coordinates are replaced only when the formatted text splits into exactly two
        // parts, first latitude and then longitude.
        String text = CoordinateUtil.getLocationText(locationPosition);
        if (!TextUtils.isEmpty(text)) {
            String[] texts = text.split(",");
            if (texts.length == 2) {
                latValue.setText(getPoint() + texts[0]);
                lngValue.setText(getPoint() + texts[1]);
            }
        }

        altitudeValue.setText(getPoint() + LocationUtil.getInstance().baiDuLBSBean.altitude);

        if (TextUtils.isEmpty(location)) {
            locationValue.setText(getPoint() + getFullCityStreet());
        } else {
            setLocation(location);
        }

        timeValue.setText(getPoint() + DateTimeUtil.getDateTime());
        String imei = AppUtils.getImei();
        // A missing IMEI shows the no-permission text instead of a bare colon.
        if (TextUtils.isEmpty(imei) || imei == null) {
            imei = BaseApplication.getResString(R.string.no_permission);
        }
        imeiValue.setText(getPoint() + imei);

        String remark = "";
        // The remark is item 6's content; a list of six or fewer items shows just the colon.
        if (itemList.size() > 6) {
            remark = itemList.get(6).content;
        }
        remarkValue.setText(getPoint() + remark);


        // setData calls this on every refresh; startTimer returns at once while the clock is
        // already running.
        startTimer();
    }

    private synchronized void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        // Pending ticks are dropped first, so a restart after a GONE window cannot leave two
        // rescheduling chains running.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops the clock, and INVISIBLE keeps it ticking. The pending tick still
        // arrives, but it sees the cleared flag and does not reschedule.
        if (visibility == GONE) {
            timerRunning = false;
        }
    }

    /**
     * Created without a Looper argument, so ticks run on the thread that constructed the view,
     * normally the UI thread that may touch timeValue.
     */
    android.os.Handler timerHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick rewrites the time and posts the next one a second later, so the clock runs
            // only while this condition holds.
            if (timerRunning && timeValue != null) {
                if (msg.what == 0) {
                    timeValue.setText(getPoint() + DateTimeUtil.getDateTime());
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    public void setLocation(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            location = msg;
            // Empty input is ignored. Otherwise the location is stored and shown after the colon
            // and the full city name.
            locationValue.setText(getPoint() + getFullCity() + location);
        }
    }

    /**
     * Separator placed before every value in this style.
     */
    private String getPoint() {
        return ":";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_work2;
    }

}
