/*
 * Network and settings jumps always return false without launching anything; all other behaviour
 * comes from BaseDeviceAdapter.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;

public class SumaJumpAdapter extends BaseDeviceAdapter {
    public SumaJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        return false;
    }

    @Override
    public boolean jumptoSetting() {
        return false;
    }
}
