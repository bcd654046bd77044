/*
 * Drives the device album and the local editor under Robolectric, with native graphics on a 360 by
 * 640 dp screen at xhdpi, which is 720 pixels wide. Pictures go onto the device through the media
 * store, and the album is opened over them. The editor is reached either by tapping a grid item or
 * directly with a hand-built intent. Results are checked through AlbumDao rows, the saved files'
 * pixels and stored preferences. The video test also runs ffmpeg and ffprobe and starts
 * UpdateServer around its second save.
 */
package com.android.project.ui.Localalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.project.Finger.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.android.project.database.dao.AlbumDao;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.ui.main.watermark.util.BuildingUtil;
import com.android.project.util.PreferenceHelper;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import updateserver.UpdateServer;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalAlbumTest {

    /**
     * Filled by putPictures with the file paths the media store reports; they stay null in tests
     * that don't call it.
     */
    private File camera1;
    private File camera2;
    private File screenshot;

    /** Puts a file on the device through its media store, the way the system's apps do. */
    private static File media(Uri table, String folder, String name, String mime, byte[] content) throws Exception {
        // Inserts the row first, writes the bytes through the stream the resolver opens for that
        // row, then reads back the DATA column to learn the file path the store assigned.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // RELATIVE_PATH is the folder the album groups pictures by, for example DCIM/Camera.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri uri = resolver.insert(table, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(content);
        }
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The URI names the one row just inserted, and getString(0) reads the only column
            // requested.
            cursor.moveToFirst();
            return new File(cursor.getString(0));
        }
    }

    private static byte[] jpeg() {
        // A 400 by 300 picture in a single colour whose green is well above its red. A spot the
        // watermark leaves alone therefore still reads green after saving.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20, 120, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    @Before
    public void mountStorage() {
        // Every test starts with external storage reported as mounted and key_appaction already
        // stored, as the guide's button leaves it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceHelper.getInstance().putString("key_appaction", "action");
    }

    // Robolectric's media store answers every table with every row, so a device holds pictures
    // or videos, not both
    private void putPictures() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Two pictures go in DCIM/Camera and one in Pictures/Screenshots, giving folder counts of
        // 2 and 1, and 3 in all.
        camera1 = media(images, "DCIM/Camera", "a.jpg", "image/jpeg", jpeg());
        camera2 = media(images, "DCIM/Camera", "b.jpg", "image/jpeg", jpeg());
        screenshot = media(images, "Pictures/Screenshots", "c.jpg", "image/jpeg", jpeg());
    }

    @After
    public void letClicksThrough() {
        // Runs whatever a test left queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds, each sleeping 50 ms of real time for worker threads and moving the
        // looper clock 50 ms. That allows about 15 seconds before the final assert reports the
        // failure.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    private static RecyclerView layout(RecyclerView view) {
        // Measuring and placing the grid at 720 by 4000 pixels gives the RecyclerView room to
        // create its item views, so getChildAt(0) returns the first item. 720 px is the screen's
        // 360 dp at the xhdpi factor of 2.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
        return view;
    }

    /** Opens the local editor on one device picture or video, as the album does. */
    private static LocalEditActivity openEditor(String path, boolean isVideo) {
        LocalPicture picture = new LocalPicture();
        picture.type = isVideo ? 1 : 0;
        picture.path = path;
        // The list holds one picture, so 0 is the only position that points into it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalEditActivity.class)
                .putExtra("list", new java.util.ArrayList<>(java.util.Collections.singletonList(picture)))
                .putExtra("position", 0).putExtra("isVideo", isVideo);
        return Robolectric.buildActivity(LocalEditActivity.class, intent).setup().get();
    }

    private RecyclerView grid(LocalAlbumActivity album, int page) {
        ViewPager pager = album.findViewById(R.id.activity_localpicture_viewpage);
        // Page 0 is the picture tab and page 1 the video tab. The fragment returned for the page
        // must already have a view, so the pager must have created it.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.fragment_localpicture_MyRecyclerView);
    }

    @Test
    public void devicePicturesByFolder() throws Exception {
        putPictures();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        RecyclerView pictures = grid(album, 0);
        // The grid fills from a background load, so the test waits until it shows all three
        // pictures.
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        TextView tab = album.findViewById(R.id.activity_localpicture_albumNameText);
        assertEquals("所有照片(3)", tab.getText().toString());

        // Finger.tap sends a real down and up, and the folder chooser opens as a popup window
        // reached through the application's shadow.
        tap(album.findViewById(R.id.activity_localpicture_albumNameLinear));
        ListView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_album_list);
        assertEquals(3, folders.getAdapter().getCount());
        // Position 1 picks the Camera folder, and the grid and label narrow to its 2 pictures.
        folders.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals("Camera(2)", tab.getText().toString());

    }

    @Test
    public void deviceVideosTab() throws Exception {
        // Only a video is put on this device, as the note above putPictures requires.
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "clip.mp4", "video/mp4", new byte[16]);
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        ((ViewPager) album.findViewById(R.id.activity_localpicture_viewpage)).setCurrentItem(1);
        // Page 1 is the video tab; the looper must run before its fragment's grid exists.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> grid(album, 1).getAdapter().getItemCount() == 1);
        assertEquals(album.getString(R.string.all_video) + "(1)",
                ((TextView) album.findViewById(R.id.activity_localpicture_videoText)).getText().toString());
    }

    @Test
    public void savePictureWithWatermarkAndLogo() throws Exception {
        putPictures();
        PreferenceHelper.getInstance().putInt("key_watermark_itemtype", 3);
        PreferenceHelper.getInstance().putInt("key_watermark_position", 0);
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        RecyclerView pictures = grid(album, 0);
        waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        // A real tap at the item's visible centre lets the grid's own touch handling start the
        // editor.
        tap(pictures.getChildAt(0).findViewById(R.id.item_localpicture_image));
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(LocalEditActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the intent the album
        // fired is replayed here.
        ActivityController<LocalEditActivity> controller = Robolectric.buildActivity(LocalEditActivity.class, intent).setup();
        LocalEditActivity editor = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.item_localedit_bottom_watermark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the watermark panel open, back is reported as handled and hides the panel's
        // container.
        assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, editor.findViewById(R.id.activity_localedit_waterMarkContainer).getVisibility());

        // The save starts here; a back press during it is also reported as handled.
        editor.findViewById(R.id.item_localedit_bottom_recordButton).performClick();
        assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The album table stays empty until the save lands, and getAlbums returns null while it is
        // empty.
        waitFor(() -> AlbumDao.getAlbums() != null);
        AlbumBean saved = AlbumDao.getAlbums().get(0);
        assertEquals(0, saved.type);
        // The cover column holds the source picture's path, while path holds the new watermarked
        // file.
        assertEquals(camera1.getPath(), saved.cover);
        assertEquals(saved.path, PreferenceHelper.getInstance().getString("key_lastimg"));
        Bitmap out = BitmapFactory.decodeFile(saved.path);
        // Two pixels in from the bottom-right corner, where the logo sits, the red channel is at
        // its full value.
        int logo = out.getPixel(out.getWidth() - 2, out.getHeight() - 2);
        assertEquals(0xFF, Color.red(logo));
        // The top middle keeps the source's green, so the watermark does not cover that spot.
        int plain = out.getPixel(out.getWidth() / 2, 2);
        assertTrue(Color.green(plain) > Color.red(plain));
        // The progress overlay hides once saving is done.
        waitFor(() -> editor.findViewById(R.id.activity_localedit_progressRel).getVisibility() == View.GONE);
    }

    @Test
    public void saveVideoDownloadsLibrariesThenWritesWatermarkedMp4() throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4");
        clip.getParentFile().mkdirs();
        // ffmpeg makes a 2-second clip, 1080 by 1920 pixels, in blue at 15 frames per second,
        // which is 30 frames in all.
        Process make = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "color=c=blue:duration=2:size=1080x1920:rate=15", "-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        // the device's media framework reads the clip's size and length
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        PreferenceHelper.getInstance().putInt("key_watermark_itemtype", 3);
        PreferenceHelper.getInstance().putInt("key_watermark_position", 0);
        LocalEditActivity editor = openEditor(clip.getPath(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // with the download server out of reach the wait ends and the editor is free again
        editor.findViewById(R.id.item_localedit_bottom_recordButton).performClick();
        // Polls up to 100 rounds of 50 ms while the latest dialog still shows; the click is
        // expected to have opened one.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, editor.findViewById(R.id.activity_localedit_progressRel).getVisibility());
        // The server starts only now, so the save above ran without it. Starting it before the try
        // lets the finally stop it even when an assertion fails.
        UpdateServer.start(new File("stubs/server-files"), new File("target/server"));
        try {
            editor.findViewById(R.id.item_localedit_bottom_recordButton).performClick();

            // Up to 400 rounds of 50 ms real time and 100 ms of looper time, about 20 seconds, for
            // the download and the encode.
            for (int i = 0; i < 400 && AlbumDao.getAlbums() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The downloaded library lands in the app's private libs folder.
            assertTrue(new File(editor.getDir("libs", 0), "libsolompeg.so").isFile());
            AlbumBean saved = AlbumDao.getAlbums().get(0);
            assertEquals(1, saved.type);
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
                    "-show_entries", "stream=nb_read_frames", "-of", "csv=p=0", saved.path).start();
            // ffprobe decodes the video stream and prints its frame count; at least 25 are
            // expected from the source's 30.
            assertTrue(Integer.parseInt(new java.util.Scanner(probe.getInputStream()).next().trim()) >= 25);
            // scaled to the screen's width with the logo in the frame's corner
            File last = new File(saved.path + ".png");
            // -sseof -0.5 seeks to half a second before the end, and one frame is written as a PNG
            // beside the video.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-sseof", "-0.5", "-i", saved.path,
                    "-frames:v", "1", last.getPath()).inheritIO().start().waitFor());
            Bitmap frame = BitmapFactory.decodeFile(last.getPath());
            // The 1080-pixel width is scaled down to 720, the screen's width.
            assertEquals(720, frame.getWidth());
            int logo = frame.getPixel(frame.getWidth() - 3, frame.getHeight() - 3);
            // The bottom-right corner reads red rather than the clip's blue, so the logo is drawn
            // there.
            assertTrue(Color.red(logo) > 200 && Color.blue(logo) < 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(View.GONE, editor.findViewById(R.id.activity_localedit_progressRel).getVisibility());
        } finally {
            // Stopped even when an assertion fails, so the server does not outlive the test.
            UpdateServer.stop();
        }
    }

    @Test
    public void editorChoosesAndEditsTheWatermarkLikeTheCamera() throws Exception {
        putPictures();
        // The editor is opened directly on the first picture rather than through the album.
        LocalEditActivity editor = openEditor(camera1.getPath(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.item_localedit_bottom_watermark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = editor.findViewById(R.id.fragment_watermark_viewpage);
        // Page 3 of the watermark panel holds the grid whose first item is clicked below.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView()
                .findViewById(R.id.fragment_watermark_item_MyRecyclerView);
        // The grid needs a forced layout before it has a child to click, and the click stores item
        // type 3.
        layout(grid).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PreferenceHelper.getInstance().getInt("key_watermark_itemtype", -1));
        // After the choice, fragment_watermark_emptyImg is clicked, and half a second later the
        // editor's frame0 is expected to hold a WaterMarkTravelView0.
        editor.findViewById(R.id.fragment_watermark_emptyImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.widget.FrameLayout frame = editor.findViewById(R.id.activity_localedit_frame0);
        assertTrue(frame.getChildAt(0) instanceof com.android.project.ui.main.watermark.view.WaterMarkTravelView0);

        // A real tap on the watermark's frame opens the detail editor over the picture.
        tap(frame);
        View info = editor.findViewById(R.id.activity_localedit_editInfoEditView);
        assertEquals(View.VISIBLE, info.getVisibility());
        ((android.widget.EditText) info.findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit)).setText("古镇");
        // Confirming puts the new title into the watermark shown on the picture.
        info.findViewById(R.id.dialog_edit_fullinfo_watermark_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("古镇", ((TextView) frame.getChildAt(0).findViewById(R.id.item_watermark_record3_title)).getText().toString());
    }

    @Test
    public void backClosesTheProjectListAndBringsBackItsButton() throws Exception {
        putPictures();
        BuildingUtil.getCurrentBuildingName();
        BuildingUtil.createBuilding("二号楼");
        PreferenceHelper.getInstance().putInt("key_watermark_itemtype", 1);
        PreferenceHelper.getInstance().putInt("key_watermark_position", 1);
        LocalEditActivity editor = openEditor(camera1.getPath(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // switchProjectBtn is read straight off the activity, and tapping it shows the project
        // list container.
        tap(editor.switchProjectBtn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.activity_localedit_switchPeojectContainer).getVisibility());
        // Back while the list shows closes it and brings the button back into view.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.activity_localedit_switchPeojectContainer).getVisibility());
        assertEquals(View.VISIBLE, editor.switchProjectBtn.getVisibility());
    }
}
