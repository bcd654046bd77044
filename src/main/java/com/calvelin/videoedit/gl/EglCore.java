package com.calvelin.videoedit.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.view.Surface;

/**
 * An EGL14 context that shares textures with another context, with offscreen and window surfaces
 * to draw into.
 */
public class EglCore {

    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display;
    private EGLContext context;
    private EGLConfig config;

    /**
     * @param sharedContext context whose textures this one can read
     * @param recordable    whether the surfaces feed a video encoder
     * @param alpha         whether the surfaces have an alpha channel
     */
    public EglCore(EGLContext sharedContext, boolean recordable, boolean alpha) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, alpha ? 8 : 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                recordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, recordable ? 1 : EGL14.EGL_NONE,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttributes, 0);
    }

    /**
     * @return an offscreen surface of the given size
     */
    public EglSurface createSurface(int width, int height) {
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        return new EglSurface(EGL14.eglCreatePbufferSurface(display, config, attributes, 0));
    }

    /**
     * @return a surface that draws into the given Surface, such as a video encoder's input
     */
    public EglSurface createWindowSurface(Surface surface) {
        int[] attributes = {EGL14.EGL_NONE};
        return new EglSurface(EGL14.eglCreateWindowSurface(display, config, surface, attributes, 0));
    }

    public void release() {
        if (display != null) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = null;
        context = null;
    }

    public class EglSurface {

        private android.opengl.EGLSurface surface;

        EglSurface(android.opengl.EGLSurface surface) {
            this.surface = surface;
        }

        public void makeCurrent() {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }

        public void setPresentationTime(long nanos) {
            EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
        }

        public boolean swapBuffers() {
            return EGL14.eglSwapBuffers(display, surface);
        }

        public void release() {
            EGL14.eglDestroySurface(display, surface);
            surface = EGL14.EGL_NO_SURFACE;
        }
    }
}
