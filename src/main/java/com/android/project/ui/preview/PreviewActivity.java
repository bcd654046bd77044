/*
 * Pages through album images full screen, where the user can delete the current image or share it
 * once through one of several channels. The launching intent picks one of two modes. Opened from
 * AlbumActivity, it gets a list, a position and an edit flag; opened with no list, it reads every
 * item from AlbumDao and offers a button to the album grid. albumList and currentPosition are
 * shared by the pager, the delete and share handlers and the shared-state check, and onResume
 * rebuilds the pager each time. Closing through the header button or the back key returns the
 * current list to the caller as the result.
 */
package com.android.project.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.android.project.database.dao.AlbumDao;
import com.android.project.media.MediaIndexer;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.PreviewPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.DialogHelper;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.ShareUtil;
import com.android.project.util.ToastUtil;
import com.android.project.util.file.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.activity_preview_viewpage)
    ViewPager    viewPager;
    @BindView(R.id.activity_preview_empty)
    View         emptyView;
    @BindView(R.id.activity_preview_bottomRel)
    View         bottomRel;
    @BindView(R.id.activity_preview_delete)
    ImageView    deleteImg;
    @BindView(R.id.activity_preview_bottom_shareLinear)
    LinearLayout shareLinear;

    private PreviewPagerAdapter pagerAdapter;
    private ArrayList<AlbumBean> albumList;
    /**
     * True when the intent carried a list; it hides the bottom bar at setup and the delete icon
     * whenever the bar is shown.
     */
    private boolean fromAlbum;
    /**
     * Index into albumList of the page on screen; it is read from the intent only in album mode
     * and is updated on each page selection.
     */
    private int     currentPosition;
    /**
     * Passed to PreviewPagerAdapter; it is only set from the intent, so it stays false when the
     * activity is opened without a list.
     */
    private boolean editMode;

    /**
     * No extras are added, so loadAlbums falls back to the DAO list.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * "aLbumBeans", "position" and "isEdit" are the keys loadAlbums reads back.
     */
    public static void startForResult(Activity context, ArrayList<AlbumBean> albumList, int position, boolean showDelete, int requestCode) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("aLbumBeans", albumList);
        intent.putExtra("position", position);
        intent.putExtra("isEdit", showDelete);
        context.startActivityForResult(intent, requestCode);
    }

    @Override protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_preview;
    }

    @Override protected void initView() {

    }

    /**
     * The pager is rebuilt on every resume, including a return from a share target, and the list
     * is re-read each time. The page shown last is shown again.
     */
    @Override protected void onResume() {
        super.onResume();
        loadAlbums();
        updateEmptyState();
    }

    @Override protected boolean isEventBusEnabled() {
        return true;
    }

    public void loadAlbums() {
        MobclickAgent.onEvent(this, "camera_page", "PreviewActivity");
        albumList = (ArrayList<AlbumBean>) getIntent().getSerializableExtra("aLbumBeans");

        // A list in the intent means this was opened from the album
        if (albumList != null) {
            // Only album mode reads the position and edit flag; the DAO path keeps the current
            // values of currentPosition and editMode.
            currentPosition = getIntent().getIntExtra("position", 0);
            editMode = getIntent().getBooleanExtra("isEdit", false);
            fromAlbum = true;
        } else {
            fromAlbum = false;
            albumList = (ArrayList<AlbumBean>) AlbumDao.getAlbums();
        }
        // The item count is logged as an event value, 0 for a null list.
        MobclickAgent.onEvent(this, "take_works_size", "" + (albumList != null ? albumList.size() : 0));

        // A new adapter is built from the current list and edit flag on every load.
        pagerAdapter = new PreviewPagerAdapter(this, albumList, editMode);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                currentPosition = position;
                // Kept in the intent, so a resume reopens this page.
                getIntent().putExtra("position", position);
                updateShareVisibility();
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentPosition);
        initButtons();
        // Called here so the share row matches the starting page even when no page-selected
        // callback follows.
        updateShareVisibility();
    }

    private void initButtons() {
        headerView.setLeftButton(R.drawable.close_grey, new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishWithResult();
            }
        });

        // In album mode the bar is hidden here, but updateEmptyState, which onResume calls next,
        // shows it again with the delete icon hidden when the list has items.
        if (!fromAlbum) {
            headerView.setRightButton(R.drawable.more_picture_select, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AlbumActivity.start(PreviewActivity.this);
                }
            });
        } else {
            bottomRel.setVisibility(View.GONE);
        }
    }

    private void updateShareVisibility() {
        // The share row shows only for an item not yet shared; an empty list or an out-of-range
        // position also counts as not shared.
        if (!isCurrentShared()) {
            shareLinear.setVisibility(View.VISIBLE);
        } else {
            shareLinear.setVisibility(View.GONE);
        }
    }

    @OnClick({
        R.id.activity_preview_delete, R.id.activity_preview_weixin, R.id.activity_preview_penyouquan,
        R.id.activity_preview_qq, R.id.activity_preview_qqzone, R.id.activity_preview_weibo,
        R.id.activity_preview_share
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_preview_delete:
                DialogHelper.showDeleteItemDialog(this, new DialogHelper.ConfirmCallback() {
                    @Override public void onConfirmResult(boolean isConfirm) {
                        if (isConfirm) {
                            deleteCurrentItem();
                        }
                    }
                });
                break;
            // Each share button follows the same pattern: an unshared item is sent to its channel
            // and marked shared, a shared one gets a tip toast, and the click is logged either
            // way.
            case R.id.activity_preview_weixin:
                if (!isCurrentShared()) {
                    ShareUtil.shareToWeixin(this, "", albumList.get(currentPosition).path);
                    shareCurrentImage("weixin");
                } else {
                    showShareTips();
                }
                MobclickAgent.onEvent(this, "share_click", "share_weixin");
                break;
            case R.id.activity_preview_penyouquan:
                if (!isCurrentShared()) {
                    ShareUtil.shareToMoments(this, "", albumList.get(currentPosition).path);
                    shareCurrentImage("penyouquan");
                } else {
                    showShareTips();
                }
                MobclickAgent.onEvent(this, "share_click", "share_penyouquan");
                break;
            case R.id.activity_preview_qq:
                if (!isCurrentShared()) {
                    ShareUtil.shareToQq(this, albumList.get(currentPosition).path);
                    shareCurrentImage("qq");
                } else {
                    showShareTips();
                }
                MobclickAgent.onEvent(this, "share_click", "share_qq");
                break;
            case R.id.activity_preview_qqzone:
                if (!isCurrentShared()) {
                    ShareUtil.shareToQzone(this, "", albumList.get(currentPosition).path);
                    shareCurrentImage("qqzone");
                } else {
                    showShareTips();
                }
                MobclickAgent.onEvent(this, "share_click", "share_qqzone");
                break;
            case R.id.activity_preview_weibo:
                if (!isCurrentShared()) {
                    ShareUtil.shareToWeibo(this, albumList.get(currentPosition).path);
                    shareCurrentImage("weibo");
                } else {
                    showShareTips();
                }
                MobclickAgent.onEvent(this, "share_click", "share_weibo");
                break;
            case R.id.activity_preview_share:
                if (!isCurrentShared()) {
                    ShareUtil.shareToOther(this, albumList.get(currentPosition).path);
                    shareCurrentImage("other");
                } else {
                    showShareTips();
                }
                MobclickAgent.onEvent(this, "share_click", "share_qita");
                break;
        }
    }

    private void deleteCurrentItem() {
        MobclickAgent.onEvent(this, "preview_click", "preview_deleteItem");
        // The DAO row and the file are removed before the list entry, because both are looked up
        // through currentPosition.
        AlbumDao.deleteAlbum(albumList.get(currentPosition));
        FileUtils.deleteFile(albumList.get(currentPosition).path);
        albumList.remove(currentPosition);
        pagerAdapter.notifyDataSetChanged();
        // When this was the last item, the empty view is shown and the last-image preference is
        // cleared.
        updateEmptyState();
    }

    /**
     * An empty list clears the "key_lastimg" preference. A non-empty list shows the bars through
     * toggleBottomBar when they are hidden.
     */
    private void updateEmptyState() {
        if (albumList != null && albumList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // Toggling from hidden means showing, which also sets the header and the delete icon
            // for the current mode.
            if (bottomRel.getVisibility() != View.VISIBLE)
                toggleBottomBar();
        } else {
            PreferenceHelper.getInstance().putString("key_lastimg", "");
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            bottomRel.setVisibility(View.GONE);
        }
    }

    public void toggleBottomBar() {
        // Nothing is toggled while the list is empty, so the bars cannot be shown over the empty
        // view.
        if (albumList != null && albumList.size() > 0) {
            // The bottom bar and header are hidden and shown together.
            if (bottomRel.getVisibility() == View.VISIBLE) {
                bottomRel.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
            } else {
                bottomRel.setVisibility(View.VISIBLE);
                if (!fromAlbum) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showShareTips() {
        ToastUtil.showToast(getResources().getString(R.string.share_tips));
    }

    private boolean isCurrentShared() {
        // Shared means the item's shared field equals 1; a null or empty list, or a position at or
        // past the end, gives false, for example position 3 in a 3-item list.
        return !(albumList == null || albumList.isEmpty() || currentPosition >= albumList.size()) && (albumList.get(currentPosition).shared == 1);
    }

    /**
     * The path is read when the button is clicked. The try block covers only creating and
     * starting the thread.
     */
    private void shareCurrentImage(final String channel) {
        // The item is marked shared first, so repeat clicks get the tip at once; the share row
        // itself is next updated by a page change or the reload in onResume.
        albumList.get(currentPosition).shared = 1;
        final String path = albumList.get(currentPosition).path;
        try {
            new Thread(new Runnable() {
                @Override public void run() {
                    // The file is decoded on the worker thread, and a null bitmap skips indexing.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        MediaIndexer.getInstance().indexBitmap(bitmap, false, channel);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Sent under the key that AlbumActivity reads in onActivityResult; both exit paths report
        // RESULT_OK.
        intent.putExtra("aLbumBeans", albumList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the result is set before finishing; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void handleEvent(EventCenter eventCenter) {

    }

    @Override public void onMessage(Message msg) {

    }
}
