/*
 * Drives the camera settings panel: four on/off switches backed by DeviceUtil, rows that open
 * feedback, save-path and share actions, and a version row. The version row either reports that
 * the app is current or asks MainActivity for the update dialog. Each switch flips its cached
 * flag, writes it through DeviceUtil, then calls refreshSwitches, which reads every setting back
 * and redraws all switch backgrounds and the version label. setVersion stores the latest known
 * release, and both the red badge and the version row click compare it with the installed version
 * code. Every handled click also logs an analytics event under setView_click.
 */
package com.android.project.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.pro.bean.VersionBean;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.workspath.WorkPathActivity;
import com.android.project.util.AppInfoUtil;
import com.android.project.util.DeviceUtil;
import com.android.project.util.ShareUtil;
import com.android.project.util.ToastUtil;
import com.android.project.view.BaseView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class CameraSetView extends BaseView implements View.OnClickListener {
    private Button saveOriginPictureSwitch;
    /**
     * Each boolean caches the last value refreshSwitches read from DeviceUtil. onClick flips that
     * cache before persisting it.
     */
    private boolean saveOriginPicture;
    private Button mirrorImageSwitch;
    private boolean mirrorImage;
    private Button showWatermarkSwitch;
    private boolean showWatermark;
    private boolean customFileName;
    private Button customFileNameSwitch;
    private TextView versionText;
    private CircleImageView versionRedCircle;
    /**
     * Null until setVersion is called. Both the badge check and the click check treat null as no
     * newer release.
     */
    private VersionBean version;

    public CameraSetView(@NonNull Context context) {
        super(context);
    }

    public CameraSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.view_cameraset;
    }

    @Override
    protected void initViews() {
        this.saveOriginPictureSwitch = findViewById(R.id.view_cameraset_saveOriginPictureSwitch);
        this.saveOriginPictureSwitch.setOnClickListener(this);
        this.mirrorImageSwitch = findViewById(R.id.view_cameraset_mirrorImagSwitch);
        this.mirrorImageSwitch.setOnClickListener(this);
        this.showWatermarkSwitch = findViewById(R.id.view_cameraset_showWatermarkSwitch);
        this.showWatermarkSwitch.setOnClickListener(this);
        this.customFileNameSwitch = findViewById(R.id.view_cameraset_customFileNameSwitch);
        this.customFileNameSwitch.setOnClickListener(this);
        findViewById(R.id.view_cameraset_emptyImg).setOnClickListener(this);
        findViewById(R.id.view_cameraset_savePathRel).setOnClickListener(this);
        findViewById(R.id.view_cameraset_contactUsRel).setOnClickListener(this);
        findViewById(R.id.view_cameraset_recommendationFriendsRel).setOnClickListener(this);
        findViewById(R.id.view_cameraset_versionRel).setOnClickListener(this);
        this.versionText = findViewById(R.id.view_cameraset_versionText);
        this.versionRedCircle = findViewById(R.id.view_cameraset_versionTRedCircle);
        // Runs only after the views are found, since refreshSwitches dereferences all four
        // switches and the version label.
        refreshSwitches();
    }

    /**
     * A switch whose DeviceUtil flag is true gets the _p background, and one whose flag is false
     * gets the _n background.
     */
    private void refreshSwitches() {
        this.saveOriginPicture = DeviceUtil.isSaveOriginPicture();
        if (this.saveOriginPicture) {
            this.saveOriginPictureSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            this.saveOriginPictureSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }
        this.mirrorImage = DeviceUtil.isMirrorImage();
        if (this.mirrorImage) {
            this.mirrorImageSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            this.mirrorImageSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }
        this.showWatermark = DeviceUtil.isShowWatermark();
        if (this.showWatermark) {
            this.showWatermarkSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            this.showWatermarkSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }
        this.customFileName = DeviceUtil.isCustomFileName();
        if (this.customFileName) {
            this.customFileNameSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            this.customFileNameSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }
        // The label joins V, the installed version name and the localized version_update string in
        // parentheses.
        this.versionText.setText("V" + AppInfoUtil.getVersionName() + "  (" + BaseApplication.getResString(R.string.version_update) + ")");
    }

    /**
     * Lets callers redraw the switches from the stored settings without re-running initViews.
     */
    public void refresh() {
        refreshSwitches();
    }

    public void setVersion(VersionBean version) {
        this.version = version;
        // Worked example: with version 10 installed, a release with versionCode 12 and prompting 1
        // shows the red badge. Prompting 0, versionCode 10 or a null release hides it.
        if (this.version == null || this.version.versionCode <= AppInfoUtil.getVersionCode()) {
            this.versionRedCircle.setVisibility(GONE);
        } else if (this.version.prompting == 1) {
            this.versionRedCircle.setVisibility(VISIBLE);
        } else {
            this.versionRedCircle.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_cameraset_contactUsRel:
                FeedBackActivity.start(getContext());
                MobclickAgent.onEvent(getContext(), "setView_click", "set_linkme");
                return;
            case R.id.view_cameraset_customFileNameSwitch:
                // Flipping the cached flag before writing it means refreshSwitches reads back the
                // new value. The same order repeats for the other three switches.
                this.customFileName = !this.customFileName;
                DeviceUtil.setCustomFileName(this.customFileName);
                refreshSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_worksFileName");
                return;
            case R.id.view_cameraset_emptyImg:
                // Hides the panel by setting it GONE; it stays attached to its parent.
                setVisibility(View.GONE);
                return;
            case R.id.view_cameraset_mirrorImagSwitch:
                this.mirrorImage = !this.mirrorImage;
                DeviceUtil.setMirrorImage(this.mirrorImage);
                refreshSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_zipai_mirror");
                return;
            case R.id.view_cameraset_recommendationFriendsRel:
                // Shares a fixed text containing the app download link through ShareUtil.
                ShareUtil.shareText(getContext(), "打卡相机下载地址(如果微信中无法点击下载，可以长按复制下载链接到浏览器下载)：" + "https://downloads.example/apk/app.apk" + "(如果下载链接最后以.1结尾，把.1删除后放入浏览器下载)");
                MobclickAgent.onEvent(getContext(), "setView_click", "set_shareFriendapp");
                return;
            case R.id.view_cameraset_saveOriginPictureSwitch:
                this.saveOriginPicture = !this.saveOriginPicture;
                DeviceUtil.setSaveOriginPicture(this.saveOriginPicture);
                refreshSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_saveOriginPicture");
                return;
            case R.id.view_cameraset_savePathRel:
                WorkPathActivity.start(getContext());
                MobclickAgent.onEvent(getContext(), "setView_click", "set_workspath");
                return;
            case R.id.view_cameraset_showWatermarkSwitch:
                this.showWatermark = !this.showWatermark;
                DeviceUtil.setShowWatermark(this.showWatermark);
                refreshSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_show_logoWatermark");
                return;
            case R.id.view_cameraset_versionRel:
                // Uses the same comparison as setVersion, so no newer release shows the
                // version_last toast. Otherwise the context is cast to MainActivity, which means
                // this branch needs the view to be hosted by MainActivity.
                if (this.version == null || this.version.versionCode <= AppInfoUtil.getVersionCode()) {
                    ToastUtil.showToast(BaseApplication.getResString(R.string.version_last));
                } else {
                    ((MainActivity) getContext()).showUpdateDialog(true);
                }
                // The analytics event is logged for either outcome.
                MobclickAgent.onEvent(getContext(), "setView_click", "set_version");
                return;
            default:
                return;
        }
    }
}
