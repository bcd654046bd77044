/*
 * Turns OpenGL textures into planar YUV frames on a dedicated render thread with its own Looper,
 * and passes each frame with a millisecond timestamp to VideoEditInterface.appendVideoFrame. The
 * calls must come in order: start launches the thread and blocks until its handler exists, prepare
 * sets up an EGL surface that shares the caller's context and reports onStarted, encodeFrame
 * queues textures, and stop ends the loop. prepare, encodeFrame and stop only post messages, so
 * all GL work runs on the render thread. When the loop quits, the thread releases its GL
 * resources, reports onStopped and clears renderThread, so a new start is needed before any
 * further call.
 */
package com.calvelin.videoedit.encoder;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calvelin.videoedit.VideoEditInterface;
import com.calvelin.videoedit.gl.EglCore;
import com.calvelin.videoedit.gl.YuvConverter;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VideoEncoder extends BaseEncoder{
    private static final String TAG = "VideoEncoder";
    private RenderThread renderThread;

    public VideoEncoder(EncoderCallback listener) {
        super(listener);
    }

    public void prepare(EGLContext sharedContext, int w, int h) {
        // Needs start to have returned, since renderThread and its handler are null before then.
        Handler handler = renderThread.getHandler();
        Message msg = handler.obtainMessage();
        msg.what = EncoderHandler.MSG_PREPARE;
        msg.obj = sharedContext;
        msg.arg1 = w;
        msg.arg2 = h;
        handler.sendMessage(msg);
    }

    public void start() {
        renderThread = new RenderThread(this);
        renderThread.start();
        //等待初始化完成
        renderThread.awaitReady();
    }

    /**
     * 准备完成
     */
    private void notifyPrepared() {
        // Runs on the render thread while it holds its lock, before start returns to its caller.
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * 开启完成编码
     */
    private void notifyStarted() {
        if (listener != null) {
            listener.onStarted(this);
        }
    }

    /**
     * 结束编码
     */
    private void notifyStopped() {
        if (listener != null) {
            listener.onStopped(this);
        }
        // Reached from release on the render thread; clearing the reference lets a later start
        // create a fresh thread.
        if (renderThread != null) {
            renderThread = null;
        }
    }

    public void encodeFrame(int textureId) {
        Handler handler = renderThread.getHandler();
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_ENCODE_FRAME, textureId, 0));
    }

    public void stop() {
        Handler handler = renderThread.getHandler();
        // The message jumps ahead of pending frames, and the handler then discards everything
        // still queued, so frames sent before stop but not yet rendered are dropped.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(EncoderHandler.MSG_STOP));
    }

    /**
     * 编码处理
     */
    private static class EncoderHandler extends Handler {
        public static final int MSG_PREPARE = 1;
        public static final int MSG_ENCODE_FRAME = 2;
        public static final int MSG_STOP = 3;

        /**
         * Weak so that queued messages don't keep the thread object alive; once it is gone, each
         * message is logged and ignored.
         */
        private WeakReference<RenderThread> encoderRef;

        public EncoderHandler(RenderThread renderThread) {
            encoderRef = new WeakReference<>(renderThread);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            RenderThread encoder = encoderRef.get();
            if (encoder == null) {
                Log.w(TAG, "RecordRenderThread is null!");
                return;
            }
            switch (what) {
                case MSG_PREPARE:
                    encoder.internalPrepare((EGLContext) msg.obj, msg.arg1, msg.arg2);
                    break;
                case MSG_ENCODE_FRAME:
                    encoder.renderFrame(msg.arg1);
                    break;
                case MSG_STOP:
                    removeCallbacksAndMessages(null);
                    // Quitting makes Looper.loop in run return, and run then goes on to release.
                    Looper.myLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 渲染处理线程
     */
    private static class RenderThread extends Thread {
        private static final String THREAD_NAME = "VideoEncoder$RenderThread";
        private final Object lock = new Object();
        /**
         * Guarded by lock; awaitReady waits on it.
         */
        private boolean ready = false;
        private EglCore eglCore;

        /**
         * 弱引用VideoEncoder对象
         */
        private WeakReference<VideoEncoder> ownerRef;
        private EncoderHandler handler;
        /**
         * Set when the loop starts, so frame timestamps count from thread start, not from prepare.
         */
        private long startTimeMillis;
        private int width;
        private int height;

        private YuvConverter frameEncoder;
        private EglCore.EglSurface windowSurface;
        private ByteBuffer yuvBuffer;

        private RenderThread(VideoEncoder ref) {
            super(THREAD_NAME);
            ownerRef = new WeakReference<>(ref);
        }

        public Handler getHandler() {
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                // Created after Looper.prepare, so it binds to this thread's looper.
                handler = new EncoderHandler(this);
                startTimeMillis = nowMillis();
                ready = true;
                lock.notifyAll();

                //准备完成
                if (ownerRef.get() != null) {
                    ownerRef.get().notifyPrepared();
                }
            }
            Looper.loop();
            synchronized (lock) {
                release();
                ready = false;
                handler = null;
            }
        }

        void awaitReady() {
            synchronized (lock) {
                // The loop re-checks after spurious wakeups and after interrupts, which are logged
                // before the wait resumes.
                while (!ready) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        long nowMillis() {
            return System.currentTimeMillis();
        }

        /**
         * 在线程中初始化资源
         */
        void internalPrepare(EGLContext sharedContext, int width, int height) {
            eglCore = new EglCore(sharedContext, false, false);
            this.width = width;
            this.height = height;
            windowSurface = eglCore.createSurface(this.width, this.height);
            windowSurface.makeCurrent();
            // Room for a full luma plane plus two quarter-size chroma planes; 640x480 needs 460800
            // bytes.
            yuvBuffer = ByteBuffer.allocate(this.width * this.height * 3 / 2);
            frameEncoder = new YuvConverter();
            Log.i(THREAD_NAME, "internalPrepare...");
            //启动录制
            if (ownerRef.get() != null) {
                ownerRef.get().notifyStarted();
            }
        }

        /**
         * 帧内容处理
         */
        void renderFrame(int texId) {
            synchronized (lock) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glClearColor(0f, 0f, 0f, 1f);
                pushFrame(texId);
            }
        }

        /**
         * 编码
         */
        void pushFrame(int texId) {
            // The copies below read yuvBuffer as rows of stride width: height luma rows, then
            // height/2 rows, each split into two halves.
            frameEncoder.convert(yuvBuffer, width, height, width, texId);
            int ySize = width * height;
            int uvStride = width;
            byte[] buffer = yuvBuffer.array();
            int zero = yuvBuffer.arrayOffset();
            ByteBuffer finalBuffer = ByteBuffer.allocateDirect(ySize * 3 / 2);
            finalBuffer.put(buffer, zero, ySize);
            //uv需要交替铺
            for (int i = height; i < height * 3 / 2; i++) {
                finalBuffer.put(buffer, zero + i * uvStride, uvStride / 2);
            }
            for (int i = height; i < height * 3 / 2; i++) {
                finalBuffer.put(buffer, zero + i * uvStride + uvStride / 2, uvStride / 2);
            }
            finalBuffer.rewind();
            byte[] data = new byte[ySize * 3 / 2];
            finalBuffer.get(data);
            //录制时间（ms）
            long recordTime = nowMillis() - startTimeMillis;
            VideoEditInterface.getInstance().appendVideoFrame(data, data.length, recordTime);
        }

        /**
         * 释放资源
         */
        void release() {
            // Runs on the render thread after the loop ends, under lock; each resource is nulled
            // once released, so a repeat call skips it.
            if (windowSurface != null) {
                windowSurface.release();
                windowSurface = null;
            }
            if (frameEncoder != null) {
                frameEncoder.release();
                frameEncoder = null;
            }
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }

            //编码完成
            if (ownerRef.get() != null) {
                ownerRef.get().notifyStopped();
                ownerRef.clear();
                ownerRef = null;
            }
        }

    }
}
