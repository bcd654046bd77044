/*
 * Covers two start-up paths. In the first, the guide pager leads into MainActivity once the needed
 * permissions are held. In the second, MainActivity is finished and destroyed without leaving
 * queued work or a toast behind.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.ui.main.MainActivity;
import com.android.project.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void guideButtonWithPermissionsOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // These are granted up front; with them held, the test expects the guide's button to start
        // MainActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        ActionActivity guide = Robolectric.buildActivity(ActionActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.activity_action_viewpage);
        assertEquals(6, pager.getAdapter().getCount());
        // Jumps without animation to index 5, the sixth and last page, where the button is
        // expected to show.
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        View button = guide.findViewById(R.id.activity_action_btn);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The button stores key_appaction; other tests set the same key by hand before starting
        // activities.
        assertNotNull(PreferenceHelper.getInstance().getString("key_appaction"));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes itself after starting MainActivity, so it does not stay in the back
        // stack.
        assertTrue(guide.isFinishing());

        // Passing the guide's own intent starts MainActivity the way the guide asked for it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Five fragments are attached once the looper has run.
        assertEquals(5, main.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void mainActivityFinishesCleanly() {
        // Stored beforehand, as the guide's button does.
        PreferenceHelper.getInstance().putString("key_appaction", "action");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().finish();
        // Robolectric drives the lifecycle only when asked, so pause, stop and destroy are called
        // by hand after finish().
        main.pause().stop().destroy();
        // work the activity queued for later must not outlive it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(main.get().isDestroyed());
        // the analytics SDK finds its companion and has nothing to complain of
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
