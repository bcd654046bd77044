/*
 * Collects everything needed to render and save one photo in a Builder, then hands it to
 * GLHelpFunctions.renderAndSaveJpeg in a single call. Callers chain the Builder setters, call
 * build and then process. process checks the output path and the size, forwards every field, and
 * returns the int that renderAndSaveJpeg gives back.
 */
package com.calvelin.xcamera.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.calvelin.xcamera.data.model.bean.WaterMark;
import com.calvelin.xcamera.gles.GLHelpFunctions;

import java.util.List;

public class ImageProcessor {
    /**
     * Holds the Builder itself rather than a copy, so setter calls made on that builder after
     * build still change what process sends.
     */
    private Builder builder;

    private ImageProcessor(Builder builder) {
        this.builder = builder;
    }

    /**
     * setSize must have been called first, because process reads size.x directly. A null or empty
     * output path, or a width or height of 0 or less, throws IllegalArgumentException before any
     * rendering starts.
     */
    public int process() {
        if (TextUtils.isEmpty(builder.outputPath)) throw new IllegalArgumentException("未指定照片输出路径");
        if (builder.size.x <= 0 || builder.size.y <= 0) throw new IllegalArgumentException("非法分辨率");
        return GLHelpFunctions.renderAndSaveJpeg(builder.flipHorizontal,
                builder.saveOriginal,
                builder.outputPath,
                builder.imageData,
                builder.size,
                builder.bitmap,
                builder.watermarks,
                builder.rotation,
                builder.latitude,
                builder.longitude,
                builder.watermarkPath,
                builder.secondaryPath,
                builder.callback);
    }

    /**
     * Fields that are never set keep their Java defaults and are passed on unchanged: null for
     * objects, false for flags, 0 for rotation and 0.0 for both coordinates.
     */
    public static class Builder {
        private Bitmap bitmap;
        List<WaterMark> watermarks;
        private Point size;
        private byte[] imageData;
        private String outputPath;
        private String secondaryPath;
        private String watermarkPath;

        private boolean flipHorizontal;
        private boolean saveOriginal;

        private int rotation;
        private double latitude;
        private double longitude;

        private GLHelpFunctions.OnSmoothProgressListener callback;

        public Builder setFlipHorizontal(boolean flipHorizontal) {
            this.flipHorizontal = flipHorizontal;
            return this;
        }

        public Builder setSaveOriginal(boolean saveOriginal) {
            this.saveOriginal = saveOriginal;
            return this;
        }

        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setSecondaryPath(String secondaryPath) {
            this.secondaryPath = secondaryPath;
            return this;
        }

        public Builder setWatermarkPath(String watermarkPath) {
            this.watermarkPath = watermarkPath;
            return this;
        }

        public Builder setImageData(byte[] imageData) {
            this.imageData = imageData;
            return this;
        }

        /**
         * Each call replaces the Point; e.g. setSize(4000, 3000) gives size (4000, 3000), which
         * process then checks for positive values.
         */
        public Builder setSize(int width, int height) {
            this.size = new Point(width, height);
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setWatermarks(List<WaterMark> watermarks) {
            this.watermarks = watermarks;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder setCallback(GLHelpFunctions.OnSmoothProgressListener callback) {
            this.callback = callback;
            return this;
        }

        public ImageProcessor build() {
            return new ImageProcessor(this);
        }
    }
}
