/*
 * Attaches the texture to its own framebuffer, reads it back with glReadPixels and converts each
 * pixel with integer BT.601 studio-range formulas, taking chroma from the top-left pixel of each 2
 * × 2 block. out needs stride × height × 3 / 2 bytes; absolute puts leave its position unchanged.
 */
package com.calvelin.videoedit.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads an RGBA texture back and converts it to YUV 4:2:0 with stride-wide rows: height rows of
 * Y, then height / 2 rows each holding U in the left half and V in the right half.
 */
public class YuvConverter {

    private final int[] framebuffer = new int[1];

    public YuvConverter() {
        GLES20.glGenFramebuffers(1, framebuffer, 0);
    }

    public void convert(ByteBuffer out, int width, int height, int stride, int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // GL returns rows bottom-first, so output row 0 is the texture's bottom row.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 4;
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                // Addition binds before the shift: white (255, 255, 255) gives (220 × 255 + 128)
                // >> 8 = 219, plus 16 = 235.
                out.put(y * stride + x, (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16));
                if (y % 2 == 0 && x % 2 == 0) {
                    // With width = height = stride = 4, pixel (2, 2) puts U at (4 + 1) × 4 + 1 =
                    // 21 and V at 21 + 2 = 23.
                    int row = (height + y / 2) * stride;
                    out.put(row + x / 2, (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128));
                    out.put(row + stride / 2 + x / 2, (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128));
                }
            }
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public void release() {
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }
}
