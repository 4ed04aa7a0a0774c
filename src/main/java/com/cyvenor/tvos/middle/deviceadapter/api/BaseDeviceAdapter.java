/*
 * Base for the per-device jump adapters. jumptoTargetApp maps a jump target to one of five jump
 * methods. This class gives defaults for key handling, feedback, voice and source, while each
 * subclass supplies the settings and network jumps and overrides the rest as its device needs. The
 * feedback and voice jumps here build an Intent flagged FLAG_ACTIVITY_NEW_TASK, hand it with
 * mContext to JumpAdapterUtil, and return that call's result.
 */
package com.cyvenor.tvos.middle.deviceadapter.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.IJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.jumpadapter.JumpAdapterUtil;

public abstract class BaseDeviceAdapter implements IDeviceAdapter, IJumpAdapter {

    public static final String TAG = "BaseDeviceAdapter";

    /**
     * Context that every jump here and in the subclasses passes to JumpAdapterUtil; it is set once
     * by the constructor.
     */
    public Context mContext;

    public BaseDeviceAdapter(Context context) {
        this.mContext = context;
    }

    /*IDeviceAdapter*/
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Returns false for every event unless a subclass overrides it.
        return false;
    }

    /*IJumpAdapter*/
    @Override
    public final boolean jumptoTargetApp(IDeviceInfoManager.DeviceJumpEnum target) {
        // This method is final, so subclasses change behaviour only through the jumpto methods. A
        // null target, or any enum value not listed here, falls through to false.
        if (target == IDeviceInfoManager.DeviceJumpEnum.SETTING) {
            return jumptoSetting();
        } else if (target == IDeviceInfoManager.DeviceJumpEnum.NETWORK) {
            return jumptoNetWork();
        } else if (target == IDeviceInfoManager.DeviceJumpEnum.FEEDBACK) {
            return jumptoFeedback();
        } else if (target == IDeviceInfoManager.DeviceJumpEnum.VOICE) {
            return jumptoVoice();
        } else if (target == IDeviceInfoManager.DeviceJumpEnum.SOURCE) {
            return jumptoSource();
        }
        return false;
    }

    @Override
    public boolean jumptoSource() {
        return false;
    }

    @Override
    public boolean jumptoFeedback() {
        Log.i(TAG,"startFeedBackActivity");
        Intent intent = new Intent();
        intent.setAction("com.cyvenor.mgui.action.FEEDBACK_UI");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The implicit action is tried first. Only if that start fails is the explicit component
        // tried, and its result becomes the return value.
        if (!JumpAdapterUtil.startByIntent(mContext, intent)) {
            intent = new Intent();
            intent.setClassName("com.cyvenor.mgui", "com.cyvenor.mui.feedbackui.activity.FeedbackActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return JumpAdapterUtil.startByIntent(mContext, intent);
        }
       return true;
    }

    @Override
    public boolean jumptoVoice() {
        Log.i(TAG,"startVoiceActivity");
        Intent intent = new Intent();
        // No action or component is set, so the target is whichever activity matches this URI. The
        // title parameter is written as escaped Unicode.
        intent.setData(Uri.parse("mgtv://voice/setting?tag=VOICE&title=\u8bed\u97f3\u52a9\u624b"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return JumpAdapterUtil.startByIntent(mContext, intent);
    }
}
