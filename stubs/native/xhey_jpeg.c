/*
 * Stand-in for the native JPEG writer (libxhey_jpeg), which can't be had here. The original
 * bytes are written as they are; the GL readers answer -1, as the library does when it fails,
 * so that the app's own Bitmap JPEG writer runs.
 */
#include <jni.h>
#include <stdio.h>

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

JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_writeJpegFileFromGLES(JNIEnv *env, jobject self, jstring path, jint a, jint b, jint c) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_picture_XHeyJpeg_writeJpegFileFromGLRGBA(JNIEnv *env, jobject self, jstring path, jbyteArray rgba, jint width, jint height, jint quality) {
    return -1;
}
