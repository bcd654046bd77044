/*
 * Fixed directory paths under a DaKaCamera folder inside the path that FileUtils.getSdcardPath
 * returns, computed once when the class is initialized.
 */
package com.android.project.storage;

import com.android.project.util.file.FileUtils;

public class StoragePaths {
    public static final String DAKA_CAMERA_DIR = FileUtils.getSdcardPath() + "/DaKaCamera";
    public static final String VIDEO_DIR = DAKA_CAMERA_DIR + "/video";
    public static final String PICTURE_DIR = DAKA_CAMERA_DIR + "/picture";
    public static final String MUSIC_DIR = DAKA_CAMERA_DIR + "/music";
    public static final String FILTER_DIR = DAKA_CAMERA_DIR + "/filter";
    public static final String TEMP_DIR = DAKA_CAMERA_DIR + "/temp";
    public static final String TEXT_DIR = DAKA_CAMERA_DIR + "/text";
    public static final String DOWNLOAD_DIR = DAKA_CAMERA_DIR + "/download";
    public static final String MAGIC_GAME_DIR = DAKA_CAMERA_DIR + "/magicgame";
    /**
     * This is the same path as DOWNLOAD_DIR, so DOWNLOAD_TEXT_DIR resolves to
     * DaKaCamera/download/text.
     */
    public static final String DOWNLOAD_CACHE_DIR = DAKA_CAMERA_DIR + "/download";
    public static final String DOWNLOAD_TEXT_DIR = DOWNLOAD_CACHE_DIR + "/text";
}
