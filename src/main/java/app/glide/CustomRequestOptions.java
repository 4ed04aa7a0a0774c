/*
 * RequestOptions subclass whose overrides delegate to the parent and cast the result back to
 * CustomRequestOptions, which checks at each call that the chain still holds the custom type.
 * CustomRequestManager wraps the options it receives in this class, so option calls chained on
 * those options keep it. The casts depend on the parent methods returning this object or a copy of
 * the same class; a result of any other class would throw ClassCastException.
 */
package app.glide;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 自定义
 */
public final class CustomRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (CustomRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return (CustomRequestOptions)super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    public RequestOptions clone() {
        // The clone keeps the runtime class, which lets the casts in the other overrides succeed
        // on copies as well.
        return (CustomRequestOptions)super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions centerCrop() {
        return (CustomRequestOptions)super.centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions centerInside() {
        return (CustomRequestOptions)super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions circleCrop() {
        return (CustomRequestOptions)super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation limits the multiplier to 0 through 1; for example, 0.5 asks Glide to load
        // the image at half the target size.
        return (CustomRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public RequestOptions lock() {
        // This is the only override that returns the parent's result without a cast. Once the
        // options are locked, Glide rejects further changes unless auto-cloning is enabled.
        return super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (CustomRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions priority(@NonNull Priority priority) {
        return (CustomRequestOptions)super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions error(@DrawableRes int resourceId) {
        return (CustomRequestOptions)super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions skipMemoryCache(boolean flag) {
        return (CustomRequestOptions)super.skipMemoryCache(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions override(int width, int height) {
        // Fixes the decoded size in pixels instead of using the target's size; for example,
        // override(200, 100) yields a 200 by 100 image.
        return (CustomRequestOptions)super.override(width, height);
    }


    @Override
    @NonNull
    @CheckResult
    public RequestOptions signature(@NonNull Key signature) {
        return (CustomRequestOptions)super.signature(signature);
    }


    @Override
    @NonNull
    @CheckResult
    public <Y> RequestOptions set(@NonNull Option<Y> key, @NonNull Y value) {
        // Generic setter for a decoder option, where the type parameter Y ties each value to the
        // type of its key.
        return (CustomRequestOptions)super.set(key, value);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions decode(@NonNull Class<?> resourceClass) {
        return (CustomRequestOptions)super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions format(@NonNull DecodeFormat format) {
        return (CustomRequestOptions)super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (CustomRequestOptions)super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (CustomRequestOptions)super.transform(transformation);
    }

    /**
     * Unlike the other overrides, this one is declared to return CustomRequestOptions, so callers
     * get the custom type without a further cast.
     */
    @Override
    @NonNull
    @CheckResult
    public final CustomRequestOptions apply(@NonNull BaseRequestOptions<?> toApply) {
        return (CustomRequestOptions)super.apply(toApply);
    }

    @Override
    @NonNull
    public RequestOptions autoClone() {
        // With auto-cloning enabled, later changes to locked options are made on a copy instead of
        // failing.
        return (CustomRequestOptions)super.autoClone();
    }
}
