/*
 * Models the skip head-and-tail row as a list of SettingSkipItem choices. The selected position is
 * not stored; it is derived on each call from the menu flag in PlayerConstants.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyvenor.auto.vod.R;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;

import java.util.List;

public class RadioSettingSkipItem implements IRadioSettingItem<SettingSkipItem> {
    public List<SettingSkipItem> mItems;
    public String mName;

    public RadioSettingSkipItem(List<SettingSkipItem> items, @NonNull Context context) {
        mItems = items;
        mName = context.getString(R.string.sdkplayer_menu_skip_head_and_tail);
    }

    @Override
    public List<SettingSkipItem> getItems() {
        return mItems;
    }

    @Override
    public int getViewType() {
        return SettingViewTypes.VIEW_TYPE_SKIP;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * Nothing is stored on selection, so the selected position only changes once the
     * PlayerConstants flag changes.
     */
    @Override
    public void onChildSelected(int childIndex) {
    }

    @Override
    public int getSelectedChildPosition() {
        boolean isSetSkip = PlayerConstants.getMenuSkipHeadAndTail();

        if (mItems != null) {
            // Returns the first choice whose skip value equals the flag. With choices off then on
            // and the flag true, the result is 1; with no match or no list, it is 0.
            for (int i = 0; i < mItems.size(); i++) {
                SettingSkipItem item = mItems.get(i);
                if (item.isSkipEnable() == isSetSkip) {
                    return i;
                }
            }
        }

        return 0;
    }
}
