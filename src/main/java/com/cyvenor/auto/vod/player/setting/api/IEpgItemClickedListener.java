package com.cyvenor.auto.vod.player.setting.api;

import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoInfoRelatedPlayModel;

/**
 * 自定义EPG面板里的条目点击的回调
 */
public interface IEpgItemClickedListener {

    /**
     * 列表元素点击回调
     *
     * @param vodEpgBaseItem 点击的元素
     * @param childIndex     子元素索引值
     */
    void onEpgItemClicked(IVodEpgBaseItem vodEpgBaseItem, int childIndex);

    /**
     * 推荐项已显示
     *
     * @param model 推荐项
     */
    void onRecommendShow(VideoInfoRelatedPlayModel model);

    /**
     * 推荐剧集点击回调
     *
     * @param model      点击的元素
     * @param childIndex 子元素索引值
     */
    void onRecommendClicked(VideoInfoRelatedPlayModel model, int childIndex);

}
