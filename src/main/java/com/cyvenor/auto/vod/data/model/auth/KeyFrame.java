/*
 * Points at one frame in a thumbnail sheet by holding the sheet together with the frame's index
 * and position.
 */
package com.cyvenor.auto.vod.data.model.auth;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 缩略图的子对象<br>缩略图的一帧
 */
public class KeyFrame {

    public KeyFrameParent parent;
    public int position;
    public int index;

    public KeyFrame(@NonNull KeyFrameParent parent, int position, int index) {
        this.parent = parent;
        this.position = position;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public KeyFrameParent getParent() {
        return parent;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 获取当前子帧在文件中的区域
     *
     * @param path 图片文件的路径
     * @return 当前帧的区域
     */
    @Nullable
    public Rect getRect(@NonNull String path) {
        // Passes only this frame's index to the parent; position plays no part. The result is null
        // when the sheet's size cannot be read.
        return parent.getChildRect(index, path);
    }
}
