/*
 * Shows stored album items in a three-column grid, lets the user enter an edit mode to select and
 * delete them, and opens PreviewActivity for a tapped image. The list is read from AlbumDao once
 * in initView and kept in albumList. The adapter, the selected flag on each AlbumBean and the
 * selectAll toggle all work from that list. refreshView brings the empty view, delete bar, title
 * button text and adapter contents in line with that state, and each handler that changes the
 * list, a selection or adapter.showDelete calls it afterwards. Deletion runs on a worker thread
 * and refreshes through handler.post, and a return from PreviewActivity replaces albumList with
 * the list sent back.
 */
package com.android.project.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.android.project.database.dao.AlbumDao;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.preview.adapter.AlbumAdapter;
import com.android.project.util.DialogHelper;
import com.android.project.util.file.FileUtils;
import com.android.project.view.recycler.MyRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AlbumAdapter.OnItemClickListener {
    @BindView(R.id.activity_album_MyRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.activity_album_empty)
    View           emptyView;
    @BindView(R.id.activity_album_selectIcon)
    ImageView      selectIcon;
    @BindView(R.id.activity_album_selectNum)
    TextView       selectNum;
    @BindView(R.id.activity_album_deleteRel)
    RelativeLayout deleteRel;
    private AlbumAdapter adapter;
    /**
     * True only after the select-all control turned it on; it is cleared when edit mode ends, the
     * list empties, one item is toggled or PreviewActivity returns, so the count falls back to
     * counting selected flags.
     */
    private boolean      selectAll;
    /**
     * If this is null, no edit button is added and refreshView shows the empty view.
     */
    private List<AlbumBean> albumList;
    /**
     * Stays null when albumList was null at title-bar setup, which is why refreshView checks it
     * before setting its text.
     */
    private Button          editButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_album;
    }

    @Override protected void initView() {
        // The list is read from the DAO only here; later it changes through deletion or through
        // the list PreviewActivity returns.
        albumList = AlbumDao.getAlbums();
        initAlbumList();
    }

    private void initAlbumList() {
        MobclickAgent.onEvent(this, "camera_page", "AlbumActivity");
        initTitleBar();

        adapter = new AlbumAdapter();
        adapter.setAlbums(albumList);
        adapter.setOnItemClickListener(this);
        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        myRecyclerView.setLayoutManager(manager);
        myRecyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both off because the whole list is already in memory.
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        refreshView();
    }

    private void initTitleBar() {
        headerView.setLeftButton(R.drawable.close_grey);

        headerView.setTitleText(getString(R.string.album));

        // The edit button exists only when a list exists; refreshView switches its label between
        // edit and complete.
        if (albumList != null) {
            editButton = headerView.addRightTextButton(getString(R.string.edit), new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Flips edit mode; refreshView then shows or hides the delete bar and, when
                    // edit mode ends, clears selectAll.
                    adapter.showDelete = !adapter.showDelete;
                    refreshView();
                }
            });
        }
    }

    private void refreshView() {
        // Null or empty list: the grid and delete bar are hidden, selectAll is reset and the label
        // goes back to edit, while adapter.showDelete is left as it is.
        if (albumList == null || albumList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.GONE);

            selectAll = false;
            deleteRel.setVisibility(View.GONE);
            if (editButton != null) {
                editButton.setText(getString(R.string.edit));
            }
        } else {
            emptyView.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.VISIBLE);

            if (adapter.showDelete) {
                deleteRel.setVisibility(View.VISIBLE);
                if (editButton != null) {
                    editButton.setText(getString(R.string.complete));
                }
            } else {
                // Leaving edit mode drops select-all, but the per-item selected flags are kept.
                selectAll = false;
                deleteRel.setVisibility(View.GONE);
                if (editButton != null) {
                    editButton.setText(getString(R.string.edit));
                }
            }
            updateSelectInfo();

            // Clearing and setting the list again, then notifying, makes the adapter rebind every
            // cell so new selected flags and the showDelete mode appear.
            adapter.clear();
            adapter.setAlbums(albumList);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSelectInfo() {
        // With selectAll the count is the list size, for example 5 for 5 items; otherwise it
        // counts the selected flags, for example 2 when 2 of 5 are marked.
        if (selectAll) {
            selectNum.setText("" + albumList.size());
            selectIcon.setBackgroundResource(R.drawable.icon_select);
        } else {
            selectIcon.setBackgroundResource(R.drawable.icon_unselect);
            selectNum.setText("" + getSelectedCount());
        }
    }

    @OnClick({R.id.activity_album_selectAll, R.id.activity_album_deleteBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_album_selectAll:
                // The flag is flipped first because toggleSelectAll copies its new value into
                // every item.
                selectAll = !selectAll;
                toggleSelectAll();
                refreshView();
                break;
            case R.id.activity_album_deleteBtn:
                DialogHelper.showDeleteDialog(this, new DialogHelper.ConfirmCallback() {
                    @Override public void onConfirmResult(boolean isConfirm) {
                        if (isConfirm) {
                            // The progress dialog stays up until the posted refresh below cancels
                            // it.
                            progressDialog.show();
                            // Delete off the UI thread, then refresh the list on it
                            new Thread(new Runnable() {
                                @Override public void run() {
                                    MobclickAgent.onEvent(AlbumActivity.this, "preview_click", "album_deleteSelectItem");
                                    // The deletion time is logged here and again when the posted
                                    // refresh starts.
                                    long startTime = System.currentTimeMillis();
                                    deleteSelectedItems();

                                    Log.e("ceshi", "run: time = " + (System.currentTimeMillis() - startTime));
                                    // The dialog is cancelled and the view refreshed only after
                                    // every deletion is done, because refreshView reads the
                                    // albumList and showDelete that the deletion changed.
                                    handler.post(new Runnable() {
                                        @Override public void run() {
                                            Log.e("ceshi", "run: 11111time = " + (System.currentTimeMillis() - startTime));
                                            progressDialog.cancel();
                                            refreshView();
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Selected items are gathered first and removed after the loop. Removing by index inside the
     * loop would skip the item that follows each removal. Each selected item is passed to
     * AlbumDao.deleteAlbum and its file is deleted. Edit mode is left afterwards.
     */
    private void deleteSelectedItems() {
        List<AlbumBean> toDelete = new ArrayList<>();
        for (int i = 0; i < albumList.size(); i++) {
            if (albumList.get(i).selected) {
                AlbumDao.deleteAlbum(albumList.get(i));
                FileUtils.deleteFile(albumList.get(i).path);
                toDelete.add(albumList.get(i));
            }
        }
        // removeAll drops each gathered item; for example, with items 1 and 3 of 5 selected, 3
        // items remain.
        albumList.removeAll(toDelete);
        adapter.showDelete = false;
    }

    private void toggleSelectAll() {
        for (int i = 0; i < albumList.size(); i++) {
            // Every item takes the new value, so turning select-all off also clears selections
            // made one at a time.
            albumList.get(i).selected = selectAll;
        }
    }

    private int getSelectedCount() {
        // A null list counts as zero selected.
        if (albumList == null) {
            return 0;
        }
        int result = 0;
        for (int i = 0; i < albumList.size(); i++) {
            if (albumList.get(i).selected) {
                result += 1;
            }
        }
        return result;
    }

    @Override public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.item_album_deleteRel:
                // Toggling a single item ends select-all, so the count switches to counting flags.
                selectAll = false;
                albumList.get(position).selected = !albumList.get(position).selected;
                refreshView();
                break;
            case R.id.item_album_image:
                // The list and current edit mode go to PreviewActivity under request code 1000,
                // which onActivityResult matches.
                PreviewActivity.startForResult(this, (ArrayList<AlbumBean>) albumList, position, adapter.showDelete, 1000);
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Take over the list as left by PreviewActivity
        if (requestCode == 1000) {
            // The returned list replaces albumList as a whole, so select-all is dropped and the
            // count is rebuilt from each item's own flag.
            selectAll = false;
            // The key must match the one PreviewActivity writes in finishWithResult.
            albumList = (ArrayList<AlbumBean>) data.getSerializableExtra("aLbumBeans");
            adapter.clear();
            adapter.setAlbums(albumList);
            refreshView();
        }
    }

    @Override protected boolean isEventBusEnabled() {
        // No event-bus events are used, so handleEvent and onMessage stay empty.
        return false;
    }

    @Override protected void handleEvent(EventCenter eventCenter) {

    }

    @Override public void onMessage(Message msg) {

    }
}
