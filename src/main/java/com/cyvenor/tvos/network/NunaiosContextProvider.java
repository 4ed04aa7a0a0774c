/*
 * Keeps one application Context in a static field: init stores it and rejects null,
 * initIfNotInited stores it only while none is set, and getApplicationContext throws until one is
 * stored.
 */
package com.cyvenor.tvos.network;

import android.content.Context;

/**
 *
 * <br><b>ClassName:</b> NunaiosContextProvider
 * <br><b>Description:</b> 上下文管理器
 */
public final class NunaiosContextProvider {

    public static Context sContext;

    public static void init(Context application) {
        if (application == null) {
            throw new NullPointerException("Can not use null initialized application context");
        }
        sContext = application;
    }

    /**
     * Unlike init, a second call here keeps the first context instead of replacing it.
     */
    public static void initIfNotInited(Context application) {
        if (sContext == null) {
            init(application);
        }
    }

    public static Context getApplicationContext() {
        if (sContext == null) {
            throw new NullPointerException("Global application uninitialized");
        }
        return sContext;
    }
}
