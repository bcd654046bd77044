/*
 * Creates the app's storage directories at startup. It also keeps four camera switches in
 * preferences, each with a getter and a setter under its own key.
 */
package com.android.project.util;

import com.android.project.storage.StoragePaths;
import com.android.project.util.file.FileUtils;

import java.io.File;

/**
 * 应用目录与相机设置
 */
public class DeviceUtil {

    private static final String KEY_SAVE_ORIGIN_PICTURE = "key_save_origin_picture";
    private static final String KEY_MIRROR_IMAGE = "key_mirror_image";
    private static final String KEY_SHOW_WATERMARK = "key_show_watermark";
    private static final String KEY_CUSTOM_FILE_NAME = "key_custom_file_name";

    /**
     * 创建应用所需的目录
     */
    public static void init() {
        // Each path is created with its parents if absent; the order doesn't matter.
        String[] dirs = {FileUtils.getDirectory(), StoragePaths.VIDEO_DIR, StoragePaths.TEMP_DIR, FileUtils.getDownloadDir()};
        for (String dir : dirs) {
            FileUtil.createDir(new File(dir));
        }
    }

    /** 保存原图 **/
    public static boolean isSaveOriginPicture() {
        // The stored value is cast to Boolean and unboxed, so anything other than a boolean stored
        // under this key breaks the getter.
        return (Boolean) PreferenceHelper.getInstance().get(KEY_SAVE_ORIGIN_PICTURE, false);
    }

    public static void setSaveOriginPicture(boolean save) {
        PreferenceHelper.getInstance().put(KEY_SAVE_ORIGIN_PICTURE, save);
    }

    /** 自拍镜像 **/
    public static boolean isMirrorImage() {
        return (Boolean) PreferenceHelper.getInstance().get(KEY_MIRROR_IMAGE, false);
    }

    public static void setMirrorImage(boolean mirror) {
        PreferenceHelper.getInstance().put(KEY_MIRROR_IMAGE, mirror);
    }

    /** 作品加 logo 水印 **/
    public static boolean isShowWatermark() {
        // Defaults to true, unlike the other three switches.
        return (Boolean) PreferenceHelper.getInstance().get(KEY_SHOW_WATERMARK, true);
    }

    public static void setShowWatermark(boolean show) {
        PreferenceHelper.getInstance().put(KEY_SHOW_WATERMARK, show);
    }

    /** 自定义文件名 **/
    public static boolean isCustomFileName() {
        return (Boolean) PreferenceHelper.getInstance().get(KEY_CUSTOM_FILE_NAME, false);
    }

    public static void setCustomFileName(boolean custom) {
        PreferenceHelper.getInstance().put(KEY_CUSTOM_FILE_NAME, custom);
    }
}
