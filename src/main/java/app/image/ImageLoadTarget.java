/*
 * Adapts a Glide target to ImageResultCallback: the callback receives the loaded Bitmap on success
 * and null on failure, so callers treat null as a failed load.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import app.image.contract.ImageResultCallback;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载Target
 */
public class ImageLoadTarget extends SimpleTarget {
    // 回调接口
    public final ImageResultCallback callback;

    // 构造函数，接收回调
    public ImageLoadTarget(ImageLoader imageLoader, ImageResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (callback != null) {
            callback.onResult(null); // 加载失败回调
        }
    }

    @Override
    public void onResourceReady(Object resource, Transition glideAnimation) {
        // The cast needs the request to produce a Bitmap, for example one built with asBitmap; a
        // Drawable result would throw ClassCastException.
        Bitmap bitmap = (Bitmap)resource;
        if (callback != null) {
            callback.onResult(bitmap); // 加载成功回调
        }
    }
}
