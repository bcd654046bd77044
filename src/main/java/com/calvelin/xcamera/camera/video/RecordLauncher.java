/*
 * Static entry points that configure the VideoRecorder singleton for a new recording and then
 * start or stop it.
 */
package com.calvelin.xcamera.camera.video;

import android.util.Log;

import com.calvelin.videoedit.util.HardwareEncodeChecker;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.data.model.bean.WaterMark;

/**
 * 开始视频录像的类
 */
public class RecordLauncher {

    /**
     * @param waterMarkWord   水印文字
     * @param subWaterMarkWord 副水印
     * @param orient          旋转方向
     * @param outputPath      生成的mp4视频路径
     * @param view       预览画面的Surface View
     * @param callback        每隔50毫秒回调,录制结束时回调
     */
    public static void startRecordVideo(WaterMark waterMarkWord, WaterMark subWaterMarkWord, int orient, String outputPath,
                                        CameraGLSurfaceView view, VideoRecorder.RecordListener callback) {

        Log.d("ceshi", "startRecordVideo: orient == " + orient);
        // Landscape 1920x1080 is the default; orient 0, 180 or 360 swaps to portrait, while e.g.
        // 90 or 270 keeps landscape. In software mode init later replaces this size.
        int width = 1920;
        int height = 1080;
        //旋转角度：0，180为竖屏，9：16
        if (orient == 0 || orient == 180 || orient == 360) {
            width = 1080;
            height = 1920;
        }
        // 1 为硬件编码，2 为软件编码
        int encodeMode = HardwareEncodeChecker.isSupported() ? 1 : 2;
        // init must come after setView and setEncodeMode or it throws; reset clears any countdown
        // so the timer counts up, and startRecording throws if the path is empty.
        VideoRecorder.getInstance()
                .setView(view)
                .setEncodeMode(encodeMode)
                .setOutputPath(outputPath)
                .setWatermark(waterMarkWord)
                .setSubWatermark(subWaterMarkWord)
                .setOrient(orient)
                .setResolution(width, height)
                .reset()
                .setListener(callback)
                .setFrameRate(30)
                .init();

        //启动录制
        VideoRecorder.getInstance().startRecording();
    }

    public static void stopRecordVideo() {
        VideoRecorder.getInstance().stopAndRelease();
    }

}
