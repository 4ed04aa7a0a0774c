/*
 * Operations an image loader offers for a view: loading from a URL or a resource, with or without
 * placeholder or error images, and clearing a view.
 */
package app.image.contract;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface ImageLoaderContract {
    void loadWithCrossFade(Context context, String url, ImageView imageView);

    void load(Context context, String url, ImageView imageView);

    void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder);

    void loadResourceWithPlaceholder(Context context, int resourceId, ImageView imageView, int placeholder);

    /**
     * Takes both a placeholder and an error image resource.
     */
    void loadWithSize(Context context, String url, ImageView imageView, int placeholder, int error);

    void loadResource(Context context, int resourceId, ImageView imageView);

    void clear(Context context, View view);
}
