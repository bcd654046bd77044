/*
 * Resolves storage locations and does small file operations for saved work. The directory getters
 * return paths from StoragePaths, and getDirectory(String) passes the folder to
 * FileUtil.createDir. saveBitmap writes a Bitmap at full quality. applyCustomName renames a file
 * while keeping its extension.
 */
package com.android.project.util.file;

import android.graphics.Bitmap;
import android.os.Environment;

import com.android.project.storage.StoragePaths;
import com.android.project.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
        FileUtil.createDir(file);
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
            // The result of delete is ignored, so a failed delete goes unreported.
            new File(path).delete();
        }
    }

    /**
     * 保存图片：path 为完整路径时按扩展名存 JPEG 或 PNG，只是文件名时存为临时目录下的 PNG
     *
     * @return 保存的路径，失败时为 null
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        // A leading separator marks an absolute path that is used as is; otherwise a name such as
        // "thumb" becomes thumb.png in TEMP_DIR, resolved through getDirectory.
        File file = path.startsWith(File.separator) ? new File(path) : new File(getDirectory(StoragePaths.TEMP_DIR), path + ".png");
        file.getParentFile().mkdirs();
        // Only a case-insensitive ".jpg" suffix selects JPEG, so ".jpeg" or ".png" files are
        // written as PNG.
        boolean jpeg = file.getName().toLowerCase().endsWith(".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把文件改名为 name，扩展名不变
     *
     * @return 新路径；改名失败时为原路径
     */
    public static String applyCustomName(String path, String name) {
        File file = new File(path);
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        // Example: "/p/IMG_1.jpg" renamed to "trip" targets "/p/trip.jpg"; a file name with no dot
        // gets no extension.
        File target = new File(file.getParentFile(), name + (dot < 0 ? "" : fileName.substring(dot)));
        return file.renameTo(target) ? target.getAbsolutePath() : path;
    }
}
