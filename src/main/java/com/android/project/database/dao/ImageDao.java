/*
 * Static helpers for image records in the shared DbManager held in DatabaseHolder. Public methods
 * return early on a null database or a null argument. The private helpers perform a single save,
 * update or delete, and they print and swallow any DbException. getImages reads every row and
 * sorts the rows in memory by the numeric value of their time string, in ascending order.
 */
package com.android.project.database.dao;

import com.android.project.database.DatabaseHolder;
import com.android.project.database.bean.ImageBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageDao {

    /**
     * 查询所有图片
     *
     * @return 图片列表
     */
    public static List<ImageBean> getImages() {
        if (DatabaseHolder.database == null) {
            return null;
        }

        // Null here means a caught DbException, and the null or empty result is returned unsorted.
        List<ImageBean> images = queryImages(DatabaseHolder.database);
        if (images != null && !images.isEmpty()) {
            // The query has no orderBy, so sorting happens here. Parsing as long orders "900"
            // before "1700", where a string comparison would not. A null or non-numeric time
            // throws NumberFormatException out of getImages.
            Collections.sort(images, new Comparator<ImageBean>() {
                @Override
                public int compare(ImageBean first, ImageBean second) {
                    // Long.compare is used instead of subtraction, whose result could overflow an
                    // int when cast.
                    return Long.compare(Long.parseLong(first.time), Long.parseLong(second.time));
                }
            });
        }
        return images;
    }

    /**
     * 保存一条图片记录
     *
     * @param image 图片实体类
     */
    public static void saveImage(ImageBean image) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (image == null) {
            return;
        }
        saveEntity(DatabaseHolder.database, image);
    }

    /**
     * 删除一条图片记录
     *
     * @param image 图片实体类
     */
    public static void deleteImage(ImageBean image) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (image == null) {
            return;
        }
        deleteEntity(DatabaseHolder.database, image);
    }

    /**
     * 更新一条图片记录
     *
     * @param image 图片实体类
     */
    public static void updateImage(ImageBean image) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (image == null) {
            return;
        }
        // Goes through DbManager.update, which rewrites an existing row, instead of save, which
        // saveImage uses to insert.
        updateEntity(DatabaseHolder.database, image);
    }

    /**
     * 查询图片记录
     *
     * @param database 数据库实例
     */
    private static List<ImageBean> queryImages(DbManager database) {

        try {
            return database.selector(ImageBean.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存图片记录
     *
     * @param database 数据库实例
     * @param image    图片实体类
     */
    private static void saveEntity(DbManager database, ImageBean image) {
        try {
            database.save(image);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新图片记录
     *
     * @param database 数据库实例
     * @param image    图片实体类
     */
    private static void updateEntity(DbManager database, ImageBean image) {
        try {
            database.update(image);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除图片记录
     *
     * @param database 数据库实例
     * @param image    图片实体类
     */
    private static void deleteEntity(DbManager database, ImageBean image) {
        try {
            database.delete(image);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
