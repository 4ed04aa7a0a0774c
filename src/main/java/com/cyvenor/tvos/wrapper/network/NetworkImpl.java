/*
 * Lazily creates one process-wide instance bound to OkHttpAdaptee and forwards execute, stop and
 * clearCache to it, ignoring null requests.
 */
package com.cyvenor.tvos.wrapper.network;

import com.cyvenor.tvos.wrapper.network.base.Request;
import com.cyvenor.tvos.wrapper.network.okhttp.OkHttpAdaptee;

/**
 * 网络请求入口：把请求交给网络库适配器（OkHttp）
 */
public class NetworkImpl {

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile NetworkImpl sInstance;

    private final INetworkAdaptee mAdaptee;

    private NetworkImpl(INetworkAdaptee adaptee) {
        mAdaptee = adaptee;
    }

    public static NetworkImpl getInstance() {
        if (sInstance == null) {
            synchronized (NetworkImpl.class) {
                // Checked again under the lock so two threads racing past the first check build
                // only one instance.
                if (sInstance == null) {
                    sInstance = new NetworkImpl(OkHttpAdaptee.getInstance());
                }
            }
        }
        return sInstance;
    }

    public void execute(Request request) {
        if (request != null) {
            mAdaptee.execute(request);
        }
    }

    public void stop(Request request) {
        if (request != null) {
            mAdaptee.stop(request);
        }
    }

    public void clearCache(Request request) {
        if (request != null) {
            mAdaptee.clearCache(request);
        }
    }
}
