/*
 * Exercises the album preview and grid screens under Robolectric. saveWorks creates three empty
 * files in the app's work folder, older.jpg, clip.mp4 and newest.jpg, in that order, and records
 * each one through AlbumDao. Tests open PreviewActivity from the camera screen's album button, by
 * passing the intent that click starts, or build AlbumActivity directly. They then check paging,
 * bar toggling, the empty state, video playback, deletion with confirmation, sharing and grid edit
 * mode against the files and DAO rows. The newest photo is page 0 and grid item 0, which the
 * delete and share checks rely on.
 */
package com.android.project.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.project.Finger.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.android.project.database.dao.AlbumDao;
import com.android.project.ui.main.MainActivity;
import com.android.project.util.PreferenceHelper;
import com.android.project.util.file.FileUtils;
import com.android.project.view.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * The two pictures are recorded with themselves as cover; the video is recorded without one.
     */
    private File photo;
    private File video;
    private File older;

    private static File work(String name) throws Exception {
        File file = new File(FileUtils.getDirectory(), name);
        // mkdirs makes the folder on the first run. createNewFile must return true, so setup fails
        // if the file cannot be made.
        file.getParentFile().mkdirs();
        // the app's folders are fixed when it first starts, so earlier tests' works are there too
        file.delete();
        assertTrue(file.createNewFile());
        return file;
    }

    @Before
    public void saveWorks() throws Exception {
        older = work("older.jpg");
        AlbumDao.addAlbumWithCover(older.getPath(), older.getPath());
        // The pauses keep the three additions at least 5 ms apart, so any time recorded with them
        // differs and follows the order older, video, newest.
        Thread.sleep(5);
        video = work("clip.mp4");
        AlbumDao.addAlbum(video.getPath());
        Thread.sleep(5);
        photo = work("newest.jpg");
        AlbumDao.addAlbumWithCover(photo.getPath(), photo.getPath());
        PreferenceHelper.getInstance().putString("key_appaction", "action");
    }

    @After
    public void letClicksThrough() {
        idle();
    }

    private static void idle() {
        // Advances the main looper by 100 ms, so work posted by a tap runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the preview from the camera screen's album button. */
    private PreviewActivity openPreview() {
        // Builds a fresh camera screen on each call. getNextStartedActivity gives the intent the
        // album click started, and that intent is passed to the preview being built.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_camera_bottom_album).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** The pager's page showing a video, or a picture. */
    private static View page(ViewPager pager, boolean video) {
        // Only the pages the pager has attached are searched, so the wanted page must be current
        // or next to it. A page counts as video when its play button is visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            boolean isVideo = child.findViewById(R.id.item_preview_layout_playBtn).getVisibility() == View.VISIBLE;
            if (isVideo == video) {
                return child;
            }
        }
        throw new AssertionError("no such page");
    }

    @Test
    public void previewShowsNewestFirstAndTapTogglesBars() {
        // Only the file is removed and its row stays. The pager then holds 2 pages, so a work
        // whose file is missing is left out of the preview.
        assertTrue(new File(older.getPath()).delete());
        PreviewActivity preview = openPreview();
        ViewPager pager = preview.findViewById(R.id.activity_preview_viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        View bottom = preview.findViewById(R.id.activity_preview_bottomRel);
        HeaderView header = preview.findViewById(R.id.header_view);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());

        // The first tap on the picture hides the bottom bar and the header; the second tap shows
        // both again.
        tap(page(pager, false).findViewById(R.id.item_preview_layout_img));
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, header.getVisibility());
        tap(page(pager, false).findViewById(R.id.item_preview_layout_img));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void emptyAlbumShowsEmptyViewAndClearsLastImage() {
        for (AlbumBean album : AlbumDao.getAlbums()) {
            AlbumDao.deleteAlbum(album);
        }
        // With every row deleted, opening the preview shows the empty view and resets key_lastimg
        // to an empty string.
        PreferenceHelper.getInstance().putString("key_lastimg", photo.getPath());
        PreviewActivity preview = openPreview();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.activity_preview_empty).getVisibility());
        assertEquals("", PreferenceHelper.getInstance().getString("key_lastimg"));
    }

    @Test
    public void videoPageOpensLoopingPlayer() {
        PreviewActivity preview = openPreview();
        ViewPager pager = preview.findViewById(R.id.activity_preview_viewpage);
        // Page 1 holds the video, the second newest work. Switching without a smooth scroll and
        // then idling attaches its view, so page() can find it.
        pager.setCurrentItem(1, false);
        idle();
        tap(page(pager, true).findViewById(R.id.item_preview_layout_img));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView view = player.findViewById(R.id.activity_video_videoView);
        // The player is given the video's own path and is playing right after setup.
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
    }

    @Test
    public void deleteAsksFirstThenRemovesFileAndRow() {
        PreviewActivity preview = openPreview();
        tap(preview.findViewById(R.id.activity_preview_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling keeps all 3 rows. Confirming afterwards removes both the file and the row of
        // the current work, the newest photo, and the pager drops to 2 pages.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, AlbumDao.getAlbums().size());

        tap(preview.findViewById(R.id.activity_preview_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());
        assertEquals(2, AlbumDao.getAlbums().size());
        ViewPager pager = preview.findViewById(R.id.activity_preview_viewpage);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void shareSendsTheWorkOnceThenShowsTheTip() {
        PreviewActivity preview = openPreview();
        tap(preview.findViewById(R.id.activity_preview_weixin));
        // The first share starts a send intent aimed at package com.tencent.mm, carrying the
        // current work's file as its stream.
        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("newest.jpg"));

        // The next share button, tapped after the first, starts nothing and shows share_tips
        // instead.
        tap(preview.findViewById(R.id.activity_preview_qq));
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertEquals(preview.getString(R.string.share_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridSelectsAndDeletesInEditMode() {
        PreviewActivity preview = openPreview();
        HeaderView header = preview.findViewById(R.id.header_view);
        // Header child 2 opens the grid, which has 3 columns and one item per AlbumDao row.
        tap(((ViewGroup) header).getChildAt(2));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        AlbumActivity grid = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        RecyclerView list = grid.findViewById(R.id.activity_album_MyRecyclerView);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());

        // The edit toggle is the first child of the header's fourth child.
        View edit = ((ViewGroup) ((HeaderView) grid.findViewById(R.id.header_view)).getChildAt(3)).getChildAt(0);
        tap(edit);
        // In edit mode, tapping item 0's deleteRel selects it. replaceAll keeps only the digits of
        // the count label, so the text around the count does not matter.
        tap(list.getChildAt(0).findViewById(R.id.item_album_deleteRel));
        assertEquals("1", ((android.widget.TextView) grid.findViewById(R.id.activity_album_selectNum)).getText().toString().replaceAll("\\D", ""));
        // Confirming deletes the selected newest photo, shrinks the grid to 2 items and hides the
        // edit bar.
        tap(grid.findViewById(R.id.activity_album_deleteBtn));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.exists());
        assertEquals(2, AlbumDao.getAlbums().size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.findViewById(R.id.activity_album_deleteRel).getVisibility());
    }

    @Test
    public void gridItemOpensPreviewAtIt() {
        // Built without an intent. Tapping item 2 starts the preview with position 2, and the
        // preview opens on that page.
        AlbumActivity grid = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.activity_album_MyRecyclerView);
        tap(list.getChildAt(2).findViewById(R.id.item_album_image));
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("position", -1));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.activity_preview_viewpage)).getCurrentItem());
    }
}
