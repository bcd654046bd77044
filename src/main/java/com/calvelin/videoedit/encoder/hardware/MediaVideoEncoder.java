/*
 * Configures and starts, in its constructor, an H.264 encoder that takes frames drawn into its own
 * input Surface and sends its output to the muxer held by MediaEncoder.
 */
package com.calvelin.videoedit.encoder.hardware;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.IOException;

/**
 * H.264 track fed through the codec's input Surface.
 */
public class MediaVideoEncoder extends MediaEncoder {

    private static final int FRAME_RATE = 30;

    final Surface inputSurface;

    MediaVideoEncoder(MediaMuxer muxer, int width, int height) throws IOException {
        super(muxer);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Bit rate is width × height × 0.15 × 30; for 720 × 1280 that is about 4.1 Mbit/s. Key
        // frames come once a second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (width * height * 0.15f * FRAME_RATE));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface is only allowed after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    void signalEndOfStream() {
        codec.signalEndOfInputStream();
    }

    @Override
    void release() {
        // The codec is stopped before the Surface that feeds it is released.
        super.release();
        inputSurface.release();
    }
}
