/*
 * Formats a Calendar as a dotted date, and epoch milliseconds as a dashed date with 24-hour time.
 */
package com.android.project.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期格式化
 */
public class CalendarFormatter {

    public static String format(Calendar calendar) {
        // A new formatter is made per call because SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(calendar.getTime());
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(millis);
    }
}
