/*
 * Gives a TextView a soft half-transparent black shadow, radius 2px, offset 1px right and down.
 */
package com.android.project.util;

import android.graphics.Color;
import android.widget.TextView;

/**
 * 水印文字的阴影，使文字在亮暗背景上都能看清
 */
public class TextStyleUtils {

    public static void applyTextStyle(TextView textView) {
        textView.setShadowLayer(2f, 1f, 1f, Color.parseColor("#80000000"));
    }
}
