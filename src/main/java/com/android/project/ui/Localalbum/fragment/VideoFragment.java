/*
 * Lists each video the media store returns whose file still exists, newest modification first, in
 * a three-column grid, and opens LocalEditActivity at the tapped position. The query runs on a
 * background thread started from initView. Results reach the UI by posting to handler, which first
 * updates LocalAlbumActivity's video count and then fills the adapter. videoList is both the
 * adapter's data and the list handed to the editor, so click positions index into it.
 */
package com.android.project.ui.Localalbum.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.adapter.LocalPictureAdapter;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.ui.base.BaseFragment;
import com.android.project.util.file.FileUtils;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 本地 视频Fragment
 */

public class VideoFragment extends BaseFragment implements LocalPictureAdapter.OnItemClickListener {
    @BindView(R.id.fragment_localpicture_MyRecyclerView)
    MyRecyclerView myRecyclerView;
    private LocalPictureAdapter adapter;
    @BindView(R.id.fragment_localpicture_empty)
    View emptyView;
    /**
     * Replaced with a new list on every load; it stays null until the background load starts.
     */
    private ArrayList<LocalPicture> videoList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_localpicture;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        initRecyclerView();

        // The media store query and file checks run off the UI thread; only the posted runnables
        // touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        }).start();
    }


    private void initRecyclerView() {
        adapter = new LocalPictureAdapter();
        adapter.setOnItemClickListener(this);
        // Refresh and load-more are turned off because the whole list is loaded in one pass.
        myRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
    }

    /**
     * A null or empty list shows the placeholder instead of clearing the adapter.
     */
    private void showVideos() {
        if (videoList == null || videoList.isEmpty()) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        adapter.clearData();
        adapter.addData(videoList);
        adapter.notifyDataChanged();
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadVideos() {
        ContentResolver contentResolver = getContext().getContentResolver();
        videoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The query orders by title, but the list is re-sorted by date below, so that order is
            // not kept.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.VideoColumns.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Store entries whose file is gone are skipped.
                if (!FileUtils.fileExists(path)) {
                    continue;
                }
                long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                LocalPicture localPicture = new LocalPicture();
                // type 1 marks the entry as a video for the shared adapter and editor.
                localPicture.type = 1;
                localPicture.path = path;
                localPicture.dateModified = dateTaken;
                videoList.add(localPicture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The count is posted before sorting, which is fine because sorting does not change the
        // size. The null check on getActivity inside the runnable covers the fragment detaching
        // before it runs.
        if (getActivity() instanceof LocalAlbumActivity && videoList != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        ((LocalAlbumActivity) getActivity()).updateVideoCount(videoList.size());
                    }
                }
            });
        }

        // Sorts newest first by dateModified: a timestamp of 200 comes before 100, and equal
        // timestamps compare as 0.
        Collections.sort(videoList, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByDate((LocalPicture) o1, (LocalPicture) o2);
            }

            public int compareByDate(LocalPicture o1, LocalPicture o2) {
                if (o1.dateModified < o2.dateModified)
                    return 1;
                if (o1.dateModified > o2.dateModified)
                    return -1;
                return 0;
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {
                showVideos();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the full sorted list and the tapped index, with the flag set to true.
        LocalEditActivity.start(getActivity(), videoList, position, true);
    }
}
