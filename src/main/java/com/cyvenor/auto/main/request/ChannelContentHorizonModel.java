/*
 * Carries the merged cards and a single display style that
 * ChannelContentModel.getValidVideoDataList builds from matching modules. The style is set by the
 * last matching module and stays null when no module matches.
 */
package com.cyvenor.auto.main.request;

import com.cyvenor.auto.main.view.ChannelModuleItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 推荐列表的水平方向数据
 */

public class ChannelContentHorizonModel {
    public ChannelModuleItemView.ChannelModuleStyle channelModuleStyle;
    /**
     * Starts as an empty list, so getValidVideoDataList can add to it directly; setVideoDataList
     * replaces it, possibly with null.
     */
    public List<ChannelContentModel.ModuleData.VideoData> videoDataList = new ArrayList<>();

    public ChannelModuleItemView.ChannelModuleStyle getChannelModuleStyle() {
        return channelModuleStyle;
    }

    public List<ChannelContentModel.ModuleData.VideoData> getVideoDataList() {
        return videoDataList;
    }

    public void setChannelModuleStyle(ChannelModuleItemView.ChannelModuleStyle channelModuleStyle) {
        this.channelModuleStyle = channelModuleStyle;
    }

    public void setVideoDataList(List<ChannelContentModel.ModuleData.VideoData> videoDataList) {
        this.videoDataList = videoDataList;
    }
}
