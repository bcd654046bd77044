/*
 * Defines the app's folder tree under the external storage root: TodayCamera with Update, Picture,
 * Video, Swaying (holding guide and zip) and music. It creates any missing folders when the single
 * instance is built on the first getInstance call. Creation happens once per process, so folders
 * deleted later are not recreated by this class. Only the picture folder path is handed out,
 * through getPicDirPath.
 */
package com.calvelin.xcamera.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 管理app 所有需要用到的路径
 */
public class PathManager {

    private static final String TAG = "com.calvelin.xcamera.a.b";
    /**
     * Evaluated once at class initialization, so the root stays fixed for the life of the process.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory() + File.separator;
    private static final String appDir = storageRoot + "TodayCamera/";
    private static final String updateDir = appDir + "Update";
    private static final String picDir = appDir + "Picture";
    private static final String videoDir = appDir + "Video";

    private static final String swayDir = appDir + "Swaying";
    private static final String guideDir = swayDir + "/guide";
    private static final String zipDir = swayDir + "/zip";
    private static final String musicDir = appDir + "music";

    private PathManager() {
        // Runs inside the holder's static initializer, so the disk work happens on whichever
        // thread first calls getInstance.
        createDirectories();
    }

    public static PathManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * mkdirs also creates missing parents, so creating guide alone would make Swaying as well;
     * createSwayDir still runs first.
     */
    private void createDirectories() {
        createUpdateDir();
        createPicDir();
        createVideoDir();
        createSwayDir();
        createGuideAndZipDirs();
        createMusicDir();
    }

    private void createUpdateDir() {
        File file = new File(updateDir);
        if (!file.exists()) {
            // mkdirs returns false on failure; the result only chooses the log message.
            boolean rst = file.mkdirs();
            logMessage(TAG, rst ? "create UPDATE_DIR success" : "create UPDATE_DIR failed");
        } else {
            logMessage(TAG, "UPDATE_DIR already exist");
        }
    }

    private void createPicDir() {
        File file = new File(picDir);
        if (!file.exists()) {
            boolean rst = file.mkdirs();
            logMessage(TAG, rst ? "create PIC_DIR success" : "create PIC_DIR failed");
        } else {
            logMessage(TAG, "PIC_DIR already exist");
        }
    }

    private void createVideoDir() {
        File file = new File(videoDir);
        if (!file.exists()) {
            boolean rst = file.mkdirs();
            logMessage(TAG, rst ? "create PIC_DIR success" : "create PIC_DIR failed");
        } else {
            logMessage(TAG, "PIC_DIR already exist");
        }
    }

    private void createSwayDir() {
        File file = new File(swayDir);
        if (!file.exists()) {
            boolean rst = file.mkdirs();
            logMessage(TAG, rst ? "create PIC_DIR success" : "create PIC_DIR failed");
        } else {
            logMessage(TAG, "PIC_DIR already exist");
        }
    }

    private void createGuideAndZipDirs() {
        File file = new File(guideDir);
        if (!file.exists()) {
            boolean rst = file.mkdirs();
            logMessage(TAG, rst ? "create PIC_DIR success" : "create PIC_DIR failed");
        } else {
            logMessage(TAG, "PIC_DIR already exist");
        }
        File fileZip = new File(zipDir);
        // zip is checked separately from guide, so an existing guide folder doesn't stop zip being
        // created.
        if (!fileZip.exists()) {
            boolean rst = fileZip.mkdirs();
            logMessage(TAG, rst ? "create PIC_DIR success" : "create PIC_DIR failed");
        } else {
            logMessage(TAG, "PIC_DIR already exist");
        }
    }

    private void createMusicDir() {
        File file = new File(musicDir);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            logMessage(TAG, result ? "create MUSIC_DIR success" : "create PIC_DIR failed");
        } else {
            logMessage(TAG, "MUSIC_DIR already exist");
        }
    }

    /**
     * 拍照存储路径
     */
    public String getPicDirPath() {
        // Adds a trailing separator so that callers can append a file name directly.
        return PathManager.picDir.concat(File.separator);
    }

    private void logMessage(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }

    private static class InstanceHolder {
        /**
         * Built on first access to the holder class, which the JVM runs once under its
         * class-initialization lock.
         */
        private static PathManager instance = new PathManager();
    }
}
