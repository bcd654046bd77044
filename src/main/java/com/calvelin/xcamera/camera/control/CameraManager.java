/*
 * Runs camera commands on a separate camera thread through a process-wide singleton. Each public
 * command packs its arguments into an Android Message with a numeric code and posts it to the
 * CameraThread's MessageHandler. That handler decodes the code and calls the matching handle
 * method on the camera thread's looper. start() must run first: until it does, and again after
 * release(), every command returns early because cameraThread is null. Results come back through
 * the protected notify methods, which reach the single CameraListener if one is set.
 */
package com.calvelin.xcamera.camera.control;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * All public commands are fire-and-forget: they return before the camera thread has acted, and a
 * null thread or handler drops the command silently.
 */
public class CameraManager {
    private final static String TAG = "CameraManager";
    private CameraThread cameraThread;
    private CameraListener listener;

    private CameraManager(){}

    public static CameraManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built lazily on first getInstance() call, and class initialisation
     * makes that thread-safe without locking.
     */
    private static final class InstanceHolder{
        private final static CameraManager INSTANCE = new CameraManager();
    }

    public void start(){
        // Each call builds a new CameraThread and replaces the field, so calling start() twice
        // without release() leaves the old thread running unreferenced.
        cameraThread = new CameraThread(this);
        cameraThread.start();
        if (cameraThread != null) {
            // Blocks the caller until the thread reports ready, so commands issued right after
            // start() find a handler to post to.
            cameraThread.waitUntilReady();
        }
    }

    public void setListener(CameraListener listener) {
        // Only one listener is kept; setting another replaces it, and null stops all
        // notifications.
        this.listener = listener;
    }

    public void selectCamera(int cameraId) {
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            // Code 1 carries the camera id in arg1; the second int argument is unused.
            Message message = handler.obtainMessage(1, cameraId, 0);
            handler.sendMessage(message);
        }
    }

    public void configureCapture(int sampleRate, int cameraIndex, double ratio) {
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            // sampleRate and cameraIndex go in arg1 and arg2. ratio is boxed into obj as a Double,
            // and case 10 unboxes it.
            Message message = handler.obtainMessage(10, sampleRate, cameraIndex, ratio);
            handler.sendMessage(message);
        }

    }

    public void release(){
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            // Code 11 quits the camera thread's looper and clears the handler's weak reference.
            handler.sendEmptyMessage(11);
        }
        // Cleared at once, before the quit message is handled, so commands sent after release()
        // are dropped here rather than queued. A second release() also returns at the null check.
        cameraThread = null;
    }

    public void setZoom(int maxZoom,double zoom){
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = maxZoom;
            // The double is autoboxed to Double so that case 2 can cast it back with (double).
            message.obj = zoom;
            handler.sendMessage(message);
        }
    }

    public void setFocusArea(FocusArea focusArea) {
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage(3, focusArea);
            handler.sendMessage(message);
        }
    }

    public void setFlashEnabled(boolean on){
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            // The boolean travels boxed in obj; case 4 unboxes it.
            Message message = handler.obtainMessage(4, on);
            handler.sendMessage(message);
        }
    }

    public void setFeatureEnabled(int feature,boolean enable){
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            // Feature id in arg1, boxed flag in obj; arg2 is unused.
            Message message = handler.obtainMessage(12, feature, 0, enable);
            handler.sendMessage(message);
        }
    }

    public void takePicture(PhotoCallback callback,int orientation){
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 5;
            message.arg1 = orientation;
            // The callback travels in obj and is handed to handleTakePicture along with the
            // orientation from arg1.
            message.obj = callback;
            handler.sendMessage(message);
        }
    }

    public void startPreview() {
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            handler.sendEmptyMessage(6);
        }
    }

    public void stopPreview() {
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }
    }

    public void setPreviewTexture(SurfaceTexture surfaceTexture){
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage(8, surfaceTexture);
            handler.sendMessage(message);
        }
    }

    public void setRecording(boolean recording) {
        if (cameraThread == null) {
            return;
        }
        MessageHandler handler = cameraThread.getHandler();
        if (handler != null) {
            Message message = handler.obtainMessage(9, recording);
            handler.sendMessage(message);
        }
    }

    public interface PhotoCallback {
        void onPhotoTaken(boolean success, byte[] data);
        void onPhotoError(int error);
    }

    public interface CameraListener {
        void onCameraSelected(int facing);
        void onPreviewSizeSelected(int width, int height);
        void onPictureSizeSelected(int width, int height);
    }

    /**
     * With no listener set, the event is dropped.
     */
    protected void notifyCameraSelected(int facing) {
        if (listener != null) {
            listener.onCameraSelected(facing);
        }
    }

    protected void notifyPreviewSizeSelected(int width, int height) {
        if (listener != null) {
            listener.onPreviewSizeSelected(width, height);
        }
    }

    protected void notifyPictureSizeSelected(int width, int height) {
        if (listener != null) {
            listener.onPictureSizeSelected(width, height);
        }
    }


    /**
     * Static and holding the thread only weakly, so a message waiting in the queue does not keep
     * the CameraThread alive. Once the thread is collected, incoming messages are ignored.
     */
    public static final class MessageHandler extends Handler {
        private WeakReference<CameraThread> cameraRef;

        /**
         * The no-argument Handler constructor binds to the calling thread's looper, so this must
         * be built on the camera thread after its looper is prepared.
         */
        public MessageHandler(CameraThread cameraThread) {
            cameraRef = new WeakReference<>(cameraThread);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraThread cameraThread = cameraRef.get();
            if (cameraThread == null) {
                return;
            }
            // These codes must match the ones the manager's public methods send; an unknown code
            // falls to default and is ignored.
            switch (msg.what) {
                case 1: cameraThread.handleSelectCamera(msg.arg1);break;
                case 2: cameraThread.handleSetZoom(msg.arg1,(double)msg.obj);break;
                case 3: cameraThread.handleSetFocusArea((FocusArea)msg.obj);break;
                case 4: cameraThread.handleSetFlashEnabled((boolean)msg.obj);break;
                case 5: cameraThread.handleTakePicture((PhotoCallback) msg.obj,msg.arg1);break;
                case 6: cameraThread.handleStartPreview();break;
                case 7: cameraThread.handleStopPreview();break;
                case 8: cameraThread.handleSetPreviewTexture((SurfaceTexture) msg.obj);break;
                case 9: cameraThread.handleSetRecording((boolean)msg.obj);break;
                case 10: cameraThread.handleConfigureCapture(msg.arg1,msg.arg2,(double)msg.obj);break;
                // quit() runs on the camera thread, whose looper this is. Messages still queued
                // behind it are discarded, not run.
                case 11: Looper.myLooper().quit();clearReference();break;
                case 12: cameraThread.handleSetFeatureEnabled(msg.arg1,(boolean)msg.obj);
                default:break;
            }
        }

        private void clearReference() {
            if (cameraRef != null) {
                cameraRef.clear();
                cameraRef = null;
            }
        }
    }
}
