package com.calvelin.videoedit;

/**
 * The Java front of the native software encoder (libvideoedit): it takes I420 frames and PCM
 * samples and writes them to an MP4 file.
 */
public class VideoEditInterface {

    static {
        System.loadLibrary("videoedit");
    }

    private static final VideoEditInterface instance = new VideoEditInterface();

    public static VideoEditInterface getInstance() {
        return instance;
    }

    /**
     * @return the number of audio bytes to hand over per appendAudioSample call; negative on
     * failure
     */
    public native int startRecord(String path, int width, int height, int frameRate, int videoBitRate,
                                  int sampleRate, int channelCount, int audioBitRate);

    public native void appendVideoFrame(byte[] i420, int length, long timestampMillis);

    public native void appendAudioSample(byte[] pcm, int length);

    public native void stopRecord();
}
