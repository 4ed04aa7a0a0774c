/*
 * Launches device screens for one family of TV boxes by building intents and handing them to
 * JumpAdapterUtil.startByIntent, whose boolean result each method returns. The network and
 * settings screens open through a view intent on a custom URI scheme. The source screen opens
 * through an explicit component and is skipped when its package is absent. Several other adapters
 * subclass this one and keep its network and settings jumps.
 */
package com.cyvenor.tvos.middle.deviceadapter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceadapter.api.BaseDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;
import com.cyvenor.tvos.middle.utils.HelpUtils;

public class NunaiJumpAdapter extends BaseDeviceAdapter {
    public static final String TAG = NunaiJumpAdapter.class.getSimpleName();

    public NunaiJumpAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean jumptoNetWork() {
        Log.i(TAG, "startNunaiNetSetting");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The query string passes tag and title parameters to the settings page named by the URI.
        intent.setData(Uri.parse("mgtv://setting/main?tag=NETWORK&title=网络设置"));
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext,intent);
    }
    @Override
    public boolean jumptoSetting() {
        Log.i(TAG, "startNunaiSetting");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mgtv://setting/home"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext,intent);
    }

    @Override
    public boolean jumptoSource() {
        Intent intent = new Intent();
        // When the package is missing, no intent is sent and false comes back.
        if(HelpUtils.isAppInstalled(mContext,"com.cvte.tv.globalui")){
            Log.i(TAG, "startPandaCVTESource");
            intent.setClassName("com.cvte.tv.globalui", "com.cvte.tv.globalui.InputSourceActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return JumpAdapterUtil.startByIntent(mContext,intent);
        }
        return false;

    }
}
