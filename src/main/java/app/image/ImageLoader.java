package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.config.ConfigManager;
import app.image.contract.ImageLoaderContract;
import app.info.AppInfoFetcher;

import c.b.a.e_2;
import c.b.a.l;
import c.b.a.n;
import c.b.a.q.g_2;
import c.b.a.q.i;
import c.b.a.q.r.b.h;
import c.b.a.q.r.d.c_2;

/**
 * 图片加载器单例
 */
public class ImageLoader implements ImageLoaderContract {
    public static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Fades in over 300 ms and loads at 0.2 thumbnail scale first.
     */
    @Override
    public void loadWithCrossFade(Context context, String str, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        // Requires ConfigManager's user session to be an AppInfoFetcher; a null session or other
        // type throws before the try block.
        String realUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(str);
        try {
            // Target view size; requests are sized only when both dimensions are positive,
            // otherwise the library's default sizing applies.
            final int[] validSize = g_2.a(imageView);
            l requestBuilder = e_2.c(context).a(realUrl)
                    .a(0.2f);
            if (validSize[0] > 0 && validSize[1] > 0) {
                requestBuilder = requestBuilder.a(new c.b.a.u.e_2()
                        .a(validSize[0], validSize[1]));
            }
            n transitionOptions = new c_2();
            c.b.a.u.j.a crossFadeFactory = new c.b.a.u.j.a(300, false);
            g_2.a(crossFadeFactory, "Argument must not be null");
            transitionOptions.a = crossFadeFactory;
            requestBuilder.a(transitionOptions)
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load(Context context, String str, ImageView imageView) {
        if (!isValidContext(context)) {
            return;
        }
        // Placeholder 0 means no placeholder resource.
        loadWithPlaceholder(context, str, imageView, 0);
    }

    @Override
    public void loadWithPlaceholder(Context context, String str, ImageView imageView, int placeholder) {
        if (!isValidContext(context)) {
            return;
        }
        // Repeats the check above with the same result.
        if (!isValidContext(context)) {
            return;
        }
        // convertHttps runs before the try, so its failure propagates to the caller.
        String realUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(str);
        try {
            final int[] validSize = g_2.a(imageView);
            l<Drawable> requestBuilder =
                    e_2.c(context)
                            .a(realUrl)
                            .a(0.2f);
            if (validSize[0] > 0 && validSize[1] > 0) {
                requestBuilder.a(c.b.a.u.e_2.d(placeholder)
                                .a(0)
                                .a(validSize[0], validSize[1]))
                        .a(imageView);
            } else {
                requestBuilder.a(c.b.a.u.e_2.d(placeholder)
                                .a(0))
                        .a(imageView);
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
            e_2.c(context)
                    .a(Integer.valueOf(resourceId))
                    .a(0.2f)
                    .a(c.b.a.u.e_2.d(placeholder)
                            .a(0))
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses placeholder and error drawables and applies two transformations together; despite the
     * name, no target size is set.
     */
    @Override
    public void loadWithSize(Context context, String str, ImageView imageView, int placeholder, int error) {
        if (!isValidContext(context)) {
            return;
        }
        String realUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(str);
        try {
            l<Drawable> requestBuilder = e_2.c(context).a(realUrl).a(0.2f)
                    .a(c.b.a.u.e_2.d(placeholder)
                            .a(error));
            i transition =
                    new i<>(
                            new h(),
                            new c.b.a.q.r.b.i()
                    );
            requestBuilder.a(new c.b.a.u.e_2().a(transition))
                    .a(imageView);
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
            l<Drawable> requestBuilder = e_2.c(context)
                    .a(Integer.valueOf(resourceId));
            i transition = new i<>(new c.b.a.q.r.b.g_2(), new c.b.a.q.r.b.i());
            requestBuilder
                    .a(new c.b.a.u.e_2()
                            .a(transition))
                    .a(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending request for the view and releases its resource.
     */
    @Override
    public void clear(Context context, View view) {
        if (!isValidContext(context)) {
            return;
        }
        try {
            e_2.c(context).a(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A destroyed Activity is rejected because starting a load for it fails; a non-Activity
     * context is always accepted.
     */
    public final boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        } else {
            return true;
        }
    }
}
