/*
 * Copies the two native libraries listed in LIBS from a download folder into the app's private
 * "libs" directory, and reports whether both are present there. installSo does the copy. getSoPath
 * returns that directory only once each file exists, so callers can load from it.
 */
package com.android.project.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频处理用的两个 so 库：从下载目录装到应用私有目录 libs
 */
public class SoUtils {

    private static final String[] LIBS = {"libffmpeginvoke.so", "libsolompeg.so"};

    /**
     * @return 两个库都已装好时为 libs 目录，否则为 null
     */
    public static String getSoPath(Context context) {
        File dir = context.getDir("libs", Context.MODE_PRIVATE);
        for (String lib : LIBS) {
            if (!new File(dir, lib).isFile()) {
                return null;
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * 从 downloadDir 复制两个库到 libs 目录
     */
    public static boolean installSo(Context context, String downloadDir) {
        File dir = context.getDir("libs", Context.MODE_PRIVATE);
        for (String lib : LIBS) {
            // Stops at the first failing library and returns false; libraries copied before it
            // stay in place, and an existing target file is overwritten.
            try (InputStream in = new FileInputStream(new File(downloadDir, lib));
                 OutputStream out = new FileOutputStream(new File(dir, lib))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
