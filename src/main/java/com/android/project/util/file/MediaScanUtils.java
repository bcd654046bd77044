/*
 * Generates file paths for photos, previews, videos and watermarked saves, and registers finished
 * files with the system media scanner. Every path comes from pathIn, which resolves the directory
 * through FileUtils.getDirectory and joins it with a name built by newName or supplied by the
 * caller.
 */
package com.android.project.util.file;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.android.project.storage.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 作品文件的命名，以及把作品加入系统媒体库
 */
public class MediaScanUtils {

    private static final AtomicInteger sequence = new AtomicInteger();

    private static String newName(String prefix, String extension) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The counter is shared by all calls in the process and keeps names made in the same
        // second distinct, e.g. "IMG_<time>_1.jpg" then "IMG_<time>_2.jpg".
        return prefix + time + "_" + sequence.incrementAndGet() + extension;
    }

    private static String pathIn(String dir, String name) {
        return new File(FileUtils.getDirectory(dir), name).getAbsolutePath();
    }

    /** 拍照的作品路径 **/
    public static String getOutputPath() {
        return pathIn(FileUtils.getDirectory(), newName("IMG_", ".jpg"));
    }

    /** 拍照时的小预览图路径 **/
    public static String getSecondaryPath() {
        return pathIn(StoragePaths.TEMP_DIR, newName("PRE_", ".jpg"));
    }

    /** 录像的作品路径 **/
    public static String createVideoPath() {
        return pathIn(StoragePaths.VIDEO_DIR, newName("VID_", ".mp4"));
    }

    /** 相册加水印保存的路径；name 为空时按时间命名 **/
    public static String getSavePath(String name) {
        // A given name is used as is plus ".jpg", so the same name always maps to the same path.
        return pathIn(FileUtils.getDirectory(), TextUtils.isEmpty(name) ? newName("IMG_", ".jpg") : name + ".jpg");
    }

    public static void scanMedia(Context context, boolean isVideo, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The application context keeps the scan from holding an Activity; the MIME type follows
        // isVideo, and no completion callback is passed.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{isVideo ? "video/mp4" : "image/jpeg"}, null);
    }
}
