/*
 * Baby watermark showing the name, the age text and the date-time. initView caches the three text
 * views once, and each setData call refills them from BabyInfo and DateTimeUtil, so calling it
 * again updates the shown time.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.util.DateTimeUtil;

/**
 * 宝宝水印：宝宝的名字、出生天数和拍摄时间
 */
public class WaterMarkBabyView0 extends BaseWaterMarkView {

    /**
     * These are assigned by initView during the super constructor, so they must keep having no
     * initializer.
     */
    private TextView nameText;
    private TextView ageText;
    private TextView timeText;

    public WaterMarkBabyView0(Context context) {
        super(context);
    }

    public WaterMarkBabyView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_baby0;
    }

    @Override
    protected void initView() {
        nameText = findViewById(R.id.item_watermark_baby0_name);
        ageText = findViewById(R.id.item_watermark_baby0_age);
        timeText = findViewById(R.id.item_watermark_baby0_time);
    }

    @Override
    public void setData() {
        nameText.setText(BabyInfo.getBabyName());
        ageText.setText(BabyInfo.getBabyAgeText());
        timeText.setText(DateTimeUtil.getDateTime());
    }

    /**
     * 宝宝水印不显示地点
     */
    @Override
    public void setLocation(String location) {
    }
}
