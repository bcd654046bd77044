/*
 * Shows the camera preview through a native GPUImage filter chain and feeds the same frames to
 * video recording and still capture. Camera frames land in an OES texture through a
 * SurfaceTexture, and each one triggers a render. onDrawFrame runs the frame through a lookup
 * filter and unsharp mask, then draws the result on screen. While recording, that output is sent
 * to the encoder and recorder, either rotated and watermarked by a second graph or passed through
 * as is. init must be called first. onSurfaceChanged builds the GL state once, and
 * releaseGLESSource tears it down on the GL thread so the next surface change can rebuild it.
 */
package com.calvelin.xcamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.android.project.util.PreferenceHelper;
import com.android.project.util.file.MediaScanUtils;
import com.calvelin.videoedit.gl.FrameBufferPool;
import com.calvelin.videoedit.gl.TextureRenderer;
import com.calvelin.videoedit.encoder.VideoEncoder;
import com.calvelin.xcamera.camera.control.CameraManager;
import com.calvelin.xcamera.camera.video.HardwareRecorder;
import com.calvelin.xcamera.data.model.bean.WaterMark;
import com.calvelin.xcamera.gles.GLHelpFunctions;
import com.calvelin.xcamera.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSurfaceView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer, CameraManager.CameraListener {

    public static final String TAG = "CameraGLSurfaceView";
    public static final int RECORD_MODE_NORMAL = 0;
    public static final int RECORD_MODE_SWAYING = 1;

    /**
     * Native handles returned by GPUImage, where 0 means nothing is allocated; every release path
     * frees a handle only when it is positive.
     */
    private long context_ptr, graph_ptr, texture_ptr, unsharp_mask_ptr, filter_ptr, blend_ptr, lookup_picture_ptr,
            watermark_picture_ptr, watermark_basic, watermark_graph, context_watermark_ptr, watermark_ptr;
    private SurfaceTexture mSurfaceTexture;
    private HardwareRecorder mHardwareRecorder;
    private VideoEncoder mVideoSampler;
    private TextureRenderer mGLDrawer;

    private Bitmap mColorLookupTable;
    private WaterMark mWatermark;
    private WaterMark mDefaultWatermark;
    /**
     * Set by setFilterData and cleared by onDrawFrame once the new lookup bitmap has been uploaded
     * into mLookupTexture on the GL thread.
     */
    private boolean updated = false;
    private boolean updateWaterMark = false;
    /**
     * Refilled from the SurfaceTexture on every frame and passed to the native texture so the
     * camera image is sampled with the right orientation.
     */
    private float[] transformMatrix = new float[16];
    /**
     * Gates onSurfaceChanged and onDrawFrame; it is cleared only inside the queued release event,
     * so the GL objects are rebuilt on the next surface change.
     */
    private boolean isGLEnvInitialized = false;
    /**
     * mShowingTexId is the unsharp-mask output shown on screen, and mVideoTexId is the blended
     * output that gets recorded. The watermark texture ids are created lazily while recording, and
     * 0 marks them as absent.
     */
    private int mShowingTexId = -1, mVideoTexId = -1, mOrient,
            watermark_texId = 0, defaultWatermarkTextureID = 0, mLookupTexture;
    private int mOESTextureId = -1;
    /**
     * Target preview aspect, compared against the surface's width/height in onSurfaceChanged.
     */
    private double mRatio;

    private boolean isRecording = false;

    private boolean isPreviewRatioChanged = false;
    private int mCameraIndex = 0;

    private int mPictureWidth, mPictureHeight;
    private int mRecordMode = RECORD_MODE_NORMAL;

    private CameraCallback mGLSurfaceCallback;

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with a minimum of 0 takes the parent's size for EXACTLY and AT_MOST specs
        // and 0 for UNSPECIFIED, so the view fills whatever space it is offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * Must be called before the view is attached, because GLSurfaceView accepts setRenderer only
     * once and needs the client version set first. In WHEN_DIRTY mode a frame is drawn only when
     * onFrameAvailable requests it.
     */
    public void init(int cameraIndex, double ratio) {
        mCameraIndex = cameraIndex;
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mRatio = ratio;
    }

    public void setCallback(CameraCallback callback) {
        mGLSurfaceCallback = callback;
    }

    /**
     * Stores the bitmap that initGpuImage turns into the lookup texture. Later replacements are
     * written into that existing texture at offset 0 by onDrawFrame, so they must fit its size.
     */
    public void setFilterData(Bitmap bitmap) {
        Log.i(TAG, "solaren setFilterData: " + bitmap.getByteCount());
        mColorLookupTable = bitmap;
        updated = true;
    }

    /**
     * Stores both watermarks without any GL work. onDrawFrame creates their textures only while
     * the ids are 0, so new bitmaps here take effect only after releaseRecordResource_ has cleared
     * them.
     */
    public void setRecordWatermark(WaterMark waterMark, WaterMark defaultWaterMark) {
        mWatermark = waterMark;
        mDefaultWatermark = defaultWaterMark;
    }

    /**
     * Replaces only the pixels of the existing main-watermark texture, on the GL thread. The
     * position and size given to appendWatermark stay as they were, and the default watermark is
     * untouched.
     */
    public void setRecordWatermark(WaterMark waterMark) {
        mWatermark = waterMark;
        updateWaterMark = true;
        queueEvent(() -> {
            Log.i(TAG, "0 solaren ------ setRecordWatermark: ");
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, watermark_texId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, waterMark.getWaterMarkBmp(), 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            Log.i(TAG, "1 solaren ------ setRecordWatermark: ");
        });
    }

    /**
     * Runs the runnable on the GL thread, where the native and GL objects of this view may be
     * used.
     */
    public void commitTask(Runnable runnable) {
        queueEvent(runnable);
    }

    /**
     * Angle in degrees. onDrawFrame uses it to swap width and height and to choose the rotation
     * code of the watermark graph.
     */
    public void setRecordOrient(int orient) {
        mOrient = orient;
    }


    /**
     * Both paths are resolved on the calling thread, and if either is null -6 is reported without
     * queuing any GL work. The watermark path is a second getOutputPath result, used only when
     * needWatermark is set.
     */
    void processImage(ImageProcessor.Builder builder, boolean needWatermark, boolean saveOriginal) {
        String outPutPath = MediaScanUtils.getOutputPath();
        String secondaryPath = MediaScanUtils.getSecondaryPath();
        if (outPutPath == null || secondaryPath == null) {
            mGLSurfaceCallback.onStatusChanged(-6);
            return;
        }
        queueEvent(() -> {
            String compressedOutput;
            if (needWatermark) {
                compressedOutput = MediaScanUtils.getOutputPath();
            } else {
                compressedOutput = null;
            }

            final int ret = builder.setSaveOriginal(saveOriginal)
                    .setOutputPath(outPutPath)
                    .setSecondaryPath(secondaryPath)
                    .setWatermarkPath(compressedOutput)
                    .setCallback((feature, success) -> mGLSurfaceCallback.onToggleChanged(feature, success)).build().process();
            // Restores the default framebuffer so the next onDrawFrame draws to the screen again.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // A non-negative result goes to onPhotoSaved together with the paths, while a negative
            // one is reported as a status code.
            if (ret >= 0) {
                mGLSurfaceCallback.onPhotoSaved(compressedOutput, secondaryPath, outPutPath, ret);
            } else {
                mGLSurfaceCallback.onStatusChanged(ret);
            }
        });
    }

    /**
     * Asks CameraManager for a picture and builds the processor in its callback. The watermarks
     * keep the order main then default, the size comes from onPictureSizeSelected, and the lookup
     * bitmap is the current one.
     */
    public void createPicture(final WaterMark waterMark, final WaterMark defaultWaterMark, final double latitude, final double longitude,
                              final int mCameraDisplayOrientation, final boolean needWatermark, final boolean saveOriginal) {
        CameraManager.getInstance().takePicture(new CameraManager.PhotoCallback() {
            @Override
            public void onPhotoTaken(boolean mirror, byte[] photo) {
                // Without enough storage, -1 is reported and nothing is processed.
                if (!AppUtils.StorageChecker.hasEnoughStorage()) {
                    mGLSurfaceCallback.onStatusChanged(-1);
                    return;
                }
                List<WaterMark> watermarks = new ArrayList<>();
                watermarks.add(waterMark);
                watermarks.add(defaultWaterMark);
                final ImageProcessor.Builder builder = new ImageProcessor.Builder();
                builder.setFlipHorizontal(mirror)
                        .setImageData(photo).setSize(mPictureWidth, mPictureHeight)
                        .setBitmap(mColorLookupTable)
                        .setWatermarks(watermarks)
                        .setLocation(latitude, longitude)
                        .setRotation(mCameraDisplayOrientation);
                processImage(builder, needWatermark, saveOriginal);
            }

            @Override
            public void onPhotoError(int error) {
                mGLSurfaceCallback.onStatusChanged(error);
            }
        }, 0);
    }

    /**
     * Called from onSurfaceChanged on the GL thread. graphConfig chains the camera texture, the
     * lookup picture and filter, and the unsharp mask, and the mask's output is what onDrawFrame
     * displays.
     */
    public void initGpuImage(int width, int height) {
        context_ptr = GPUImage.initContext();
        graph_ptr = GPUImage.initGraph();
        texture_ptr = GPUImage.initTexture(context_ptr, width, height, 0);
        filter_ptr = GPUImage.initLookupfilter(context_ptr);
        GPUImage.lutSetIntensity(filter_ptr, 0.6f);
        GPUImage.lutSetContrast(filter_ptr, 0.9f);
        mLookupTexture = GLHelpFunctions.createTextureFromBitmap(mColorLookupTable);
        lookup_picture_ptr = GPUImage.initPicturetexture(mLookupTexture,
                width, height,
                0);
        unsharp_mask_ptr = GPUImage.initUnsharpmaskfilter(context_ptr);
        blend_ptr = GPUImage.initWatermark(context_ptr);
        GPUImage.unsharpMaskSetIntensity(unsharp_mask_ptr, 0.5f);
        GPUImage.unsharpMaskSetSaturation(unsharp_mask_ptr, 1.05f);
        GPUImage.graphConfig(graph_ptr, texture_ptr, lookup_picture_ptr, filter_ptr, unsharp_mask_ptr, 0L);
    }

    public void setNormalRecordParams() {
        mRecordMode = RECORD_MODE_NORMAL;
    }

    public void setSwayingRecordParams() {
        mRecordMode = RECORD_MODE_SWAYING;
    }

    private void prepareAnimation() {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(TAG, "onSurfaceCreated: test");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i(TAG, "onSurfaceChanged: test initGpuImage width: " + width + ", height: " + height);
        // A zero-size surface is ignored, and later size changes are ignored too until
        // releaseGLESSource resets the flag.
        if (isGLEnvInitialized || width == 0 || height == 0) {
            return;
        }
        mGLDrawer = new TextureRenderer();
        // The axis that falls short of mRatio gets a scale above 1. With mRatio 0.75 and a
        // 1080x1920 surface (aspect 0.5625), u is 0.75/0.5625, about 1.33, and v is 1. A square
        // surface gives u = 1 and v = 1/0.75, about 1.33, and equal aspects give 1 and 1.
        float uPortion, vPortion, aspect = (float) width / height;
        if (mRatio > aspect) {
            uPortion = (float) mRatio / aspect;
            vPortion = 1.0f;
        } else {
            uPortion = 1.0f;
            vPortion = aspect > mRatio ? aspect / (float) mRatio : 1.0f;
        }
        mGLDrawer.setScale(uPortion, vPortion);
        initSurfaceTexture(width, height);
        initGpuImage(width, height);
        isGLEnvInitialized = true;
    }

    @Override
    public void onPause() {
        // The release is queued to the GL thread before the view pauses.
        releaseGLESSource();
        super.onPause();
    }

    /**
     * Does nothing before the first successful onSurfaceChanged; otherwise all native, GL and
     * SurfaceTexture resources are freed in one event on the GL thread.
     */
    public void releaseGLESSource() {
        if (!isGLEnvInitialized) {
            return;
        }
        queueEvent(() -> {
            if (mLookupTexture > 0) {
                GLES20.glDeleteTextures(1, new int[]{mLookupTexture}, 0);
                mLookupTexture = 0;
            }
            if (texture_ptr > 0) {
                GPUImage.releaseTexture(texture_ptr);
                texture_ptr = 0;
            }

            if (filter_ptr > 0) {
                GPUImage.releaseLookupfilter(filter_ptr);
                filter_ptr = 0;
            }

            if (lookup_picture_ptr > 0) {
                GPUImage.releasePicture(lookup_picture_ptr);
                lookup_picture_ptr = 0;
            }

            if (unsharp_mask_ptr > 0) {
                GPUImage.releaseUnsharpmaskfilter(unsharp_mask_ptr);
                unsharp_mask_ptr = 0;
            }

            if (blend_ptr > 0) {
                GPUImage.releaseWatermarkfilter(blend_ptr);
            }

            if (context_ptr > 0) {
                GPUImage.releaseContext(context_ptr);
                context_ptr = 0;
            }

            if (graph_ptr > 0) {
                GPUImage.releaseGraph(graph_ptr);
                graph_ptr = 0;
            }

            // The recording graph and watermark textures live in the same GL context, so they are
            // freed here as well.
            releaseRecordResource_();

            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }

            if (mGLDrawer != null) {
                mGLDrawer.release();
                mGLDrawer = null;
            }
            isGLEnvInitialized = false;
        });
    }

    /**
     * Frees only the recording resources. Because watermark_graph drops to 0, the next recorded
     * frame builds the watermark graph again.
     */
    public void releaseRecordResource() {
        queueEvent(this::releaseRecordResource_);
    }

    /**
     * Must run on the GL thread, either queued as above or from within a GL event.
     */
    public void releaseRecordResource_() {
        if (watermark_texId > 0) {
            GLES20.glDeleteTextures(1, new int[]{watermark_texId}, 0);
            watermark_texId = 0;
        }
        if (defaultWatermarkTextureID > 0) {
            GLES20.glDeleteTextures(1, new int[]{defaultWatermarkTextureID}, 0);
            defaultWatermarkTextureID = 0;
        }
        if (watermark_basic > 0) {
            GPUImage.releaseBasicfilter(watermark_basic);
            watermark_basic = 0;
        }
        if (watermark_ptr > 0) {
            GPUImage.releaseWatermarkfilter(watermark_ptr);
            watermark_ptr = 0;
        }

        if (watermark_picture_ptr > 0) {
            GPUImage.releasePicture(watermark_picture_ptr);
            watermark_picture_ptr = 0;
        }

        if (watermark_graph > 0) {
            GPUImage.releaseGraph(watermark_graph);
            watermark_graph = 0;
        }

        if (context_watermark_ptr > 0) {
            GPUImage.releaseContext(context_watermark_ptr);
            context_watermark_ptr = 0;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Until the GL state exists, the frame is only cleared.
        if (!isGLEnvInitialized) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0, 0, 0, 1);
            return;
        }
        if (mSurfaceTexture != null) {
            try {
                // Latches the newest camera frame into the OES texture. A failure is logged, and
                // the frame is still processed with the previous image and matrix.
                mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(transformMatrix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (updated) {
            updated = false;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mLookupTexture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mColorLookupTable);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // The native texture is pointed at the OES id and matrix before the graph runs; the
        // frame's result is read from the unsharp-mask filter.
        GPUImage.updateTexture(texture_ptr, mOESTextureId);
        GPUImage.updateTexturematrix(texture_ptr, transformMatrix);
        GPUImage.graphForward(graph_ptr);
        mShowingTexId = GPUImage.getUnsharpMaskId(unsharp_mask_ptr);

        if (mGLDrawer != null) {
            GLES20.glViewport(0, 0, getWidth(), getHeight());
            mGLDrawer.drawTexture(mShowingTexId);
            // Waits for the GPU to finish the screen draw before the recording steps below.
            GLES20.glFinish();
        }
        if (isRecording && mRecordMode == RECORD_MODE_NORMAL) {
            int w, h;
            // Any angle other than 0, 180 or 360 swaps the dimensions, so 90 on a 1080x1920 view
            // gives w = 1920 and h = 1080.
            if (mOrient == 0 || mOrient == 180 || mOrient == 360) {
                w = getWidth();
                h = getHeight();
            } else {
                w = getHeight();
                h = getWidth();
            }
            // Built on the first recorded frame, with the picture wrapping the texture id and size
            // of that moment. The chain is picture, then basic filter (rotation), then watermark
            // blend.
            if (watermark_graph <= 0) {
                context_watermark_ptr = GPUImage.initContext();
                watermark_graph = GPUImage.initGraph();
                watermark_picture_ptr = GPUImage.initPicturetexture(mShowingTexId, w, h,
                        0);
                watermark_basic = GPUImage.initBasicfilter(context_watermark_ptr);
                watermark_ptr = GPUImage.initWatermark(context_watermark_ptr);
                GPUImage.updateBlendRotation(watermark_ptr, 0);
                GPUImage.graphWaterMarkPictureconfig(watermark_graph, watermark_picture_ptr, watermark_basic, watermark_ptr);
            }
            // the front camera (index 1) uses the mirrored rotation codes
            boolean mirror = mCameraIndex == 1;
            mOrient %= 360;
            // After the modulo, any angle other than 0, 90 or 180 takes the default codes,
            // including 270 and negative values such as -90, which stay negative in Java.
            switch (mOrient) {
                case 90:
                    GPUImage.updateBasicRotation(watermark_basic, mirror ? 7 : 2);
                    break;
                case 180:
                    GPUImage.updateBasicRotation(watermark_basic, mirror ? 5 : 3);
                    break;
                case 0:
                case 360:
                    GPUImage.updateBasicRotation(watermark_basic, mirror ? 4 : 0);
                    break;
                default:
                    GPUImage.updateBasicRotation(watermark_basic, mirror ? 6 : 1);
                    break;
            }
            // Each watermark texture is created once while its id is 0. The y coordinate and
            // height are negated before being appended to the blend filter.
            if (mWatermark != null && watermark_texId <= 0) {
                watermark_texId = GLHelpFunctions.createTextureFromBitmap(mWatermark.getWaterMarkBmp());
                GPUImage.appendWatermark(watermark_ptr, watermark_texId, mWatermark.getCoordinate().x, mWatermark.getCoordinate().y * -1, mWatermark.getW(), mWatermark.getH() * -1, 0);
            }

            if (mDefaultWatermark != null && defaultWatermarkTextureID <= 0) {
                defaultWatermarkTextureID = GLHelpFunctions.createTextureFromBitmap(mDefaultWatermark.getWaterMarkBmp());
                GPUImage.appendWatermark(watermark_ptr, defaultWatermarkTextureID, mDefaultWatermark.getCoordinate().x, mDefaultWatermark.getCoordinate().y * -1, mDefaultWatermark.getW(), mDefaultWatermark.getH() * -1, 0);
            }

            GPUImage.graphForward(watermark_graph);
            // The blend output, with rotation and watermarks applied, is the texture that gets
            // recorded.
            mVideoTexId = GPUImage.getBlendId(watermark_ptr);
            // Locks against setVideoSampler and setHardwareRecorder so neither target is swapped
            // mid-frame. Both may receive the same frame, and the recorder gets the camera frame's
            // timestamp.
            synchronized (this) {
                if (mVideoSampler != null) {
                    mVideoSampler.encodeFrame(mVideoTexId);
                }
                if (mHardwareRecorder != null) {
                    mHardwareRecorder.writeFrame(mVideoTexId, mSurfaceTexture.getTimestamp());
                }
            }
        } else if (isRecording &&  mRecordMode == RECORD_MODE_SWAYING) {
            synchronized (this) {
                if (mVideoSampler != null) {
                    mVideoSampler.encodeFrame(mShowingTexId);
                }

                if (mHardwareRecorder != null) {
                    mHardwareRecorder.writeFrame(mShowingTexId, mSurfaceTexture.getTimestamp());
                }
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Each new camera frame asks for one render, which is what drives onDrawFrame in
        // WHEN_DIRTY mode.
        requestRender();
    }

    /**
     * isRecording follows the last setter called, so passing null here stops all frame writes even
     * while a hardware recorder is still set.
     */
    public synchronized void setVideoSampler(VideoEncoder sampler) {
        mVideoSampler = sampler;
        isRecording = sampler != null;
    }

    /**
     * Same rule as setVideoSampler, so passing null here also stops writes to the encoder.
     */
    public synchronized void setHardwareRecorder(HardwareRecorder hardwareRecorder) {
        mHardwareRecorder = hardwareRecorder;
        isRecording = hardwareRecorder != null;
        if (isRecording && mRecordMode == RECORD_MODE_SWAYING) {
            prepareAnimation();
        }
    }

    @Override
    public void onPreviewSizeSelected(int width, int height) {

    }

    @Override
    public void onPictureSizeSelected(int width, int height) {
        // Kept for createPicture, which hands this size to the image processor.
        mPictureWidth = width;
        mPictureHeight = height;
    }

    @Override
    public void onCameraSelected(int cameraId) {

    }

    public void setFlash(boolean flash) {
        CameraManager.getInstance().setFlashEnabled(flash);
    }

    public void onPreviewRatioChanged(double mPreviewSize) {
        // Takes effect only when initSurfaceTexture next runs after a release, and then only the
        // capture is reconfigured.
        mRatio = mPreviewSize;
        isPreviewRatioChanged = true;
    }

    /**
     * Cycles through the cameras modulo their count, so with two cameras 0 becomes 1 and 1 becomes
     * 0. The choice is saved, and the preview restarts on the current SurfaceTexture.
     */
    public int switchCamera() {
        if (Camera.getNumberOfCameras() > 1) {
            mCameraIndex++;
            mCameraIndex %= Camera.getNumberOfCameras();
        } else {
            mCameraIndex = 0;
        }
        PreferenceHelper.getInstance().putInt("key_camera_index", mCameraIndex);
        CameraManager.getInstance().configureCapture(0, mCameraIndex, mRatio);
        CameraManager.getInstance().setPreviewTexture(mSurfaceTexture);
        CameraManager.getInstance().startPreview();
        return mCameraIndex;
    }


    /**
     * After a ratio change only the capture is reconfigured. Otherwise the manager is started, this
     * view registered as its listener and the camera opened with the view's ratio. A new OES
     * texture and SurfaceTexture are created every time, and the method always returns true.
     */
    public boolean initSurfaceTexture(int width, int height) {
        if (isPreviewRatioChanged) {
            CameraManager.getInstance().configureCapture(0, mCameraIndex, mRatio);
            isPreviewRatioChanged = false;
        } else {
            CameraManager.getInstance().start();
            CameraManager.getInstance().setListener(this);
            CameraManager.getInstance().selectCamera(mCameraIndex);
            CameraManager.getInstance().configureCapture(0, mCameraIndex, mRatio);
            CameraManager.getInstance().setZoom(0, mRatio);
        }
        // Runs from onSurfaceChanged on the GL thread, where the OES texture must be created;
        // onDrawFrame gives its id to the native texture on every frame.
        mOESTextureId = FrameBufferPool.createOesTexture();
        mSurfaceTexture = new SurfaceTexture(mOESTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        CameraManager.getInstance().setPreviewTexture(mSurfaceTexture);
        CameraManager.getInstance().startPreview();
        return true;
    }
}
