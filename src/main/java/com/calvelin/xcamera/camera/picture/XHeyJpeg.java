/*
 * Exposes native JPEG routines through a single shared instance: writing JPEG files from a byte
 * buffer, from the current GL surface or from an RGBA buffer, and decoding a JPEG into a GL
 * texture. Native code reports write progress by calling the private writeJpegProgress, which
 * forwards it to the one optional callback. The native libraries load when the class is first
 * initialised, before any native method can run.
 */
package com.calvelin.xcamera.camera.picture;

/**
 * JNI bindings to the native jpeg library
 */

public class XHeyJpeg {

    private JpegWriteProgressCallback mJpegWriteProgressCallback;

    private XHeyJpeg(){ }

    public static XHeyJpeg getInstance(){
        return SingleHandle.INSTANCE;
    }

    private static final class SingleHandle{
        private static final XHeyJpeg INSTANCE = new XHeyJpeg();
    }

    static {
        // If either library is missing, class initialisation fails with an UnsatisfiedLinkError,
        // and every use of the class fails with it.
        System.loadLibrary("xhey_jpeg");
        System.loadLibrary("jpeg");
    }

    public interface JpegWriteProgressCallback{
        void writeJpegProgress(float progress);
    }

    /**
     * Only drops the progress callback; this method touches no native state.
     */
    public void release(){
        if(mJpegWriteProgressCallback != null){
            mJpegWriteProgressCallback = null;
        }
    }

    public native void writeOriginJpeg(String jpegFilePath,byte[] jpegBuffer,int len);

    public native void checkConfig();

    public native int  decodeJpegAndUploadTexImage2D(byte[] jpegBuffer,int originIsVerticalFlip);

    public native int writeJpegFileFromGLES(String filePath,int is90Rotate,int isFlipHorizontal,int isFlipVertical);

    public native int writeJpegFileFromGLRGBA(String filePath,byte[] rgbaBuffer,int width,int height,int quality);

    // Called from native code while a jpeg file is being written
    private void writeJpegProgress(float progress){
        // Progress reported while no callback is set is dropped.
        if(mJpegWriteProgressCallback != null){
            mJpegWriteProgressCallback.writeJpegProgress(progress);
        }
    }

    public void setJpegWriteProgressCallback(JpegWriteProgressCallback progressCallback){
        // Only one callback is kept; a new one replaces the old, and null turns progress reports
        // off.
        mJpegWriteProgressCallback = progressCallback;
    }

}
