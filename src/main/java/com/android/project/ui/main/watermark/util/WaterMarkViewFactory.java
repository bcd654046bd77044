/*
 * Maps a (type, position) pair to a new watermark view. Each call builds a fresh instance, and
 * that view inflates its layout in its own constructor. Six pairs are supported.
 */
package com.android.project.ui.main.watermark.util;

import android.content.Context;

import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.ui.main.watermark.view.WaterMarkBabyView0;
import com.android.project.ui.main.watermark.view.WaterMarkCustomView1;
import com.android.project.ui.main.watermark.view.WaterMarkRecordView3;
import com.android.project.ui.main.watermark.view.WaterMarkTravelView0;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView1;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView2;

/**
 * 按 (分类, 位置) 创建水印视图；没有水印时为 null
 */
public class WaterMarkViewFactory {

    /**
     * Callers must handle null, because any pair not listed below, such as (0,0) or (1,3), has no
     * view. The (0,1) and (1,1) pairs here are the same ones WaterMarkRuleUtil treats as carrying
     * a project.
     */
    public static BaseWaterMarkView createWatermarkView(Context context, int type, int position) {
        if (type == 0 && position == 1) {
            return new WaterMarkCustomView1(context);
        } else if (type == 0 && position == 4) {
            return new WaterMarkRecordView3(context);
        } else if (type == 1 && position == 1) {
            return new WaterMarkWorkView1(context);
        } else if (type == 1 && position == 2) {
            return new WaterMarkWorkView2(context);
        } else if (type == 2 && position == 0) {
            return new WaterMarkBabyView0(context);
        } else if (type == 3 && position == 0) {
            return new WaterMarkTravelView0(context);
        }
        return null;
    }
}
