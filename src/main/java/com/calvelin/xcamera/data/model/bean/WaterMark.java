package com.calvelin.xcamera.data.model.bean;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * A watermark bitmap with its place in the frame, in GL normalized device coordinates: the
 * coordinate is the bitmap's top-left corner, w and h its extent (both from -1 to 1 across the
 * frame).
 */
public class WaterMark {

    private final PointF coordinate = new PointF();
    private float w;
    private float h;
    private Bitmap waterMarkBmp;

    /**
     * @param dx          bitmap's left edge in the frame, in pixels
     * @param dy          bitmap's top edge in the frame, in pixels
     * @param frameWidth  frame width in pixels
     * @param frameHeight frame height in pixels
     */
    public void setCoordinate(float dx, float dy, int frameWidth, int frameHeight) {
        coordinate.set(dx / (frameWidth / 2f) - 1f, 1f - dy / (frameHeight / 2f));
    }

    public PointF getCoordinate() {
        return coordinate;
    }

    public float getW() {
        return w;
    }

    public void setW(float w) {
        this.w = w;
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        this.h = h;
    }

    public Bitmap getWaterMarkBmp() {
        return waterMarkBmp;
    }

    public void setWaterMarkBmp(Bitmap waterMarkBmp) {
        this.waterMarkBmp = waterMarkBmp;
    }

    @Override
    public String toString() {
        return "WaterMark{x=" + coordinate.x + ", y=" + coordinate.y + ", w=" + w + ", h=" + h + "}";
    }
}
