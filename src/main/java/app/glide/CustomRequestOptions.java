package app.glide;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import c.b.a.q.n;
import c.b.a.q.p.j;
import c.b.a.q.r.b.k;
import c.b.a.u.e_2;

/**
 * 自定义
 */
public final class CustomRequestOptions extends e_2 implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public e_2 b(boolean flag) {
        // Each override casts the superclass result back to CustomRequestOptions. This only
        // succeeds when the superclass returns this same object.
        return (CustomRequestOptions)super.b(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public e_2 c(@DrawableRes int resourceId) {
        return (CustomRequestOptions)super.c(resourceId);
    }

    @CheckResult
    @Override
    public e_2 clone() {
        return (CustomRequestOptions)super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 d() {
        return (CustomRequestOptions)super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 e() {
        return (CustomRequestOptions)super.e();
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 f() {
        return (CustomRequestOptions)super.f();
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (CustomRequestOptions)super.a(sizeMultiplier);
    }

    /**
     * This sets the flag directly and returns this, without calling the superclass.
     */
    @Override
    @NonNull
    public e_2 c() {
        t = true;
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull j strategy) {
        return (CustomRequestOptions)super.a(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull c.b.a.j priority) {
        return (CustomRequestOptions)super.a(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@DrawableRes int resourceId) {
        return (CustomRequestOptions)super.a(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(boolean flag) {
        return (CustomRequestOptions)super.a(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(int width, int height) {
        return (CustomRequestOptions)super.a(width, height);
    }


    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull c.b.a.q.h signature) {
        return (CustomRequestOptions)super.a(signature);
    }


    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull c.b.a.q.j key, @NonNull Object value) {
        return (CustomRequestOptions)super.a(key, value);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull Class resourceClass) {
        return (CustomRequestOptions)super.a(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull c.b.a.q.b format) {
        return (CustomRequestOptions)super.a(format);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull k strategy) {
        return (CustomRequestOptions)super.a(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public e_2 a(@NonNull n transformation) {
        // This delegates to the two-argument overload with true.
        return (CustomRequestOptions)a(transformation, true);
    }

    @Override
    @NonNull
    @CheckResult
    public final CustomRequestOptions a(@NonNull e_2 toApply) {
        // This merges the given options into this object. CustomRequestManager relies on it to
        // wrap foreign options.
        return (CustomRequestOptions)super.a(toApply);
    }

    @Override
    @NonNull
    public e_2 a() {
        return (CustomRequestOptions)super.a();
    }
}
