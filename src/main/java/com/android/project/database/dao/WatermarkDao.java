package com.android.project.database.dao;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.database.DatabaseHolder;
import com.android.project.database.bean.BuildingItem;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.ui.main.watermark.util.DefaultWatermark;
import com.android.project.ui.main.watermark.util.WaterMarkDataHelper;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

import java.util.List;

public class WatermarkDao {

    /**
     * 确保默认的数据已经入库
     *
     * @param type 0 自定数据 1 楼栋 2 其他默认水印数据
     */
    public static void ensureDefault(int type) {
        if (DatabaseHolder.database == null) {
            return;
        }
        // A null result from a caught DbException counts as empty here, so a failed query also leads to
        // insertDefault.
        List<BuildingItem> buildings = queryByType(DatabaseHolder.database, type);
        if (buildings == null || buildings.isEmpty()) {
            insertDefault(type);
        }
    }

    /**
     * 查询所有数据
     *
     * @param type           0 自定数据 1 楼栋 2 其他默认水印数据
     * @return 数据列表
     */
    public static List<BuildingItem> getWatermarks(int type) {
        if (DatabaseHolder.database == null) {
            return null;
        }
        return queryByType(DatabaseHolder.database, type);

    }

    /**
     * 查询所有数据 某组
     *
     * @param type           0 自定数据 1 楼栋 2 其他默认水印数据
     * @param tag 组名
     * @return 数据列表
     */
    public static List<BuildingItem> getWatermarksByTag(int type, String tag) {
        if (DatabaseHolder.database == null) {
            return null;
        }
        return queryByTypeAndTag(DatabaseHolder.database, type, tag);

    }


    /**
     * 写入默认数据
     *
     * @param type 0 自定数据 1 楼栋 2 其他默认水印数据
     */
    public static void insertDefault(int type) {
        if (DatabaseHolder.database == null) {
            return;
        }
        List<BuildingItem> items;
        // Any type other than 0, 1 or 2 writes nothing.
        switch (type) {
            case 0:
                //自定义水印
                items = WaterMarkDataHelper.createDefaultWatermarks(WaterMarkDataHelper.createCustomName(BaseApplication.getResString(R.string.custom_name)));
                insertWatermarks(items);
                break;
            case 1:
                //楼栋数据
                items = BuildingUtil.createDefaultItems(BuildingUtil.createBuilding(BaseApplication.getResString(R.string.building_name)));
                insertWatermarks(items);
                break;
            case 2:
                items = DefaultWatermark.getDefaultItems();
                insertWatermarks(items);
                break;
            default:
                break;
        }

    }

    /**
     * 更新一组记录
     *
     * @param items 水印数据
     */
    public static void updateWatermarks(List<BuildingItem> items) {
        if (DatabaseHolder.database == null) {
            return;
        }
        if (items == null) {
            return;
        }
        // Each item is updated in its own try, so a failure on one item is printed and the loop
        // goes on.
        for (BuildingItem item : items) {
            updateEntity(DatabaseHolder.database, item);
        }

    }

    /**
     * 插入一组记录
     *
     * @param items 水印数据
     */
    public static void insertWatermarks(List<BuildingItem> items) {
        if (DatabaseHolder.database == null) {
            return;
        }
        // A null items list throws NullPointerException here; each item is passed to saveEntity
        // separately, so one failure does not stop the rest.
        for (BuildingItem item : items) {
            saveEntity(DatabaseHolder.database, item);
        }

    }

    /**
     * 根据类型删除一组数据
     *
     * @param type 0 自定数据 1 楼栋 2 其他默认水印数据
     */
    public static void deleteByType(int type) {
        if (DatabaseHolder.database == null) {
            return;
        }
        // All deletes share one try, so a DbException ends the loop early.
        try {
            List<BuildingItem> buildings = queryByType(DatabaseHolder.database, type);
            if (buildings != null && !buildings.isEmpty()) {
                for (BuildingItem building : buildings) {
                    DatabaseHolder.database.delete(building);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据类型删除一组数据
     *
     * @param type 0 自定数据 1 楼栋 2 其他默认水印数据
     * @param tag 组名
     */
    public static void deleteByTypeAndTag(int type, String tag) {
        if (DatabaseHolder.database == null) {
            return;
        }
        try {
            // The same rules as deleteByType apply, with rows limited to the given tag.
            List<BuildingItem> buildings = queryByTypeAndTag(DatabaseHolder.database, type, tag);
            if (buildings != null && !buildings.isEmpty()) {
                for (BuildingItem building : buildings) {
                    DatabaseHolder.database.delete(building);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询水印
     *
     * @param database 数据库实例
     * @param type     0 自定数据 1 楼栋 2 其他默认水印数据
     */
    private static List<BuildingItem> queryByType(DbManager database, int type) {
        try {
            // Returns null only when a DbException is caught; callers treat that like an empty list.
            return database.selector(BuildingItem.class)
                    .where("type" , "=",  type)
                    .orderBy("buildEditBeanId", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 查询水印
     *
     * @param database 数据库实例
     * @param type     0 自定数据 1 楼栋 2 其他默认水印数据
     * @param tag 组名
     */
    private static List<BuildingItem> queryByTypeAndTag(DbManager database, int type, String tag) {
        try {
            // tag is passed through unchecked, including null.
            return database.selector(BuildingItem.class)
                    .where("type" , "=",  type)
                    .and("tag" , "=",  tag)
                    .orderBy("buildEditBeanId", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 保存水印记录
     *
     * @param database 数据库实例
     * @param item     水印实体类
     */
    private static void saveEntity(DbManager database, BuildingItem item) {
        try {
            database.save(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新水印记录
     *
     * @param database 数据库实例
     * @param item     水印实体类
     */
    private static void updateEntity(DbManager database, BuildingItem item) {
        try {
            database.update(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
