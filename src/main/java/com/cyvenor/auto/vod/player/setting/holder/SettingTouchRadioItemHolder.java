/*
 * Wraps a SettingTouchRadioItemView as a RecyclerView holder and forwards each bind to the view's
 * bindItemData; the position argument is not used, and a null view skips binding.
 */
package com.cyvenor.auto.vod.player.setting.holder;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.auto.vod.player.setting.data.ISettingRadioItem;

public class SettingTouchRadioItemHolder extends RecyclerView.ViewHolder {
    public SettingTouchRadioItemView mRadioItemView;

    public SettingTouchRadioItemHolder(SettingTouchRadioItemView itemView) {
        super(itemView);
        mRadioItemView = itemView;
    }

    public void bindData(int position, ISettingRadioItem item) {
        if (mRadioItemView != null) {
            mRadioItemView.bindItemData(item);
        }
    }
}
