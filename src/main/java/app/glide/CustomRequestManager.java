package app.glide;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import c.b.a.l;
import c.b.a.m;

public class CustomRequestManager extends m {
    public CustomRequestManager(@NonNull c.b.a.e_2 glide, @NonNull c.b.a.r.h lifecycle, @NonNull c.b.a.r.m treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public l b() {
        // The casts assume the superclass builds requests through the overridden factory, so that
        // it returns CustomRequestBuilder.
        return (CustomRequestBuilder)super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public l a() {
        return (CustomRequestBuilder)super.a();
    }

    @Override
    public void a(@NonNull c.b.a.u.e_2 toSet) {
        // Options are always stored as CustomRequestOptions. Other options are merged into a fresh
        // instance first.
        if(toSet instanceof CustomRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new CustomRequestOptions().a(toSet));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public l a(@Nullable String string) {
        return (CustomRequestBuilder)b().a(string);
    }

    @Override
    @NonNull
    @CheckResult
    public l a(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (CustomRequestBuilder)b().a(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public l a(@NonNull Class resourceClass) {
        // Every builder is created here as a CustomRequestBuilder, which is what lets the casts
        // above succeed.
        return new CustomRequestBuilder<>(a, this, resourceClass, b);
    }
}
