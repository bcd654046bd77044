/*
 * Rotates a bitmap with a matrix.
 */
package com.android.project.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * @return 顺时针旋转 degree 度后的图片；0 度时原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, negatives included (-360 % 360 is 0), returns the same instance,
        // not a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotation is filtered, and 90 degrees turns a 400x300 bitmap into 300x400. The source
        // is left as is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
