/*
 * Turns touches into camera gestures and draws an animated focus marker. onTouchEvent splits the
 * touch stream. With two or more pointers it measures the finger spread itself and reports zoom
 * steps. Otherwise it feeds the GestureDetectorCompat, whose handler turns single taps into onTap
 * and horizontal flings into swipe callbacks on the registered GestureListener. Taps and
 * setFocusPoint both start the focus animation, which shares focusRect and animatedScale with
 * onDraw and redraws the square on each frame until the animator ends.
 */
package com.calvelin.xcamera.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

public class CameraGestureCaptureView extends View {

    private static final String TAG = "CameraGestureCaptureView";

    /**
     * Callbacks fed by onTouchEvent and the gesture handler; onZoom fires once per change in pinch
     * distance and carries only a direction, not a scale factor.
     */
    public interface GestureListener {
        void onZoom(boolean zoomIn);

        void onTap(float x, float y);

        void onSwipeLeft();

        void onSwipeRight();
    }

    private GestureDetectorCompat gestureDetector;

    private GestureListener gestureListener;

    private Paint strokePaint, clearPaint;
    /**
     * 60 density-independent pixels converted to physical pixels, e.g. 180 px at density 3; a
     * fling must move further than this to count as a swipe. The field initializer runs after the
     * View constructor has returned, so getResources is available here.
     */
    private final float swipeThreshold = getResources().getDisplayMetrics().density * 60;
    private int focusColor = 0xFF00FF00;
    private RectF focusRect = new RectF();
    /**
     * Half the side of the focus square in pixels before scaling. tickLength is derived from it
     * only once (120 / 4 = 30), so changing focusRadius later leaves tickLength as it was.
     */
    private int focusRadius = 120;
    private int tickLength = focusRadius / 4;
    /**
     * Starts at 1 and is overwritten whenever a further finger lands, so a pinch move is compared
     * with a distance from the same gesture.
     */
    private float lastPinchDistance = 1;
    private float strokeWidth = 6f;
    private ValueAnimator focusAnimator;
    /**
     * Current scale of the focus marker; 0 means onDraw draws nothing.
     */
    private float animatedScale;
    private boolean tapEnabled = true;

    public void setCameraGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * getDefaultSize returns the size offered by the parent for AT_MOST and EXACTLY specs and 0
     * for UNSPECIFIED, so the view takes up whatever area its parent gives it.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public CameraGestureCaptureView(Context context) {
        super(context);
        init();

    }

    public CameraGestureCaptureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // 聚焦框Paint
        strokePaint = new Paint();
        strokePaint.setColor(focusColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // gestureHandler is already assigned here, because all field initializers run before the
        // constructor body calls init.
        gestureDetector = new GestureDetectorCompat(getContext(), gestureHandler);

    }

    /**
     * Returns true for every event, so the view keeps receiving the rest of each touch sequence.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {

        // While two or more fingers are down, events bypass the detector, so those events never
        // produce taps or swipes.
        if (event.getPointerCount() >= 2) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Records the spread when an extra finger lands, which gives the first move a
                    // baseline.
                    lastPinchDistance = getPinchDistance(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move is compared with the previous move's distance, so every change
                    // fires one onZoom call: spreading zooms in, pinching zooms out. An unchanged
                    // distance fires nothing.
                    float curDistance = getPinchDistance(event);
                    if (curDistance > lastPinchDistance) {
                        if (gestureListener != null) {
                            gestureListener.onZoom(true);
                        }
                    } else if (curDistance < lastPinchDistance) {
                        if (gestureListener != null) {
                            gestureListener.onZoom(false);
                        }
                    }
                    lastPinchDistance = curDistance;
                    break;
            }
        } else {
            // Single-pointer events go to the detector, including the final ACTION_UP that follows
            // a pinch.
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private GestureDetector.OnGestureListener gestureHandler = new GestureDetector.OnGestureListener() {
        @Override public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override public void onShowPress(MotionEvent e) {
        }

        @Override public boolean onSingleTapUp(MotionEvent event) {

            // When taps are disabled the tap is still consumed, but neither the focus marker nor
            // onTap is triggered.
            if (!tapEnabled) return true;

            final float eventX = event.getX();
            final float eventY = event.getY();

            startFocusAnimation(eventX, eventY);

            if (gestureListener != null) {
                gestureListener.onTap(eventX, eventY);
            }

            return true;
        }

        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override public void onLongPress(MotionEvent e) {
        }

        @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Horizontal swipes are checked first and return early. E.g. at density 3, a fling
            // from x=100 to x=300 moves 200 > 180 px and fires onSwipeRight. Vertical movement
            // past the threshold is only logged, and every path returns true.
            if (e1.getX() < e2.getX()) { //向右滑动

                if (Math.abs(e1.getX() - e2.getX()) > swipeThreshold) {

                    gestureListener.onSwipeRight();
                    Log.i(TAG, "left to right");
                    return true;
                }
            } else { //向左滑动
                if (e1.getX() - e2.getX() > swipeThreshold) {
                    gestureListener.onSwipeLeft();
                    Log.i(TAG, "right to left");
                    return true;
                }
            }
            Log.d(TAG, "e1.getX()=" + e1.getX() + "---e2.getX()=" + e2.getX());

            if (e1.getY() - e2.getY() > swipeThreshold) {
                Log.i(TAG, "bottom to top");
                return true;
            } else if (e2.getY() - e1.getY() > swipeThreshold) {
                Log.i(TAG, "top to down");
                return true;
            }
            return true;
        }
    };

    /**
     * Straight-line distance between the first two pointers; e.g. pointers at (0,0) and (30,40)
     * give 50.
     */
    private float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Takes a point in root-view coordinates, shifts it into this view's coordinates and shows the
     * focus marker there without calling onTap. The passed PointF is modified in place.
     */
    public void setFocusPoint(PointF point) {

        PointF rootPoint = convertToRoot(point, this);
        startFocusAnimation(rootPoint.x, rootPoint.y);
    }

    private void startFocusAnimation(float eventX, float eventY) {
        // Cancelling the previous animator keeps two animations from writing animatedScale at the
        // same time when taps come quickly.
        if (focusAnimator != null) {
            focusAnimator.cancel();
        }

        // The scale runs from 0 to 0.5 over 600 ms, so the 240 x 240 px square grows about its
        // centre to at most 120 x 120 px. It then disappears when onAnimationEnd resets the scale
        // to 0.
        focusAnimator = ValueAnimator.ofFloat(0, 0.5f);
        focusAnimator.setDuration(600);

        focusRect.set(eventX - focusRadius, eventY - focusRadius, eventX + focusRadius, eventY + focusRadius);

        focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {

                animatedScale = (Float) animation.getAnimatedValue();
                // postInvalidate requests a redraw, so onDraw picks up the new scale.
                postInvalidate();
            }
        });

        focusAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {

                animatedScale = 0;
                postInvalidate();
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        focusAnimator.start();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animatedScale != 0) {
            final float centerX = focusRect.centerX();
            final float centerY = focusRect.centerY();

            // The scale also applies to the stroke width and the ticks, so at 0.5 the 6 px stroke
            // draws 3 px wide and each 30 px tick draws 15 px long.
            canvas.scale(animatedScale, animatedScale, centerX, centerY);
            canvas.drawRect(focusRect, strokePaint);

            // 在左
            canvas.drawLine(focusRect.left, centerY, focusRect.left + tickLength, centerY, strokePaint);
            // 在右
            canvas.drawLine(focusRect.right, centerY, focusRect.right - tickLength, centerY, strokePaint);
            // 在上
            canvas.drawLine(centerX, focusRect.top, centerX, focusRect.top + tickLength, strokePaint);
            // 在下
            canvas.drawLine(centerX, focusRect.bottom, centerX, focusRect.bottom - tickLength, strokePaint);
        }
    }

    /**
     * Subtracts y's position (getX/getY, which include translation) from x, then repeats for each
     * ancestor View and stops at the first parent that is not a View. The result is x expressed in
     * the first view's coordinates. E.g. a view at x=20 inside a parent at x=100 turns x=150 into
     * 30.
     */
    private PointF convertToRoot(PointF x, View y) {

        x.x -= y.getX();
        x.y -= y.getY();

        ViewParent parent = y.getParent();
        if (parent instanceof View) {
            return convertToRoot(x, (View) parent);
        } else {
            return x;
        }
    }
}
