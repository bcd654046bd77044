/*
 * Wraps one MediaCodec encoder whose output is copied into a MediaMuxer passed in by the caller. A
 * subclass creates, configures and starts codec. drain then pulls encoded buffers, adding the
 * track and starting the muxer when the codec reports its output format. release stops and frees
 * the codec. The ended flag, set by the end-of-stream buffer, makes every later drain return at
 * once.
 */
package com.calvelin.videoedit.encoder.hardware;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * One MediaCodec track written into a shared MediaMuxer.
 */
public abstract class MediaEncoder {

    public interface Listener {
        void onStarted(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onReleased(MediaEncoder encoder);

        void onStatusChanged(MediaEncoder encoder);

        void onProgress(int progress);
    }

    protected MediaCodec codec;
    private final MediaMuxer muxer;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int track = -1;
    private boolean ended;

    protected MediaEncoder(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    /**
     * Moves what the codec has encoded so far into the muxer.
     *
     * @param untilEnd wait for the end of the stream
     */
    void drain(boolean untilEnd) {
        while (!ended) {
            // The timeout is in microseconds: up to 10 ms per wait when draining to the end, no
            // wait otherwise.
            int index = codec.dequeueOutputBuffer(info, untilEnd ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data reaches the muxer through the output format given to
                    // addTrack, so these buffers are not written; buffers that arrive before a
                    // track exists are dropped as well.
                    info.size = 0;
                }
                if (info.size > 0 && track >= 0 && data != null) {
                    data.position(info.offset).limit(info.offset + info.size);
                    muxer.writeSampleData(track, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                ended = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
    }

    boolean hasTrack() {
        return track >= 0;
    }

    void release() {
        codec.stop();
        codec.release();
    }
}
