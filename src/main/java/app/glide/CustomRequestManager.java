/*
 * Request manager that makes every builder it creates a CustomRequestBuilder and wraps the request
 * options it receives in CustomRequestOptions. The string and resource loads go through
 * asDrawable(), which reaches the overridden as().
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
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class CustomRequestManager extends RequestManager {
    public CustomRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asDrawable() {
        // The cast checks that the parent's asDrawable was built by the overridden as().
        return (CustomRequestBuilder)super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asBitmap() {
        return (CustomRequestBuilder)super.asBitmap();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if(toSet instanceof CustomRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain RequestOptions are copied onto a new CustomRequestOptions through apply, so
            // any options stored through this method are of the custom type.
            super.setRequestOptions(new CustomRequestOptions().apply(toSet));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable String string) {
        return (CustomRequestBuilder)asDrawable().load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (CustomRequestBuilder)asDrawable().load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Builds the request from this manager's own glide and context fields, with this manager
        // passed as its owner.
        return new CustomRequestBuilder<>(glide, this, resourceClass, context);
    }
}
