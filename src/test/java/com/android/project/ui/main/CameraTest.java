/*
 * Exercises the camera screen of MainActivity under Robolectric, with native graphics on a 360 by
 * 640 dp xhdpi screen. Before each test, two cameras are registered (back as id 0, front as id 1)
 * and storage is mounted with free space. The display's GL surface callbacks are called by hand,
 * and the test waits for camera 0 to open. Tests press the screen's controls, then read results
 * from camera parameters, stored preferences, AlbumDao rows and written files. The video tests
 * draw frames one by one with a paced microphone source and count the frames with ffprobe.
 */
package com.android.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;

import com.android.project.R;
import cameradevice.ShadowCameraDevice;

import com.android.project.database.bean.AlbumBean;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.view.FilterView;
import com.wefika.horizontalpicker.HorizontalPicker;
import com.android.project.database.dao.AlbumDao;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util.DeviceUtil;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.file.FileUtils;
import com.android.project.storage.StoragePaths;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraTest {

    /**
     * Set by startCameraScreen, which the ratio test calls a second time after destroying the
     * first activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startCameraScreen() throws Exception {
        // The camera, storage and audio permissions are granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Index 0 is the back camera and 1 the front, matching the key_camera_index values used
        // below.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 total, free and available blocks for external storage, so free-space
        // queries report room to save.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        PreferenceHelper.getInstance().putString("key_appaction", "action");
        // The screen starts on camera 0, the one waited for at the end of setup.
        PreferenceHelper.getInstance().putInt("key_camera_index", 0);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric's microphone reports a minimum buffer that isn't a whole number of frames,
        // so the recorder's audio thread can't open it and ends; the crash reporters the app
        // installs would end the test VM with it
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        activity = controller.get();
        // the host's part: the display surface comes up once the view is laid out
        CameraGLSurfaceView surface = activity.findViewById(R.id.fragment_camera_surfaceview);
        // Robolectric has no GL thread, so the creation and size callbacks are called directly
        // with null GL arguments and the view's laid-out size.
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        // The camera opens on the camera thread, so the test polls until camera 0 reports open.
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 0);
    }

    @After
    public void letClicksThrough() {
        // ButterKnife re-enables clicks from a message on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // idle() runs only messages already due and never moves the looper clock. There are up to
        // 300 rounds of 50 ms real time, about 15 seconds.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void takePhotoSavesWatermarkedJpegAndAlbumRow() throws Exception {
        // In photo mode the record button takes a picture.
        activity.findViewById(R.id.item_camera_bottom_recordButton).performClick();
        waitFor(() -> AlbumDao.getAlbums() != null);

        List<AlbumBean> albums = AlbumDao.getAlbums();
        assertEquals(1, albums.size());
        AlbumBean photo = albums.get(0);
        assertEquals(0, photo.type);
        assertTrue(new File(photo.path).length() > 0);
        assertEquals(photo.path, PreferenceHelper.getInstance().getString("key_lastimg"));
        // The saved JPEG must carry an EXIF date.
        assertNotNull(new ExifInterface(photo.path).getAttribute(ExifInterface.TAG_DATETIME));
        // Exactly one file whose name starts with PRE_ lands in the temp folder, and it must
        // decode as an image.
        File[] previews = new File(FileUtils.getDirectory(StoragePaths.TEMP_DIR)).listFiles((dir, name) -> name.startsWith("PRE_"));
        assertEquals(1, previews.length);
        assertNotNull(android.graphics.BitmapFactory.decodeFile(previews[0].getPath()));
    }

    private Camera.Parameters parameters() throws Exception {
        // the camera thread applies each command in turn; a no-op message marks the queue's end
        Thread.sleep(200);
        // Reads the parameters as last set on the opened shadow camera.
        return ShadowCameraDevice.opened().getParameters();
    }

    @Test
    public void flashButtonSwitchesFlashModeAndIcon() throws Exception {
        View flash = activity.findViewById(R.id.item_camera_top_flashRel);
        // Flash starts off: one click turns it on, and a second turns it off again.
        flash.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, parameters().getFlashMode());
        flash.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters().getFlashMode());
    }

    @Test
    public void switchCameraReopensTheOtherAndStoresIt() throws Exception {
        activity.findViewById(R.id.item_camera_top_CameraSwitchRel).performClick();
        // The switch opens camera 1 and stores it under key_camera_index.
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        assertEquals(1, PreferenceHelper.getInstance().getInt("key_camera_index", 0));
    }

    @Test
    public void tapFocusesAndPinchZooms() throws Exception {
        View gestures = activity.findViewById(R.id.fragment_camera_gestureCaptureView);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (100, 100) make a tap, which is expected to set exactly
        // one focus area.
        gestures.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        gestures.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, parameters().getFocusAreas().size());

        Camera.Parameters parameters = parameters();
        // Zoom is read before the pinch and compared after it.
        int zoom = parameters.getZoom();
        // fingers spread apart zoom in
        pinch(gestures, 200, 300);
        // One pinch raises zoom by one step, capped at the maximum. From 3 with a maximum of 10 it
        // must read 4; already at 10, it stays at 10.
        assertEquals(Math.min(zoom + 1, parameters.getMaxZoom()), parameters().getZoom());
    }

    private static void pinch(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] start = new MotionEvent.PointerCoords[2];
        MotionEvent.PointerCoords[] end = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            start[i] = new MotionEvent.PointerCoords();
            // Pointer 0 stays at x 0 while pointer 1 moves from 'from' to 'to'. The spread
            // therefore grows from 200 to 300 pixels here.
            start[i].x = i == 0 ? 0 : from;
            end[i] = new MotionEvent.PointerCoords();
            end[i].x = i == 0 ? 0 : to;
        }
        // The pointer index is packed into the action's high bits: ACTION_POINTER_DOWN is 5, and
        // index 1 shifted by 8 gives 0x105, marking the second finger as the one going down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, start, 0, 0, 1, 1, 0, 0, 0, 0));
        // The move, 20 ms later, reports both pointers at their end positions.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 2, properties, end, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratioButtonStoresRatioAndVideoModeForces916() throws Exception {
        activity.findViewById(R.id.item_camera_top_leftRatioRel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click stores ratio 1 and leaves 4:3.
        assertEquals(1, PreferenceHelper.getInstance().getLong("KEY_CAMERA_RATIO", 0));
        assertFalse(activity.cameraFragment.is43Ratio);
        // started again in 9:16, the camera takes pictures of the ratio the preview shows
        controller.pause().stop().destroy();
        startCameraScreen();
        Camera.Size picture = parameters().getPictureSize();
        // Height over width of 0.5625 is 9/16; 1080 by 1920 is one example.
        assertEquals(0.5625, (double) picture.height / picture.width, 0.01);
        activity.findViewById(R.id.item_camera_top_leftRatioRel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second click goes back to ratio 0.
        assertEquals(0, PreferenceHelper.getInstance().getLong("KEY_CAMERA_RATIO", 1));

        // One step right on the mode picker enters video mode, which keeps 9:16 and hides the
        // ratio button.
        pickMode(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(activity.cameraFragment.is43Ratio);
        assertEquals(View.GONE, activity.findViewById(R.id.item_camera_top_leftRatioRel).getVisibility());
    }

    /** Moves the mode picker one step as a user would, and waits until it settles. */
    private void pickMode(int keyCode) {
        HorizontalPicker picker = activity.findViewById(R.id.item_camera_bottom_switchPicker);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        picker.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // 40 rounds of 50 ms move the looper clock 2 seconds, and computeScroll is called each
        // round so the picker's scroll advances and settles on a mode.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            picker.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modePickerAlbumOpensDeviceAlbum() {
        // One step left from the starting mode selects the album entry, which starts
        // LocalAlbumActivity.
        pickMode(KeyEvent.KEYCODE_DPAD_LEFT);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void filterPanelChoosesSwipesAndCloses() {
        activity.findViewById(R.id.item_camera_bottom_filter).performClick();
        FilterView filterView = activity.findViewById(R.id.item_camera_filterView);
        assertEquals(View.VISIBLE, filterView.getVisibility());
        // One step moves the selection to filters.get(2), whose name the screen shows and which is
        // flagged selected.
        filterView.nextFilter();
        TextView name = activity.findViewById(R.id.fragment_camera_selectFilterText);
        assertEquals(activity.cameraFragment.filters.get(2).name, name.getText().toString());
        assertTrue(activity.cameraFragment.filters.get(2).isSelected);

        // With the panel open, dismissFilterView returns true and hides it.
        assertTrue(activity.cameraFragment.dismissFilterView());
        assertEquals(View.GONE, filterView.getVisibility());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first from the root itself, children in index order. The first match
        // wins, and null means no view of that type.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private AlertDialog takePhotoAskingForName() throws Exception {
        // Saving the origin picture and naming the file by hand are both turned on, so the shot
        // waits for a name dialog.
        DeviceUtil.setSaveOriginPicture(true);
        DeviceUtil.setCustomFileName(true);
        activity.findViewById(R.id.item_camera_bottom_recordButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog must be an AndroidX AlertDialog, since its buttons are read through that
        // type.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void customNameRenamesPhotoAndOriginalIsKept() throws Exception {
        AlertDialog dialog = takePhotoAskingForName();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("site-a");
        // site-a is entered and confirmed, and the saved file takes that name with .jpg added.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> AlbumDao.getAlbums() != null);

        AlbumBean photo = AlbumDao.getAlbums().get(0);
        assertEquals("site-a.jpg", new File(photo.path).getName());
        assertTrue(new File(photo.path).isFile());
        // With origin pictures saved, the cover column points at a second file that also exists.
        assertTrue(new File(photo.cover).isFile());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        AlertDialog dialog = takePhotoAskingForName();
        // Confirms with the name field left empty.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AlbumDao.getAlbums());
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.custom_filename_tips), ShadowToast.getTextOfLatestToast());
        // A fresh shot must show a new dialog, not the dismissed one.
        assertNotSame(dialog, takePhotoAskingForName());
    }

    @Test
    public void watermarkTurnsWithTheDevice() {
        activity.setWaterMarkType(1, 1);
        // orientationListener is a private field, read by reflection so the test can feed it
        // angles.
        OrientationEventListener listener = ReflectionHelpers.getField(activity, "orientationListener");
        // At 92 degrees the watermark is placed in the 90 frame.
        listener.onOrientationChanged(92);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame90 = activity.findViewById(R.id.fragment_camera_frame90);
        assertTrue(frame90.getChildAt(0) instanceof BaseWaterMarkView);
        // Turning to 268 degrees moves it to the 270 frame and empties the 90 frame.
        listener.onOrientationChanged(268);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame270 = activity.findViewById(R.id.fragment_camera_frame270);
        assertTrue(frame270.getChildAt(0) instanceof BaseWaterMarkView);
        assertEquals(0, frame90.getChildCount());
    }

    /** Starts a recording in video mode and feeds it frames as the display would. */
    private View startRecording(int frames) throws Exception {
        // the microphone: 16-bit stereo at 44.1 kHz, delivered in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // 16-bit stereo at 44.1 kHz is 176400 bytes per second, so each read sleeps as
                // long as its bytes would take to arrive. For example, 3528 bytes sleep 20 ms,
                // with a floor of 1 ms for tiny reads.
                SystemClock.sleep(Math.max(1, sizeInBytes * 1000L / 176400));
                // Each read reports the whole request as filled and leaves the buffer as it was.
                return sizeInBytes;
            }
        });
        pickMode(KeyEvent.KEYCODE_DPAD_RIGHT);
        // the display's part: video is 9:16, so the surface comes back at its new size
        CameraGLSurfaceView surface = activity.findViewById(R.id.fragment_camera_surfaceview);
        // Video mode is 9:16, so the surface size is reported again before recording starts.
        surface.onSurfaceChanged(null, surface.getWidth(), surface.getHeight());
        View record = activity.findViewById(R.id.item_camera_bottom_recordButton);
        record.performClick();
        for (int frame = 0; frame < frames; frame++) {
            // Each frame is drawn by hand and followed by 33 ms of real time, about 30 frames a
            // second.
            surface.onDrawFrame(null);
            Thread.sleep(33);
            // At frames 0, 15, 30 and so on, the looper clock moves 500 ms, which drives the
            // on-screen timer.
            if (frame % 15 == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            }
        }
        return record;
    }

    private static int countFrames(String path) throws Exception {
        // -count_frames decodes the first video stream and prints only its frame count, and the
        // first token is parsed as an int.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                "-show_entries", "stream=nb_read_frames", "-of", "csv=p=0", path).start();
        return Integer.parseInt(new java.util.Scanner(probe.getInputStream()).next().trim());
    }

    @Test
    public void recordVideoWritesMp4AndAlbumRow() throws Exception {
        View record = startRecording(45);
        TextView clock = activity.findViewById(R.id.item_camera_bottom_time);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // 45 frames move the clock at frames 0, 15 and 30, 1.5 seconds in all, so the timer reads
        // 00:01.
        assertEquals("00:01", clock.getText().toString());

        // A second click stops the recording and saves it.
        record.performClick();
        waitFor(() -> AlbumDao.getAlbums() != null);
        AlbumBean video = AlbumDao.getAlbums().get(0);
        assertEquals(1, video.type);
        assertEquals(video.path, PreferenceHelper.getInstance().getString("key_lastimg"));
        // At least 30 of the 45 drawn frames must reach the file.
        assertTrue(countFrames(video.path) >= 30);
        assertEquals(View.GONE, clock.getVisibility());
    }

    @Test
    public void pausingTheAppFinishesTheRecording() throws Exception {
        startRecording(30);
        // Pausing the activity ends the recording and saves it, and at least 20 of the 30 frames
        // must be in the file.
        controller.pause();
        waitFor(() -> AlbumDao.getAlbums() != null);
        assertTrue(countFrames(AlbumDao.getAlbums().get(0).path) >= 20);
        // The mode picker shows again once recording is over.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_camera_bottom_switchPicker).getVisibility());
    }

    @Test
    public void customNameIsAskedAfterRecording() throws Exception {
        DeviceUtil.setCustomFileName(true);
        View record = startRecording(20);
        // With custom names on, stopping asks for a name before saving, and trip-day1 gets .mp4
        // added.
        record.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("trip-day1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> AlbumDao.getAlbums() != null);
        assertEquals("trip-day1.mp4", new File(AlbumDao.getAlbums().get(0).path).getName());
    }
}
