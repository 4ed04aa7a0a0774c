/*
 * A menu-event listener for the video view in which every callback has an empty body, so an
 * instance used as is ignores menu show/hide, barrage, scaling, skip, feedback and quality events;
 * a subclass overrides only the callbacks it needs.
 */
package com.cyvenor.auto.vod.player.core.listener;

import app.player.support.AdjustType;

import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

/**
 * 内核菜单事件监听
 */
public class OnVideoViewMenuEvent implements VideoViewEventListener.OnMenuEventListener {

    @Override
    public void onMenuShow() {

    }

    @Override
    public void onMenuHide() {

    }

    @Override
    public void onClickBarrageSetting(boolean b) {

    }

    @Override
    public void onClickSwitchBarrage(boolean b) {

    }

    @Override
    public void onClickSwitchScaling(AdjustType adjustType) {

    }

    @Override
    public void onClickSkipHeadAndTail(boolean b) {

    }

    @Override
    public void onClickFeedback() {

    }

    @Override
    public void onClickQuality(QualityInfo qualityInfo) {

    }
}
