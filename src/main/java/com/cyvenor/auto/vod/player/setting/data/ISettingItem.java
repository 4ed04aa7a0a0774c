package com.cyvenor.auto.vod.player.setting.data;

/**
 * One row of the setting menu; getViewType picks the layout used to draw it.
 */
public interface ISettingItem {

    /**
     * @return 获取条目名称。
     */
    String getName();

    /**
     * @return 获取该项的布局类型{@link SettingViewTypes}
     */
    @SettingViewTypes.ViewType
    int getViewType();

    /**
     * 当子选中点被点时调用的方法。
     *
     * @param childIndex 子元素的索引位置
     */
    void onChildSelected(int childIndex);

    /**
     * @return 已选中的位置
     */
    int getSelectedChildPosition();
}
