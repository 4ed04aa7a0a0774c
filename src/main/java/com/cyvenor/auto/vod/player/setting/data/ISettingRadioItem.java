package com.cyvenor.auto.vod.player.setting.data;

import android.support.annotation.DrawableRes;

/**
 * One choice inside a radio setting group; the shown implementations keep check state only in
 * SettingQualityItem.
 */
public interface ISettingRadioItem {
    /**
     * @return 获取内容
     */
    String getName();

    /**
     * @return 条目前置是否有特殊icon 需要添置
     */
    boolean hasSpecialFlag();

    /**
     * @return 获取前置关键符号的id。只有 {@link #hasSpecialFlag()}为true时有效
     */
    @DrawableRes
    int getSpecialFlagRes();

    /**
     * @return 是否被选中
     */
    boolean isChecked();

    /**
     * 更新选中状态
     *
     * @param checked 是否已选中
     */
    void setChecked(boolean checked);

    /**
     * @return 当前是否可用
     */
    boolean isEnabled();
}
