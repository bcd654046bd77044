/*
 * Declares the Java entry points into the native library loaded below; every method is static and
 * has no Java body. Native objects are referred to by long handles: the init methods return one,
 * other methods take it back, and most kinds have a matching release method. A context handle must
 * exist before the many init calls that take one. Filter, picture, texture and output handles are
 * then wired into a graph handle by one of the graph config methods, and graphForward is called
 * with that graph. The get...Id methods turn a handle into an int id.
 */
package com.calvelin.xcamera.camera;

/**
 * Java does no bookkeeping on the handles: nothing in this class tracks or frees one. The caller
 * must therefore pass each handle it creates to the matching release method.
 */
public class GPUImage {
    static {
        // The platform maps this name to libgpuimage.so. If the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown, the class fails to initialize, and later uses of the
        // class throw as well.
        System.loadLibrary("gpuimage");
    }

    //初始化日志管道
    native public static void initLogger();

    //初始化渲染上下文
    native public static long initContext();

    //释放渲染上下文
    native public static void releaseContext(long context);

    //初始化surfaceview窗口,返回窗口指针
    native public static long initSurfaceview(long context, int width, int height);

    //释放surfaceview窗口
    native public static void releaseSurfaceview(long surface);

    //初始化纹理,返回纹理指针
    native public static long initTexture(long context, int id, int width, int height);

    //更新纹理
    native public static long updateTexture(long texture, int id);

    //更新纹理矩阵
    native public static long updateTexturematrix(long texture, float[] matrix);

    //释放纹理
    native public static void releaseTexture(long texture);

    //初始化图片纹理,返回纹理指针
    native public static long initPicturetexture(int id, int width, int height, int orientation);

    //更新原生图片指针的纹理id，如果需要
    native public static void updatePictureTextureId(long picture, int id);

    //初始化原生的图片结构,返回原生图片指针
    native public static long initPicture(byte[] data, int width, int height);

    //更新原生图片指针
    native public static void updatePicture(long picture, byte[] data, int width, int height);

    //释放原生图片结构
    native public static void releasePicture(long picture);

    //初始化水印滤镜,返回水印滤镜指针
    native public static long initWatermark(long context);

    //释放水印滤镜指针
    native public static void releaseWatermarkfilter(long filter);

    //给画面添加水印
    native public static void appendWatermark(long filter,
                                              int id,
                                              float width,
                                              float height,
                                              float center_x,
                                              float center_y,
                                              int type);

    //移除全部水印
    native public static void removeWatermark(long filter);

    //初始化基本的滤镜,返回基本滤镜指针
    native public static long initBasicfilter(long context);

    //释放基本滤镜指针
    native public static void releaseBasicfilter(long filter);

    //更新基本滤镜的预览方向
    native public static void updateBasicRotation(long filter, int rotation);

    //更新混合滤镜的预览方向
    native public static void updateBlendRotation(long filter, int rotation);

    //初始化混合滤镜,返回混合滤镜指针
    native public static long initAlphablendfilter(long context);

    //释放混合滤镜指针
    native public static void releaseAlphablendfilter(long filter);

    //初始化图像输出,返回图像输出指针
    native public static long initPictureoutput(long context, int width, int height, int format);

    //释放图像输出指针
    native public static void releaseOutput(long output);

    //初始化lookup table 查找表滤镜,返回查找表滤镜指针
    native public static long initLookupfilter(long context);

    //释放lookup table 查找表滤镜
    native public static void releaseLookupfilter(long filter);

    //初始化锐化滤镜,返回锐化滤镜指针
    native public static long initUnsharpmaskfilter(long context);

    //释放锐化滤镜指针
    native public static void releaseUnsharpmaskfilter(long filter);

    //设置锐化滤镜的饱和度
    native public static void unsharpMaskSetSaturation(long filter, float saturation);

    //设置锐化滤镜的锐化强度
    native public static void unsharpMaskSetIntensity(long filter, float intensity);

    //设置lookup table的强度
    native public static void lutSetIntensity(long filter, float intensity);

    //设置lookup table的对比度
    native public static void lutSetContrast(long filter, float contrast);

    //初始化渲染流程图
    native public static long initGraph();

    //给渲染流程图添加滤镜节点
    native public static void graphConfig(long graph, long context, long basic, long blend, long lookup, long unsharpmask);

    //给图片渲染流程图添加滤镜节点
    native public static void graphPictureconfig(long graph,
                                                 long context,
                                                 long picture,
                                                 long basic,
                                                 long blend,
                                                 long lookup,
                                                 long unsharpmask,
                                                 long output);

    //图片编辑渲染流程
    native public static void graphPhotoEditConfig(long graph, long context, long basic, long blend, long lookup, long output);

    //图片编辑水印加成渲染流程
    native public static void graphWaterMarkPictureconfig(long graph, long picture, long watermark, long output);

    //前向渲染节点
    native public static void graphForward(long graph);

    //释放渲染流程图
    native public static void releaseGraph(long graph);

    //返回texture id
    native public static int getTextureId(long texture);

    //返回basic id
    native public static int getBasicId(long basic);

    //返回blend id
    native public static int getBlendId(long blend);

    //返回output id
    native public static int getOutputId(long output);

    //返回lookup id
    native public static int getLookupId(long lookup);

    //返回sharpmask id
    native public static int getUnsharpMaskId(long mask);

}
