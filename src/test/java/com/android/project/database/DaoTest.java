/*
 * Exercises the DAO helpers against the app's database under Robolectric, one table per test:
 * albums, images with records, locations, and watermarks. Each test writes rows, reads them back
 * through the list queries, and checks order, filtering, updates and deletes. The records table
 * already holds a row when a test begins, so counts there are relative to it.
 */
package com.android.project.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.project.database.bean.AlbumBean;
import com.android.project.database.bean.BuildingItem;
import com.android.project.database.bean.ImageBean;
import com.android.project.database.bean.LocationItem;
import com.android.project.database.bean.RecordBean;
import com.android.project.database.dao.AlbumDao;
import com.android.project.database.dao.ImageDao;
import com.android.project.database.dao.LocationDao;
import com.android.project.database.dao.RecordDao;
import com.android.project.database.dao.WatermarkDao;
import com.android.project.util.file.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Creates an empty file in the app's directory. createNewFile returns false when the name
     * already exists, so each name can be used once per test.
     */
    private static File newFile(String name) throws Exception {
        File file = new File(FileUtils.getDirectory(), name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void albumsListNewestFirstAndDropMissingFiles() throws Exception {
        File photo = newFile("a.jpg");
        File video = newFile("b.mp4");
        File gone = newFile("c.jpg");
        AlbumDao.addAlbumWithCover(photo.getPath(), "cover.jpg");
        // The short sleeps give each row a later timestamp, so the newest-first order is fixed:
        // b.mp4, then a.jpg.
        Thread.sleep(5);
        AlbumDao.addAlbum(video.getPath());
        Thread.sleep(5);
        AlbumDao.addAlbum(gone.getPath());
        // The row for c.jpg stays in the table but its file is gone, so the listing must skip it.
        assertTrue(gone.delete());

        List<AlbumBean> albums = AlbumDao.getAlbums();
        assertEquals(2, albums.size());
        assertEquals(video.getPath(), albums.get(0).path);
        // Type is 1 for the .mp4 row and 0 for the .jpg row, and only the row added with
        // addAlbumWithCover has a cover.
        assertEquals(1, albums.get(0).type);
        assertEquals(0, albums.get(1).type);
        assertEquals("cover.jpg", albums.get(1).cover);

        AlbumDao.deleteAlbum(albums.get(0));
        AlbumDao.deleteAlbum(albums.get(1));
        // Once the table is empty, getAlbums returns null rather than an empty list; the camera
        // and editor tests wait on that.
        assertNull(AlbumDao.getAlbums());
    }

    @Test
    public void imagesAndRecordsSaveUpdateDelete() {
        ImageBean image = new ImageBean();
        image.id = "99";
        image.time = "1";
        image.name = "first";
        ImageDao.saveImage(image);
        image.name = "renamed";
        ImageDao.updateImage(image);
        List<ImageBean> images = ImageDao.getImages();
        assertEquals("renamed", images.get(0).name);
        ImageDao.deleteImage(images.get(0));
        // The count is compared with the size before deleting, because the table may hold rows
        // besides this one.
        assertEquals(images.size() - 1, ImageDao.getImages().size());

        RecordBean record = new RecordBean();
        record.key = "1";
        record.time = "1";
        record.name = "old";
        RecordDao.saveRecord(record);
        record.name = "new";
        RecordDao.updateRecord(record);
        assertEquals("new", RecordDao.getRecords().get(0).name);
        RecordDao.deleteRecord(record);
        // One record is left, the row present before this test, since the saved one was deleted.
        assertEquals(1, RecordDao.getRecords().size());
        RecordDao.clearRecords();
        // Unlike getAlbums, getRecords returns an empty list after clearRecords.
        assertTrue(RecordDao.getRecords().isEmpty());
    }

    @Test
    public void locationsAddListDelete() throws Exception {
        LocationItem first = LocationDao.addLocation("A");
        // The sleep makes B newer, so it is listed first.
        Thread.sleep(5);
        LocationDao.addLocation("B");
        List<LocationItem> locations = LocationDao.getLocations();
        assertEquals("B", locations.get(0).name);
        // Locations added here get type 2.
        assertEquals(2, locations.get(0).type);
        LocationDao.deleteLocation(first);
        // Only the two rows added here existed, so one remains.
        assertEquals(1, LocationDao.getLocations().size());
    }

    @Test
    public void watermarksFilterByTypeAndTagAndUpdate() {
        BuildingItem other = new BuildingItem();
        other.id = "x1";
        other.type = 2;
        other.buildingId = "tagA";
        BuildingItem mine = new BuildingItem();
        mine.id = "x2";
        mine.type = 1;
        mine.buildingId = "tagA";
        WatermarkDao.insertWatermarks(java.util.Arrays.asList(other, mine));

        // Both rows share the tag, so only the type argument separates them.
        List<BuildingItem> found = WatermarkDao.getWatermarksByTag(1, "tagA");
        assertEquals(1, found.size());
        found.get(0).content = "edited";
        WatermarkDao.updateWatermarks(found);
        assertEquals("edited", WatermarkDao.getWatermarksByTag(1, "tagA").get(0).content);

        WatermarkDao.deleteByTypeAndTag(1, "tagA");
        assertTrue(WatermarkDao.getWatermarksByTag(1, "tagA").isEmpty());
        // deleteByTypeAndTag removed the type-1 row and left the type-2 row with the same tag.
        assertEquals(1, WatermarkDao.getWatermarksByTag(2, "tagA").size());
    }
}
