package com.android.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.android.project.database.dao.AlbumDao;
import com.android.project.util.PreferenceHelper;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startCameraScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        PreferenceHelper.getInstance().putString("key_appaction", "action");
        PreferenceHelper.getInstance().putLong("key_camera_index", 0);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // the host's part: the display surface comes up once the view is laid out
        CameraGLSurfaceView surface = activity.findViewById(R.id.fragment_camera_surfaceview);
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void takePhotoSavesWatermarkedJpegAndAlbumRow() throws Exception {
        activity.findViewById(R.id.item_camera_bottom_recordButton).performClick();
        waitFor(() -> AlbumDao.getAlbums() != null);

        List<AlbumBean> albums = AlbumDao.getAlbums();
        assertEquals(1, albums.size());
        AlbumBean photo = albums.get(0);
        assertEquals(0, photo.type);
        assertTrue(new File(photo.path).length() > 0);
        assertEquals(photo.path, PreferenceHelper.getInstance().getString("key_lastimg"));
        assertNotNull(new ExifInterface(photo.path).getAttribute(ExifInterface.TAG_DATETIME));
    }
}
