/*
 * Draws an external OES texture with a vertex shader that also transforms texture coordinates
 * through the uTex matrix. The quad's x extent is scaled by the given ratio and rebuilt only when
 * that ratio changes. It reuses GlFilter's program and quad helpers, and draw does nothing until
 * init has produced a program.
 */
package com.rallerel.media.player.render.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the decoder's external (OES) texture onto a quad with the video's aspect ratio.
 */
public class TextureDrawer {
    public static final String VERTEX = "uniform mat4 uMvp;uniform mat4 uTex;attribute vec4 aPos;attribute vec2 aTex;"
            + "varying vec2 vTex;void main(){gl_Position=uMvp*aPos;vTex=(uTex*vec4(aTex,0.0,1.0)).xy;}";
    public static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){gl_FragColor=texture2D(sTex,vTex);}";

    public FloatBuffer quad;
    public float quadRatio = -1f;
    public int program;

    public void init() {
        program = GlFilter.createProgram(VERTEX, FRAGMENT);
    }

    public void draw(int textureId, float[] mvpMatrix, float[] texMatrix, float ratio) {
        if (program == 0) {
            return;
        }
        // Example: a ratio of 0.5 gives x from -0.5 to 0.5, a centred quad half the width of clip
        // space at full height.
        if (quad == null || quadRatio != ratio) {
            quadRatio = ratio;
            float[] q = {-ratio, -1f, 0f, 0f, ratio, -1f, 1f, 0f, -ratio, 1f, 0f, 1f, ratio, 1f, 1f, 1f};
            quad = ByteBuffer.allocateDirect(q.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(q);
        }
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GlFilter.bindQuad(program, quad);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // samplerExternalOES needs the texture bound to the external target, not GL_TEXTURE_2D.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
