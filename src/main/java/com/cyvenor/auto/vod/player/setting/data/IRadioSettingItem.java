package com.cyvenor.auto.vod.player.setting.data;

import java.util.List;

/**
 * A setting entry whose choices are a list of radio items of type T.
 */
public interface IRadioSettingItem<T extends ISettingRadioItem> extends ISettingItem {
    /**
     * @return 获取可被点击的详细条目
     */
    List<T> getItems();
}
