/*
 * start opens the native recording through VideoEditInterface, then starts both encoders and sizes
 * the audio chunks from the buffer size it returns. stop shuts down both encoders and only then
 * closes the native recording. Only video encoder events are acted on: prepared, started and
 * stopped become onSamplerReady, onSamplerAttached and onSamplerDetached. Because stop drops both
 * encoders, each instance serves one recording.
 */
package com.calvelin.xcamera.camera.video;

import android.graphics.Point;

import com.calvelin.videoedit.VideoEditInterface;
import com.calvelin.videoedit.encoder.AudioEncoder;
import com.calvelin.videoedit.encoder.BaseEncoder;
import com.calvelin.videoedit.encoder.EncoderCallback;
import com.calvelin.videoedit.encoder.VideoEncoder;

/**
 * Pairs a video encoder (sampler) and an audio encoder around the VideoEditInterface
 * recording. Encoder events go to a VideoRecorder.SoftwareCallback.
 */
public class SoftwareRecorder {
    private static final String TAG = VideoRecorder.class.getSimpleName();

    /**
     * 视频编码器
     */
    private VideoEncoder sampler;
    /**
     * 音频编码器
     */
    private AudioEncoder audioEncoder;

    private VideoRecorder.SoftwareCallback listener;

    private Point outputSize;

    public SoftwareRecorder(VideoRecorder.SoftwareCallback callback) {
        listener = callback;

        sampler = new VideoEncoder(encoderCallback);
        audioEncoder = new AudioEncoder(encoderCallback);
    }

    public boolean start(String outputFile, int width, int height, int frameRate, int bitRate, int sampleRate, int channelCount,
                         int audioBitrate) {
        // 视频编码器
        int inputBufferSize = VideoEditInterface.getInstance().startRecord(outputFile, width, height, frameRate, bitRate, sampleRate, channelCount, audioBitrate);
        // A negative result means the native recording did not open; nothing is started and false
        // is returned.
        if (inputBufferSize >= 0) {
            // Set before the encoders start because onPrepared reads it to report the sample size.
            outputSize = new Point(width, height);

            // 启动视频编码器
            sampler.start();
            // 启动音频编码器
            audioEncoder.start();

            // 设置音频编码器的缓存大小
            audioEncoder.setChunkSize(inputBufferSize);
            audioEncoder.startRecording();

            return true;
        }

        return false;
    }

    public void stop() {
        if (null != sampler) {
            sampler.stop();
            sampler = null;
        }

        if (null != audioEncoder) {
            audioEncoder.requestStop();
            audioEncoder.stop();
            audioEncoder = null;
        }

        // The native recording is closed only after both encoders have been stopped.
        VideoEditInterface.getInstance().stopRecord();
    }

    private EncoderCallback encoderCallback = new EncoderCallback() {
        @Override
        public void onPrepared(BaseEncoder encoder) {
            if (encoder instanceof VideoEncoder) {
                if (null != listener) {
                    listener.onSamplerReady((VideoEncoder) encoder, outputSize.x, outputSize.y);
                }
            }
        }

        @Override
        public void onStarted(BaseEncoder encoder) {
            if (encoder instanceof VideoEncoder) {
                if (null != listener) {
                    listener.onSamplerAttached((VideoEncoder) encoder);
                }
            }
        }

        @Override
        public void onStopped(BaseEncoder encoder) {
            if (encoder instanceof VideoEncoder) {
                if (null != listener) {
                    listener.onSamplerDetached();
                    // Clearing the listener means any later video event from this instance is
                    // dropped.
                    listener = null;
                }
            }
        }
    };
}
