/*
 * Static helpers for screen size in pixels, a free-space check on external storage, dp-to-pixel
 * conversion, and formatting of millisecond timestamps in the default locale and time zone.
 */
package com.calvelin.xcamera.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * 屏幕工具类
     */
    public static class ScreenUtils {

        public static int getScreenWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;

        }
        public static int getScreenHeight(Context context){
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 存储检查工具
     */
    public static class StorageChecker {

        private static File cacheDir;

        public static boolean hasEnoughStorage() {
            // External storage that isn't mounted counts as not enough.
            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                long availCount = sf.getAvailableBlocks();
                long mTotalMemory = blockSize * blockCount / 1024;
                // Bytes available to the app are block size times available blocks, checked
                // against 200 MiB (209715200 bytes); with 4096-byte blocks that needs 51200
                // available blocks.
                long min = blockSize * availCount;

                long minBytes = 200 * 1024 * 1024;
                if(min < minBytes) {
                    // Logs the threshold in KB (204800) and the total size in KB.
                    Log.d("Xhey","min = " + minBytes / 1024 + "KB, total = " + mTotalMemory + "KB");
                    return false;
                }
                return true;
            }
            return false;
        }
    }
    /**
     * 像素工具类
     */
    public static class DensityUtils{
        /**
         * dp 转 px
         */
        public static float dpToPx(Context context,float dp){
            final float scale = context.getResources().getDisplayMetrics().density;
            return dp * scale;
        }

        /**
         * dp 转 px 并做四舍五入
         */
        public static int dpToPxRounded(Context context, float dp){
          // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density
          // 2.75 is 27.5 px, which gives 28. Negative results are truncated toward zero instead.
          return  (int)(dpToPx(context,dp) + 0.5f);
        }
    }

    /**
     * 日期工具类
     */
    public static class DateFormatter {
        /**
         * 格式化weekDay
         */
        public static String formatWeekday(long timestamp){
            Date date = new Date(timestamp);
            // A new formatter is made per call, so no SimpleDateFormat instance is shared between
            // threads; EEEE gives the full weekday name.
            SimpleDateFormat format = new SimpleDateFormat("EEEE",Locale.getDefault());
            return format.format(date);
        }

        public static String formatDate(long timestamp){
            // Four-digit year, then month and day, separated by dots.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());
            return format.format(new Date(timestamp));
        }

        public static String formatTime(long timestamp){
            // Hours on the 24-hour clock, then minutes.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.getDefault());
            return format.format(new Date(timestamp));
        }

    }
}
