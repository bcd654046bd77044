package com.android.project.database.dao;

import com.android.project.database.DatabaseHolder;
import com.android.project.database.bean.LocationItem;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.List;

public class LocationDao {

    /**
     * 查询所有地址
     *
     * @return 地址列表
     */
    public static List<LocationItem> getLocations() {
        if (DatabaseHolder.database == null) {
            return null;
        }

        // Null means no database or a caught DbException; an empty list is returned as it is.
        return queryLocations(DatabaseHolder.database);
    }

    /**
     * 增加地址
     *
     * @param name 地址名
     * @return 刚刚添加的地址
     */
    public static LocationItem addLocation(String name) {
        if (DatabaseHolder.database == null) {
            return null;
        }
        if (name == null) {
            return null;
        }
        LocationItem location = new LocationItem();
        // New locations get type 2 and the current time in ms as their id; the object is returned
        // even if saving failed, because saveEntity only prints the exception.
        location.type = 2;
        location.locationId = System.currentTimeMillis();
        location.name = name;
        saveEntity(DatabaseHolder.database, location);
        return location;
    }

    /**
     * 删除地址
     *
     * @param location 要删除的地址
     */
    public static void deleteLocation(LocationItem location) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (location == null) {
            return;
        }
        deleteEntity(DatabaseHolder.database, location);
    }

    /**
     * 查询地址
     *
     * @param database 数据库实例
     * @return 地址列表
     */
    private static List<LocationItem> queryLocations(DbManager database) {
        try {
            // A caught DbException is printed and turns into a null result.
            return database.selector(LocationItem.class)
                    .orderBy("locationID", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 增加地址
     *
     * @param database 数据库
     * @param location    要插入的地址
     */
    private static void saveEntity(DbManager database, LocationItem location) {
        try {
            database.save(location);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除地址
     *
     * @param database 数据库
     * @param location    要删除的地址
     */
    private static void deleteEntity(DbManager database, LocationItem location) {
        try {
            database.delete(location);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
