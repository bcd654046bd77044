/*
 * Static helpers that store album entries through the shared xUtils DbManager held in
 * DatabaseHolder. Each public method returns early, with null or nothing, when the database is not
 * open. The private helpers wrap one DbManager call each, print any DbException and swallow it.
 * Reading albums also prunes them: an entry whose path no longer exists on disk is dropped from
 * the returned list and deleted from the table.
 */
package com.android.project.database.dao;

import com.android.project.database.DatabaseHolder;
import com.android.project.database.bean.AlbumBean;
import com.android.project.util.file.FileUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public class AlbumDao {

    /**
     * 查询所有专辑，并清除文件已不存在的记录
     *
     * @return 专辑列表
     */
    public static List<AlbumBean> getAlbums() {
        if (DatabaseHolder.database == null) {
            return null;
        }
        // This returns null both for an empty table and for a failed query, so callers cannot tell
        // the two apart.
        List<AlbumBean> albums = queryAlbums(DatabaseHolder.database);
        if (albums == null || albums.isEmpty()) {
            return null;
        } else {
            // Missing entries are collected first and removed after the loop, because removing
            // from albums inside its own for-each would throw ConcurrentModificationException.
            List<AlbumBean> delAlbums = new ArrayList<>();
            for (AlbumBean albumBean : albums) {
                if (!FileUtils.fileExists(albumBean.path)) {
                    delAlbums.add(albumBean);
                }
            }
            if (delAlbums.size() > 0) {
                for (AlbumBean delAlbum : delAlbums) {
                    albums.remove(delAlbum);
                    // Each delete has its own try, so a failed delete leaves the row in the table
                    // while it is still left out of the returned list. For example, with three
                    // albums where the second path is gone, two are returned and one row is
                    // deleted.
                    deleteAlbum(DatabaseHolder.database, delAlbum);
                }
            }
        }
        return albums;
    }

    /**
     * 增加专辑
     *
     * @param path 专辑路径
     */
    public static void addAlbum(String path) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (path == null) {
            return;
        }
        AlbumBean album = new AlbumBean();
        album.type = 1;
        // albumId is the current time in milliseconds, and queryAlbums sorts by it, so creation
        // order decides list order.
        album.albumId = System.currentTimeMillis();
        album.path = path;
        insertAlbum(DatabaseHolder.database, album);

    }

    /**
     * 增加专辑
     *
     * @param path 专辑路径
     */
    public static void addAlbumWithCover(String path, String time) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (path == null) {
            return;
        }
        AlbumBean album = new AlbumBean();
        // Type 0 marks albums added with a cover, and addAlbum uses type 1.
        album.type = 0;
        album.albumId = System.currentTimeMillis();
        album.path = path;
        album.cover = time;
        insertAlbum(DatabaseHolder.database, album);
    }

    /**
     * 删除一个专辑
     *
     * @param album 要删除的专辑
     */
    public static void deleteAlbum(AlbumBean album) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (album == null) {
            return;
        }
        deleteAlbum(DatabaseHolder.database, album);
    }

    /**
     * 查询专辑
     *
     * @param database 数据库
     * @return 专辑列表
     */
    private static List<AlbumBean> queryAlbums(DbManager database) {
        // A caught DbException is printed and turns into a null result.
        try {
            return database.selector(AlbumBean.class)
                    .orderBy("albumId", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 增加专辑
     *
     * @param database 数据库
     * @param album    要插入的专辑
     */
    private static void insertAlbum(DbManager database, AlbumBean album) {
        try {
            database.save(album);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除专辑
     *
     * @param database 数据库
     * @param album    要删除的专辑
     */
    private static void deleteAlbum(DbManager database, AlbumBean album) {
        try {
            database.delete(album);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
