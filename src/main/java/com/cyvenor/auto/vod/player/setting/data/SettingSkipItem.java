/*
 * One on-or-off choice for the skip row. The constructor picks the off or on label from the flag
 * and stores the flag, which RadioSettingSkipItem compares against the menu setting. Checked state
 * is not kept, and the choice is always enabled.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.auto.vod.R;

public class SettingSkipItem implements ISettingRadioItem {
    public String mSkipStr;
    public boolean mSkipEnable;

    public SettingSkipItem(@NonNull Context context, boolean isSkip) {
        if(!isSkip){
            mSkipStr = context.getString(R.string.sdkplayer_menu_skip_off);
        }else{
            mSkipStr = context.getString(R.string.sdkplayer_menu_skip_on);
        }
        mSkipEnable = isSkip;
    }

    @Override
    public String getName() {
        return mSkipStr;
    }

    @Override
    public boolean hasSpecialFlag() {
        return false;
    }

    @Override
    public int getSpecialFlagRes() {
        return 0;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public boolean isSkipEnable(){
        return mSkipEnable;
    }
}
