/*
 * Models the picture-quality row of the settings menu as a list of SettingQualityItem choices plus
 * an optional current quality. deleteQuality removes choices by stream value.
 * getSelectedChildPosition maps a quality to a list position: the one given through
 * setCurrentQuality, or the menu quality from PlayerConstants when none was set.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.content.Context;
import android.support.annotation.NonNull;

import app.util3.Logger;

import com.cyvenor.auto.vod.R;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;

import java.util.Iterator;
import java.util.List;

public class RadioSettingQualityItem implements IRadioSettingItem<SettingQualityItem> {
    public static final String TAG = "RadioSettingQualityItem";

    public List<SettingQualityItem> mItems;
    public QualityInfo mCurrentQuality;
    public String mName;

    public RadioSettingQualityItem(List<SettingQualityItem> items, @NonNull Context context) {
        mItems = items;
        mName = context.getString(R.string.sdkplayer_menu_quality);
    }

    /**
     * Removal goes through the iterator so entries can be dropped mid-loop. Every choice whose
     * stream equals the given one is removed, not just the first, and null entries or entries
     * without a QualityInfo are skipped.
     */
    public void deleteQuality(QualityInfo item) {
        if (mItems == null || mItems.size() <= 0 || item == null) {
            return;
        }
        Iterator<SettingQualityItem> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            SettingQualityItem settingQualityItem = iterator.next();
            if (settingQualityItem != null && settingQualityItem.getQualityInfo() != null
                    && settingQualityItem.getQualityInfo().getStream() == item.getStream()) {
                iterator.remove();
            }
        }
    }

    @Override
    public List<SettingQualityItem> getItems() {
        return mItems;
    }

    @Override
    public int getViewType() {
        return SettingViewTypes.VIEW_TYPE_DEFINITION;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * Nothing is recorded on selection; the selected position is recomputed from the current
     * quality each time it is asked for.
     */
    @Override
    public void onChildSelected(int childIndex) {

    }

    @Override
    public int getSelectedChildPosition() {
        // A quality set with setCurrentQuality takes priority over the menu quality. With neither,
        // or with no list, position 0 is returned.
        QualityInfo currentQuality = mCurrentQuality == null ? PlayerConstants.getMenuQuality() : mCurrentQuality;
        if (currentQuality == null || mItems == null) {
            return 0;
        }

        int position;
        // Matches on the stream value: for choices with codes 1, 2 and 4 and a current stream of
        // 4, the result is 2.
        for (position = 0; position < mItems.size(); position++) {
            SettingQualityItem item = mItems.get(position);
            if (item.getQualityCode() == currentQuality.getStream()) {
                return position;
            }
        }

        Logger.e(TAG, "not find:" + mCurrentQuality + " in quality list, find first enabled instead");
        // When the current stream is not in the list, the first enabled choice is used instead,
        // and 0 is returned if no choice is enabled.
        for (position = 0; position < mItems.size(); position++) {
            SettingQualityItem item = mItems.get(position);
            if (item.isEnabled()) {
                return position;
            }
        }

        return 0;
    }

    public void setCurrentQuality(QualityInfo quality) {
        mCurrentQuality = quality;
    }
}
