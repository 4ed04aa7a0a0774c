/*
 * Contract for builders that add corner labels to an EPG model using the clip id, first-level id
 * and display type, then report through ICustomCornerCallback.
 */
package com.cyvenor.auto.vod.player.custom;

import com.cyvenor.auto.vod.data.epg.BaseEpgModel;

public interface ICustomCornerFactory {
    /**
     * 构建自定义角标，获取角标后通过ICustomCornerCallback回调
     */
    void createCustomCorner(BaseEpgModel baseEpgModel, String vodClipId, String fstlvlId, int displayCornerType, ICustomCornerCallback callback);
}
