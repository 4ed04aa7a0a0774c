/*
 * A radio row that differs from SettingRadioItemView only in its layout, returning the touch item
 * layout from getLayoutResId; since the base constructor calls that method, the override depends
 * on nothing but a resource constant.
 */
package com.cyvenor.auto.vod.player.setting.holder;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.setting.data.ISettingRadioItem;

public class SettingTouchRadioItemView<T extends ISettingRadioItem> extends SettingRadioItemView<T> {

    public SettingTouchRadioItemView(Context context) {
        super(context);
    }

    public SettingTouchRadioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingTouchRadioItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vodplayer_touch_setting_radio_item;
    }
}
