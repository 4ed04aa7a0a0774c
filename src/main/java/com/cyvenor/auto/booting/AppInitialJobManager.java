/*
 * Lazily created singleton that forwards every IAppInitialJob call to mHost, which is an
 * AppInitialJob by default and can be replaced through bindJob. While mHost is null, every call
 * does nothing and isInitialed reports false.
 */
package com.cyvenor.auto.booting;

import com.cyvenor.auto.booting.callback.IInitApiCallback;

public class AppInitialJobManager implements IAppInitialJob {

    public static AppInitialJobManager sInstance;

    public IAppInitialJob mHost = new AppInitialJob();

    /**
     * 获取单例
     */
    public static AppInitialJobManager getInstance() {
        // Checks again inside the lock so that threads racing on first access construct only one
        // instance.
        if (sInstance == null) {
            synchronized (AppInitialJobManager.class) {
                if (sInstance == null) {
                    sInstance = new AppInitialJobManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Replaces the delegate outright; state held by the previous job, such as queued callbacks, is
     * not carried over.
     */
    public void bindJob(IAppInitialJob initialJob) {
        mHost = initialJob;
    }


    @Override
    public void checkoutApiUpdate(String type) {
        if (mHost != null) {
            mHost.checkoutApiUpdate(type);
        }
    }

    @Override
    public void initial(IInitApiCallback callback) {
        if (mHost != null) {
            mHost.initial(callback);
        }
    }

    @Override
    public boolean isInitialed() {
        return mHost != null && mHost.isInitialed();
    }

    @Override
    public void reset() {
        if (mHost != null) {
            mHost.reset();
        }
    }
}
