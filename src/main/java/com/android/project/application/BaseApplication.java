/*
 * Sets up process-wide services once, when the app process starts: onCreate stores the application
 * in a static field so static helpers can reach a Context, then opens the database, prepares
 * device and location helpers, starts crash reporting and analytics, seeds default watermark data
 * and configures the HTTP client. The order matters because later steps depend on earlier ones,
 * and getContext, getInstance and getResString only work after onCreate has run.
 */
package com.android.project.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.project.database.DatabaseHolder;
import com.android.project.database.dao.RecordDao;
import com.android.project.network.http.HttpConfig;
import com.android.project.network.http.cache.CacheMode;
import com.android.project.ui.baidulbs.util.LocationUtil;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.ui.main.watermark.util.DefaultWatermark;
import com.android.project.ui.main.watermark.util.WaterMarkDataHelper;
import com.android.project.util.DeviceUtil;
import com.android.project.util.PreferenceHelper;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * Null until initComponents runs, so getResString throws a NullPointerException if it is
     * called before onCreate.
     */
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();
    }

    private void initComponents() {
        // Assigned before any other step so that code reached from the steps below that calls
        // getResString, as WatermarkDao.insertDefault does, finds a non-null instance.
        instance = this;
        x.Ext.init(this);
        // Must come before initWatermarks, because every DAO method returns early when
        // DatabaseHolder.database is null, and the seeding would then do nothing.
        DatabaseHolder.initDatabase();
        initDirectories();
        initLocation();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The channel read from the analytics config is passed to UMConfigure.init so analytics
        // data is tagged with this build's distribution channel.
        String channel = AnalyticsConfig.getChannel(this);
        Log.e("ceshi", "init: channel == " + channel);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initWatermarks();
        initNetwork();
    }

    private void initWatermarks() {
        // 仅首次启动时写入默认水印
        Object waterMark = PreferenceHelper.getInstance().get("WaterMark7");
        // The WaterMark7 key works as a one-shot flag: it is written before createDefaults, so
        // defaults are created only while the key is absent, which is normally the first launch.
        if (waterMark == null) {
            PreferenceHelper.getInstance().put("WaterMark7", "initWaterMark");
            DefaultWatermark.createDefaults();
        }
        // A second one-shot flag: the first launch that lacks custom0 deletes all custom watermark
        // items and all records once.
        if (PreferenceHelper.getInstance().get("custom0") == null) {
            PreferenceHelper.getInstance().put("custom0", "custom0");
            WaterMarkDataHelper.deleteAllCustomItems();
            RecordDao.clearRecords();
        }
        // Unlike the flagged blocks above, these three calls run on every launch.
        WaterMarkDataHelper.ensureDefaultCustom();
        BuildingUtil.ensureDefaultBuilding();
        DefaultWatermark.loadDefaults();
    }

    private void initLocation() {
        LocationUtil.getInstance().init();
    }

    private void initDirectories() {
        DeviceUtil.init();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static String getResString(int res) {
        return instance.getString(res);
    }

    private void initNetwork() {
        HttpConfig.init(this);
        try {
            // If opening the asset throws IOException, the catch applies the same timeouts and
            // cache mode without setting any certificates.
            InputStream[] certificates = {getAssets().open("beke.crt")};
            HttpConfig.getInstance().setCertificates(certificates).setConnectTimeout(10000).setReadTimeout(10000).setWriteTimeout(10000).setCacheMode(CacheMode.NO_CACHE);
        } catch (IOException e) {
            // 证书读取失败时不使用证书
            HttpConfig.getInstance().setConnectTimeout(10000).setReadTimeout(10000).setWriteTimeout(10000).setCacheMode(CacheMode.NO_CACHE);
        }
    }

}
