/*
 * A texture pass built from a shared vertex shader and a fragment shader that subclasses can
 * replace through getFragmentShader. init must run with a current GL context before draw, because
 * draw does nothing while program is 0, whether before init, after release or after a failed
 * compile. The static helpers bindQuad and createProgram are also used by TextureDrawer.
 */
package com.rallerel.media.player.render.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A pass that draws a 2D texture over the whole viewport; the base filter copies it unchanged.
 */
public class GlFilter {
    public static final String VERTEX = "uniform mat4 uMvp;attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=uMvp*aPos;vTex=aTex;}";
    public static final String FRAGMENT = "precision mediump float;varying vec2 vTex;uniform sampler2D sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";
    /**
     * Holds four vertices, each as x, y, u, v, in the order bottom-left, bottom-right, top-left,
     * top-right for a triangle strip. They cover clip space from -1 to 1 with texture coordinates
     * from 0 to 1.
     */
    public static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    /**
     * Direct, native-order memory is needed for glVertexAttribPointer; put leaves the position at
     * the end, which bindQuad resets.
     */
    public final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(QUAD);
    /**
     * drawTexture passes this identity matrix, so the quad fills the viewport unchanged.
     */
    public final float[] identity = new float[16];
    public int program;
    public int width;
    public int height;

    public GlFilter() {
        Matrix.setIdentityM(identity, 0);
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getFragmentShader() {
        return FRAGMENT;
    }

    public void init() {
        program = createProgram(VERTEX, getFragmentShader());
    }

    /**
     * Only records the size; no GL call is made.
     */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int textureId, float[] mvpMatrix) {
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        // The uniform location is looked up on every draw rather than cached.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvpMatrix, 0);
        bindQuad(program, quad);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void drawTexture(int textureId) {
        draw(textureId, identity);
    }

    /**
     * Zeroing program makes any later draw a no-op until init runs again.
     */
    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    /**
     * Stride 16 is 4 floats of 4 bytes each; position 0 feeds aPos and position 2 skips x and y to
     * feed aTex.
     */
    public static void bindQuad(int program, FloatBuffer quad) {
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(tex);
    }

    /** Compiles and links a program; 0 when either shader does not compile. */
    public static int createProgram(String vertex, String fragment) {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
        if (vs == 0 || fs == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        return ok[0] == 0 ? 0 : shader;
    }
}
