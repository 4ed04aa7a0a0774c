// Stand-in for the SDK's alpha video renderer: draws frames whose left half is the colour and right half the alpha mask.
package com.rallerel.media.alpha;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AlphaRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public interface OnSurfacePrepareListener {
        void surfacePrepared(Surface surface);
    }

    public interface OnSurfaceErrorListener {
        void surfaceError(int errorExtra, String errorMsg);
    }

    private static final String VERTEX = "attribute vec4 aPos;attribute vec2 aTex;uniform mat4 uTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=(uTex*vec4(aTex,0.0,1.0)).xy;}";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vTex;uniform samplerExternalOES sTex;"
            + "void main(){vec4 c=texture2D(sTex,vec2(vTex.x*0.5,vTex.y));"
            + "vec4 a=texture2D(sTex,vec2(vTex.x*0.5+0.5,vTex.y));gl_FragColor=vec4(c.rgb*a.r,a.r);}";
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(QUAD);
    private final float[] texMatrix = new float[16];
    private OnSurfacePrepareListener prepareListener;
    private OnSurfaceErrorListener errorListener;
    private SurfaceTexture surfaceTexture;
    private int program;
    private int textureId;
    private boolean frameAvailable;

    public void setOnSurfacePrepareListener(OnSurfacePrepareListener listener) {
        prepareListener = listener;
    }

    public void setOnSurfaceErrorListener(OnSurfaceErrorListener listener) {
        errorListener = listener;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        return ok[0] == 0 ? 0 : shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int vs = shader(GLES20.GL_VERTEX_SHADER, VERTEX);
        int fs = shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT);
        if (vs == 0 || fs == 0) {
            if (errorListener != null) {
                errorListener.surfaceError(1, "shader compile failed");
            }
            return;
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        textureId = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        if (prepareListener != null) {
            prepareListener.surfacePrepared(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null || program == 0) {
            return;
        }
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(texMatrix);
                frameAvailable = false;
            }
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int texCoord = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture texture) {
        frameAvailable = true;
    }
}
