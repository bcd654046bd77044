/*
 * Lets the user edit local photos or a video. It reads the media list, start index and video flag
 * from the launching intent, puts a picture or video editor fragment in the main container, and
 * places the watermark menu, location picker, building editor and project switcher in their own
 * containers. The chosen watermark is held as the pair itemType/watermarkPosition plus
 * watermarkView, which is shown in mFrameLayout0. Public methods such as setWaterMarkType,
 * onLocationPicked and refreshWaterMark change that state and redraw the watermark. Saving hands
 * the watermark's bitmap to the editor fragment, and the back key closes open panels one at a time
 * before leaving.
 */
package com.android.project.ui.Localalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.fragment.PictureEditFragment;
import com.android.project.ui.Localalbum.fragment.VideoEditFragment;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.location.LocationFragment;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.SwitchProjectFragment;
import com.android.project.ui.main.watermark.WaterMarkFragment;
import com.android.project.ui.main.watermark.dialog.EditInfoView;
import com.android.project.ui.main.watermark.util.WaterMarkRuleUtil;
import com.android.project.ui.main.watermark.util.WaterMarkViewFactory;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.util.DeviceUtil;
import com.android.project.util.DialogHelper;
import com.android.project.util.PermissionHelper;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class LocalEditActivity extends BaseActivity {
    /**
     * Launch arguments, read once in initView; startPosition is an index into localPictures.
     */
    private boolean isVideo;
    private ArrayList<LocalPicture> localPictures;
    private int startPosition;
    /**
     * Last value passed to setFrameVisible; the frame itself also stays hidden while watermarkView
     * is null.
     */
    public boolean frameVisible = true;

    @BindView(R.id.activity_localedit_container)
    FrameLayout container;
    @BindView(R.id.activity_localedit_waterMarkContainer)
    FrameLayout waterMarkContainer;
    @BindView(R.id.activity_localedit_switchPeojectContainer)
    FrameLayout switchPeojectContainer;
    @BindView(R.id.activity_localedit_locationContainer)
    FrameLayout locationContainer;
    @BindView(R.id.activity_localedit_buildEditContainer)
    FrameLayout buildEditContainer;
    @BindView(R.id.activity_localedit_editInfoEditView)
    EditInfoView editInfoEditView;
    @BindView(R.id.activity_localedit_bottomEmptyView)
    public View bottomEmptyView;
    @BindView(R.id.activity_localedit_frame0)
    public FrameLayout mFrameLayout0;
    @BindView(R.id.activity_localedit_switchProjectBtn)
    public Button switchProjectBtn;
    @BindView(R.id.item_localedit_bottom_album)
    CircleImageView album;
    @BindView(R.id.activity_localedit_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_localedit_progressText)
    TextView progressText;

    /**
     * The selected watermark as a (category, position) pair. setupData replaces these defaults
     * with the stored preferences, and setWaterMarkType treats the pair (-1, -1) as "no
     * watermark".
     */
    private int itemType = 0;
    private int watermarkPosition = 2;

    WaterMarkFragment waterMarkFragment;
    VideoEditFragment videoFragment;
    PictureEditFragment pictureFragment;
    LocationFragment locationFragment;
    BuildEditFragment buildEditFragment;
    SwitchProjectFragment switchProjectFragment;

    /**
     * Watermark view for the current pair, hosted in mFrameLayout0; while it is null, saving
     * passes a null bitmap and the frame stays hidden.
     */
    public BaseWaterMarkView watermarkView;
    public int defaultValue = 56;
    /**
     * Which of the three presets cycleWatermarkStyle applies next; it always stays in 0..2.
     */
    private int stepIndex = 0;

    /***********************************************************
     * lifecycle
     ***********************************************************/

    public static void start(Activity context,
                             ArrayList<LocalPicture> list,
                             int position,
                             boolean isVideo) {

        // The list travels as a Serializable extra, so LocalPicture must be serializable; initView
        // reads back the same three keys.
        Intent intent = new Intent(context, LocalEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("list", list);
        intent.putExtra("position", position);
        intent.putExtra("isVideo", isVideo);
        context.startActivity(intent);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Turns on full screen as a side effect of supplying the layout id.
        setFullScreen();
        return R.layout.activity_localedit;
    }

    @Override
    protected void initView() {
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        // Unchecked cast; this is null when the extra is absent.
        localPictures = (ArrayList<LocalPicture>) getIntent().getSerializableExtra("list");
        startPosition = getIntent().getIntExtra("position", 0);

        // The fragments must exist before setupData, because it writes their fields directly.
        setupFragments();
        setupData();
    }

    private void setupFragments() {
        MobclickAgent.onEvent(this, "camera_page", "LocalEditActivity");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isVideo) {
            progressText.setVisibility(View.VISIBLE);
            videoFragment = new VideoEditFragment();
            // commit() only queues the transaction, so this fragment is not yet attached when
            // setupData sets its fields just afterwards.
            transaction.replace(R.id.activity_localedit_container, videoFragment).commit();
        } else {
            progressText.setVisibility(View.GONE);
            pictureFragment = new PictureEditFragment();
            transaction.replace(R.id.activity_localedit_container, pictureFragment).commit();
        }

        // Each panel gets its own transaction and commit; all of them are queued rather than run
        // at once.
        transaction = getSupportFragmentManager().beginTransaction();
        waterMarkFragment = new WaterMarkFragment();
        transaction.replace(R.id.activity_localedit_waterMarkContainer, waterMarkFragment).commit();

        transaction = getSupportFragmentManager().beginTransaction();
        locationFragment = new LocationFragment();
        transaction.replace(R.id.activity_localedit_locationContainer, locationFragment).commit();

        transaction = getSupportFragmentManager().beginTransaction();
        buildEditFragment = new BuildEditFragment();
        transaction.replace(R.id.activity_localedit_buildEditContainer, buildEditFragment).commit();

        transaction = getSupportFragmentManager().beginTransaction();
        switchProjectFragment = new SwitchProjectFragment();
        transaction.replace(R.id.activity_localedit_switchPeojectContainer, switchProjectFragment).commit();
        // Each time a location search finishes, the watermark is redrawn through refreshWaterMark.
        LocationManager.getInstance().setListener(new LocationManager.OnSearchFinishedListener() {
            @Override
            public void onSearchFinished() {
                refreshWaterMark();
            }
        });

    }

    private void setupData() {
        // Restores the last selection, passing the current field values as the fallbacks for the
        // lookup.
        itemType = (int) PreferenceHelper.getInstance().get(
                "key_watermark_itemtype", itemType);
        watermarkPosition = (int) PreferenceHelper.getInstance().get(
                "key_watermark_position", watermarkPosition);

        // Both loaders assume localPictures is non-null; the video loader also needs an item at
        // startPosition.
        if (isVideo) {
            loadVideoData();
        } else {
            loadPictureData();
        }

        // The size check keeps startPosition a valid index. After 1000 ms the editor lays itself
        // out for that item, which leaves time for the queued transactions to run.
        if (localPictures != null && !localPictures.isEmpty() && localPictures.size() > startPosition) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVideo) {
                        videoFragment.adjustLayout();
                    } else {
                        pictureFragment.adjustLayout(startPosition);
                    }
                }
            }, 1000);
        }
        // This runs after 500 ms, before the layout pass above, and whether or not the list was
        // usable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyWatermark();
            }
        }, 500);
    }

    private void loadVideoData() {
        // Video mode uses only the item at startPosition.
        videoFragment.videoPath = localPictures.get(startPosition).path;
    }

    private void loadPictureData() {
        // Picture mode hands over the whole list together with the start index.
        pictureFragment.pictures = localPictures;
        pictureFragment.currentPosition = startPosition;
    }

    private void applyWatermark() {
        // Sends the current pair to the watermark menu fragment; watermarkView is not changed
        // here.
        waterMarkFragment.updateWatermark(itemType, watermarkPosition);
    }

    /***********************************************************
     * event handling
     ***********************************************************/

    @OnClick({R.id.activity_localEdit_cancelImg,
            R.id.activity_localedit_switchProjectBtn,
            R.id.activity_localedit_frame0,
            R.id.item_localedit_bottom_watermark,
            R.id.item_localedit_bottom_album,
            R.id.item_localedit_bottom_recordButton,
            R.id.item_localedit_top_centerBtn})
    public void onClick(View v) {
        // The binding class sends clicks on all seven views listed in @OnClick to this method.
        switch (v.getId()) {
            case R.id.activity_localEdit_cancelImg:
                finish();
                break;
            case R.id.activity_localedit_frame0:
                // Tapping the watermark opens the editor for the current pair and hides the switch
                // button.
                applyCurrentWatermark();
                switchProjectBtn.setVisibility(View.GONE);
                break;
            case R.id.activity_localedit_switchProjectBtn:
                setSwitchProjectVisible(true);
                switchProjectBtn.setVisibility(View.GONE);
                break;
            case R.id.item_localedit_top_centerBtn:
                // Moves to the next preset, then sends it to the menu fragment.
                cycleWatermarkStyle();
                applyWatermark();
                break;
            case R.id.item_localedit_bottom_album:
                PreviewActivity.start(this);
                break;
            case R.id.item_localedit_bottom_recordButton:
                // When custom file names are off, the work is saved at once with a null name.
                // Otherwise a dialog asks for a name: an empty entry shows a toast and does not
                // save, and cancelling does nothing.
                if (!DeviceUtil.isCustomFileName()) {
                    saveWork(null);
                    return;
                }
                DialogHelper.showCreateWorksFileDialog(this, new DialogHelper.InputCallback() {
                    @Override
                    public void onInputResult(boolean isConfirm, String text) {
                        if (isConfirm) {
                            if (TextUtils.isEmpty(text)) {
                                ToastUtil.showToast("请输入作品文件名，或者到设置页面关闭自定义作品文件名");
                            } else {
                                saveWork(text);
                            }
                        }
                    }
                });
                break;
            case R.id.item_localedit_bottom_watermark:
                setWaterMarkVisible(true);
                switchProjectBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * deviceCode carries the entered file name, or null. Showing progressRel also makes the back
     * key be ignored until onPictureSaved or updateProgress hides it.
     */
    private void saveWork(String deviceCode) {
        progressRel.setVisibility(View.VISIBLE);
        progressText.setText("0%");
        if (isVideo) {
            // With no watermark chosen, the fragment gets a null bitmap instead of a rendered one.
            if (watermarkView != null) {
                videoFragment.processImage(watermarkView.getWaterMarkBitmap(), deviceCode);
            } else {
                videoFragment.processImage(null, deviceCode);
            }
        } else {
            if (watermarkView != null) {
                pictureFragment.saveBitmap(watermarkView.getWaterMarkBitmap(), deviceCode);
            } else {
                pictureFragment.saveBitmap(null, deviceCode);
            }
        }
        trackSaveEvents();
    }

    private void trackSaveEvents() {
        if (isVideo) {
            MobclickAgent.onEvent(this, "take_worksLocal_click", "take_video");
        } else {
            MobclickAgent.onEvent(this, "take_worksLocal_click", "take_picture");
        }
        // Records the logo-watermark setting and the pair as "itemType,watermarkPosition", for
        // example "4,1".
        MobclickAgent.onEvent(this, "take_works_show_logoWatermark", "" + DeviceUtil.isShowWatermark());
        MobclickAgent.onEvent(this, "take_works_watermark_posotion", itemType + "," + watermarkPosition);
    }

    /**
     * 隐藏进度条UI
     */
    public void onPictureSaved() {
        // Also reloads the album thumbnail, so it shows the newly saved image path when one is
        // stored.
        progressRel.setVisibility(View.GONE);
        loadAlbumThumb();
    }

    /**
     * 显示进度条UI
     */
    public void updateProgress(String deviceCode, int progress) {
        // With a null deviceCode the value is shown as a percentage, so 42 becomes "42%". With any
        // non-null deviceCode the overlay is hidden and the thumbnail is reloaded, whatever the
        // progress value is.
        if (deviceCode == null) {
            progressText.setText(progress + "%");
        } else {
            progressRel.setVisibility(View.GONE);
            loadAlbumThumb();
        }
    }

    private void cycleWatermarkStyle() {
        // Worked order: stepIndex 0 gives (3,0), 1 gives (4,0) and 2 gives (4,1).
        if (stepIndex == 0) {
            itemType = 3;
            watermarkPosition = 0;
        } else if (stepIndex == 1) {
            itemType = 4;
            watermarkPosition = 0;
        } else if (stepIndex == 2) {
            itemType = 4;
            watermarkPosition = 1;
        }
        stepIndex++;
        // After the third preset it wraps back to 0, so taps cycle (3,0), (4,0), (4,1), (3,0) and
        // so on.
        if (stepIndex > 2) {
            stepIndex = 0;
        }
    }

    /**
     * 选定某条水印
     */
    public void setWaterMarkType(int type, int position) {
        itemType = type;
        watermarkPosition = position;
        // For deletable categories the switch button is re-evaluated and relabelled; for the
        // others it is always hidden.
        if (WaterMarkRuleUtil.isCategoryDeletable(type, position)) {
            updateSwitchButton();
            updateSwitchText();
        } else {
            switchProjectBtn.setVisibility(View.GONE);
        }
        // (-1,-1) clears the watermark. Any other pair builds a fresh view from the factory, and
        // attachWatermarkView then replaces the old one.
        if (type == -1 && position == -1) {
            watermarkView = null;
        } else {
            watermarkView = WaterMarkViewFactory.createWatermarkView(this, type, position);
        }
        attachWatermarkView();
    }

    private void updateSwitchButton() {
        // While the watermark menu or the project switcher is open, the button is hidden.
        // Otherwise it is shown for deletable categories and left unchanged for the rest.
        if (waterMarkContainer.getVisibility() == View.VISIBLE
                || switchPeojectContainer.getVisibility() == View.VISIBLE) {
            switchProjectBtn.setVisibility(View.GONE);
        } else {
            if (WaterMarkRuleUtil.isCategoryDeletable(itemType, watermarkPosition)) {
                switchProjectBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换项目库
     */
    public void setSwitchProjectVisible(boolean show) {
        if (show) {
            // Categories that cannot be deleted open the building editor in create mode instead of
            // the project list.
            if (!WaterMarkRuleUtil.canDeleteCategory(itemType, watermarkPosition)) {
                showBuildEdit(true);
            } else {
                switchPeojectContainer.setVisibility(View.VISIBLE);
                switchProjectFragment.loadProjects(itemType, watermarkPosition);
            }
        } else {
            switchPeojectContainer.setVisibility(View.GONE);
            updateSwitchButton();
            refreshWaterMark();
            // After closing, the editor lays itself out again 300 ms later for its current item.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVideo) {
                        videoFragment.adjustLayout();
                    } else {
                        pictureFragment.adjustLayout(pictureFragment.currentPosition);
                    }
                }
            }, 300);
        }
    }

    /**
     * 编辑当前选中的水印
     */
    public void applyCurrentWatermark() {
        editWaterMarkByType(itemType, watermarkPosition);
    }

    /**
     * 点击所选中项目库，编辑项目库
     */
    public void editWaterMarkByType(int type, int position) {
        // Dispatch by category: 0 and 1 go to the per-position editors, 2 and 3 open the info
        // editor, and any other value only shows the no-edit toast.
        switch (type) {
            case 0:
                editWatermark(position);
                break;
            case 1:
                editBuildWatermark(position);
                break;
            case 2:
            case 3:
                editInfoEditView.setVisibility(View.VISIBLE);
                // setType receives the stored itemType, not the type argument; the two are the
                // same when the call comes from applyCurrentWatermark.
                editInfoEditView.setType(itemType);
                break;
            default:
                ToastUtil.showToast(getString(R.string.noEdit_watermark));
                break;
        }
    }

    private void editWatermark(int position) {
        // Positions 0, 2, 5 and 6 open the location picker at type 0, position 1 opens the
        // building editor in edit mode, and 4 opens the info editor; 3 and any other value show
        // the toast.
        switch (position) {
            case 0:
            case 2:
            case 5:
            case 6:
                showLocation(0);
                break;
            case 1:
                showBuildEdit(false);
                break;
            case 4:
                editInfoEditView.setVisibility(View.VISIBLE);
                editInfoEditView.setType(itemType);
                break;
            default:
                ToastUtil.showToast(getString(R.string.noEdit_watermark));
                break;
        }
    }

    private void editBuildWatermark(int position) {
        switch (position) {
            case 1:
                showBuildEdit(false);
                break;
            case 2:
                // Position 2 opens the building editor in state 2, and only from onGranted, that
                // is, after the phone permission has been granted.
                PermissionHelper.requestPhonePermission(this,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                buildEditContainer.setVisibility(View.VISIBLE);
                                buildEditFragment.setup(2, new BuildEditFragment.ResultListener() {
                                    @Override
                                    public void onResult(String name) {
                                        // Unlike the listener in showBuildEdit, this one neither
                                        // updates the switch button nor refreshes the theme.
                                        buildEditContainer.setVisibility(View.GONE);
                                        refreshWaterMark();
                                        if (!TextUtils.isEmpty(name)) {
                                            // A non-empty name is applied as the watermark
                                            // location (type 0).
                                            onLocationPicked(name, 0);
                                        }
                                    }
                                });
                            }
                        }
                );
                break;
            default:
                ToastUtil.showToast(getString(R.string.noEdit_watermark));
                break;
        }
    }

    /**
     * 显示位置选择Fragment
     */
    public void showLocation(int type) {
        locationContainer.setVisibility(View.VISIBLE);
        locationFragment.setPosition(type);
    }

    /**
     * 显示建筑物编辑Fragment
     */
    public void showBuildEdit(boolean forceEdit) {
        buildEditContainer.setVisibility(View.VISIBLE);
        // createNew is set before setup is called.
        buildEditFragment.createNew = forceEdit;
        // State 0 when the first category is selected, otherwise 1.
        int state = WaterMarkRuleUtil.isFirstCategorySelected(itemType, watermarkPosition) ? 0 : 1;
        buildEditFragment.setup(state, new BuildEditFragment.ResultListener() {
            @Override
            public void onResult(String name) {
                // On any result the panel closes and the button, watermark and theme are
                // refreshed; only a non-empty name is also applied as the location.
                buildEditContainer.setVisibility(View.GONE);
                updateSwitchButton();
                refreshWaterMark();
                refreshWatermarkTheme();
                if (!TextUtils.isEmpty(name)) {
                    onLocationPicked(name, 0);
                }
            }
        });
    }

    private void refreshWatermarkTheme() {
        waterMarkFragment.refreshTheme();
        if (watermarkView != null) {
            watermarkView.setTheme();
        }
    }

    /**
     * 显示或隐藏水印选择菜单栏
     */
    public void setWaterMarkVisible(boolean visible) {
        // Showing the menu hides the watermark frame through setFrameVisible(!visible). Hiding the
        // menu shows the frame again only if a watermark view exists.
        if (visible) {
            waterMarkContainer.setVisibility(View.VISIBLE);
        } else {
            waterMarkContainer.setVisibility(View.GONE);
            updateSwitchButton();
        }
        setFrameVisible(!visible);
        // The media is laid out again at once, without the delays used in setupData and
        // setSwitchProjectVisible.
        if (isVideo) {
            videoFragment.adjustLayout();
        } else {
            pictureFragment.adjustLayout(pictureFragment.currentPosition);
        }
    }

    /**
     * 完成编辑后，回调给位置水印
     */
    public void onLocationPicked(String name, int type) {
        // The location picker closes on every call, even when name is null. type picks who
        // receives the name: 0 the watermark and menu, 1 the info editor, 2 the building editor;
        // any other value is ignored.
        locationContainer.setVisibility(View.GONE);
        if (name != null) {
            if (type == 0) {
                setLocation(name); //applies to watermark
                waterMarkFragment.updateLocation(name);
            } else if (type == 1) {
                editInfoEditView.setLocation(name);
            } else if (type == 2) {
                buildEditFragment.setSelectedName(name);
            }
        }
    }

    public void refreshWaterMark() {
        // Refreshes the menu and location lists, then rebinds the watermark's data if there is
        // one.
        waterMarkFragment.refreshWatermark();
        locationFragment.refreshLocations();
        if (watermarkView != null) {
            watermarkView.setData();
        }

        if (switchProjectBtn.getVisibility() == View.VISIBLE) {
            updateSwitchText(); //将切换项目库按钮上的文字，动态换成「切换项目库」「创建项目库」
        }
    }

    private void attachWatermarkView() {
        // With no watermark the frame is made INVISIBLE, so it keeps its space in the layout.
        if (watermarkView == null) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            return;
        }
        mFrameLayout0.setVisibility(View.VISIBLE);
        // The old watermark view is removed first, so the frame holds only one view.
        mFrameLayout0.removeAllViews();
        mFrameLayout0.addView(watermarkView);
        watermarkView.setData();
    }

    public void setFrameVisible(boolean isVisible) {
        frameVisible = isVisible;
        // Both conditions are needed; a requested frame stays hidden while there is no watermark
        // view.
        if (isVisible && watermarkView != null) {
            mFrameLayout0.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout0.setVisibility(View.INVISIBLE);
        }
    }

    public void updateSwitchText() {
        // Categories that cannot be deleted get the creat_project label; the others get
        // switch_project.
        if (!WaterMarkRuleUtil.canDeleteCategory(itemType, watermarkPosition)) {
            switchProjectBtn.setText(R.string.creat_project);
        } else {
            switchProjectBtn.setText(R.string.switch_project);
        }
    }

    public void setLocation(String address) {
        if (watermarkView != null) {
            watermarkView.setLocation(address);
        }
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location services run only while the activity is resumed, and LocationManager is
        // destroyed together with the activity.
        LocationUtil.getInstance().onStart();
        LocationManager.getInstance().start();
        loadAlbumThumb();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationUtil.getInstance().onStop();
        LocationManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance().destroy();
    }

    @Override
    public void onMessage(Message msg) {

    }

    private void loadAlbumThumb() {
        // album is null before binding and after unbind, so this returns early then.
        if (album == null) {
            return;
        }
        // The thumbnail is the image at the path stored under key_lastimg, or a gray placeholder
        // when no path is stored.
        String path = PreferenceHelper.getInstance().getString("key_lastimg");
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this)
                    .load(new File(path))
                    .into(album);
        } else {
            album.setImageResource(R.drawable.icon_circle_shape_gray);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press of back closes one panel, checked in this order: project switcher, info
        // editor, location picker, building editor, watermark menu. While the save overlay is
        // visible the key is consumed and nothing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (switchPeojectContainer.getVisibility() == View.VISIBLE) {
                setSwitchProjectVisible(false);
                return true;
            } else if (editInfoEditView.getVisibility() == View.VISIBLE) {
                editInfoEditView.setVisibility(View.GONE);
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
            } else if (progressRel.getVisibility() == View.VISIBLE) {
                return true; //不允许取消
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
