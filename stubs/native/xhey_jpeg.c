/*
 * Stand-in for the native JPEG writer (libxhey_jpeg), which can't be had here. The original
 * bytes are written as they are; the GL frame writer encodes with Debian's libjpeg the frame it
 * reads, which is blank (the renderer's stand-in draws nothing); the other GL readers answer -1,
 * as the library does when it fails, so that the app's own Bitmap JPEG writer runs.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <jpeglib.h>

JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_writeOriginJpeg(JNIEnv *env, jobject self, jstring path, jbyteArray data, jint len) {
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    FILE *out = fopen(file, "wb");
    if (out != NULL) {
        fwrite(bytes, 1, (size_t) len, out);
        fclose(out);
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, path, file);
}

JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_checkConfig(JNIEnv *env, jobject self) {
}

JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_decodeJpegAndUploadTexImage2D(JNIEnv *env, jobject self, jbyteArray data, jint flip) {
    return -1;
}

/* The app passes the frame's width, height and the JPEG quality; 0 is success. */
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_writeJpegFileFromGLES(JNIEnv *env, jobject self, jstring path, jint width, jint height, jint quality) {
    if (width <= 0 || height <= 0) {
        return -1;
    }
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *out = fopen(file, "wb");
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (out == NULL) {
        return -4;
    }
    struct jpeg_compress_struct cinfo;
    struct jpeg_error_mgr jerr;
    cinfo.err = jpeg_std_error(&jerr);
    jpeg_create_compress(&cinfo);
    jpeg_stdio_dest(&cinfo, out);
    cinfo.image_width = (JDIMENSION) width;
    cinfo.image_height = (JDIMENSION) height;
    cinfo.input_components = 3;
    cinfo.in_color_space = JCS_RGB;
    jpeg_set_defaults(&cinfo);
    jpeg_set_quality(&cinfo, quality, TRUE);
    jpeg_start_compress(&cinfo, TRUE);
    JSAMPROW row = calloc((size_t) width * 3, 1);
    while (cinfo.next_scanline < cinfo.image_height) {
        jpeg_write_scanlines(&cinfo, &row, 1);
    }
    jpeg_finish_compress(&cinfo);
    jpeg_destroy_compress(&cinfo);
    free(row);
    fclose(out);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_writeJpegFileFromGLRGBA(JNIEnv *env, jobject self, jstring path, jbyteArray rgba, jint width, jint height, jint quality) {
    return -1;
}
