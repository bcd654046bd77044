/*
 * Queries the MediaStore for every external image, newest first, keeps only files that still
 * exist, and groups them by parent folder. On success it passes LoadCallback the ALL_PICTURES
 * entry followed by the folder albums, plus the flat picture list; otherwise it reports failure.
 * Callbacks run on whichever thread runs it.
 */
package com.android.project.ui.Localalbum.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.project.ui.Localalbum.model.Album;
import com.android.project.ui.Localalbum.model.LocalPicture;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 从系统媒体库读出所有图片（最新的在前），按目录分成相册，"所有照片" 在最前
 */
public class LocalPictureLoader implements Runnable {

    public static final String ALL_PICTURES = "所有照片";

    private final Context context;
    private final LoadCallback callback;

    public LocalPictureLoader(Context context, LoadCallback callback) {
        // Holds only the application context, so a loader on a worker thread keeps no activity
        // alive.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void run() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        ArrayList<LocalPicture> pictures = new ArrayList<>();
        Map<String, Album> folders = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                callback.onLoadFailed();
                return;
            }
            while (cursor.moveToNext()) {
                LocalPicture picture = new LocalPicture();
                picture.path = cursor.getString(0);
                picture.dateModified = cursor.getLong(1);
                // Rows without a path, or whose file is gone, are skipped and counted nowhere.
                if (picture.path == null || !new File(picture.path).exists()) {
                    continue;
                }
                pictures.add(picture);
                File dir = new File(picture.path).getParentFile();
                // Because rows arrive newest first and the map keeps insertion order, each cover
                // is the folder's newest picture and albums follow their newest picture. For
                // example, /a/1.jpg, /b/2.jpg, /a/3.jpg give a(2, cover 1.jpg), then b(1).
                Album album = folders.get(dir.getPath());
                if (album == null) {
                    album = new Album();
                    album.name = dir.getName();
                    album.path = dir.getPath();
                    album.cover = picture.path;
                    folders.put(dir.getPath(), album);
                }
                album.count++;
            }
        } catch (RuntimeException e) {
            // A refused query, for example without storage permission, reports failure here
            // instead of crashing.
            callback.onLoadFailed();
            return;
        }
        ArrayList<Album> albums = new ArrayList<>();
        Album all = new Album();
        all.name = ALL_PICTURES;
        all.count = pictures.size();
        // The combined album has no path, and its cover is null when no picture survived.
        all.cover = pictures.isEmpty() ? null : pictures.get(0).path;
        albums.add(all);
        albums.addAll(folders.values());
        callback.onLoaded(albums, pictures);
    }

    public interface LoadCallback {
        void onLoaded(ArrayList<Album> albums, ArrayList<LocalPicture> pictures);

        void onLoadFailed();
    }
}
