/*
 * Static helpers that generate GL texture and framebuffer names on the thread whose context is
 * current. Nothing is kept, so each call makes new objects. obtainTexture and attachTexture
 * together give an offscreen render target, and unbindFramebuffer sends drawing back to the
 * default framebuffer.
 */
package com.calvelin.videoedit.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * Creates the textures and framebuffers the renderers draw into.
 */
public class FrameBufferPool {

    /**
     * @return a GL_TEXTURE_EXTERNAL_OES texture for a SurfaceTexture
     */
    public static int createOesTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        // External textures accept only nearest or linear filtering and clamp-to-edge wrapping.
        setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return ids[0];
    }

    public static int obtainFramebuffer() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        return ids[0];
    }

    /**
     * @return an empty RGBA texture of the given size
     */
    public static int obtainTexture(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setParameters(GLES20.GL_TEXTURE_2D);
        // A null pixel pointer allocates storage of the given size with undefined contents.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        return ids[0];
    }

    /**
     * Binds the framebuffer with the texture as its colour attachment.
     */
    public static void attachTexture(int framebuffer, int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // Leaves the framebuffer bound, so later draws land in the texture until
        // unbindFramebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
    }

    public static void unbindFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Linear filtering without mipmaps and clamp-to-edge wrapping keep non-power-of-two textures
     * usable under OpenGL ES 2.0.
     */
    private static void setParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
