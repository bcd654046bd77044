/*
 * Formats seconds as minutes:seconds, e.g. 125 gives "02:05" and 3725 gives "62:05".
 */
package com.android.project.util;

import java.util.Locale;

/**
 * 录像时长
 */
public class TimeUtils {

    /**
     * @return 秒数格式化为 mm:ss
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
