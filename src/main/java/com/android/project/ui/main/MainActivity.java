/*
 * Hosts the camera screen and the overlays stacked above it: the camera, watermark, location,
 * build-edit and project-switch fragments, plus a settings view and an info editor. The chosen
 * watermark is tracked as a type/position pair shared by all panels; it is loaded from preferences
 * at start, changed by the top button or setWaterMarkType, and used to decide which editor opens.
 * Panels report back through callbacks that hide their container and refresh the camera and
 * watermark fragments. Location and orientation tracking start in onResume and stop in onPause; a
 * remote version check can offer an update that is downloaded and installed.
 */
package com.android.project.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.net.callback.DownloadCallback;
import com.android.project.net.callback.JsonResponseCallback;
import com.android.project.net.client.NetworkClient;
import com.android.project.pro.bean.VersionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.location.LocationFragment;
import com.android.project.ui.main.view.CameraSetView;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.SwitchProjectFragment;
import com.android.project.ui.main.watermark.WaterMarkFragment;
import com.android.project.ui.main.watermark.dialog.EditInfoView;
import com.android.project.ui.main.watermark.util.DateTimeUtil;
import com.android.project.ui.main.watermark.util.WaterMarkRuleUtil;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util.ActivityUtil;
import com.android.project.util.ApkInstallUtil;
import com.android.project.util.AppInfoUtil;
import com.android.project.util.AppUtils;
import com.android.project.util.DialogHelper;
import com.android.project.util.FileUtil;
import com.android.project.util.PermissionHelper;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ToastUtil;
import com.android.project.util.file.FileUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Fragments are created in initView and then called directly, so the public methods here must not
 * run before initFragments has done so.
 */
public class MainActivity extends BaseActivity {

    /**
     * Public so that child fragments and views can reach their sibling fragments through the
     * activity.
     */
    public CameraFragment cameraFragment;
    public WaterMarkFragment waterMarkFragment;
    public LocationFragment locationFragment;
    public BuildEditFragment buildEditFragment;
    public SwitchProjectFragment switchProjectFragment;

    @BindView(R.id.activity_main_container)
    FrameLayout container;
    @BindView(R.id.activity_main_waterMarkContainer)
    FrameLayout waterMarkContainer;
    @BindView(R.id.activity_main_locationContainer)
    FrameLayout locationContainer;
    @BindView(R.id.activity_main_buildEditContainer)
    FrameLayout buildEditContainer;
    @BindView(R.id.activity_main_switchPeojectContainer)
    FrameLayout switchProjectContainer;
    @BindView(R.id.activity_main_cameraSet)
    CameraSetView cameraSetView;
    @BindView(R.id.activity_main_editInfoEditView)
    EditInfoView editInfoEditView;
    @BindView(R.id.item_camera_top_leftRatioRel)
    RelativeLayout ratioRel;
    @BindView(R.id.item_camera_top_leftRatioBtn)
    ImageView ratioBtn;
    @BindView(R.id.item_camera_top_leftSetRedCircle)
    CircleImageView leftSetRedCircle;

    /**
     * Created in initFragments; it is enabled in onResume and disabled in onPause only when the
     * device can report orientation.
     */
    private OrientationListener orientationListener;
    /**
     * Last orientation in degrees sent to the watermark fragment; one of 0, 90, 180 or 270.
     */
    private int orientation;
    private VersionBean versionBean;
    /**
     * Created by showDownloadProgress before a download starts; the download callbacks update it
     * and close it.
     */
    ProgressDialog downloadDialog;

    /**
     * Opens this screen from another activity, with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Full-screen mode is set here because this runs before the layout is inflated.
     */
    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_main;
    }

    /**
     * Fragments must exist before initAnalytics, whose delayed refresh calls into
     * waterMarkFragment.
     */
    @Override
    protected void initView() {
        setStatusBarStyle();
        initFragments();
        initAnalytics();
        checkVersion();
    }

    /**
     * Each fragment gets its own container and transaction, so every overlay can be shown or
     * hidden just by changing its container's visibility.
     */
    private void initFragments() {
        ActivityUtil.setupWindow(this);

        // commit() schedules each transaction rather than running it at once, so the fragments'
        // views may not exist yet when this method returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        cameraFragment = new CameraFragment();
        transaction.replace(R.id.activity_main_container, cameraFragment).commit();

        waterMarkFragment = new WaterMarkFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main_waterMarkContainer, waterMarkFragment).commit();

        locationFragment = new LocationFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main_locationContainer, locationFragment).commit();

        buildEditFragment = new BuildEditFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main_buildEditContainer, buildEditFragment).commit();

        switchProjectFragment = new SwitchProjectFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_main_switchPeojectContainer, switchProjectFragment).commit();

        // Only constructed here; listening starts in onResume.
        orientationListener = new OrientationListener(this);

        // Once a location search finishes, the watermark, the camera overlay and the location list
        // are refreshed together so they show the same place.
        LocationManager.getInstance().setListener(new LocationManager.OnSearchFinishedListener() {
            @Override
            public void onSearchFinished() {
                waterMarkFragment.refreshWatermark();
                cameraFragment.refreshWaterMarkData();
                locationFragment.refreshLocations();
            }
        });

        // Called on its own, with the result unused, during setup.
        DateTimeUtil.getWatermarkTimeTexts();
    }

    /**
     * Analytics failures are caught and ignored so they never stop startup; the saved watermark
     * choice is also restored here.
     */
    private void initAnalytics() {
        try {
            MobclickAgent.onEvent(this, "camera_page", "MainActivity");
            MobclickAgent.onEvent(this, "version_name", AppInfoUtil.getVersionName());
            MobclickAgent.onEvent(this, "phone_model", AppUtils.getPhoneModel());
        } catch (Exception e) {
            // Ignore
        }

        // The field defaults (type 0, position 2) are the fallback when nothing has been saved.
        watermarkItemType = PreferenceHelper.getInstance().getInt("key_watermark_itemtype", watermarkItemType);
        watermarkPosition = PreferenceHelper.getInstance().getInt("key_watermark_position", watermarkPosition);

        // The 500 ms delay gives the queued fragment commits time to run before the watermark
        // fragment is told which watermark to show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshWaterMark();
            }
        }, 500);
    }

    /**
     * Shows or hides the watermark picker; the camera's own watermark is shown only while the
     * picker is hidden, so the two are never visible together.
     */
    public void setWaterMarkVisible(boolean visible) {
        if (visible) {
            waterMarkContainer.setVisibility(View.VISIBLE);
        } else {
            waterMarkContainer.setVisibility(View.GONE);
        }
        cameraFragment.setWatermarkVisible(!visible);
    }

    public void editCurrentWaterMark() {
        editWaterMarkByType(watermarkItemType, watermarkPosition);
    }

    /**
     * Current watermark choice; only the two values together identify a watermark, and every
     * editor and refresh reads them as a pair.
     */
    private int watermarkItemType = 0;
    private int watermarkPosition = 2;

    /**
     * Stores the new choice and passes it to the camera fragment; the watermark fragment is not
     * refreshed here.
     */
    public void setWaterMarkType(int type, int position) {
        watermarkItemType = type;
        watermarkPosition = position;
        cameraFragment.setWatermarkPosition(type, position);
    }

    /**
     * Chooses an editor for a type/position pair. For example, type 0 at position 4 opens the info
     * editor, type 1 at position 2 asks for phone permission first, and type 2 or 3 always opens
     * the info editor; every other pair shows a toast saying it cannot be edited.
     */
    public void editWaterMarkByType(int type, int position) {
        switch (type) {
            case 0:
                switch (position) {
                    case 0:
                    case 2:
                    case 5:
                    case 6:
                        showLocation(0);
                        break;
                    case 4:
                        editInfoEditView.setVisibility(View.VISIBLE);
                        editInfoEditView.setType(type);
                        break;
                    case 1:
                        showBuildEdit(false);
                        break;
                    default:
                        ToastUtil.showToast(getString(R.string.noEdit_watermark));
                }
                break;
            case 1:
                switch (position) {
                    case 1:
                        showBuildEdit(false);
                        break;
                    case 2:
                        // The build-edit panel is shown only after the permission is granted; it
                        // is set up in mode 2, and a non-empty result is applied as the watermark
                        // location.
                        PermissionHelper.requestPhonePermission(this, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                buildEditContainer.setVisibility(View.VISIBLE);
                                buildEditFragment.setup(2, new BuildEditFragment.ResultListener() {
                                    @Override
                                    public void onResult(String selected) {
                                        buildEditContainer.setVisibility(View.GONE);
                                        resetWaterMarkAndCamera();
                                        if (!TextUtils.isEmpty(selected)) {
                                            onLocationPicked(selected, 0);
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    default:
                        ToastUtil.showToast(getString(R.string.noEdit_watermark));
                }
                break;
            case 2:
            case 3:
                editInfoEditView.setVisibility(View.VISIBLE);
                editInfoEditView.setType(type);
                break;
            default:
                ToastUtil.showToast(getString(R.string.noEdit_watermark));
        }
    }

    /**
     * Opens the build editor; create says whether it starts a new entry. On result, the panel
     * hides, both fragments refresh their data and theme, and any non-empty selection becomes the
     * camera and watermark location.
     */
    public void showBuildEdit(boolean create) {
        buildEditContainer.setVisibility(View.VISIBLE);
        buildEditFragment.createNew = create;

        // Mode 0 is used when the current pair is in the first category, otherwise mode 1.
        int showType = WaterMarkRuleUtil.isFirstCategorySelected(watermarkItemType, watermarkPosition) ? 0 : 1;
        buildEditFragment.setup(showType, new BuildEditFragment.ResultListener() {
            @Override
            public void onResult(final String selected) {
                buildEditContainer.setVisibility(View.GONE);
                resetWaterMarkAndCamera();
                refreshCameraAndWatermark();
                if (!TextUtils.isEmpty(selected)) {
                    onLocationPicked(selected, 0);
                }
            }
        });
    }

    /**
     * Theme changes must reach both fragments, or the preview and the picker will disagree.
     */
    private void refreshCameraAndWatermark() {
        waterMarkFragment.refreshTheme();
        cameraFragment.setWaterMarkTheme();
    }

    /**
     * type is passed on to the location fragment as its position.
     */
    public void showLocation(int type) {
        locationContainer.setVisibility(View.VISIBLE);
        locationFragment.setPosition(type);
    }

    /**
     * Returning false keeps this activity off the event bus, so handleEvent is left empty.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * Order matters: location and orientation tracking start before the ratio button is redrawn
     * and the output directory is made sure to exist.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LocationUtil.getInstance().onStart();

        // A saved fixed location replaces the shared watermark location only when it is non-empty;
        // otherwise the existing value stays.
        String constantLocation = PreferenceHelper.getInstance().getString("key_constant_location");
        if (!TextUtils.isEmpty(constantLocation)) {
            BaseWaterMarkView.constantLocation = constantLocation;
        }

        LocationManager.getInstance().start();
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        // Shows the ratio button and matches its icon to the camera's current aspect ratio.
        updateRatioView(false);

        // The download and install paths use this directory, so it is created on each resume.
        File dir = new File(FileUtils.getDirectory());
        FileUtil.createDir(dir);
    }

    /**
     * Stops everything onResume started, so sensors and location run only while the screen is in
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocationUtil.getInstance().onStop();
        LocationManager.getInstance().stop();

        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
    }

    /**
     * Handles the top-bar buttons; the camera fragment's own buttons are bound separately.
     */
    @OnClick({R.id.item_camera_top_leftRatioRel, R.id.item_camera_top_leftSetRel, R.id.item_camera_top_centerBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_camera_top_leftRatioRel:
                // Toggles the aspect ratio, then updates the camera layout, the icon and the
                // watermark layout so all three match.
                cameraFragment.is43Ratio = !cameraFragment.is43Ratio;
                cameraFragment.updateRatioLayout();
                updateRatioView(false);
                waterMarkFragment.adjustLayout();
                MobclickAgent.onEvent(this, "main_click", "main_ratio_click");
                // Saved as 0 for 4:3 and 1 for the other ratio.
                if (cameraFragment.is43Ratio) {
                    PreferenceHelper.getInstance().putLong("KEY_CAMERA_RATIO", 0L);
                } else {
                    PreferenceHelper.getInstance().putLong("KEY_CAMERA_RATIO", 1L);
                }
                break;
            case R.id.item_camera_top_centerBtn:
                cycleWatermarkMode();
                refreshWaterMark();
                MobclickAgent.onEvent(this, "main_click", "main_topCenter_click");
                break;
            case R.id.item_camera_top_leftSetRel:
                cameraSetView.setVisibility(View.VISIBLE);
                cameraSetView.refresh();
                MobclickAgent.onEvent(this, "main_click", "main_set_click");
                break;
        }
    }

    /**
     * invisible hides the whole ratio control; otherwise its icon is chosen from the camera's
     * current ratio.
     */
    public void updateRatioView(boolean invisible) {
        if (invisible) {
            ratioRel.setVisibility(View.GONE);
        } else {
            ratioRel.setVisibility(View.VISIBLE);
        }
        if (cameraFragment.is43Ratio) {
            ratioBtn.setImageResource(R.drawable.icon_ratio_3x4);
        } else {
            ratioBtn.setImageResource(R.drawable.icon_ratio_9x16);
        }
    }

    /**
     * Showing: when the current category cannot be deleted, the build editor opens in create mode
     * instead of the project list. Hiding: the three fragments are refreshed, as any project
     * chosen in the list may have changed their data.
     */
    public void setSwitchProjectVisible(boolean visible) {
        if (visible) {
            if (!WaterMarkRuleUtil.canDeleteCategory(watermarkItemType, watermarkPosition)) {
                showBuildEdit(true);
            } else {
                switchProjectContainer.setVisibility(View.VISIBLE);
                switchProjectFragment.loadProjects(watermarkItemType, watermarkPosition);
            }
        } else {
            switchProjectContainer.setVisibility(View.GONE);
            waterMarkFragment.refreshWatermark();
            cameraFragment.refreshWaterMarkData();

            locationFragment.refreshLocations();
        }
    }

    /**
     * Releases both location services and clears the shared fixed location, so a later screen does
     * not reuse it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtil.getInstance().release();
        LocationManager.getInstance().destroy();
        BaseWaterMarkView.constantLocation = null;
    }

    private void refreshWaterMark() {
        waterMarkFragment.updateWatermark(watermarkItemType, watermarkPosition);
    }

    /**
     * Refreshes the data shown by both the watermark picker and the camera overlay, without
     * changing the theme.
     */
    public void resetWaterMarkAndCamera() {
        waterMarkFragment.refreshWatermark();
        cameraFragment.refreshWaterMarkData();
    }

    /**
     * Index of the next preset used by cycleWatermarkMode; it stays in the range 0 to 2.
     */
    private int watermarkMode = 0;

    // Steps through three preset watermark type/position pairs.
    private void cycleWatermarkMode() {
        // Mode 0 selects (3, 0), mode 1 selects (4, 0) and mode 2 selects (4, 1); the counter then
        // wraps from 2 back to 0, so presses repeat every three.
        if (watermarkMode == 0) {
            watermarkItemType = 3;
            watermarkPosition = 0;
        } else if (watermarkMode == 1) {
            watermarkItemType = 4;
            watermarkPosition = 0;
        } else if (watermarkMode == 2) {
            watermarkItemType = 4;
            watermarkPosition = 1;
        }
        watermarkMode++;
        if (watermarkMode > 2) {
            watermarkMode = 0;
        }
    }

    /**
     * The location panel is hidden even when selected is null. id picks the receiver: 0 updates
     * the camera and watermark, 1 the info editor, 2 the build editor's name; any other id is
     * ignored.
     */
    public void onLocationPicked(String selected, int id) {
        locationContainer.setVisibility(View.GONE);
        if (selected != null) {
            if (id == 0) {
                cameraFragment.setWaterMarkLocation(selected);

                waterMarkFragment.updateLocation(selected);
            } else if (id == 1) {
                editInfoEditView.setLocation(selected);
            } else if (id == 2) {
                buildEditFragment.setSelectedName(selected);
            }
        }
    }

    /**
     * Back closes one open overlay per press, in a fixed order starting with the project list; it
     * reaches the default behaviour only when nothing is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (switchProjectContainer.getVisibility() == View.VISIBLE) {
                setSwitchProjectVisible(false);
                return true;
            } else if (editInfoEditView.getVisibility() == View.VISIBLE) {
                editInfoEditView.setVisibility(View.GONE);
                return true;
            } else if (cameraSetView.getVisibility() == View.VISIBLE) {
                cameraSetView.setVisibility(View.GONE);
                return true;
            } else if (cameraFragment.dismissFilterView()) {
                return true;
            } else if (locationContainer.getVisibility() == View.VISIBLE) {
                locationContainer.setVisibility(View.GONE);
                return true;
            } else if (buildEditContainer.getVisibility() == View.VISIBLE) {
                buildEditContainer.setVisibility(View.GONE);
                return true;
            } else if (waterMarkContainer.getVisibility() == View.VISIBLE) {
                setWaterMarkVisible(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On success the version data is passed to the settings view; an update is offered only when
     * the remote version code is higher than the installed one.
     */
    private void checkVersion() {
        NetworkClient.get("https://updates.example/version/version.txt",
                null, VersionBean.class, new JsonResponseCallback() {

            @Override
            public void onSuccess(Object data, int statusCode, String message) {
                if (data != null) {
                    versionBean = (VersionBean)data;
                    cameraSetView.setVersion(versionBean);
                    if (versionBean != null &&
                            versionBean.versionCode  > AppInfoUtil.getVersionCode()) {
                        // When the update should not be prompted the red dot is hidden; when it
                        // should, force 0 gives a dialog that can be dismissed and any other value
                        // gives a forced one.
                        if (versionBean != null && versionBean.prompting == 1) {
                            leftSetRedCircle.setVisibility(View.VISIBLE);
                            if (versionBean.force == 0) {
                                showUpdateDialog(false);
                            } else {
                                showUpdateDialog(true);
                            }
                        } else {
                            leftSetRedCircle.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.e("version", "onInternError: errorMessage == "+errorCode +", "+errorMessage);
            }
        });
    }

    /**
     * A non-forced dialog is shown at most once per installed version name: any answer stores a
     * marker under that name, and a marker found later suppresses the dialog. Forced dialogs skip
     * the check and never write the marker.
     */
    public void showUpdateDialog(final boolean force) {
        String versionStatus = PreferenceHelper.getInstance().getString(AppInfoUtil.getVersionName());
        if (!force && versionStatus != null) {
            return;
        }
        DialogHelper.showVersionDialog(this, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirmResult(boolean confirmed) {
                if (!force) {
                    PreferenceHelper.getInstance().putString(AppInfoUtil.getVersionName(), "isVersion");
                }
                if (confirmed) {
                    showDownloadProgress();
                    downloadApk();
                }
            }
        });
    }

    /**
     * Uses versionBean, which checkVersion set before any dialog could be shown.
     */
    private void downloadApk() {
        // A timestamp name gives each download its own file; the same name is used later to find
        // the file to install.
        final String fileName = System.currentTimeMillis() + ".apk";
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onProgress(long current, long total, final float percent, long speed) {
                // percent is a fraction; for example 0.427 becomes 42%, as the cast truncates.
                downloadDialog.setMessage(getText(R.string.apk_progress_download) + " " + (int) (percent * 100) + "%");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete() {
                MobclickAgent.onEvent(MainActivity.this, "download_action", "download_apk");
                // Waits 500 ms, then closes the progress dialog and installs from the same
                // directory and file name that were used for the download.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.cancel();

                        ApkInstallUtil.installApk(MainActivity.this, new File(FileUtils.getDirectory() + "/" + fileName));
                    }
                }, 500);

            }
        };
        NetworkClient.download(versionBean.downloadUrl, FileUtils.getDirectory(), fileName, callback);
    }

    /**
     * Shown before the download begins and cannot be cancelled by the user, so it stays up until
     * onComplete closes it.
     */
    public void showDownloadProgress() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setIndeterminate(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setMessage(getText(R.string.apk_progress_download));
        downloadDialog.show();
    }

    /**
     * Snaps raw sensor angles to the nearest right angle and passes the result to both fragments.
     */
    class OrientationListener extends OrientationEventListener {
        /**
         * Last snapped angle; it keeps its value while the raw angle is between bands.
         */
        private int orientationDegrees = 0;

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Readings of unknown orientation, such as with the device lying flat, are ignored.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // Each band spans 10 degrees either side of a right angle, with 0 wrapping past 350; a
            // reading such as 45 matches no band and keeps the previous value, which stops flicker
            // near band edges.
            boolean nearTo0 = orientation > 350 || orientation < 10;
            if (nearTo0) {
                orientationDegrees = 0;
            } else if (orientation > 80 && orientation < 100) {
                orientationDegrees = 90;
            } else if (orientation > 170 && orientation < 190) {
                orientationDegrees = 180;
            } else if (orientation > 260 && orientation < 280) {
                orientationDegrees = 270;
            }

            // The watermark fragment is updated only when the snapped angle changes.
            if (MainActivity.this.orientation != orientationDegrees) {
                MainActivity.this.orientation = orientationDegrees;

                waterMarkFragment.setOrientation(MainActivity.this.orientation);
            }
            // The camera fragment gets the snapped angle on every reading, whether or not it
            // changed.
            cameraFragment.setOrientation(orientationDegrees);
        }
    }
}
