/*
 * Turns a touch point in a view into a square area in the camera's rotated coordinate space, used
 * for both focus and metering. It keeps the view size so the point can be scaled. Both getters
 * compute the same 200-unit square.
 */
package com.calvelin.xcamera.camera.control;

import android.graphics.Rect;
import android.graphics.RectF;

public class FocusArea {
    private final static String TAG = "FocusArea";
    private float centerX;
    private float centerY;
    private int viewWidth;
    private int viewHeight;

    public FocusArea(float centerX, float centerY, int viewWidth, int viewHeight) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public Rect getFocusRect() {
        return computeRect(centerX,centerY,1,viewWidth,viewHeight);
    }

    public Rect getMeteringRect() {
        return computeRect(centerX,centerY,1,viewWidth,viewHeight);
    }

    // Maps a touch point in view coordinates to the camera's [-1000, 1000] area space, rotated by 90 degrees
    private Rect computeRect(float touchX, float touchY, float ratio,int viewWidth,int viewHeight){
        // Side length of the square in area units: ratio 1 gives 200.
        int intRatio = Float.valueOf(200*ratio).intValue();
        int left,right,top,bottom;
        float halfWidth = viewWidth/2.0f;
        float halfHeight = viewHeight/2.0f;
        // Screen y feeds the area's x axis, and x is mirrored into y. Example: for a 1080x1920
        // view and a touch at (540, 960), x = 0 and y = 0.
        float x = touchY - halfHeight;
        float y = halfWidth - touchX;
        // Continuing the example, left = clamp(0 - 100) = -100 and top = -100, so the box is
        // centred on the point.
        left = clamp((int) (x / halfHeight * 1000) - intRatio / 2, -1000, 1000);
        top = clamp((int) (y / halfWidth * 1000) - intRatio / 2, -1000, 1000);
        // Right and bottom are capped at 1000, so boxes near an edge shrink. For a touch at (0,0)
        // on 1080x1920, left clamps to -1000 and right = -800. Top = 900, and bottom would be
        // 1100, so it is capped at 1000.
        right = left + intRatio > 1000 ? 1000 : left + intRatio;
        bottom = top + intRatio > 1000 ? 1000 : top + intRatio;

        RectF rectF = new RectF(left, top, right, bottom);
        // The values are already whole numbers, so rounding through RectF gives back the same
        // ints.
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    private int clamp(int x,int min,int max){
        if(x>max){
            return max;
        }else if(x<min){
            return min;
        }
        return x;
    }
}
