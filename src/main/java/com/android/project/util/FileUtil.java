/*
 * Creates directories and empties a directory tree.
 */
package com.android.project.util;

import java.io.File;

/**
 * 目录的创建与清空
 */
public class FileUtil {

    public static void createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 删除目录下的所有文件，目录本身保留
     */
    public static void deleteFiles(String dir) {
        File[] files = new File(dir).listFiles();
        // Null when the path isn't a directory or can't be read, so there is nothing to do.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because delete removes only empty directories.
                deleteFiles(file.getPath());
            }
            file.delete();
        }
    }
}
