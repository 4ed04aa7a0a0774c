/*
 * One playback-speed choice. Its label is a format string read at construction and filled with the
 * speed on each getName call. Checked state is not kept, and the choice is always enabled.
 */
package com.cyvenor.auto.vod.player.setting.data;

import app.util2.AppContextHolder;

import com.cyvenor.auto.vod.R;

public class SettingSpeedPlayItem implements ISettingRadioItem {
    public float mSpeed;
    public String mShowNameStr;

    public SettingSpeedPlayItem(float speed) {
        this.mSpeed = speed;
        // The context comes from AppContextHolder rather than a parameter, so it must already be
        // available when the item is created.
        mShowNameStr = AppContextHolder.getContext().getString(R.string.sdkplayer_menu_speed_item_str);
    }

    @Override
    public String getName() {
        // String.format uses the default locale, so digits and the decimal sign in the label
        // follow the device locale.
        return String.format(mShowNameStr, mSpeed);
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

    public float getSpeed() {
        return mSpeed;
    }
}
