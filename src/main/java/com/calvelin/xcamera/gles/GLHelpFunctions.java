/*
 * Turns a camera JPEG byte array into a rotated, filtered and watermarked photo file plus a small
 * preview JPEG, and can also save an unprocessed copy of the shot. renderAndSaveJpeg decodes the
 * bytes into a GL texture and saves the unprocessed copy if a path is given. It then builds a
 * native GPUImage graph of rotation, lookup, unsharp-mask and watermark filters, runs it, reads
 * the RGBA pixels back and encodes them. Every GL call needs a current GL context on the calling
 * thread. The shared XHeyJpeg singleton is given the progress callback first and is released at
 * the end of a successful render.
 */
package com.calvelin.xcamera.gles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calvelin.videoedit.gl.FrameBufferPool;
import com.calvelin.videoedit.gl.TextureRenderer;
import com.calvelin.xcamera.camera.GPUImage;
import com.calvelin.xcamera.camera.picture.ExifUtils;
import com.calvelin.xcamera.camera.picture.JpegExtension;
import com.calvelin.xcamera.camera.picture.XHeyJpeg;
import com.calvelin.xcamera.data.model.bean.WaterMark;
import com.calvelin.xcamera.utils.AppExecutors;
import com.calvelin.xcamera.utils.PathManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLHelpFunctions {
    private static final String TAG = "GLHelpFunctions";

    /**
     * Leaves the new texture bound to GL_TEXTURE_2D. renderAndSaveJpeg relies on this, because its
     * later texImage2D calls upload into whatever texture is bound.
     */
    public static int createTexture() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        return texture[0];
    }


    /**
     * A null or recycled bitmap still yields a valid texture name, but one with no image storage.
     */
    public static int createTextureFromBitmap(Bitmap bitmap) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        if (bitmap != null && !bitmap.isRecycled()) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        return texture[0];
    }

    /**
     * The caller's matrix and bitmap are handed to the background thread, where saveFlippedBitmap
     * mutates the matrix.
     */
    private static void saveFlippedBitmapAsync(Bitmap bitmap, String fileName, Matrix matrix, double longitude, double latitude) {
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            saveFlippedBitmap(matrix, bitmap, fileName, longitude, latitude);
        });
    }

    private static void saveFlippedBitmap(Matrix matrix, Bitmap bitmap, String fileName, double longitude, double latitude) {
        // The post-scale runs after the caller's rotation, so pixels are rotated first and then
        // mirrored horizontally. EXIF therefore records normal orientation, because the file is
        // already upright.
        matrix.postScale(-1f, 1f);
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        GLHelpFunctions.compressBitmapToFile(fileName, flippedBitmap, 98);
        JpegExtension jpegExtension = GLHelpFunctions.buildExifInfo(longitude, latitude, ExifInterface.ORIENTATION_NORMAL);
        ExifUtils.writeExifInfo(fileName, jpegExtension);
    }

    /**
     * Returns -5 when data is null and -1 when the decode fails. Otherwise it returns the
     * JPEG writer's status, or 2/-4 from the Bitmap fallback.
     */
    public static int renderAndSaveJpeg(boolean isFront, boolean isMirror, String fileName, byte[] data, Point cameraPreview, Bitmap bitmap, List<WaterMark> _waterMarks, int orientation, double longitude, double latitude, String orginal, String preview, OnSmoothProgressListener onImageSaveProgressListener) {
        // The callback is installed before any work, so every JPEG write in this call reports
        // through the listener as integer percents.
        XHeyJpeg.getInstance().setJpegWriteProgressCallback(percent -> notifySmoothProgress(onImageSaveProgressListener, percent));
        int turn;
        // The texture is created before the null check, which is why the null branch must delete
        // it.
        int originalTexture = GLHelpFunctions.createTexture();

        if (data == null) {
            GLES20.glDeleteTextures(1, new int[]{originalTexture}, 0);
            return -5;
        }
        // For a non-negative orientation, turn lies in 0..359.
        turn = orientation % 360;
        Matrix matrix = new Matrix();
        float rotate;
        if (isFront) {
            // The front camera uses the opposite angle. For example, turn 0 gives (0+90)%360=90,
            // then 360-90=270. Turn 270 gives 0, then 360%360=0. The back camera uses turn+90, so
            // turn 0 gives 90 and turn 90 gives 180.
            rotate = Math.abs(360 - ((turn + 90) % 360)) % 360;

        } else {
            rotate = (turn + 90) % 360;
        }
        matrix.postRotate(rotate);
        Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int status;
        // Mirrored front shots save the original as a decoded, rotated and flipped bitmap on a
        // background thread. Every other case writes the raw bytes unchanged and records the
        // rotation only in EXIF.
        if (isFront && isMirror && !TextUtils.isEmpty(orginal)) {
            if (originalBitmap != null) {
                saveFlippedBitmapAsync(originalBitmap, orginal, matrix, longitude, latitude);
                // Uploads into originalTexture, which is still bound from createTexture.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, originalBitmap, 0);
                status = 1;
            } else {
                status = -1;
            }
        } else {
            status = 1;
            if (!TextUtils.isEmpty(orginal)) {
                writeBytesToFile(orginal, data);
                int exifOrientation;
                Log.i(TAG, "rotate = " + rotate);
                // Only exact 90, 180 and 270 map to EXIF rotations. A rotate of 0, or any other
                // value, is stored as normal.
                if (rotate == 90) {
                    exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
                } else if (rotate == 180) {
                    exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
                } else if (rotate == 270) {
                    exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                } else {
                    exifOrientation = ExifInterface.ORIENTATION_NORMAL;
                }
                JpegExtension jpegExtension = GLHelpFunctions.buildExifInfo(longitude, latitude, exifOrientation);
                ExifUtils.writeExifInfo(orginal, jpegExtension);
            }
            if (originalBitmap != null) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, originalBitmap, 0);
            } else {
                status = -1;
            }
        }
        // A failed decode frees the texture and returns -1. It skips the whole pipeline, so
        // cameraPreview and bitmap are never touched.
        if (status == -1) {
            GLES20.glDeleteTextures(1, new int[]{originalTexture}, 0);
        }
        if (status != -1) {
            int width = cameraPreview.x;
            int height = cameraPreview.y;

            // These defaults are kept for aspect ratios other than the two matched below.
            int previewWidth = 320;
            int previewHeight = 240;

            // This is an exact ratio test. For example, 1920x1080 gives 1080/1920 = 0.5625, and
            // 640x480 gives 0.75. When turn is 0 or 180, width and height swap. So 1920x1080
            // becomes a 1080-wide, 1920-high output with a 270x480 preview, and a 4:3 preview
            // becomes 240x320.
            double dWH = (double) height / (double) width;
            if (dWH == 0.5625) {
                previewWidth = 480;
                previewHeight = 270;
            }
            if (turn == 0 || turn == 180 || turn == 360) {
                height = cameraPreview.x;
                width = cameraPreview.y;

                if (dWH == 0.5625) {
                    previewWidth = 270;
                    previewHeight = 480;
                } else if (dWH == 0.75) {
                    previewWidth = 240;
                    previewHeight = 320;
                }
            }

            // Each native handle created here is released, along with the filters, in the cleanup
            // block below.
            long filterContext = GPUImage.initContext();
            long filterGraph = GPUImage.initGraph();
            long originalInputTexture = GPUImage.initPicturetexture(originalTexture, width, height, 0);
            long basicFilter = GPUImage.initBasicfilter(filterContext);
            int i = turn;
            // On this model the front camera's turn is shifted by 180. Since the test is > 360,
            // turn 90 becomes 270 and turn 270 becomes 90. Turn 180 becomes 360 and falls to the
            // last branch, like turn 270.
            if (isFront && Build.MODEL.equals("Nexus 6P")) {
                i = turn + 180;
                if (i > 360) {
                    i -= 360;
                }
            }
            // The rotation code depends on i, the camera and mirroring. Any i other than 0, 90 or
            // 180 takes the final branch.
            if (i == 0) {
                GPUImage.updateBasicRotation(basicFilter, isFront ? (isMirror ? 7 : 2) : 1);
            } else if (i == 90) {
                GPUImage.updateBasicRotation(basicFilter, (isFront && isMirror) ? 5 : 3);
            } else if (i == 180) {
                GPUImage.updateBasicRotation(basicFilter, isFront ? (isMirror ? 6 : 1) : 2);
            } else {
                GPUImage.updateBasicRotation(basicFilter, (isFront && isMirror) ? 4 : 0);
            }
            // The bitmap parameter is the lookup filter's second input. It must be non-null here,
            // because its size is read on the next line.
            int filterTexture = GLHelpFunctions.createTextureFromBitmap(bitmap);
            long filterInputTexture = GPUImage.initPicturetexture(filterTexture, bitmap.getWidth(), bitmap.getHeight(), 0);
            long lut = GPUImage.initLookupfilter(filterContext);
            long reshapeFilter = GPUImage.initUnsharpmaskfilter(filterContext);

            //设置强度、对比度和饱和度
            GPUImage.lutSetIntensity(lut, 0.6f);
            GPUImage.lutSetContrast(lut, 0.9f);
            GPUImage.unsharpMaskSetIntensity(reshapeFilter, 0.5f);
            GPUImage.unsharpMaskSetSaturation(reshapeFilter, 1.05f);

            // -1 means there is no watermark filter. The value is passed to the graph as-is and
            // checked before release.
            long waterMarkFilter = -1;
            int[] watermarkTextures = null;
            if (_waterMarks != null && !_waterMarks.isEmpty()) {
                waterMarkFilter = GPUImage.initWatermark(filterContext);
                watermarkTextures = new int[_waterMarks.size()];
                // A null mark is skipped and leaves a 0 slot in watermarkTextures.
                // glDeleteTextures ignores the name 0, so the bulk delete at the end still works.
                for (int index = 0; index < watermarkTextures.length; index++) {
                    WaterMark mark = _waterMarks.get(index);
                    if (null == mark) {
                        continue;
                    }
                    watermarkTextures[index] = GLHelpFunctions.createTextureFromBitmap(mark.getWaterMarkBmp());
                    GPUImage.appendWatermark(waterMarkFilter, watermarkTextures[index], mark.getCoordinate().x, mark.getCoordinate().y, mark.getW(), mark.getH(), 0);
                }
            }
            // Output size uses the possibly swapped width and height, so the saved photo is
            // already in its final orientation.
            long pictureOutput = GPUImage.initPictureoutput(filterContext, width, height, 5);
            GPUImage.graphPictureconfig(filterGraph, originalInputTexture, basicFilter, filterInputTexture, lut, reshapeFilter, waterMarkFilter, pictureOutput);
            GPUImage.graphForward(filterGraph);

            // Holds 4 bytes per RGBA pixel. For example, 1080x1920 needs 8,294,400 bytes. It is a
            // heap buffer so that array() can be passed to the native writer.
            ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
            buffer.position(0);
            GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 4);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            status = XHeyJpeg.getInstance().writeJpegFileFromGLRGBA(fileName, buffer.array(), width, height, 90);


            // Only -1 triggers the Bitmap fallback, which turns the status into 2 or -4. Any other
            // writer status is returned unchanged.
            if (status == -1) {
                Log.e("Xhey", "libjpeg init failed! use bitmap object create jpeg file.");
                status = GLHelpFunctions.saveBufferAsJpeg(fileName, buffer, width, height, 90);
            }
            // EXIF orientation is normal because the basic filter has already baked the rotation
            // into the pixels.
            JpegExtension jpegExtension = GLHelpFunctions.buildExifInfo(longitude, latitude, ExifInterface.ORIENTATION_NORMAL);
            Log.e(TAG, jpegExtension.toString());
            ExifUtils.writeExifInfo(fileName, jpegExtension);

            // The preview is drawn from pictureOutput's texture, so it must run before
            // releaseOutput below.
            GLHelpFunctions.saveOutputToJpeg(previewWidth, previewHeight, pictureOutput, preview);
            // Restores the default framebuffer after the preview pass used a pooled one.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GPUImage.releaseOutput(pictureOutput);
            if (waterMarkFilter != -1) {
                GPUImage.releaseWatermarkfilter(waterMarkFilter);
            }
            GPUImage.releaseLookupfilter(lut);
            GPUImage.releasePicture(filterInputTexture);
            GPUImage.releaseBasicfilter(basicFilter);
            GPUImage.releaseUnsharpmaskfilter(reshapeFilter);
            GPUImage.releasePicture(originalInputTexture);
            GPUImage.releaseGraph(filterGraph);
            GPUImage.releaseContext(filterContext);

            // The GL textures are deleted separately from the native picture handles that wrapped
            // them, which were released above.
            int[] tmp = new int[1];
            tmp[0] = originalTexture;
            GLES20.glDeleteTextures(1, tmp, 0);
            tmp[0] = filterTexture;
            GLES20.glDeleteTextures(1, tmp, 0);
            if (watermarkTextures != null) {
                GLES20.glDeleteTextures(watermarkTextures.length, watermarkTextures, 0);
            }
            // Release happens only on this successful-render path. The null and decode-failure
            // returns skip it.
            XHeyJpeg.getInstance().release();
        }
        return status;
    }

    /**
     * Scales the filtered output into an offscreen texture of preview size attached to a pooled
     * framebuffer, then encodes that framebuffer to the preview path. It returns without writing
     * anything when the picture directory is missing or is not a directory.
     */
    private static void saveOutputToJpeg(int previewWidth, int previewHeight, long pictureOutput, String preview) {
        String picDirPath = PathManager.getInstance().getPicDirPath();
        File dirFile = new File(picDirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        TextureRenderer textureRenderer = new TextureRenderer();
        int fb = FrameBufferPool.obtainFramebuffer();
        int destTex = FrameBufferPool.obtainTexture(previewWidth, previewHeight);
        FrameBufferPool.attachTexture(fb, destTex);
        // The viewport must match the destination texture, or the draw would cover only part of it
        // or spill past it.
        GLES20.glViewport(0, 0, previewWidth, previewHeight);
        textureRenderer.drawTexture(GPUImage.getOutputId(pictureOutput));
        // This model uses the Bitmap-based encoder instead of the native GLES reader.
        if (Build.MODEL.endsWith("vivo X5S L")) {
            GLHelpFunctions.saveGlScreenToJpeg(preview, previewWidth, previewHeight, 100);
        } else {
            XHeyJpeg.getInstance().writeJpegFileFromGLES(preview, previewWidth, previewHeight, 95);

        }
        FrameBufferPool.unbindFramebuffer();
        int[] textures = new int[1];
        textures[0] = destTex;
        GLES20.glDeleteTextures(1, textures, 0);
        // Reuses the array to delete the framebuffer name after the texture.
        textures[0] = fb;
        GLES20.glDeleteFramebuffers(1, textures, 0);
        textureRenderer.release();
    }

    /**
     * Decodes the RGBA buffer into an ARGB_8888 bitmap and compresses it. It returns 2 or -4, the
     * same codes renderAndSaveJpeg passes on.
     */
    private static int saveBufferAsJpeg(String fileName, ByteBuffer buffer, int width, int height, int quality) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileName));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            return 2;
        } catch (IOException e1) {
            e1.printStackTrace();
            return -4;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Errors are only printed, so the caller goes on to write EXIF even if this write failed.
     */
    private static void writeBytesToFile(String fileName, byte[] data) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            fos.write(data);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Open failures are only printed, and the boolean result of compress is ignored, so callers
     * get no failure signal.
     */
    private static void compressBitmapToFile(String fileName, Bitmap bitmap, int quality) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the currently bound framebuffer at the given size. It uses a direct buffer, unlike the
     * heap buffer in renderAndSaveJpeg, because no backing array is needed here.
     */
    private static int saveGlScreenToJpeg(String fileName, int width, int height, int quality) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.position(0);
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        BufferedOutputStream bufferedOutputStream = null;

        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileName));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            return 2;
        } catch (IOException e1) {
            e1.printStackTrace();
            return -4;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private static void notifySmoothProgress(OnSmoothProgressListener listener, float percent) {
        // The cast truncates toward zero, so a percent of 99.9 reports 99.
        int per = (int) percent;
        dispatchProgress(listener, per);
    }

    /**
     * A null listener is ignored, and the smooth flag passed on is always true.
     */
    private static void dispatchProgress(OnSmoothProgressListener listener, int percent) {
        if (listener != null) {
            listener.onSmoothUpdateProgress(percent, true);
        }
    }

    /**
     * Date fields use the current time in the default time zone, formatted like "2000:01:31
     * 13:05:09". Refs use strict comparisons, so a longitude of 0 gives "W" and a latitude of 0
     * gives "S".
     */
    private static JpegExtension buildExifInfo(double longitude, double latitude, @Rotation int rotation) {

        JpegExtension jpegExtension = new JpegExtension();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        String waterMarkId = null;
        if (!TextUtils.isEmpty(waterMarkId)) {
            if (TextUtils.equals(waterMarkId, "10000")) {
                waterMarkId = "-1";
            }
            stringBuffer.append("\"");
            stringBuffer.append("watermark");
            stringBuffer.append("\"");
            stringBuffer.append(":");
            stringBuffer.append("{");
            stringBuffer.append("\"");
            stringBuffer.append("id");
            stringBuffer.append("\"");
            stringBuffer.append(":");
            stringBuffer.append("\"");
            stringBuffer.append(waterMarkId);
            stringBuffer.append("\"");
            stringBuffer.append("}");
        }
        stringBuffer.append("}");

        DateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        String date = dateFormat.format(new Date());
        jpegExtension.setDateTimeOriginal(date);
        jpegExtension.setDateTimeDigitized(date);
        // Float concatenation yields "0.0/1".
        String altitude = 0f + "/1";
        jpegExtension.setGpsAltitude(altitude);
        jpegExtension.setGpsAltitudeRef("1");
        jpegExtension.setGpsLongitude(formatGpsCoordinate(longitude));
        jpegExtension.setGpsLongitudeRef(longitude > 0 ? "E" : "W");
        jpegExtension.setGpsLatitude(formatGpsCoordinate(latitude));
        jpegExtension.setGpsLatitudeRef(latitude > 0 ? "N" : "S");
        // The orientation constant is stored as its decimal string.
        jpegExtension.setRotation(rotation + "");
        jpegExtension.setUserComment(stringBuffer.toString());
        return jpegExtension;
    }

    /**
     * Degrees, minutes and seconds are made positive and truncated, as the S/W reference carries
     * the sign. Example: 30.5 and -30.5 both give "30/1,30/1,0/1".
     */
    private static String formatGpsCoordinate(double coordinator) {
        String degrees = String.valueOf(Math.abs((int) coordinator));
        // The fractional part keeps the sign, so -30.5 gives -30 minutes, which the next lines
        // make positive.
        double tempGps = coordinator % 1 * 60;
        double tempMinute = tempGps % 1;
        String minute = String.valueOf((int) tempGps < 0 ? (int) tempGps * -1 : (int) tempGps);
        // Seconds come from the fractional minutes. For example, 10.125 gives 7.5 minutes, so 7
        // minutes and 0.5*60 = 30 seconds, producing "10/1,7/1,30/1".
        String second = String.valueOf((int) (tempMinute * 60) < 0 ? (int) (tempMinute * 60) * -1 : (int) (tempMinute * 60));
        return degrees + "/1," + minute + "/1," + second + "/1";
    }

    /**
     * A marker for ints that hold ExifInterface orientation values. It has source retention only,
     * so nothing checks these values at runtime.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface Rotation {

    }


    /**
     * Receives whole-number percents from the JPEG writer's float progress.
     */
    public interface OnSmoothProgressListener {
        void onSmoothUpdateProgress(int percent, boolean smooth);
    }
}
