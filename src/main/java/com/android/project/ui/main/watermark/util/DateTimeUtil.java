/*
 * Formats the current time for watermarks in Locale.CHINA. Each call builds a new
 * SimpleDateFormat, so no formatter instance is shared between callers.
 */
package com.android.project.ui.main.watermark.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 水印上的时间文字
 */
public class DateTimeUtil {

    /** 可选的时间格式，顺序即保存的格式序号 **/
    private static final String[] WATERMARK_TIME_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm", "yyyy.MM.dd HH:mm", "MM-dd HH:mm"};

    /**
     * @return 当前时间按每种格式写出的文字
     */
    public static List<String> getWatermarkTimeTexts() {
        // One Date is taken before the loop so every entry shows the same instant.
        Date now = new Date();
        List<String> texts = new ArrayList<>();
        for (String format : WATERMARK_TIME_FORMATS) {
            texts.add(new SimpleDateFormat(format, Locale.CHINA).format(now));
        }
        return texts;
    }

    public static String getChineseDate() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    /**
     * Uses format 0, the only one with seconds.
     */
    public static String getDateTime() {
        return new SimpleDateFormat(WATERMARK_TIME_FORMATS[0], Locale.CHINA).format(new Date());
    }
}
