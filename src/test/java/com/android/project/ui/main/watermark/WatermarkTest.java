package com.android.project.ui.main.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView1;
import com.android.project.ui.main.watermark.view.WaterMarkWorkView2;
import com.android.project.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startCameraScreen() {
        PreferenceHelper.getInstance().putString("key_appaction", "action");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(600);
    }

    @After
    public void letClicksThrough() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /** Taps the grid item at index in the chooser's visible tab. */
    private void chooseItem(int tab, int index) {
        ViewPager pager = activity.findViewById(R.id.fragment_watermark_viewpage);
        pager.setCurrentItem(tab, false);
        idle(100);
        WaterMarkItemFragment page = (WaterMarkItemFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView grid = page.getView().findViewById(R.id.fragment_watermark_item_MyRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(index).performClick();
        idle(100);
    }

    private View cameraWatermark() {
        FrameLayout frame = activity.findViewById(R.id.fragment_camera_frame0);
        return frame.getChildCount() == 0 || frame.getVisibility() != View.VISIBLE ? null : frame.getChildAt(0);
    }

    @Test
    public void chooserTabsChoiceAndNoWatermark() {
        click(R.id.item_camera_bottom_watermark);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        ViewPager pager = activity.findViewById(R.id.fragment_watermark_viewpage);

        click(R.id.fragment_watermark_workBtn);
        assertEquals(1, pager.getCurrentItem());
        TextView work = activity.findViewById(R.id.fragment_watermark_workBtn);
        assertEquals(ContextCompat.getColor(activity, R.color.BG5), work.getCurrentTextColor());
        pager.setCurrentItem(3);
        idle(100);
        TextView trip = activity.findViewById(R.id.fragment_watermark_tripBtn);
        assertEquals(ContextCompat.getColor(activity, R.color.BG5), trip.getCurrentTextColor());

        chooseItem(1, 0);
        FrameLayout chooserFrame = activity.findViewById(R.id.fragment_watermark_frame);
        assertTrue(chooserFrame.getChildAt(0) instanceof WaterMarkWorkView1);
        assertEquals(1, PreferenceHelper.getInstance().getInt("key_watermark_itemtype", -1));
        assertEquals(1, PreferenceHelper.getInstance().getInt("key_watermark_position", -1));
        click(R.id.fragment_watermark_emptyImg);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        assertTrue(cameraWatermark() instanceof WaterMarkWorkView1);

        click(R.id.item_camera_bottom_watermark);
        click(R.id.fragment_watermark_emptyBtn);
        click(R.id.fragment_watermark_emptyImg);
        assertNull(cameraWatermark());
    }

    @Test
    public void choiceIsRestoredOnTheNextStart() {
        click(R.id.item_camera_bottom_watermark);
        chooseItem(1, 1);
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        assertTrue(cameraWatermark() instanceof WaterMarkWorkView2);
    }
}
