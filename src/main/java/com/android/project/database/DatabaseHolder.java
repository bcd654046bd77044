/*
 * Opens the app's single xUtils database, "camera.db" at version 1 with transactions allowed, in
 * the app's standard database directory, and keeps it in a static field that the rest of the code
 * shares.
 */
package com.android.project.database;

import com.android.project.application.BaseApplication;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 持有应用唯一的数据库
 */
public class DatabaseHolder {

    private static final String DB_NAME = "camera.db";
    private static final int DB_VERSION = 1;

    /**
     * Stays null until initDatabase has run, and also stays null if opening failed, so callers
     * must check it before use.
     */
    public static DbManager database;

    public static void initDatabase() {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbDir(BaseApplication.getContext().getDatabasePath(DB_NAME).getParentFile())
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
        try {
            database = x.getDb(config);
        } catch (DbException e) {
            // 数据库打不开时 database 保持 null，各 Dao 不做任何操作
            e.printStackTrace();
        }
    }
}
