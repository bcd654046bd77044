/*
 * Stand-in for the native GPUImage renderer (libgpuimage), which can't be had here. It draws
 * nothing: every init call answers a new non-zero handle, the id getters answer the handle's
 * number as a texture id, and the rest return, so that the Java code goes on.
 */
#include <jni.h>

static jlong next_handle;

JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initLogger(JNIEnv * a0, jclass a1) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initContext(JNIEnv * a0, jclass a1) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseContext(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initSurfaceview(JNIEnv * a0, jclass a1, jlong a2, jint a3, jint a4) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseSurfaceview(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initTexture(JNIEnv * a0, jclass a1, jlong a2, jint a3, jint a4, jint a5) { return ++next_handle; }
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_updateTexture(JNIEnv * a0, jclass a1, jlong a2, jint a3) { return ++next_handle; }
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_updateTexturematrix(JNIEnv * a0, jclass a1, jlong a2, jfloatArray a3) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseTexture(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initPicturetexture(JNIEnv * a0, jclass a1, jint a2, jint a3, jint a4, jint a5) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_updatePictureTextureId(JNIEnv * a0, jclass a1, jlong a2, jint a3) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initPicture(JNIEnv * a0, jclass a1, jbyteArray a2, jint a3, jint a4) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_updatePicture(JNIEnv * a0, jclass a1, jlong a2, jbyteArray a3, jint a4, jint a5) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releasePicture(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initWatermark(JNIEnv * a0, jclass a1, jlong a2) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseWatermarkfilter(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_appendWatermark(JNIEnv * a0, jclass a1, jlong a2, jint a3, jfloat a4, jfloat a5, jfloat a6, jfloat a7, jint a8) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_removeWatermark(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initBasicfilter(JNIEnv * a0, jclass a1, jlong a2) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseBasicfilter(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_updateBasicRotation(JNIEnv * a0, jclass a1, jlong a2, jint a3) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_updateBlendRotation(JNIEnv * a0, jclass a1, jlong a2, jint a3) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initAlphablendfilter(JNIEnv * a0, jclass a1, jlong a2) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseAlphablendfilter(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initPictureoutput(JNIEnv * a0, jclass a1, jlong a2, jint a3, jint a4, jint a5) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseOutput(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initLookupfilter(JNIEnv * a0, jclass a1, jlong a2) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseLookupfilter(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initUnsharpmaskfilter(JNIEnv * a0, jclass a1, jlong a2) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseUnsharpmaskfilter(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_unsharpMaskSetSaturation(JNIEnv * a0, jclass a1, jlong a2, jfloat a3) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_unsharpMaskSetIntensity(JNIEnv * a0, jclass a1, jlong a2, jfloat a3) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_lutSetIntensity(JNIEnv * a0, jclass a1, jlong a2, jfloat a3) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_lutSetContrast(JNIEnv * a0, jclass a1, jlong a2, jfloat a3) {}
JNIEXPORT jlong JNICALL Java_com_calvelin_xcamera_camera_GPUImage_initGraph(JNIEnv * a0, jclass a1) { return ++next_handle; }
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_graphConfig(JNIEnv * a0, jclass a1, jlong a2, jlong a3, jlong a4, jlong a5, jlong a6, jlong a7) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_graphPictureconfig(JNIEnv * a0, jclass a1, jlong a2, jlong a3, jlong a4, jlong a5, jlong a6, jlong a7, jlong a8, jlong a9) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_graphPhotoEditConfig(JNIEnv * a0, jclass a1, jlong a2, jlong a3, jlong a4, jlong a5, jlong a6, jlong a7) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_graphWaterMarkPictureconfig(JNIEnv * a0, jclass a1, jlong a2, jlong a3, jlong a4, jlong a5) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_graphForward(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT void JNICALL Java_com_calvelin_xcamera_camera_GPUImage_releaseGraph(JNIEnv * a0, jclass a1, jlong a2) {}
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_GPUImage_getTextureId(JNIEnv * a0, jclass a1, jlong a2) { return (jint) a2; }
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_GPUImage_getBasicId(JNIEnv * a0, jclass a1, jlong a2) { return (jint) a2; }
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_GPUImage_getBlendId(JNIEnv * a0, jclass a1, jlong a2) { return (jint) a2; }
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_GPUImage_getOutputId(JNIEnv * a0, jclass a1, jlong a2) { return (jint) a2; }
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_GPUImage_getLookupId(JNIEnv * a0, jclass a1, jlong a2) { return (jint) a2; }
JNIEXPORT jint JNICALL Java_com_calvelin_xcamera_camera_GPUImage_getUnsharpMaskId(JNIEnv * a0, jclass a1, jlong a2) { return (jint) a2; }
