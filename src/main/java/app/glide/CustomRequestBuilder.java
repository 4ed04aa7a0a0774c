/*
 * Glide request builder whose overrides call the parent and then return this instance or a cast of
 * the parent's result. Chained calls on a CustomRequestBuilder therefore keep the subclass type at
 * runtime, even though the declared type is RequestBuilder. CustomRequestManager creates these
 * builders in as(), and the parent's asDrawable and asBitmap reach that method.
 */
package app.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

public class CustomRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public CustomRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    public RequestBuilder<TranscodeType> clone() {
        // The cast holds because super.clone() keeps the runtime class of this object.
        return (CustomRequestBuilder <TranscodeType>)super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        // The call returns this rather than the parent's result, so the chain stays on this
        // builder.
        super.load(string);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        super.apply(options);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<TranscodeType> thumbnail(float multiplier) {
        super.thumbnail(multiplier);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // This override casts the parent's result instead of returning this, so it throws
        // ClassCastException if the parent returns a builder of another class.
        return (CustomRequestBuilder <TranscodeType>)super.load(resourceId);
    }

}
