package com.calvelin.videoedit.encoder.hardware;

import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

import com.calvelin.videoedit.gl.EglCore;
import com.calvelin.videoedit.gl.TextureRenderer;

import java.io.IOException;

/**
 * The hardware recorder: a MediaCodec encoder fed through its input Surface from the GL thread,
 * written into an MP4 by a MediaMuxer. writeFrame draws one frame, stop moves the encoded
 * frames into the file, release ends the stream and closes the file.
 */
public class MediaEncoderManager {

    private static final String TAG = "MediaEncoderManager";
    private static final MediaEncoderManager instance = new MediaEncoderManager();

    private String outputPath;
    private boolean front;
    private MediaEncoder.Listener listener;
    private MediaMuxer muxer;
    private MediaVideoEncoder videoEncoder;
    private EglCore eglCore;
    private EglCore.EglSurface inputSurface;
    private TextureRenderer renderer;
    private boolean firstFrameWritten;

    public static MediaEncoderManager getInstance() {
        return instance;
    }

    public MediaEncoderManager reset() {
        outputPath = null;
        front = false;
        firstFrameWritten = false;
        return this;
    }

    public MediaEncoderManager setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public MediaEncoderManager setFront(boolean front) {
        this.front = front;
        return this;
    }

    public synchronized void start(int width, int height, MediaEncoder.Listener listener) {
        this.listener = listener;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            videoEncoder = new MediaVideoEncoder(muxer, width, height);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start failed", e);
            listener.onStatusChanged(videoEncoder);
            return;
        }
        listener.onStarted(videoEncoder);
    }

    /**
     * Called on the GL thread with its context, so the encoder's surface can draw its textures.
     */
    public synchronized void attachContext(EGLContext context) {
        if (videoEncoder == null) {
            return;
        }
        eglCore = new EglCore(context, true, false);
        inputSurface = eglCore.createWindowSurface(videoEncoder.inputSurface);
    }

    /**
     * Draws the texture into the encoder's surface at the given time, then gives the GL thread
     * its own surface back.
     */
    public synchronized void writeFrame(int textureId, long timestampNs) {
        if (inputSurface == null) {
            return;
        }
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        inputSurface.makeCurrent();
        if (renderer == null) {
            renderer = new TextureRenderer();
        }
        renderer.drawTexture(textureId);
        inputSurface.setPresentationTime(timestampNs);
        inputSurface.swapBuffers();
        EGL14.eglMakeCurrent(display, draw, read, context);
    }

    /**
     * Moves the frames encoded so far into the file; the first call tells the listener that
     * recording has begun.
     */
    public synchronized void stop() {
        if (videoEncoder == null) {
            return;
        }
        videoEncoder.drain(false);
        if (!firstFrameWritten) {
            firstFrameWritten = true;
            listener.onStopped(videoEncoder);
        }
    }

    public void finishRecording() {
        release();
    }

    /**
     * Ends the stream, closes the file and tells the listener it is done.
     */
    public synchronized void release() {
        if (videoEncoder == null) {
            return;
        }
        MediaVideoEncoder encoder = videoEncoder;
        videoEncoder = null;
        try {
            encoder.signalEndOfStream();
            encoder.drain(true);
            encoder.release();
            if (encoder.hasTrack()) {
                muxer.stop();
            }
            muxer.release();
        } catch (RuntimeException e) {
            Log.e(TAG, "release failed", e);
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        listener.onReleased(encoder);
    }
}
