/*
 * Reads metadata from a video file with MediaMetadataRetriever. readVideoInfo fills a VideoBean's
 * width, height and rotation, and getDuration returns the length in milliseconds. Both catch
 * runtime failures and release the retriever in a finally block through release.
 */
package com.android.project.util;

import android.media.MediaMetadataRetriever;

import com.android.project.pro.bean.VideoBean;

/**
 * 读取视频信息
 */
public class VideoUtils {

    public static void readVideoInfo(VideoBean videoBean) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoBean.path);
            // A missing key gives 0; if a read fails midway, fields set before it keep their new
            // values and the rest stay unchanged.
            videoBean.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoBean.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoBean.degree = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
    }

    /**
     * @return 时长（毫秒），读不到时为 0
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            release(retriever);
        }
    }

    private static int parse(String value) {
        // A non-numeric string makes parseInt throw NumberFormatException, which the callers'
        // RuntimeException handlers catch.
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
