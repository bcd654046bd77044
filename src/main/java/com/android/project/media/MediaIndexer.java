/*
 * Appends one tab-separated line to index.txt under StoragePaths.DAKA_CAMERA_DIR for each saved or
 * shared work, taken either from an existing file path or from a bitmap first written out through
 * FileUtils. Both entry points end in one synchronized append on the shared instance.
 */
package com.android.project.media;

import android.graphics.Bitmap;

import com.android.project.storage.StoragePaths;
import com.android.project.util.file.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 作品索引：每个保存或分享的作品记一行（时间、类型、渠道、路径）到 index.txt
 */
public class MediaIndexer {

    private static final MediaIndexer instance = new MediaIndexer();

    public static MediaIndexer getInstance() {
        return instance;
    }

    private File getIndexFile() {
        return new File(StoragePaths.DAKA_CAMERA_DIR, "index.txt");
    }

    /**
     * A path ending in ".mp4" is logged as video with an empty channel, so "/x/a.mp4" becomes
     * "<millis>\t1\t\t/x/a.mp4".
     */
    public synchronized void indexFile(String path) {
        if (path != null) {
            append(path.endsWith(".mp4"), null, path);
        }
    }

    /**
     * 图片先保存为临时目录下的 PNG 再记入索引
     */
    public void indexBitmap(Bitmap bitmap, boolean isVideo, String channel) {
        String path = FileUtils.saveBitmap(bitmap, "index_" + System.currentTimeMillis());
        // A null path from saveBitmap means no file exists, so no line is written.
        if (path != null) {
            append(isVideo, channel, path);
        }
    }

    private synchronized void append(boolean isVideo, String channel, String path) {
        File index = getIndexFile();
        // Creates the directory on first use; append mode keeps earlier lines, and a failed write
        // is only printed.
        index.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(index, true)) {
            writer.write(System.currentTimeMillis() + "\t" + (isVideo ? 1 : 0) + "\t" + (channel == null ? "" : channel) + "\t" + path + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
