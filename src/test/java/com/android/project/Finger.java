package com.android.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * A finger on the screen: the window is laid out, then a touch lands in the middle of the part of
 * the view that shows, and goes to whatever view the window hands it to there. A view that is
 * hidden, has no size or lies off the screen can't be tapped.
 */
public final class Finger {

    private Finger() {
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Rect shown = new Rect();
        assertTrue("not on the screen: " + view, view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
