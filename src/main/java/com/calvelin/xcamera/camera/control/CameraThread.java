/*
 * Runs a Looper thread that creates the MessageHandler. Its handle methods keep the open Camera,
 * its id, the target aspect ratio, the preview texture and whether preview is running, and report
 * back through CameraManager's notify methods or a PhotoCallback. Callers start the thread and
 * call waitUntilReady before getHandler. When the looper quits, run releases the camera.
 */
package com.calvelin.xcamera.camera.control;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The Looper thread that owns the android.hardware.Camera and carries out the commands that
 * CameraManager sends through its MessageHandler.
 */
class CameraThread extends Thread {

    private static final String TAG = "CameraThread";
    /** 连续对焦 **/
    private static final int FEATURE_CONTINUOUS_FOCUS = 1;

    private final CameraManager manager;
    private final Object readyLock = new Object();
    private CameraManager.MessageHandler handler;
    private Camera camera;
    private int cameraId = -1;
    /**
     * Width over height in portrait, 0.75 until handleConfigureCapture sets another.
     */
    private double ratio = 0.75;
    private SurfaceTexture previewTexture;
    private boolean previewing;

    CameraThread(CameraManager manager) {
        super("CameraThread");
        this.manager = manager;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Creating the handler under readyLock and calling notifyAll wakes waitUntilReady, which
        // waits on the same lock, so it sees the new handler.
        synchronized (readyLock) {
            handler = new CameraManager.MessageHandler(this);
            readyLock.notifyAll();
        }
        Looper.loop();
        // Reached only after the looper quits.
        releaseCamera();
    }

    void waitUntilReady() {
        synchronized (readyLock) {
            while (handler == null) {
                try {
                    readyLock.wait();
                } catch (InterruptedException e) {
                    // On interrupt it returns at once, so getHandler may still give null.
                    return;
                }
            }
        }
    }

    CameraManager.MessageHandler getHandler() {
        return handler;
    }

    void handleSelectCamera(int id) {
        // An id past the last camera falls back to camera 0.
        if (id >= Camera.getNumberOfCameras()) {
            id = 0;
        }
        // The same camera, already open, is kept as it is, with its sizes.
        if (camera != null && id == cameraId) {
            return;
        }
        // The old camera is stopped and released first; if opening fails, camera stays null and
        // cameraId stays -1.
        releaseCamera();
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + id + " failed", e);
            camera = null;
            return;
        }
        cameraId = id;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        manager.notifyCameraSelected(info.facing);
        applySizes();
    }

    /**
     * Opens the camera cameraIndex if it isn't open, then chooses the preview and picture sizes
     * closest to the ratio (width over height in portrait).
     */
    void handleConfigureCapture(int sampleRate, int cameraIndex, double ratio) {
        this.ratio = ratio;
        // Read before the steps below, which clear previewing.
        boolean wasPreviewing = previewing;
        if (camera != null && cameraIndex == cameraId) {
            // The preview size can only be changed while preview is stopped.
            handleStopPreview();
            applySizes();
        } else {
            handleSelectCamera(cameraIndex);
        }
        // The reconfigured or newly opened camera gets the saved texture back and preview
        // restarts, but only if it was running before.
        if (wasPreviewing && previewTexture != null) {
            handleSetPreviewTexture(previewTexture);
            handleStartPreview();
        }
    }

    private void applySizes() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size preview = chooseSize(parameters.getSupportedPreviewSizes());
        Camera.Size picture = chooseSize(parameters.getSupportedPictureSizes());
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        camera.setParameters(parameters);
        // Read from the parameters, so sizes are still reported when a list gave no choice.
        Camera.Size previewSize = parameters.getPreviewSize();
        Camera.Size pictureSize = parameters.getPictureSize();
        if (previewSize != null) {
            manager.notifyPreviewSizeSelected(previewSize.width, previewSize.height);
        }
        if (pictureSize != null) {
            manager.notifyPictureSizeSelected(pictureSize.width, pictureSize.height);
        }
    }

    /**
     * 选与比例最接近、其次面积最大的尺寸；相机尺寸是横向的，所以比较 高/宽
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        // An empty or missing list gives null, and the caller then leaves that size unchanged.
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.height / size.width - ratio);
            // Differences within 0.01 count as equal and the larger area wins; bestDiff keeps the
            // smallest difference, so the tolerance does not drift. With ratio 0.75 and sizes
            // 1920×1080, 1600×1200, 640×480, the differences are 0.1875, 0 and 0, so 1600×1200 is
            // chosen.
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    void handleSetPreviewTexture(SurfaceTexture texture) {
        previewTexture = texture;
        // The texture is stored even without a camera so a later handleConfigureCapture can apply
        // it.
        if (camera == null || texture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewTexture failed", e);
        }
    }

    void handleStartPreview() {
        // previewing guards against starting or stopping twice.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    void handleStopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    void handleTakePicture(final CameraManager.PhotoCallback callback, int orientation) {
        if (camera == null) {
            // Error codes: -1 no camera open, -2 empty picture data, -3 takePicture threw.
            callback.onPhotoError(-1);
            return;
        }
        // Facing is read now so the callback reports it for this camera.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        final boolean isFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    // Preview stops after a picture is taken, so the flag is cleared and preview
                    // restarted before the result is passed on.
                    previewing = false;
                    handleStartPreview();
                    if (data == null || data.length == 0) {
                        callback.onPhotoError(-2);
                    } else {
                        callback.onPhotoTaken(isFront, data);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            callback.onPhotoError(-3);
        }
    }

    void handleSetFocusArea(FocusArea focusArea) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // Weight 1000 is the top of the Camera.Area range; areas are set only where the camera
            // supports at least one.
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(focusArea.getFocusRect(), 1000)));
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Collections.singletonList(new Camera.Area(focusArea.getMeteringRect(), 1000)));
        }
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            // Auto mode is needed for the autoFocus call below, which is made only while preview
            // runs.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        if (previewing) {
            camera.autoFocus(null);
        }
    }

    void handleSetFlashEnabled(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * @param step 正数放大一级，负数缩小一级，0 时直接设为 zoom
     */
    void handleSetZoom(int step, double zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // A nonzero step moves one level by its sign, whatever its size; step 0 takes zoom
        // truncated to int. At zoom 5 of 10, step 3 gives 6; step 0 with zoom 12.7 gives 12,
        // clamped to 10.
        int target = step == 0 ? (int) zoom : parameters.getZoom() + Integer.signum(step);
        parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), target)));
        camera.setParameters(parameters);
    }

    void handleSetRecording(boolean recording) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRecordingHint(recording);
        camera.setParameters(parameters);
    }

    void handleSetFeatureEnabled(int feature, boolean enable) {
        // Only the continuous-focus feature is handled; passing enable as false leaves the current
        // focus mode.
        if (camera == null || feature != FEATURE_CONTINUOUS_FOCUS) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        if (enable && modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview is stopped before release, and cameraId is reset so the next select opens a
            // camera again.
            handleStopPreview();
            camera.release();
            camera = null;
            cameraId = -1;
        }
    }
}
