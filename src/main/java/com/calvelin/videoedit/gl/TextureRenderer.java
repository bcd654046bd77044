/*
 * Builds one two-shader program at construction and draws any GL_TEXTURE_2D as a four-vertex
 * triangle strip covering the viewport, so the texture fills whatever framebuffer and viewport are
 * current. The vertex shader scales texture coordinates about 0.5 by uScale, taken from setScale
 * on each draw. Construction, drawing and release all issue GLES20 calls and need a current GL
 * context.
 */
package com.calvelin.videoedit.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture as a quad over the whole viewport; setScale crops the texture to the given
 * portion around its centre.
 */
public class TextureRenderer {

    /**
     * Each texture coordinate maps to (t − 0.5) × scale + 0.5: a scale of 0.5 turns 0..1 into
     * 0.25..0.75, the centre half of the texture.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "uniform vec2 uScale;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = aPosition;\n"
                    + "  vTexCoord = (aTexCoord - 0.5) * uScale + 0.5;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";
    /**
     * Four vertices of x, y, u, v: bottom-left, bottom-right, top-left, top-right, the order a
     * triangle strip needs for two triangles; v is 0 at the bottom edge.
     */
    private static final float[] VERTICES = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final FloatBuffer vertices;
    private final int program;
    private float scaleU = 1f;
    private float scaleV = 1f;

    public TextureRenderer() {
        // Direct, native-order memory, so GL can read the floats outside the Java heap.
        vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(VERTICES).position(0);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void setScale(float u, float v) {
        scaleU = u;
        scaleV = v;
    }

    public void drawTexture(int textureId) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        vertices.position(0);
        // A stride of 16 bytes is the four floats of one vertex; position 2 on the next pointer
        // starts the texture coordinates after x and y.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleU, scaleV);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
    }
}
