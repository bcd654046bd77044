package com.android.project.util.file;

import android.os.Environment;

import com.android.project.storage.StoragePaths;

import java.io.File;

/**
 * 文件与目录
 */
public class FileUtils {

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * @return 作品保存目录
     */
    public static String getDirectory() {
        return StoragePaths.PICTURE_DIR;
    }

    /**
     * @return 目录路径，不存在时创建
     */
    public static String getDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getDownloadDir() {
        return StoragePaths.DOWNLOAD_DIR;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
