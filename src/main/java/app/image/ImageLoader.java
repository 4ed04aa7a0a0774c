/*
 * Singleton facade over Glide for loading images into views. Each method first rejects a null
 * context or a destroyed Activity through isValidContext. URL loads then rewrite the URL through
 * the AppInfoFetcher held in ConfigManager.userSession, request a thumbnail at 20% size, and some
 * fix the decode size to what viewSize finds. Exceptions thrown while building a request are
 * printed and dropped, so callers get no error back.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.config.ConfigManager;
import app.image.contract.ImageLoaderContract;
import app.info.AppInfoFetcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * 图片加载器单例
 */
public class ImageLoader implements ImageLoaderContract {
    public static ImageLoader instance;

    /**
     * The whole method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    @Override
    public void loadWithCrossFade(Context context, String url, ImageView imageView) {
        // Checked before Glide.with so that no request is started for a destroyed Activity.
        if (!isValidContext(context)) {
            return;
        }
        // Runs outside the try, so if ConfigManager has no userSession yet, or it isn't an
        // AppInfoFetcher, the exception reaches the caller.
        String realUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(url);
        try {
            final int[] validSize = viewSize(imageView);
            // thumbnail(0.2f) shows a copy at a fifth of the target size first, while the full
            // image loads.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(realUrl)
                    .thumbnail(0.2f);
            // Layout sizes can be MATCH_PARENT or WRAP_CONTENT, which are negative, so override is
            // applied only when both sides are real pixels. For example, a view not yet laid out,
            // with params 200 x WRAP_CONTENT, gives {200, -2} and no override.
            if (validSize[0] > 0 && validSize[1] > 0) {
                requestBuilder = requestBuilder.apply(new RequestOptions()
                        .override(validSize[0], validSize[1]));
            }
            // A 300 ms fade-in; with cross-fade disabled, the previous drawable is not faded out
            // and the new one fades in over it.
            DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions().crossFade(crossFadeFactory);
            requestBuilder.transition(transitionOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load(Context context, String url, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        // Placeholder 0 is not a resource id, so Glide shows no placeholder.
        loadWithPlaceholder(context, url, imageView, 0);
    }

    @Override
    public void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        if (!isValidContext(context)) {
            return;
        }
        if (!isValidContext(context)) {
            return;
        }
        String realUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(url);
        try {
            final int[] validSize = viewSize(imageView);
            RequestBuilder<Drawable> requestBuilder =
                    Glide.with(context)
                            .load(realUrl)
                            .thumbnail(0.2f);
            // Both branches use the same placeholder and error(0), which means no error drawable;
            // they differ only in the size override.
            if (validSize[0] > 0 && validSize[1] > 0) {
                requestBuilder.apply(RequestOptions.placeholderOf(placeholder)
                                .error(0)
                                .override(validSize[0], validSize[1]))
                        .into(imageView);
            } else {
                requestBuilder.apply(RequestOptions.placeholderOf(placeholder)
                                .error(0))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadResourceWithPlaceholder(Context context, int resourceId, ImageView imageView, int placeholder) {
        if (!isValidContext(context)) {
            return;
        }
        if (!isValidContext(context)) {
            return;
        }
        try {
            // Local resources skip URL rewriting and the size override but keep the thumbnail and
            // placeholder.
            Glide.with(context)
                    .load(Integer.valueOf(resourceId))
                    .thumbnail(0.2f)
                    .apply(RequestOptions.placeholderOf(placeholder)
                            .error(0))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWithSize(Context context, String url, ImageView imageView, int placeholder, int error) {
        if (!isValidContext(context)) {
            return;
        }
        String realUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(url);
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(realUrl).thumbnail(0.2f)
                    .apply(RequestOptions.placeholderOf(placeholder)
                            .error(error));
            // CenterInside first scales the image to fit inside the view, then CircleCrop cuts it
            // to a circle; no size override is applied here.
            MultiTransformation transition =
                    new MultiTransformation<>(
                            new CenterInside(),
                            new CircleCrop()
                    );
            requestBuilder.apply(new RequestOptions().transform(transition))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadResource(Context context, int resourceId, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }

        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(Integer.valueOf(resourceId));
            // CenterCrop fills the view before CircleCrop, so the circle spans the whole view.
            // This path sets no thumbnail or placeholder.
            MultiTransformation transition = new MultiTransformation<>(new CenterCrop(), new CircleCrop());
            requestBuilder
                    .apply(new RequestOptions()
                            .transform(transition))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear(Context context, View view) {
        if (!isValidContext(context)) {
            return;
        }
        try {
            // Cancels any pending load for the view and releases its resources, as needed before a
            // view is reused for another image.
            Glide.with(context).clear(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The view's laid-out size, or its layout params' fixed size; zero where neither is known.
    private static int[] viewSize(ImageView imageView) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            // A layout params value is used only for a side the view hasn't measured yet.
            width = width > 0 ? width : params.width;
            height = height > 0 ? height : params.height;
        }
        return new int[]{width, height};
    }

    public final boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            // Only a destroyed Activity is rejected; any other Context, such as the application
            // context, passes.
            return !((Activity) context).isDestroyed();
        } else {
            return true;
        }
    }
}
