/*
 * Drives one recording at a time from a shared singleton. Chained setters store settings, init
 * creates a hardware (mode 1) or software (mode 2) recorder, and startRecording validates, builds
 * a 50 ms timer and starts the encoder. stopRecording or stopAndRelease tear it down. Encoder
 * callbacks hand the encoder or hardware recorder, plus watermark and orientation, to the weakly
 * held preview view, partly on its render thread via commitTask. The timer reports elapsed time or
 * countdown progress to the RecordListener, which also hears when recording finishes. Settings
 * persist across recordings because the instance is shared.
 */
package com.calvelin.xcamera.camera.video;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.Log;

import com.calvelin.videoedit.encoder.hardware.MediaEncoder;
import com.calvelin.videoedit.encoder.hardware.MediaVideoEncoder;
import com.calvelin.videoedit.encoder.VideoEncoder;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.data.model.bean.WaterMark;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;

public class VideoRecorder {
    private static final String TAG = "VideoRecorder";

    /**
     * Held weakly so the recorder does not keep the view alive; the hardware callbacks check get()
     * and skip work when the view is gone.
     */
    private WeakReference<CameraGLSurfaceView> viewRef;

    private RecordListener listener;

    /**
     * Replaced by createTimer on each startRecording; cancelTimer nulls it.
     */
    private TickTimer timer;
    /**
     * Countdown length for timed recordings, and the divisor for countdown progress.
     */
    private long durationMillis;

    private SoftwareRecorder softwareRecorder;
    private HardwareRecorder hardwareRecorder;

    /**
     * 1 selects hardware and 2 software; init throws for any other value.
     */
    @EncodeMode
    private int encodeMode;

    private String outputPath;
    private int frameRate = 30;

    private int width;
    private int height;

    private WaterMark watermark;
    private WaterMark subWatermark;
    private int orient;

    /**
     * Audio settings passed to the software recorder; bitRate is the audio bitrate, while the
     * video bitrate is computed in startRecording.
     */
    private int sampleRate = 44100;
    private int channelCount = 2;
    private int bitRate = 96000;

    /**
     * Chooses between a count-up PeriodicTimer and a CountDownTimer in createTimer.
     */
    private boolean timed = false;

    /**
     * 0.5625 equals 9d/16 exactly as a double, so the equality tests in createSoftwareRecorder
     * hold for this value.
     */
    private double aspectRatio = 0.5625;

    private VideoRecorder() {
    }

    /**
     * The holder class gives lazy creation, made thread-safe by the JVM's class initialization.
     */
    private static final class InstanceHolder {
        private static final VideoRecorder INSTANCE = new VideoRecorder();
    }

    public static VideoRecorder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化Surface View
     *
     * @param view 预览画面的Surface View
     */
    public VideoRecorder setView(CameraGLSurfaceView view) {
        viewRef = new WeakReference<>(view);

        return this;
    }

    public VideoRecorder setEncodeMode(@EncodeMode int mode) {
        encodeMode = mode;

        return this;
    }

    public VideoRecorder setOutputPath(String outputFile) {
        outputPath = outputFile;

        return this;
    }

    public VideoRecorder setResolution(int w, int h) {
        width = w;
        height = h;

        return this;
    }

    /**
     * Clears only the countdown settings; listener, recorders and all other settings are kept.
     */
    public VideoRecorder reset() {
        timed = false;
        durationMillis = 0;
        return this;
    }

    public VideoRecorder setFrameRate(int rate) {
        frameRate = rate;

        return this;
    }

    public VideoRecorder setWatermark(WaterMark waterMarkWord) {
        watermark = waterMarkWord;

        return this;
    }

    public VideoRecorder setSubWatermark(WaterMark waterMarkWord) {
        subWatermark = waterMarkWord;

        return this;
    }


    public VideoRecorder setOrient(int orient) {
        this.orient = orient;

        return this;
    }

    public VideoRecorder setListener(RecordListener callback) {
        listener = callback;

        return this;
    }

    /**
     * Needs setView and setEncodeMode first. Each call makes a new recorder for the mode, and in
     * software mode it also replaces width and height.
     */
    public void init() {
        if (null == viewRef) {
            throw new IllegalStateException("must appoint a render!");
        }

        // create encoder
        switch (encodeMode) {
            case 1:
                //硬件编码
                createHardwareRecorder();
                break;
            case 2:
                //软件编码
                createSoftwareRecorder();
                break;
            default:
                throw new RuntimeException("must appoint an encode mode!");
        }
    }

    /**
     * In hardware mode the listener hears onFinished later, through onReleased. In software mode
     * onFinished is called synchronously here before the recorder is dropped. The countdown
     * timer's onFinish also calls this. The timer stops here in both modes.
     */
    public void stopRecording() {
        cancelTimer();
        switch (encodeMode) {
            case 1:
                if (null == hardwareRecorder) {
                    return;
                }
                hardwareRecorder.release();
                break;
            case 2:
                if (null == softwareRecorder) {
                    return;
                }
                softwareRecorder.stop();
                if (null != listener) {
                    listener.onFinished();
                }
                releaseSoftwareRecorder();
                break;
            default:
                break;
        }

    }

    /**
     * The timer is created before the encoder starts. Software mode starts the timer once the
     * encoder has started; hardware mode starts it from HardwareCallback.onStarted.
     */
    public boolean startRecording() throws IllegalArgumentException, IllegalStateException {
        // Inputs are checked before any timer or encoder is touched, so a bad call leaves the
        // current state as it is.
        if (TextUtils.isEmpty(outputPath)) {
            throw new IllegalArgumentException("output file path is empty");
        }

        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("illegal resolution");
        }
        // Step 1. create record timer
        createTimer();

        // Step 2. start encoder
        switch (encodeMode) {
            case 1:
                //硬件编码启动
                if (null == hardwareRecorder) {
                    throw new IllegalStateException("hardware encoder is not initialization");
                }
                // Always passes true for the front flag, and returns true at once; the timer
                // starts later, when the video encoder reports onStarted.
                hardwareRecorder.prepare(outputPath, true, width, height);
                return true;
            case 2:
                //软件编码启动
                if (null == softwareRecorder) {
                    throw new IllegalStateException("software encoder is not initialization");
                }
                // Video bitrate is 0.15 bits per pixel per frame: 544x960 at 30 fps gives
                // 544*960*0.15*30 = 2,350,080.
                int videoBitRate = (int) (width * 0.15f * height * frameRate);
                boolean isSuccess = softwareRecorder.start(outputPath, width, height, frameRate, videoBitRate, sampleRate, channelCount, bitRate);

                if (isSuccess) {
                    // The timer runs only once the encoders are up; on failure it is created but
                    // never started.
                    startTimer();
                }

                return isSuccess;
            default:
                break;
        }
        return false;
    }

    /**
     * Same teardown as stopRecording, but the timer is cancelled last, and the early return on a
     * missing recorder skips cancelling it.
     */
    public void stopAndRelease() {
        switch (encodeMode) {
            case 1:
                //硬件编码停止发布
                if (null == hardwareRecorder) {
                    return;
                }
                hardwareRecorder.release();
                break;
            case 2:
                //软件编码停止发布
                if (null == softwareRecorder) {
                    return;
                }
                softwareRecorder.stop();
                if (null != listener) {
                    listener.onFinished();
                }
                releaseSoftwareRecorder();
                break;
            default:
                break;
        }
        cancelTimer();
    }

    private void createTimer() {
        // Untimed recordings count up every 50 ms and report elapsed time through onTick; onFinish
        // stays empty because PeriodicTimer never calls it.
        if (!timed) {
            cancelTimer();

            timer = new PeriodicTimer(50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (null != listener) {
                        listener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {

                }
            };
        } else {
            timer = new CountDownTimer(durationMillis, 50L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.i(TAG, "onTick: " + millisUntilFinished);

                    // E.g. durationMillis 10000 with 7500 left gives (2500 / 10000) * 100 = 25. A
                    // zero duration never reaches here, since CountDownTimer.start calls onFinish
                    // at once.
                    int pro = (int) ((durationMillis - millisUntilFinished) / (float) durationMillis * 100);

                    if (null != listener) {
                        listener.onProgress(pro);
                    }
                }

                @Override
                public void onFinish() {
                    // Reports 100 and then stops the recording, which also cancels this timer.
                    if (null != listener) {
                        listener.onProgress(100);
                    }
                    stopRecording();
                }
            };
        }
    }

    private void startTimer() {
        if (null != timer) {
            timer.start();
        }
    }

    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            // Nulled so that startTimer after a cancel does nothing.
            timer = null;
        }
    }

    private void createSoftwareRecorder() {

        softwareRecorder = new SoftwareRecorder(softwareCallback);
        // Software mode ignores the requested size: with aspectRatio at 0.5625, portrait orients
        // get 544x960 and the others 960x544.
        if (orient == 0 || orient == 180 || orient == 360) {
            if (aspectRatio == 9d / 16) {
                width = 544;
                height = 960;
            } else {
                width = 544;
                height = 720;
            }
        } else {
            if (aspectRatio == 9d / 16) {
                width = 960;
                height = 544;
            } else {
                width = 720;
                height = 544;
            }
        }

    }

    private void createHardwareRecorder() {
        hardwareRecorder = new HardwareRecorder(hardwareCallback);
    }

    private void releaseSoftwareRecorder() {
        if (null != softwareRecorder) {
            // Once dropped, the stop methods return early in software mode until init runs again.
            softwareRecorder = null;
        }
    }

    private SoftwareCallback softwareCallback = new SoftwareCallback() {
        @Override
        public void onSamplerReady(final VideoEncoder encoder, final int width, final int height) {
            if (null != viewRef.get()) {
                // initEncoder runs on the view's render thread through commitTask, so the encoder
                // is prepared with the EGL context current there.
                viewRef.get().commitTask(() -> initEncoder(encoder, width, height));
            }
        }

        private void initEncoder(final VideoEncoder encoder, final int width, final int height) {
            final EGLContext context = EGL14.eglGetCurrentContext();
            // 创建编码器的EGLContext
            encoder.prepare(context, width, height);
        }

        @Override
        public void onSamplerAttached(VideoEncoder encoder) {
            if (null != viewRef.get()) {
                // Hands the started encoder to the view along with the watermark and orientation
                // stored by the setters.
                viewRef.get().setVideoSampler(encoder);

                // 设置录制的水印内容
                viewRef.get().setRecordWatermark(watermark, subWatermark);
                // 设置录制的方向
                viewRef.get().setRecordOrient(orient);
            }
        }

        @Override
        public void onSamplerDetached() {
            if (null != viewRef.get()) {
                // Clears the view's sampler once the video encoder has stopped.
                viewRef.get().setVideoSampler(null);
            }
        }
    };

    private HardwareCallback hardwareCallback = new HardwareCallback() {
        @Override
        public void onStarted(MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                if (null == hardwareRecorder) {
                    return;
                }
                final CameraGLSurfaceView view = viewRef.get();
                if (null == view) {
                    return;
                }
                // 在渲染线程上绑定当前的EGLContext
                view.commitTask(() -> attachRecorder(view));
                // The timer starts now, while the context is attached later, when the render
                // thread runs the task.
                startTimer();
            }
        }

        void attachRecorder(final CameraGLSurfaceView view) {
            // Must run on the render thread, where the view's EGL context is current.
            final EGLContext context = EGL14.eglGetCurrentContext();
            hardwareRecorder.attachContext(context);

            // 设置录制的水印内容
            view.setRecordWatermark(watermark, subWatermark);
            // 设置录制的方向
            view.setRecordOrient(orient);

            // The recorder is handed to the view last, after its context, watermark and
            // orientation are set.
            view.setHardwareRecorder(hardwareRecorder);
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
        }

        @Override
        public void onReleased(MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                if (null == hardwareRecorder) {
                    return;
                }
                final CameraGLSurfaceView view = viewRef.get();
                if (null == view) {
                    return;
                }

                // In hardware mode onFinished is reported only here, and only if the view still
                // exists.
                view.setHardwareRecorder(null);

                if (null != listener) {
                    listener.onFinished();
                }
            }
        }

        @Override
        public void onStatusChanged(MediaEncoder encoder) {

        }

        @Override
        public void onProgress(int p) {
            // Encoder progress goes to onEncoderProgress, kept apart from the countdown's
            // onProgress.
            if (null != listener) {
                listener.onEncoderProgress(p);
            }
        }
    };

    /**
     * A source-only marker that lists no allowed values, so it documents the 1 and 2 convention
     * without checking it.
     */
    @Documented
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EncodeMode {
    }

    public interface SoftwareCallback {
        void onSamplerReady(VideoEncoder encoder, int width, int height);

        void onSamplerAttached(VideoEncoder encoder);

        void onSamplerDetached();
    }

    public interface HardwareCallback {
        void onStarted(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onReleased(MediaEncoder encoder);

        void onStatusChanged(MediaEncoder encoder);

        void onProgress(int p);
    }

    /**
     * onTick carries elapsed milliseconds from PeriodicTimer despite the parameter name;
     * onProgress comes only from the countdown timer.
     */
    public interface RecordListener {
        /**
         * 每隔50毫秒回调一次
         */
        void onTick(long millisUntilFinished);

        /**
         * 硬编码器回调的编码进度
         */
        void onEncoderProgress(int p);

        /**
         * 定时录像的倒计时进度
         * progress:0-100,100已结束
         */
        void onProgress(int progress);

        void onFinished();
    }
}
