/*
 * Checks what the Application did at startup, before the test body ran: the seeded image, record
 * and watermark rows, a stored preference, and the storage folders it creates.
 */
package com.android.project.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.project.database.bean.BuildingItem;
import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.RecordDao;
import com.android.project.database.dao.WatermarkDao;
import com.android.project.storage.StoragePaths;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.file.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startSeedsDatabaseAndCreatesFolders() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);

        // The seeded image's id is the tag carried by its 16 type-1 watermarks.
        String buildingId = ImageDao.getImages().get(0).id;
        List<BuildingItem> building = WatermarkDao.getWatermarksByTag(1, buildingId);
        assertEquals(16, building.size());
        assertEquals(1, ImageDao.getImages().size());

        // Likewise, the first record's key tags 6 type-0 watermarks, while type 2 has 7 rows
        // counted across all tags.
        String customKey = RecordDao.getRecords().get(0).key;
        assertEquals(6, WatermarkDao.getWatermarksByTag(0, customKey).size());
        assertEquals(7, WatermarkDao.getWatermarks(2).size());

        assertNotNull(PreferenceHelper.getInstance().getString("WaterMark7"));
        // Each path must exist as a directory, not only as a name.
        assertTrue(new File(FileUtils.getDirectory()).isDirectory());
        assertTrue(new File(StoragePaths.VIDEO_DIR).isDirectory());
        assertTrue(new File(FileUtils.getDownloadDir()).isDirectory());
    }
}
