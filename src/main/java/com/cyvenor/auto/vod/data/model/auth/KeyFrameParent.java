/*
 * Finds single frames inside one thumbnail sheet image. getChildRect has initRect read the image
 * size once and cache it in mRect. It then cuts out a frame using either the child size from
 * setChildSize or a fixed 10 by 10 grid. initRect and getImageFile are synchronized on this
 * instance.
 */
package com.cyvenor.auto.vod.data.model.auth;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import app.util3.Logger;

import java.io.File;

/**
 * 缩略图
 */
public class KeyFrameParent {

    public static final String TAG = "KeyFrameParent";
    // 缩略图中，一共有10行每行10帧
    public static final int RANK_NUM = 10;

    public static final int ROW_NUM = 10;

    public int mChildWidth;
    public int mChildHeight;
    public File mImageFile;

    public String mImageUrl;
    public Rect mRect; // 图片文件的区域

    public KeyFrameParent(@NonNull String url) {
        mImageUrl = url;
    }

    /**
     * The reference is cleared only when the delete succeeds, so a file that cannot be deleted is
     * still returned by getImageFile.
     */
    public void clearCachedFile() {
        if (mImageFile != null && mImageFile.exists()) {
            if (mImageFile.delete()) {
                mImageFile = null;
            }
        }
    }

    /**
     * 获取指定帧所在缩略图的区域
     *
     * @param index 缩略图的帧序号
     * @param path  缩略图的路径
     * @return 缩略图的区域
     */
    @Nullable
    public Rect getChildRect(int index, @NonNull String path) {
        // This check is not synchronized, but initRect checks again under the lock. A failed
        // decode is cached too, so this sheet keeps returning null from then on.
        if (mRect == null) {
            initRect(path);
        }
        // A zero or negative (-1) size means the bounds decode failed, for example from a missing file.
        if (mRect.width() <= 0 || mRect.height() <= 0) { // 无法初始化当前的缩略图尺寸
            return null;
        } else {
            int childX;
            int childY;
            int childWidth;
            int childHeight;
            // Example: a sheet 1600 px wide with frames of 160 by 90 has 10 columns, so index 23
            // gives the rect (480,180,640,270). mChildWidth must not exceed the sheet width;
            // otherwise the column count is 0 and the modulo throws ArithmeticException.
            if (mChildWidth > 0 && mChildHeight > 0) {
                // 帧按行排列，行号由每行的帧数决定
                childX = (index % (mRect.width() / mChildWidth)) * mChildWidth;
                childY = (index / (mRect.width() / mChildWidth)) * mChildHeight;
                childWidth = mChildWidth;
                childHeight = mChildHeight;
            } else {
                // Example: a 1600 by 900 sheet gives cells of 160 by 90, and index 23 falls in
                // column 3 and row 2. The row is found by dividing by ROW_NUM, which equals the
                // column count only because both are 10.
                childWidth = mRect.width() / RANK_NUM;
                childHeight = mRect.height() / ROW_NUM;
                childX = (index % RANK_NUM) * childWidth;
                childY = (index / ROW_NUM) * childHeight;
            }
            return new Rect(childX, childY, childX + childWidth, childY + childHeight);
        }
    }

    @WorkerThread
    public synchronized File getImageFile(@NonNull Context context) {
        if (mImageFile != null && mImageFile.exists()) {
            return mImageFile;
        }
        Logger.log(TAG, "download file: " + mImageUrl);
        return mImageFile;
    }

    @WorkerThread
    public synchronized void initRect(@NonNull String path) {
        if (mRect != null) {
            return;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated for the sheet.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        mRect = new Rect(0, 0, opt.outWidth, opt.outHeight);
    }

    public void setChildSize(int childWidth, int childHeight) {
        mChildWidth = childWidth;
        mChildHeight = childHeight;
    }
}
