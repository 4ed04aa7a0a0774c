/*
 * Ignores clicks that come within 650 ms after the previous handled click and passes the others to
 * filterOnclick.
 */
package com.cyvenor.auto.local_resource.utils;

import android.view.View;

public abstract class OnFilterClickListener implements View.OnClickListener {
    public final static long MIN_CLICK_LOCK_TIME = 650L;

    @Override
    public void onClick(View v) {
        long currentClickMillis = System.currentTimeMillis();
        // For example, if the last click was at 1000 and the new one is at 1400, the gap of 400 is
        // ignored. A gap of 0 or less passes, and the time is stored even if filterOnclick throws.
        if((currentClickMillis - mLastClickMillis) < MIN_CLICK_LOCK_TIME && (currentClickMillis - mLastClickMillis) > 0){
            return;
        }
        try{
            filterOnclick(v);
        }catch(Exception e){
            e.printStackTrace();
        }
        mLastClickMillis = currentClickMillis;
    }

    public long mLastClickMillis = 0;

    public abstract void filterOnclick(View v);
}
