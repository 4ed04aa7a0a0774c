/*
 * Generic Handler that keeps its target only through a weak reference, so a queued message never
 * holds the target in memory by itself.
 */
package com.cyvenor.auto.vod.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakRefHandler<T> extends Handler {

    //  WeakRefHandler這個類別用來自定義內建類別中的Handler

    public WeakReference<T> mWeakReference;

    public WeakRefHandler(T t) {
        mWeakReference = new WeakReference<T>(t);
    }

    public WeakRefHandler(Looper looper, T t) {
        super(looper);
        mWeakReference = new WeakReference<T>(t);
    }

}
