package app.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import c.b.a.l;
import c.b.a.m;
import c.b.a.n;

public class CustomRequestBuilder<TranscodeType> extends l<TranscodeType> implements Cloneable {
    public CustomRequestBuilder(@NonNull c.b.a.e_2 glide, @NonNull m requestManager, @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    public l<TranscodeType> clone() {
        // The cast holds only if the superclass clone keeps the runtime class.
        return (CustomRequestBuilder <TranscodeType>)super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public l<TranscodeType> a(@Nullable String string) {
        // The string is stored as the model without going through the superclass. The flag marks
        // the model as set.
        h = string;
        n = true;
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public l<TranscodeType> a(@NonNull c.b.a.u.e_2 options) {
        // The superclass result is ignored, and this builder is returned so the chain keeps its
        // custom type.
        super.a(options);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public l<TranscodeType> a(@NonNull n transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public l<TranscodeType> a(float multiplier) {
        super.a(multiplier);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public l<TranscodeType> a(@Nullable Object model) {
        super.a(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public l<TranscodeType> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // This cast assumes the superclass returns this same builder.
        return (CustomRequestBuilder <TranscodeType>)super.a(resourceId);
    }

}
