/*
 * Grabs one frame of a video with MediaMetadataRetriever and hands it to FileUtils.saveBitmap as a
 * JPEG beside the video. Any runtime failure while reading yields null, and the retriever is
 * released on every path.
 */
package com.android.project.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.android.project.util.file.FileUtils;

import java.io.File;

/**
 * 视频缩略图
 */
public class ThumbnailUtils {

    /**
     * 取 startMs 到 endMs 之间最近的关键帧，存为视频旁的同名 JPEG
     *
     * @return 缩略图路径，取不到画面时为 null
     */
    public static String saveThumbnail(Context context, String videoPath, long startMs, long endMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Times are given in microseconds, so 1500 ms becomes 1500000.
            Bitmap frame = retriever.getFrameAtTime(startMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                frame = retriever.getFrameAtTime(endMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            if (frame == null) {
                return null;
            }
            // The regex drops the file name's last extension, e.g. "/v/VID_1.mp4" becomes
            // "/v/VID_1.jpg"; the leading separator and ".jpg" make saveBitmap write a JPEG there.
            return FileUtils.saveBitmap(frame, new File(videoPath.replaceAll("\\.[^./]*$", "") + ".jpg").getAbsolutePath());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
