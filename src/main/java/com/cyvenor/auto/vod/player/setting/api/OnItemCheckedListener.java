package com.cyvenor.auto.vod.player.setting.api;

import com.cyvenor.auto.vod.player.setting.data.ISettingRadioItem;

/**
 * Receives the checked row of a radio style setting group.
 */
public interface OnItemCheckedListener {
    /**
     * 单选条目被选中时回调。
     *
     * @param item  回调对象
     * @param index 被选中的索引位置
     */
    void onItemChecked(ISettingRadioItem item, int index);
}
