/*
 * Local album screen with two pages in an XViewPager: photos at index 0 and videos at index 1. The
 * header tabs follow currentPage through updateTabs and updateTabTexts, whether the page changes
 * by swipe or by tapping a tab. onAlbumsLoaded stores the album list, picks the current album and
 * rebuilds the album popup. Choosing an album in the popup comes back through onAlbumSelected,
 * which reloads pictureFragment from either the full set or the album's directory. Each time the
 * screen resumes, the temporary storage directory is emptied.
 */
package com.android.project.ui.Localalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.storage.StoragePaths;
import com.android.project.ui.Localalbum.fragment.PictureFragment;
import com.android.project.ui.Localalbum.fragment.VideoFragment;
import com.android.project.ui.Localalbum.model.Album;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.ui.Localalbum.popup.AlbumPopup;
import com.android.project.ui.adapter.FragmentAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.util.FileUtil;
import com.android.project.util.file.FileUtils;
import com.android.project.view.XViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 本地相册
 */
public class LocalAlbumActivity extends BaseActivity implements AlbumPopup.AlbumSelectListener {

    @BindView(R.id.activity_localpicture_viewpage)
    XViewPager mXViewPager;

    @BindView(R.id.activity_localpicture_albumNameText)
    TextView albumNameText;
    @BindView(R.id.activity_localpicture_albumNameImg)
    ImageView albumNameImg;
    @BindView(R.id.activity_localpicture_videoText)
    TextView videoText;
    @BindView(R.id.activity_localpicture_space_line)
    View view_space_line;
    @BindView(R.id.activity_localpicture_progressRel)
    public RelativeLayout progressRel;

    private AlbumPopup albumPopup;

    /**
     * Null until the first non-empty load; the album-name click checks it before opening the
     * popup.
     */
    private List<Album> albums;
    private Album currentAlbum;//当前选择的相册

    private PictureFragment pictureFragment;
    private VideoFragment videoFragment;
    private List<BaseFragment> fragments;
    /**
     * Index into fragments: 0 is the photo page, 1 the video page.
     */
    private int currentPage = 0;

    public static void start(Activity ctx) {
        Intent i = new Intent(ctx, LocalAlbumActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();//响应沉浸式布局
        return R.layout.activity_localpicture;
    }

    @Override
    protected void initView() {
        initViews();

    }
    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 设置视图
     */
    private void initViews() {
        MobclickAgent.onEvent(this, "camera_page", "LocalAlbumActivity");

        pictureFragment = new PictureFragment();
        videoFragment = new VideoFragment();

        fragments = new ArrayList<>();
        fragments.add(pictureFragment);
        fragments.add(videoFragment);

        mXViewPager.setEnableScroll(true);
        // A limit equal to the fragment count (2) keeps both fragments alive while off screen, so
        // switching tabs does not rebuild either.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        mXViewPager.setCurrentItem(currentPage, true);

        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateTabs();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener fires only on later changes, so the header is synced once here for the
        // starting page.
        updateTabs();
    }

    /**
     * The album-name arrow shows only on the photo page; values other than 0 and 1 leave its
     * visibility unchanged.
     */
    private void updateTabs() {
        if (currentPage == 0) {
            albumNameImg.setVisibility(View.VISIBLE);
        } else if (currentPage == 1) {
            albumNameImg.setVisibility(View.GONE);
        }
        updateTabTexts();
    }

    /**
     * Null or empty albums or pictures leave the previous album list, current album and popup in
     * place. With push true, pictureFragment chooses the index; otherwise the first album is used.
     * That index must lie within albums, or get throws.
     */
    public void onAlbumsLoaded(boolean push, List<Album> albums, ArrayList<LocalPicture> pictures) {
        if (albums == null || pictures == null) {
            return;
        }
        if (albums.isEmpty() || pictures.isEmpty()) {
            return;
        }
        this.albums = albums;
        int index = push ? pictureFragment.findAlbumIndex(albums) : 0;
        currentAlbum = albums.get(index);

        // Each load builds the popup again, so it lists the albums just loaded.
        albumPopup = null;
        // Because albumPopup was just nulled, initAlbumPopup always builds a fresh popup here.
        initAlbumPopup();
    }




    /**
     * 刷新标签颜色与相册名
     */
    public void updateTabTexts() {
        // Example: on the video page, the album tab turns to the unselected color and the video
        // tab to blue; on any other page the colors are swapped.
        if (currentPage == 1) {//视频
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
        } else {//照片
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
        }
        if (currentAlbum != null) {
            // Shows the album name followed by its count in parentheses; a count of 12 gives the
            // name plus "(12)".
            albumNameText.setText(currentAlbum.name + "(" + currentAlbum.count + ")");
        }
    }

    public void updateVideoCount(int count) {
        String all_video = getResources().getString(R.string.all_video);
        // An empty string resource leaves the previous video label unchanged.
        if (!TextUtils.isEmpty(all_video)) {
            videoText.setText(all_video + "(" + count + ")");
        }
    }

    private void initAlbumPopup() {
        // After the first build this does nothing; onAlbumsLoaded resets the field to force a
        // rebuild.
        if (albumPopup == null) {
            albumPopup = new AlbumPopup(this, albums);
            albumPopup.setAlbumSelectListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so files in the temp directory do not outlive
        // a return to this screen.
        FileUtil.deleteFiles(FileUtils.getDirectory(StoragePaths.TEMP_DIR));
    }


    @OnClick({R.id.activity_localpicture_cancelImg, R.id.activity_localpicture_albumNameLinear,
            R.id.activity_localpicture_videoRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_localpicture_cancelImg:
                this.finish();
                break;
            case R.id.activity_localpicture_albumNameLinear:
                //切换相册需要在照片界面
                if (currentPage == 1) {
                    // From the video page, the first tap only moves to photos; a second tap opens
                    // the popup.
                    currentPage = 0;
                    switchPage();
                } else {
                    // No popup exists before the first non-empty album load, so the tap is ignored
                    // until then.
                    if (albumPopup == null || albums == null) {
                        return;
                    }
                    albumPopup.showAt(view_space_line);
                }
                break;
            case R.id.activity_localpicture_videoRel:
                // From page 0 this moves to the video page; already on page 1, it stays there and
                // switchPage just reapplies the state.
                switch (currentPage){
                    case 0:
                        currentPage = 1;
                }
                switchPage();
                break;

        }
    }

    /**
     * setCurrentItem fires onPageSelected only when the page actually changes, so the direct
     * updateTabs call also covers taps on the tab already shown.
     */
    private void switchPage() {
        mXViewPager.setCurrentItem(currentPage, true);
        updateTabs();
    }

    @Override
    public void onAlbumSelected(Album album) {
        this.currentAlbum = album;
        updateTabTexts();
        // Only an album named exactly "所有照片" reloads the full picture set; every other album is
        // loaded from the directory in its path.
        if (album.name.equals("所有照片")) {
            pictureFragment.loadPictures(false);
            return;
        }
        File file = new File(album.path);
        pictureFragment.loadFromDirectory(file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
