/*
 * Runs the camera screen: it opens a GL preview at a 3:4 or 9:16 ratio read from preferences,
 * sizes the preview and the bottom spacer to match, and turns taps, pinches and swipes into focus,
 * zoom and filter changes. The shutter button either captures a photo or starts and stops a video,
 * depending on the mode chosen in the horizontal picker. In both modes it passes up to two
 * watermarks, one built from the current overlay view and one from a default logo, scaled to the
 * preview size for the current device orientation. Save callbacks from the camera and the recorder
 * make the new file the latest thumbnail, add it to the album store, trigger a media scan and
 * index it on a background thread, optionally after asking for a custom file name. Recording
 * flags, the shutter lock and the chosen watermark live in fields shared by the click handlers,
 * the posted runnables and the listener classes.
 */
package com.android.project.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.ui.base.BaseFragment;
import com.android.project.util.ActivityUtil;
import com.android.project.util.DeviceUtil;
import com.android.project.util.DialogHelper;
import com.android.project.util.FilterHelper;
import com.android.project.util.ScreenUtils;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.StatusBarUtils;
import com.android.project.util.TimeUtils;
import com.android.project.util.ToastUtil;
import com.android.project.util.file.FileUtils;
import com.android.project.util.file.MediaScanUtils;
import com.android.project.media.MediaIndexer;
import com.android.project.database.dao.AlbumDao;
import com.android.project.pro.bean.FilterBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.main.watermark.util.WaterMarkRuleUtil;
import com.android.project.ui.main.watermark.util.WaterMarkViewFactory;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.view.FilterView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.wefika.horizontalpicker.HorizontalPicker;
import com.calvelin.xcamera.camera.CameraCallback;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.camera.CameraGestureCaptureView;
import com.calvelin.xcamera.camera.control.CameraManager;
import com.calvelin.xcamera.camera.control.FocusArea;
import com.calvelin.xcamera.camera.video.RecordLauncher;
import com.calvelin.xcamera.camera.video.VideoRecorder;
import com.calvelin.xcamera.data.model.bean.WaterMark;
import com.calvelin.xcamera.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * Receives filter choices from its FilterView through onFilterSelected. The host must be a
 * MainActivity, because several handlers cast getActivity() to it.
 */
public class CameraFragment extends BaseFragment implements FilterView.FilterCallback {
    @BindView(R.id.fragment_camera_surfaceview)
    CameraGLSurfaceView cameraGLSurfaceView;
    @BindView(R.id.item_camera_bottomEmptyView)
    View bottomEmptyView;
    @BindView(R.id.item_camera_bottom_album)
    CircleImageView album;
    @BindView(R.id.item_camera_filterView)
    FilterView filterView;
    @BindView(R.id.fragment_camera_gestureCaptureView)
    CameraGestureCaptureView cameraGestureCaptureView;
    @BindView(R.id.item_camera_top_flashImg)
    ImageView flashImg;
    @BindView(R.id.item_camera_top_flashRel)
    RelativeLayout flashRel;
    @BindView(R.id.fragment_camera_selectFilterText)
    TextView selectFilterText;
    @BindView(R.id.fragment_camera_whiteImg)
    View whiteImg;
    @BindView(R.id.testImg)
    ImageView testImg;
    @BindView(R.id.item_camera_bottom_recordButton)
    Button recordButton;
    @BindView(R.id.item_camera_bottom_time)
    TextView timeText;
    @BindView(R.id.item_camera_bottom_switchPicker)
    HorizontalPicker switchPicker;
    @BindView(R.id.fragment_camera_switchProjectBtn)
    Button switchProjectBtn;

    /**
     * Camera id passed to the GL view. It is read from preferences with a default of 1, forced to
     * 0 on devices with at most one camera, and replaced by the value switchCamera returns.
     */
    private int cameraIndex;
    /**
     * Flash toggle state. It reaches the camera only when updateFlashView runs with camera index
     * 0.
     */
    private boolean flashOn;
    /**
     * Device rotation in degrees, as set by setOrientation. createWaterMark and
     * updateWaterMarkLayout handle the values 0, 90, 180 and 270.
     */
    private int orientation;
    /**
     * Output path of the current video. It is created when recording starts and set back to null
     * once onVideoRecorded has used it.
     */
    private String videoPath;
    private boolean isRecording;
    private boolean isPhotoMode;
    /**
     * Seconds shown by the recording timer. timeRunnable displays the value and then increments
     * it, and resetRecordingState puts it back to 0.
     */
    private int recordSeconds;
    private int filterIndex;
    /**
     * Filter list from FilterHelper; filterIndex and the indexes reported by FilterView point into
     * it.
     */
    public List<FilterBean> filters;
    /**
     * Shutter lock, cleared when a photo capture starts. onPictureSaved, an answer to the
     * file-name dialog, or onResume sets it again, so a second tap cannot start another capture
     * while one is pending.
     */
    private boolean isReadyToCapture = true;
    /**
     * Watermark category indexes from setWatermarkPosition. Both are -1 when no watermark is
     * chosen, and they are reused for the project button text and for analytics.
     */
    private int watermarkX;
    private int watermarkY;

    private VideoRecordListener videoRecordListener = new VideoRecordListener();
    private PhotoCaptureListener photoCaptureListener = new PhotoCaptureListener();
    /**
     * Overlay currently shown in one of the three orientation frames. Null means no watermark, and
     * then createWaterMarkFromView returns null.
     */
    private BaseWaterMarkView waterMarkView;

    /**
     * Preview width divided by height: 0.5625 is 9:16 and 0.75 is 3:4. updatePreviewRatio compares
     * against this value to decide whether to rebuild the GL source.
     */
    public double ratio = 0.5625;
    //是否是4:3比例
    public boolean is43Ratio = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void initView() {
        // The filter bitmap is handed to the GL view before initCamera calls init on it.
        initFilterView();
        initCamera();
        initGestureListener();
    }

    private void initFilterView() {
        switchPicker.setOnItemSelectedListener(new PickerSelectionListener());

        // The saved selection picks the starting filter. Its bitmap goes to the GL view and its
        // index to FilterView, so both start out in step.
        filters = FilterHelper.getFilters();
        filterView.setFilterCallbackCallbackListener(this);
        filterIndex = FilterHelper.findSelectedIndex(filters);
        Bitmap bitmap = FilterHelper.loadBitmap(filters.get(filterIndex));
        setFilterBitmap(bitmap);
        filterView.setFilterData(filters, filterIndex);
    }

    private void initCamera() {
        // A stored value of 0, also the default, means 3:4, and any other value means 9:16. ratio
        // is set here before updatePreviewRatio runs, so that call sees no change and does not
        // release the GL source on start-up.
        is43Ratio = (int) PreferenceHelper.getInstance().getLong("KEY_CAMERA_RATIO", 0) == 0;
        if (is43Ratio) ratio = 0.75;
        else ratio = 0.5625;
        readCameraIndex();

        // The photo callback is attached before init, so save results from this view reach
        // PhotoCaptureListener.
        cameraGLSurfaceView.setCallback(photoCaptureListener);
        cameraGLSurfaceView.init(cameraIndex, ratio);
        updatePreviewRatio(ratio, 1);
        updateRatioLayout();
    }

    private void readCameraIndex() {
        // Defaults to 1 when nothing is stored. If the device reports 0 or 1 cameras, the index
        // falls back to 0.
        cameraIndex = PreferenceHelper.getInstance().getInt("key_camera_index", 1);
        int cameraNum = Camera.getNumberOfCameras();
        if (cameraNum <= 1) {
            cameraIndex = 0;
        }
    }

    public void setFilterBitmap(Bitmap bitmap) {
        cameraGLSurfaceView.setFilterData(bitmap);
    }

    /**
     * Sizes the spacer below the preview for the current is43Ratio, then applies the matching
     * preview ratio. In 3:4 the spare height under a width/0.75 preview is split. Example: a 2340
     * px screen less an 80 px status bar leaves 2260; a 1080 px width gives a 1440 px preview and
     * 820 px of space; with a 300 px bottom bar the spacer is (820 - 300) / 2 = 260. Spare space
     * of 100 px or less gives a 5 px spacer.
     */
    public void updateRatioLayout(){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomEmptyView.getLayoutParams();
        if (is43Ratio){
            int screenHeight = AppUtils.ScreenUtils.getScreenHeight(getActivity());
            // The status bar height is subtracted for every vendor code except 52.
            if (ActivityUtil.getVendorCode() != 52)
                screenHeight -= StatusBarUtils.getStatusBarHeight(getActivity());
            int spaceHeight = screenHeight - (int) (AppUtils.ScreenUtils.getScreenWidth(getActivity()) / 0.75);

            if (spaceHeight > 100){
                lp.height = (spaceHeight - getResources().getDimensionPixelSize(R.dimen.camera_bottom_height)) / 2;
            }else{
                lp.height = 5;
            }
            updatePreviewRatio(0.75, 1);
        }else {
            // In 9:16 the spacer is a fixed 200 px, or 5 px when the device has a navigation bar.
            lp.height = 200;
            if (ScreenUtils.hasNavigationBar(getActivity()))
                lp.height = 5;
            updatePreviewRatio(0.5625, 1);
        }

        bottomEmptyView.setLayoutParams(lp);
    }



    /**
     * Resizes the preview container to the screen width at the given width-to-height ratio and
     * reports the feature flag to CameraManager. If the ratio differs from the stored one, it
     * first releases the GL source, tells the view the new ratio and passes the flag as false; an
     * unchanged ratio passes true. For a 1080 px width, 0.75 gives a height of 1440, and any other
     * ratio is treated as 9:16, giving 1920.
     */
    private void updatePreviewRatio(double ratio, int feature) {
        int width = AppUtils.ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = surfaceViewRel.getLayoutParams();
        boolean isReallyChanged = true;
        // Exact double comparison holds here because callers pass only the literals 0.75 and
        // 0.5625 or the stored field.
        if (ratio != this.ratio) {
            cameraGLSurfaceView.releaseGLESSource();
            cameraGLSurfaceView.onPreviewRatioChanged(ratio);
            this.ratio = ratio;
            isReallyChanged = false;
        }
        CameraManager.getInstance().setFeatureEnabled(feature, isReallyChanged);
        if (ratio == 0.75) {
            layoutParams.height = (int) (width / 3f * 4);
            layoutParams.width = width;
            surfaceViewRel.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = width;
            layoutParams.height = (int) (width / 0.5625);
            surfaceViewRel.setLayoutParams(layoutParams);
        }
    }

    private void initGestureListener() {
        cameraGestureCaptureView.setCameraGestureListener(new CameraGestureCaptureView.GestureListener() {
            @Override
            public void onTap(float x, float y) {
                // The tap point is sent together with the current view size, so the focus area is
                // placed relative to the preview.
                FocusArea focusArea = new FocusArea(x, y, cameraGLSurfaceView.getWidth(), cameraGLSurfaceView.getHeight());
                CameraManager.getInstance().setFocusArea(focusArea);
            }

            @Override
            public void onZoom(boolean increase) {
                // Each pinch moves the zoom one step in or out.
                CameraManager.getInstance().setZoom(increase ? 1 : -1, 0);
            }

            @Override
            public void onSwipeRight() {
                // Swipes are ignored once the fragment is detached; otherwise they step the filter
                // panel.
                if (getActivity() != null) {
                    filterView.previousFilter();
                }
            }

            @Override
            public void onSwipeLeft() {
                if (getActivity() != null) {
                    filterView.nextFilter();
                }
            }

        });
    }

    @Override
    public void onResume() {
        // Each resume reloads the thumbnail, restarts the GL view, unlocks the shutter and returns
        // to photo mode.
        super.onResume();
        loadLastImage();
        cameraGLSurfaceView.onResume();
        isReadyToCapture = true;
        isPhotoMode = true;
        updateRecordButton();
        // 200 ms later the picker moves to item 1, the photo entry in PickerSelectionListener. The
        // null check covers the case where the fragment's views are gone by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (switchPicker != null) {
                    switchPicker.setSelectedItem(1);
                }
            }
        }, 200);
        // The flash control is refreshed 1.5 s later for the active camera.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFlashView(cameraIndex);
            }
        }, 1500);
    }

    @Override
    public void onPause() {
        // Stops any recording and releases the camera before pausing the GL view. It then clears
        // the timer and recording flags, so a resume starts idle.
        super.onPause();
        RecordLauncher.stopRecordVideo();
        CameraManager.getInstance().stopPreview();
        CameraManager.getInstance().release();
        cameraGLSurfaceView.onPause();
        resetRecordingState();
    }

    public void vibrate() {
        // A 50 ms vibration, given as feedback when video recording starts or stops.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    @OnClick({R.id.item_camera_bottom_album, R.id.item_camera_bottom_filter, R.id.item_camera_bottom_recordButton, R.id.item_camera_top_CameraSwitchRel, R.id.item_camera_top_flashRel, R.id.item_camera_bottom_watermark, R.id.fragment_camera_frame0, R.id.fragment_camera_frame270, R.id.fragment_camera_frame90, R.id.fragment_camera_switchProjectBtn})
    public void onClick(View view) {
        // The album thumbnail opens the preview screen. All three orientation frames open the
        // current watermark for editing.
        switch (view.getId()) {
            case R.id.item_camera_bottom_album:
                PreviewActivity.start(getActivity());
                break;
            case R.id.item_camera_bottom_filter:
                filterView.setVisibility(View.VISIBLE);
                filterView.onShow();
                MobclickAgent.onEvent(getContext(), "main_click", "main_filter_click");
                break;
            case R.id.item_camera_bottom_watermark:
                ((MainActivity) getActivity()).setWaterMarkVisible(true);
                MobclickAgent.onEvent(getContext(), "main_click", "main_watermark_click");
                break;
            case R.id.item_camera_bottom_recordButton:
                // Taps are dropped while a photo capture is still waiting for its save callback.
                if (!isReadyToCapture)
                    return;
                onRecordClick();
                break;
            case R.id.item_camera_top_flashRel:
                // The toggle passes index 0, the only index for which updateFlashView shows the
                // control and sends flashOn to the camera.
                flashOn = !flashOn;
                updateFlashView(0);
                MobclickAgent.onEvent(getContext(), "main_click", "main_flash_click");
                break;
            case R.id.item_camera_top_CameraSwitchRel:
                // switchCamera returns the new index, and the flash control is refreshed with it
                // 500 ms later.
                cameraIndex = cameraGLSurfaceView.switchCamera();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateFlashView(cameraIndex);
                    }
                }, 500);
                MobclickAgent.onEvent(getContext(), "main_click", "main_cameraSwitch_click");
                break;
            case R.id.fragment_camera_frame0:
            case R.id.fragment_camera_frame270:
            case R.id.fragment_camera_frame90:
                ((MainActivity) getActivity()).editCurrentWaterMark();
                break;
            case R.id.fragment_camera_switchProjectBtn:
                ((MainActivity) getActivity()).setSwitchProjectVisible(true);
                break;
        }
    }

    /**
     * Handles the shutter in both modes, then updates the button and sends the shoot analytics. In
     * photo mode it flashes the preview white, reapplies the ratio layout, locks the shutter and
     * asks the GL view to create a picture with both watermarks, the current orientation and the
     * origin and mirror settings. In video mode the first tap starts the timer and the recorder
     * with a fresh path, and the next tap stops both. Saving then happens in
     * VideoRecordListener.onFinished.
     */
    private void onRecordClick() {
        if (isPhotoMode) {
            cameraGestureCaptureView.setBackgroundColor(Color.parseColor("#33ffffff"));
            // The translucent white overlay is removed after 200 ms, which gives the shutter
            // flash.
            cameraGestureCaptureView.postDelayed(() -> clearGestureBackground(), 200);
            updateRatioLayout();
            ((MainActivity) getActivity()).updateRatioView(false);//按下快门的时候
            // Cleared before createPicture; onPictureSaved or the file-name dialog sets it back.
            isReadyToCapture = false;
            cameraGLSurfaceView.createPicture(createWaterMarkFromView(), createDefaultWaterMark(), 116.333, 39.666, orientation, DeviceUtil.isSaveOriginPicture(), DeviceUtil.isMirrorImage());
            MobclickAgent.onEvent(getContext(), "take_works_click", "take_picture");
        } else {
            if (!isRecording) {
                // The tick is queued and isRecording is set right after it, so the tick
                // reschedules itself every second once it runs.
                handler.post(timeRunnable);
                isRecording = true;
                videoPath = MediaScanUtils.createVideoPath();
                Log.e("CameraFragment", "onClick: mVideoPath == " + videoPath);
                RecordLauncher.startRecordVideo(createWaterMarkFromView(), createDefaultWaterMark(), orientation, videoPath, cameraGLSurfaceView, videoRecordListener);
            } else {//stop record video
                // resetRecordingState clears isRecording and stops the timer before the recorder
                // is told to stop.
                resetRecordingState();
                isRecording = false;
                RecordLauncher.stopRecordVideo();
            }
            vibrate();
            MobclickAgent.onEvent(getContext(), "take_works_click", "take_video");
        }
        updateRecordButton();
        sendShootEvents();
    }

    private void clearGestureBackground() {
        cameraGestureCaptureView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void sendShootEvents() {
        // Sends seven analytics events on a new thread. The fields are read when that thread runs,
        // not when this method is called.
        Thread uploadEventThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(getContext(), "take_works_zipai_mirror", "" + DeviceUtil.isMirrorImage());
                MobclickAgent.onEvent(getContext(), "take_works_show_logoWatermark", "" + DeviceUtil.isShowWatermark());
                MobclickAgent.onEvent(getContext(), "take_works_saveOriginPicture", "" + DeviceUtil.isSaveOriginPicture());
                MobclickAgent.onEvent(getContext(), "take_works_Camera_orientation", "" + cameraIndex);
                MobclickAgent.onEvent(getContext(), "take_works_Camera_ratio", "" + ratio);
                MobclickAgent.onEvent(getContext(), "take_works_filter_posotion", "" + filterIndex);
                MobclickAgent.onEvent(getContext(), "take_works_watermark_posotion", watermarkX + "," + watermarkY);
            }
        });
        uploadEventThread.start();
    }

    private void updateFlashView(int cameraIndex) {
        // Delayed posts may call this after the views are gone, so null views end it early.
        if (flashRel == null || flashImg == null) {
            return;
        }
        // Index 0 shows the flash control and applies flashOn. Any other index hides the control
        // without changing the flash setting.
        if (cameraIndex == 0) {
            flashRel.setVisibility(View.VISIBLE);
            if (flashOn) {
                flashImg.setImageResource(R.drawable.icon_flash_on);
            } else {
                flashImg.setImageResource(R.drawable.icon_flash_off);
            }
            cameraGLSurfaceView.setFlash(flashOn);
        } else {
            flashRel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the logo setting is off or no context is available. Otherwise it decodes
     * the logo resource on every call and places it as a logo through createWaterMark.
     */
    public WaterMark createDefaultWaterMark() {
        if (!DeviceUtil.isShowWatermark()) {
            return null;
        }
        if (getContext() == null || getContext().getResources() == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.watermark_default);
        return createWaterMark(bitmap, true);
    }

    /**
     * Returns null when no overlay is chosen. Otherwise the overlay's current bitmap is placed as
     * a non-logo watermark.
     */
    public WaterMark createWaterMarkFromView() {
        if (waterMarkView == null) {
            return null;
        }
        Bitmap bitmap = waterMarkView.getWaterMarkBitmap();
        return createWaterMark(bitmap, false);
    }

    /**
     * Works out the frame size from the GL view size and the orientation, then computes the
     * offsets and passes everything to buildWaterMark. A null bitmap gives null.
     */
    private WaterMark createWaterMark(Bitmap bitmap, boolean isLogo) {
        if (bitmap == null) {
            return null;
        }
        int cameraWidth = 0;
        int cameraHeight = 0;
        switch (orientation) {
            case 0:
                // A view ratio other than exactly 3:4 or 9:16 is replaced by a 9:16 height taken
                // from the width. For a 1080x1800 view, 1080 / 9 * 16 gives 1920; a 1080x1440 view
                // is kept.
                cameraWidth = cameraGLSurfaceView.getWidth();
                cameraHeight = cameraGLSurfaceView.getHeight();
                double tempRatio = cameraWidth / (double) cameraHeight;
                if (tempRatio != 0.75 && tempRatio != 0.5625) {
                    cameraHeight = cameraWidth / 9 * 16;
                }
                break;
            case 90:
            case 270:
                // rotated: width and height of the preview are swapped
                cameraWidth = cameraGLSurfaceView.getHeight();
                cameraHeight = cameraGLSurfaceView.getWidth();
                // The same check runs on the view's width-to-height ratio. When it fails, the long
                // side is rebuilt from the short side as short / 9 * 16.
                double tempRatio2 = cameraHeight / (double) cameraWidth;
                if (tempRatio2 != 0.75 && tempRatio2 != 0.5625) {
                    cameraWidth = cameraHeight / 9 * 16;
                }
                break;
            case 180:
                // Orientation 180 keeps the unswapped sizes and uses the same 9:16 fallback as
                // orientation 0.
                cameraWidth = cameraGLSurfaceView.getWidth();
                cameraHeight = cameraGLSurfaceView.getHeight();
                double tempRatio3 = cameraWidth / (double) cameraHeight;
                if (tempRatio3 != 0.75 && tempRatio3 != 0.5625) {
                    cameraHeight = cameraWidth / 9 * 16;
                }
                break;
        }

        // The default logo (isLogo true) is offset by the leftover space on both axes. The
        // view watermark is offset only vertically. With a 1080x1920 frame and a 270x200 bitmap,
        // the logo gets (810, 1720) and the view watermark gets (0, 1720).
        float differenceX, differenceY;
        if (!isLogo) {
            differenceX = 0;
            differenceY = cameraHeight - bitmap.getHeight();
        } else {
            differenceX = cameraWidth - bitmap.getWidth();
            differenceY = cameraHeight - bitmap.getHeight();
        }
        return buildWaterMark(differenceX, differenceY, bitmap, cameraWidth, cameraHeight);
    }

    /**
     * Each scale is the bitmap size relative to half the frame. A 270x200 bitmap in a 1080x1920
     * frame gives 270 / 540 = 0.5 and 200 / 960 ≈ 0.208. The offsets and the frame size are passed
     * on unchanged.
     */
    private WaterMark buildWaterMark(float differenceX, float differenceY, Bitmap bitmap, int width, int height) {
        float scaleW = bitmap.getWidth() / (width / 2f);
        float scaleH = bitmap.getHeight() / (height / 2f);

        WaterMark wm = new WaterMark();
        wm.setCoordinate(differenceX, differenceY, width, height);
        wm.setW(scaleW);
        wm.setH(scaleH);
        wm.setWaterMarkBmp(bitmap);

        Log.i("CameraFragment", wm.toString());
        return wm;
    }

    /**
     * Posts the update through the handler, and the posted work stops if the fragment has lost its
     * activity. The stored last path is loaded with Glide; an empty or missing value shows the
     * grey placeholder.
     */
    private void loadLastImage() {
        if (album == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                String path = PreferenceHelper.getInstance().getString("key_lastimg");
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    Glide.with(context)
                            .load(file)
                            .into(album);
                } else {
                    album.setImageResource(R.drawable.icon_circle_shape_gray);
                }
            }
        });
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onFilterSelected(int selectedIndex) {
        if (selectedIndex == -1) {
            filterView.setVisibility(View.GONE);
            selectFilterText.setVisibility(View.GONE);
        } else {
            filterIndex = selectedIndex;
            selectFilterText.setVisibility(View.VISIBLE);
            AnimationSet animation = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(2000);
            animation.addAnimation(alphaAnimation);
            selectFilterText.startAnimation(animation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    selectFilterText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            selectFilterText.setText(filters.get(selectedIndex).name);
            Bitmap bitmap = FilterHelper.loadBitmap(filters.get(selectedIndex));
            setFilterBitmap(bitmap);
        }
    }

    /**
     * Registers the finished video: it becomes the latest thumbnail, is added to the album store,
     * is media-scanned, and is indexed on a background thread.
     */
    private void onVideoRecorded() {
        PreferenceHelper.getInstance().putString("key_lastimg", videoPath);
        loadLastImage();
        AlbumDao.addAlbum(videoPath);
        MediaScanUtils.scanMedia(getContext(), true, videoPath);
        // The path is copied to a local first, because videoPath is set to null at the end,
        // possibly before the indexing thread reads it.
        String path = videoPath;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MediaIndexer.getInstance().indexFile(path);
            }
        };
        Thread t = new Thread(runnable);
        t.start();
        videoPath = null;
    }

    /**
     * Registers a saved photo as the latest thumbnail and as an album entry, with originalPath
     * passed as the second argument. The original is scanned only when its path is not null.
     */
    private void onPictureSaved(String originalPath, String photoPath) {
        PreferenceHelper.getInstance().putString("key_lastimg", photoPath);
        loadLastImage();
        AlbumDao.addAlbumWithCover(photoPath, originalPath);
        // The shutter is re-enabled once the picture is recorded.
        isReadyToCapture = true;
        MediaScanUtils.scanMedia(getContext(), false, photoPath);
        if (originalPath != null) {
            MediaScanUtils.scanMedia(getContext(), false, originalPath);
        }
    }

    /**
     * Timer tick: shows the elapsed time in place of the mode picker, counts up one second, and
     * reposts itself every 1000 ms while isRecording stays true. The first run shows 0 seconds and
     * leaves recordSeconds at 1.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeText != null) {
                switchPicker.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtils.formatTime(recordSeconds));
                recordSeconds++;
            }
            if (isRecording) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Photo mode shows the capture button whatever isRecording is. In video mode the button shows
     * stop or record, and the picker is hidden only while recording.
     */
    private void updateRecordButton() {
        if (isPhotoMode) {
            recordButton.setBackgroundResource(R.drawable.btn_takepicture);
        } else {
            if (isRecording) {
                recordButton.setBackgroundResource(R.drawable.btn_pausevideo);
                switchPicker.setVisibility(View.INVISIBLE);
            } else {
                recordButton.setBackgroundResource(R.drawable.btn_takevideo);
                switchPicker.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picker item 0 opens the local album without changing the mode. Item 1 selects photo mode and
     * any higher item selects video mode. Both modes reapply the ratio layout and tell
     * MainActivity whether the ratio view is in video state.
     */
    class PickerSelectionListener implements HorizontalPicker.OnItemSelected {

        @Override
        public void onItemSelected(int index) {
            if (index == 0) {
                LocalAlbumActivity.start(getActivity());
            } else {
                isPhotoMode = index == 1;
                updateRecordButton();
                if (isPhotoMode) {
                    // Photo mode keeps the current is43Ratio, so it reapplies whichever ratio was
                    // last set.
                    updateRatioLayout();
                    ((MainActivity) getActivity()).updateRatioView(false);
                } else {
                    // Video always uses 9:16. updateRatioLayout then switches the preview to
                    // 0.5625.
                    is43Ratio = false;
                    updateRatioLayout();
                    ((MainActivity) getActivity()).updateRatioView(true);
                }
            }
        }

    }

    /**
     * Only onFinished does work; the other callbacks are empty.
     */
    class VideoRecordListener implements VideoRecorder.RecordListener {
        @Override
        public void onTick(long elapsedMillis) {

        }

        @Override
        public void onFinished() {
            // Without custom names the video is registered at once. Otherwise the name dialog is
            // posted to the handler, and an empty name shows a hint. Cancelling or giving an empty
            // name skips onVideoRecorded, so the file is not registered.
            if (!DeviceUtil.isCustomFileName()) {
                onVideoRecorded();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showCreateFileDialog(getActivity(), new DialogHelper.InputCallback() {
                            @Override
                            public void onInputResult(boolean confirmed, String input) {
                                if (confirmed) {
                                    if (TextUtils.isEmpty(input)) {
                                        ToastUtil.showToast(R.string.custom_filename_tips);
                                    } else {
                                        // The custom name is applied to the recorded path before
                                        // the video is registered.
                                        videoPath = FileUtils.applyCustomName(videoPath, input);
                                        onVideoRecorded();
                                    }
                                }
                            }

                        });
                    }
                });
            }
        }

        @Override
        public void onProgress(int flag) {

        }

        @Override
        public void onEncoderProgress(int cover) {

        }
    }

    /**
     * Only onPhotoSaved does work here.
     */
    class PhotoCaptureListener implements CameraCallback {
        @Override
        public void onPhotoSaved(final String originalPath, String indexImagePath, final String photoPath, int covers) {
            // Without custom names the photo is registered directly; otherwise the name dialog
            // decides which path, if any, is registered.
            if (!DeviceUtil.isCustomFileName()) {
                onPictureSaved(originalPath, photoPath);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showCreateFileDialog(getActivity(), new DialogHelper.InputCallback() {
                            @Override
                            public void onInputResult(boolean confirmed, String input) {
                                // Answered, so the shutter works again even when nothing is saved.
                                isReadyToCapture = true;
                                if (confirmed) {
                                    if (TextUtils.isEmpty(input)) {
                                        ToastUtil.showToast(R.string.custom_filename_tips);
                                    } else {
                                        String savePath = FileUtils.applyCustomName(photoPath, input);
                                        onPictureSaved(originalPath, savePath);
                                    }
                                }
                            }

                        });
                    }
                });
            }
            // The index image is indexed on a new thread in both branches, whatever the dialog
            // answer.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    MediaIndexer.getInstance().indexFile(indexImagePath);
                }
            };
            Thread t = new Thread(runnable);
            t.start();
        }

        @Override
        public void onStatusChanged(int what) {

        }

        @Override
        public void onToggleChanged(int toggleOn, boolean isFront) {

        }

    }

    /**
     * 重置录像状态
     */
    private void resetRecordingState() {
        // The picker comes back, the timer text is hidden and pending ticks are removed, so the
        // count stops after a stop or a pause.
        switchPicker.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
        recordSeconds = 0;
        isRecording = false;
        handler.removeCallbacks(timeRunnable);
    }

    /**
     * Returns true when it hid a visible filter panel and false otherwise, so a caller can tell
     * whether the panel took the action.
     */
    public boolean dismissFilterView() {
        if (filterView.getVisibility() == View.VISIBLE) {
            filterView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * The watermark layout is rebuilt only when the orientation actually changes.
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            updateWaterMarkLayout();
        }
    }

    public void setWaterMarkTheme() {
        if (waterMarkView != null) {
            waterMarkView.setTheme();
        }
    }

    public void setWaterMarkLocation(String s) {
        if (waterMarkView != null) {
            waterMarkView.setLocation(s);
        }
    }

    /**
     * Refreshes the overlay's data and, when the project button is shown, the button's text.
     */
    public void refreshWaterMarkData() {
        if (waterMarkView != null) {
            waterMarkView.setData();
        }
        if (switchProjectBtn.getVisibility() == View.VISIBLE) {
            updateProjectButtonText();
        }
    }

    /**
     * Stores the category indexes and shows the project button only for categories that
     * WaterMarkRuleUtil reports as deletable. It then builds the matching overlay and lays it out
     * for the current orientation.
     */
    public void setWatermarkPosition(int firstIndex, int secondIndex) {
        watermarkX = firstIndex;
        watermarkY = secondIndex;
        if (WaterMarkRuleUtil.isCategoryDeletable(firstIndex, secondIndex)) {
            switchProjectBtn.setVisibility(View.VISIBLE);
            updateProjectButtonText();
        } else {
            switchProjectBtn.setVisibility(View.GONE);
        }
        if (firstIndex == -1 && secondIndex == -1) { // 无水印
            waterMarkView = null;
        } else {
            waterMarkView = WaterMarkViewFactory.createWatermarkView(getActivity(), firstIndex, secondIndex);
        }
        updateWaterMarkLayout();
    }

    /**
     * The text depends on canDeleteCategory for the stored indexes: false shows the create text,
     * true shows the switch text.
     */
    public void updateProjectButtonText() {
        if (WaterMarkRuleUtil.canDeleteCategory(watermarkX, watermarkY) == false) {
            switchProjectBtn.setText(R.string.creat_project);
        } else {
            switchProjectBtn.setText(R.string.switch_project);
        }
    }

    @BindView(R.id.fragment_camera_surfaceviewRel)
    RelativeLayout surfaceViewRel;
    @BindView(R.id.fragment_camera_frame0)
    FrameLayout mFrameLayout0;
    @BindView(R.id.fragment_camera_frame90)
    FrameLayout mFrameLayout90;
    @BindView(R.id.fragment_camera_frame270)
    FrameLayout mFrameLayout270;

    /**
     * Places the overlay in the frame for the current orientation. With no overlay, all three
     * frames are hidden and the method returns early.
     */
    private void updateWaterMarkLayout() {
        if (waterMarkView == null) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            mFrameLayout90.setVisibility(View.INVISIBLE);
            mFrameLayout270.setVisibility(View.INVISIBLE);
            return;
        }

        // All frames are emptied before the add, because a view can have only one parent and
        // adding it while it is still attached elsewhere throws.
        mFrameLayout0.removeAllViews();
        mFrameLayout90.removeAllViews();
        mFrameLayout270.removeAllViews();

        // The rotated frames stay invisible until their adjust method runs 100 ms later, which
        // gives the frame time to be laid out so its size can be read.
        if (orientation == 90) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            mFrameLayout270.setVisibility(View.INVISIBLE);
            mFrameLayout90.addView(waterMarkView);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustFrame90();
                }
            }, 100);
        } else if (orientation == 270) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            mFrameLayout90.setVisibility(View.INVISIBLE);
            mFrameLayout270.addView(waterMarkView);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustFrame270();
                }
            }, 100);
        } else {
            // Orientation 0, 180 or any other value uses frame 0, which is shown only when
            // setWatermarkVisible last allowed it.
            if (watermarkVisible) {
                mFrameLayout0.setVisibility(View.VISIBLE);
            } else {
                hideWatermarkFrame();
            }
            mFrameLayout0.addView(waterMarkView);
            mFrameLayout90.setVisibility(View.INVISIBLE);
            mFrameLayout270.setVisibility(View.INVISIBLE);
        }
        // The overlay is filled with data after it is attached.
        waterMarkView.setData();
    }

    /**
     * Last value passed to setWatermarkVisible. It is true until changed and is read whenever
     * frame 0 is rebuilt.
     */
    private boolean watermarkVisible = true;

    /**
     * Shows or hides frame 0 only; the rotated frames are not affected. Showing it also requires
     * an overlay to exist.
     */
    public void setWatermarkVisible(boolean visible) {
        watermarkVisible = visible;
        if (visible && waterMarkView != null) {
            mFrameLayout0.setVisibility(View.VISIBLE);
        } else {
            hideWatermarkFrame();
        }
    }

    private void hideWatermarkFrame() {
        mFrameLayout0.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows frame 270 and shifts it by half the difference of its sides. A 1080x1440 frame moves
     * 180 px right and 180 px up, a wider frame moves down and left by the same rule, and a square
     * frame stays put.
     */
    private void adjustFrame270() {
        if (waterMarkView != null && mFrameLayout270 != null) {
            mFrameLayout270.setVisibility(View.VISIBLE);
            int width = mFrameLayout270.getWidth();
            int height = mFrameLayout270.getHeight();
            Log.e("CameraFragment", "visibleFrameLayout270: width == " + width + ", " + height);
            if (width < height) {
                int differ = (height - width) / 2;
                mFrameLayout270.setTranslationX(differ);
                mFrameLayout270.setTranslationY(-differ);
            }
            if (width > height) {
                int differ = (width - height) / 2;
                mFrameLayout270.setTranslationY(differ);
                mFrameLayout270.setTranslationX(-differ);
            }
        }
    }

    /**
     * Same shift as adjustFrame270 with the opposite signs: a 1080x1440 frame moves 180 px left
     * and 180 px down, and a wider frame moves up and right.
     */
    private void adjustFrame90() {
        if (waterMarkView != null) {
            mFrameLayout90.setVisibility(View.VISIBLE);
            int width = mFrameLayout90.getWidth();
            int height = mFrameLayout90.getHeight();
            if (width < height) {
                int differ = (height - width) / 2;
                mFrameLayout90.setTranslationX(-differ);
                mFrameLayout90.setTranslationY(differ);
            }
            if (width > height) {
                int differ = (width - height) / 2;
                mFrameLayout90.setTranslationY(-differ);
                mFrameLayout90.setTranslationX(differ);
            }
        }
    }

}
