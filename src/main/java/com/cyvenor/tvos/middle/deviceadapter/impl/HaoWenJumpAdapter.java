/*
 * Provides no settings or network jump: both return false without starting anything. Feedback,
 * voice and source keep the base behaviour.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;

public class HaoWenJumpAdapter extends BaseDeviceAdapter{
    public HaoWenJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoSetting() {
        return false;
    }

    @Override
    public boolean jumptoNetWork() {
        return false;
    }
}
