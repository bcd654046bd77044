package com.android.project.database.dao;

import com.android.project.database.DatabaseHolder;
import com.android.project.database.bean.RecordBean;

import org.xutils.a_2;
import org.xutils.b.b;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordDao {

    /**
     * 查询所有记录
     *
     * @return 记录列表
     */
    public static List<RecordBean> getRecords() {
        if (DatabaseHolder.database == null)
            return null;

        List<RecordBean> records = queryRecords(DatabaseHolder.database);
        // Null or empty results are returned unsorted; null means no database or a caught b.
        if (records != null && !records.isEmpty())
            Collections.sort(records, new Comparator<RecordBean>() {
                @Override
                public int compare(RecordBean recordBean, RecordBean t1) {
                    // Sorts ascending by time parsed as a long; a null or non-numeric time throws
                    // NumberFormatException out of getRecords.
                    return Long.compare(Long.parseLong(recordBean.time), Long.parseLong(t1.time));
                }
            });
        return records;
    }

    /**
     * 保存一条记录
     *
     * @param image 记录实体类
     */
    public static void saveRecord(RecordBean image) {
        if (DatabaseHolder.database == null)
            return;
        if (image == null)
            return;
        saveEntity(DatabaseHolder.database, image);
    }

    /**
     * 删除所有的记录
     */
    public static void clearRecords() {
        // There is no database null check here; with no database the query throws
        // NullPointerException, which the catch for b does not handle.
        try {
            List<RecordBean> records = queryRecords(DatabaseHolder.database);
            if (records != null && !records.isEmpty()) {
                // All deletes share one try, so a b from one record ends the loop and the
                // remaining records stay.
                for (RecordBean record : records) {
                    DatabaseHolder.database.c(record);
                }
            }
        } catch (b e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条记录
     *
     * @param image 记录实体类
     */
    public static void deleteRecord(RecordBean image) {
        if (DatabaseHolder.database == null)
            return;
        if (image == null)
            return;
        deleteEntity(DatabaseHolder.database, image);
    }

    /**
     * 更新一条记录
     *
     * @param image 记录实体类
     */
    public static void updateRecord(RecordBean image) {
        if (DatabaseHolder.database == null)
            return;
        if (image == null)
            return;
        updateEntity(DatabaseHolder.database, image);
    }

    /**
     * 查询记录
     *
     * @param database 数据库实例
     */
    private static List<RecordBean> queryRecords(a_2 database) {

        try {
            // Records come back without sorting; getRecords sorts them afterwards.
            List<RecordBean> records = database.a(RecordBean.class)
                    .a();
            return records;
        } catch (b e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存记录
     *
     * @param database 数据库实例
     * @param image    记录实体类
     */
    private static void saveEntity(a_2 database, RecordBean image) {
        try {
            database.b(image);
        } catch (b e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除记录
     *
     * @param database 数据库实例
     * @param image    记录实体类
     */
    private static void deleteEntity(a_2 database, RecordBean image) {
        try {
            database.c(image);
        } catch (b e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新记录
     *
     * @param database 数据库实例
     * @param image    记录实体类
     */
    private static void updateEntity(a_2 database, RecordBean image) {
        try {
            database.a(image);
        } catch (b e) {
            e.printStackTrace();
        }
    }
}
