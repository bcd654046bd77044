package com.android.project.database.dao;

import com.android.project.database.DatabaseHolder;
import com.android.project.database.bean.RecordBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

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
        // Null or empty results are returned unsorted; null means no database or a caught DbException.
        if (records != null && !records.isEmpty())
            Collections.sort(records, new Comparator<RecordBean>() {
                @Override
                public int compare(RecordBean first, RecordBean second) {
                    // Sorts ascending by time parsed as a long; a null or non-numeric time throws
                    // NumberFormatException out of getRecords.
                    return Long.compare(Long.parseLong(first.time), Long.parseLong(second.time));
                }
            });
        return records;
    }

    /**
     * 保存一条记录
     *
     * @param record 记录实体类
     */
    public static void saveRecord(RecordBean record) {
        if (DatabaseHolder.database == null)
            return;
        if (record == null)
            return;
        saveEntity(DatabaseHolder.database, record);
    }

    /**
     * 删除所有的记录
     */
    public static void clearRecords() {
        if (DatabaseHolder.database == null)
            return;
        try {
            List<RecordBean> records = queryRecords(DatabaseHolder.database);
            if (records != null && !records.isEmpty()) {
                // All deletes share one try, so a DbException from one record ends the loop and the
                // remaining records stay.
                for (RecordBean record : records) {
                    DatabaseHolder.database.delete(record);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条记录
     *
     * @param record 记录实体类
     */
    public static void deleteRecord(RecordBean record) {
        if (DatabaseHolder.database == null)
            return;
        if (record == null)
            return;
        deleteEntity(DatabaseHolder.database, record);
    }

    /**
     * 更新一条记录
     *
     * @param record 记录实体类
     */
    public static void updateRecord(RecordBean record) {
        if (DatabaseHolder.database == null)
            return;
        if (record == null)
            return;
        updateEntity(DatabaseHolder.database, record);
    }

    /**
     * 查询记录
     *
     * @param database 数据库实例
     */
    private static List<RecordBean> queryRecords(DbManager database) {

        try {
            // Records come back without sorting; getRecords sorts them afterwards.
            return database.selector(RecordBean.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存记录
     *
     * @param database 数据库实例
     * @param record   记录实体类
     */
    private static void saveEntity(DbManager database, RecordBean record) {
        try {
            database.save(record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除记录
     *
     * @param database 数据库实例
     * @param record   记录实体类
     */
    private static void deleteEntity(DbManager database, RecordBean record) {
        try {
            database.delete(record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新记录
     *
     * @param database 数据库实例
     * @param record   记录实体类
     */
    private static void updateEntity(DbManager database, RecordBean record) {
        try {
            database.update(record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
