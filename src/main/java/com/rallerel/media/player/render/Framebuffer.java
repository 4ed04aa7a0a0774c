/*
 * Owns one GL texture and one framebuffer object, with the texture attached as the colour target.
 * setup releases any earlier objects, allocates an RGBA texture of the given size, and leaves the
 * default framebuffer bound. bind then redirects drawing into this target. Nothing here clears the
 * changed flag, so the caller decides when to run setup again. As with all GLES20 calls, these
 * methods need a current GL context.
 */
package com.rallerel.media.player.render;

import android.opengl.GLES20;

/**
 * An offscreen colour target of the render passes, rebuilt when its size is flagged as changed.
 */
public class Framebuffer {
    public int framebufferId;
    public int textureId;
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    /**
     * Starts as true, so a new instance reads as needing setup.
     */
    public boolean changed = true;

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setup(int width, int height) {
        // Releasing first means a second setup does not leave the old texture and framebuffer
        // allocated.
        release();
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Null data allocates storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                textureId, 0);
        // Unbinds so that later draws go to the default framebuffer until bind() is called.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * A display size of 0 or less falls back to the allocated size. For example, if displayWidth
     * is 0 and width is 1280, this returns 1280.
     */
    public int getViewportWidth() {
        return displayWidth > 0 ? displayWidth : width;
    }

    public int getViewportHeight() {
        return displayHeight > 0 ? displayHeight : height;
    }

    public void release() {
        // In GL, id 0 means no object; ids are zeroed after deletion, so calling release again
        // does nothing.
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = 0;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
