/*
 * Chooses one IDesignFit4VodDetail implementation by checking DesignFitUtils.isScale_1760x670() in
 * the constructor, and hands it out through the static getInstance. Because that check runs only
 * when the manager is built, the scale must be settled before the first getInstance call.
 */
package com.cyvenor.auto.vod.designfit;

import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;

/***
 *  play fit design manager
 */
public class DesignFit4VodDetailManager {

    public String TAG = "DesignFit4VodDetail";

    public static DesignFit4VodDetailManager mDesignFit4VodDetailInstance = null;

    public IDesignFit4VodDetail mDesignFit4VodDetailImpl;

    public DesignFit4VodDetailManager() {
        Logger.d(TAG, "getScaleFit():" + DesignFitUtils.getScaleFit());
        if (DesignFitUtils.isScale_1760x670()) {
            mDesignFit4VodDetailImpl = new Design1760X670Fit4VodDetail();
        } else {
            mDesignFit4VodDetailImpl = new DesignDefaultFit4VodDetail();
        }
    }

    /**
     * Double-checked locking builds the manager on the first call and reuses it afterwards;
     * callers receive the chosen implementation, not the manager.
     */
    public static IDesignFit4VodDetail getInstance() {
        if (mDesignFit4VodDetailInstance == null) {
            synchronized (DesignFit4VodDetailManager.class) {
                if (mDesignFit4VodDetailInstance == null) {
                    mDesignFit4VodDetailInstance = new DesignFit4VodDetailManager();
                }
            }
        }
        return mDesignFit4VodDetailInstance.getDesignFit4VodDetail();
    }

    public IDesignFit4VodDetail getDesignFit4VodDetail() {
        return mDesignFit4VodDetailImpl;
    }

}
