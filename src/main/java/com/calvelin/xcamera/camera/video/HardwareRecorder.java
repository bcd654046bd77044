/*
 * Wraps the shared MediaEncoderManager singleton: prepare configures and starts it with an inner
 * listener, and the other methods forward straight to it. Encoder events from the manager are
 * relayed to the HardwareCallback given at construction, and skipped when that is null. Since the
 * manager is a singleton, every instance drives the same encoder.
 */
package com.calvelin.xcamera.camera.video;

import android.opengl.EGLContext;

import com.calvelin.videoedit.encoder.hardware.MediaEncoder;
import com.calvelin.videoedit.encoder.hardware.MediaEncoderManager;

public class HardwareRecorder {
    private static final String TAG = "HardwareRecorder";

    private VideoRecorder.HardwareCallback listener;

    private boolean finished = false;

    public HardwareRecorder(VideoRecorder.HardwareCallback callback) {
        listener = callback;
    }

    public void prepare(String outputFile, boolean isFront, int width, int height) {
        finished = false;

        // The manager is reset before the new path and front flag are set, then started with the
        // inner listener below.
        MediaEncoderManager.getInstance().reset().setOutputPath(outputFile).setFront(isFront).start(width, height, callback);
    }

    private MediaEncoder.Listener callback = new MediaEncoder.Listener() {
        @Override
        public void onStarted(MediaEncoder encoder) {
            if (null != listener) {
                listener.onStarted(encoder);
            }
        }

        @Override
        public void onStopped(MediaEncoder encoder) {
            if (null != listener) {
                listener.onStopped(encoder);
            }
        }

        @Override
        public void onReleased(MediaEncoder encoder) {
            if (null != listener) {
                listener.onReleased(encoder);
            }
        }

        // Every status change also calls finishRecording on the manager, whether or not a listener
        // is set.
        @Override
        public void onStatusChanged(MediaEncoder encoder) {
            if (null != listener) {
                listener.onStatusChanged(encoder);
            }

            // 完成录制状态
            MediaEncoderManager.getInstance().finishRecording();
        }

        @Override
        public void onProgress(int p) {
            if (null != listener) {
                listener.onProgress(p);
            }
        }
    };

    public void attachContext(EGLContext context) {
        MediaEncoderManager.getInstance().attachContext(context);
    }

    public void stop() {
        MediaEncoderManager.getInstance().stop();
    }

    public void writeFrame(int tex, long ts) {
        MediaEncoderManager.getInstance().writeFrame(tex, ts);
    }

    public void release() {
        MediaEncoderManager.getInstance().release();
    }
}
