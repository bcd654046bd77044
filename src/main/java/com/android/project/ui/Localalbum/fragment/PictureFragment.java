/*
 * Shows local images in a three-column grid. initView sets up the list and calls loadPictures. If
 * external storage is mounted, loadPictures runs LocalPictureLoader on a new thread and passes the
 * albums and pictures to LocalAlbumActivity. Through the handler, it then either shows the loaded
 * list or, if a matching album is found at an index above 0, lists that folder's image files
 * newest first. Tapping a cell opens LocalEditActivity with the same list and the tapped position.
 */
package com.android.project.ui.Localalbum.fragment;

import android.os.Environment;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.adapter.LocalPictureAdapter;
import com.android.project.ui.Localalbum.loader.LocalPictureLoader;
import com.android.project.ui.Localalbum.model.Album;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.ui.base.BaseFragment;
import com.android.project.view.recycler.MyRecyclerView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureFragment extends BaseFragment implements LocalPictureAdapter.OnItemClickListener {
    @BindView(R.id.fragment_localpicture_empty)
    View emptyView;
    @BindView(R.id.fragment_localpicture_MyRecyclerView)
    MyRecyclerView myRecyclerView;

    private LocalPictureAdapter adapter;
    /**
     * The list last given to the adapter; onItemClick passes it on, so its order matches the grid
     * positions.
     */
    private ArrayList<LocalPicture> pictures;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_localpicture;
    }

    @Override
    protected void initView() {
        setupRecyclerView();
        loadPictures(true);
    }

    private void setupRecyclerView() {
        adapter = new LocalPictureAdapter();
        adapter.setOnItemClickListener(this);
        myRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
    }

    /**
     * 加载所有图片
     */
    public void loadPictures(final boolean isLoadAlbum) {
        String state = Environment.getExternalStorageState();
        // When storage is not mounted, the empty view is shown and no loader is started.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showEmpty();
            return;
        }
        hideEmpty();
        new Thread(new LocalPictureLoader(getContext(), new LocalPictureLoader.LoadCallback() {
            @Override
            public void onLoaded(final ArrayList<Album> albums, final ArrayList<LocalPicture> pictures) {
                // A screen left before the load ends takes no result.
                LocalAlbumActivity activity = (LocalAlbumActivity) getActivity();
                // A null activity here means the screen has gone, so the albums are not passed on.
                if (activity == null) {
                    return;
                }
                activity.onAlbumsLoaded(isLoadAlbum, albums, pictures);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between the post and this
                        // run.
                        if (getActivity() == null) {
                            return;
                        }
                        int index = 0;
                        if (isLoadAlbum) {
                            index = findAlbumIndex(albums);
                        }
                        // Index 0 means either no keyword match or a match in the first album;
                        // both show the full loaded list.
                        if (index == 0) {
                            showPictures(pictures);
                        } else {
                            // The album path is read as a directory and listed directly.
                            loadFromDirectory(new File(albums.get(index).path));
                        }
                        ((LocalAlbumActivity) getActivity()).updateTabTexts();
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showEmpty();
                    }
                });
            }
        })).start();
    }

    /**
     * Returns the first album whose name contains the keyword, for example index 2 in [All,
     * Camera, x相册]; if none matches, it returns 0.
     */
    public int findAlbumIndex(List<Album> albums) {
        for (int index = 0; index < albums.size(); index ++) {
            if (albums.get(index).name.contains("相册")) {
                return index;
            }
        }
        return 0;
    }

    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showPictures(ArrayList<LocalPicture> pictures) {
        ((LocalAlbumActivity) getActivity()).updateTabTexts();
        // A null or empty list shows the empty view; otherwise the loader's order is kept
        // unsorted.
        if (pictures == null || pictures.size() == 0) {
            showEmpty();
        } else {
            setPictures(false, pictures);
        }
    }

    public void loadFromDirectory(File directory) {
        try {
            if (directory == null) {
                showEmpty();
                return;
            }
            // Lists only the directory's direct children; listFiles returns null when the path is
            // not a readable directory.
            File[] files = directory.listFiles(imageFilter());
            if (files == null || files.length == 0) {
                showEmpty();
                return;
            }
            hideEmpty();
            ArrayList<LocalPicture> pictures = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                LocalPicture model = new LocalPicture();
                model.path = files[i].getPath();
                model.dateModified = files[i].lastModified();
                pictures.add(model);
            }
            setPictures(true, pictures);
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving the grid as it was.
            e.printStackTrace();
        }
    }

    private void setPictures(boolean needSort, ArrayList<LocalPicture> pictures) {
        if (needSort) {
            // Sorts newest first: times 300, 100, 200 become 300, 200, 100; equal times keep their
            // order because Collections.sort is stable.
            Collections.sort(pictures, new Comparator<LocalPicture>() {
                @Override
                public int compare(LocalPicture lhs, LocalPicture rhs) {
                    if (lhs.dateModified < rhs.dateModified) {
                        return 1;
                    } else if (lhs.dateModified > rhs.dateModified) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
        // Stored before the adapter refresh so click positions index this same list.
        this.pictures = pictures;
        adapter.clearData();
        adapter.setItems(pictures);
        adapter.notifyDataSetChanged();
    }

    private FilenameFilter imageFilter() {
        return new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                // Suffix match is case-sensitive, so names ending in ".JPG" or ".PNG" are skipped.
                return s.endsWith(".jpg") || s.endsWith(".png") || s.endsWith(".jpeg");
            }
        };
    }

    /**
     * 查看图片
     */
    @Override
    public void onItemClick(View v, int position) {
        LocalEditActivity.start(getActivity(), pictures, position, false);
    }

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
}
