/*
 * Forwards the player framework's next and previous actions to VodPlayerPresenter jumps, passing
 * the VOD data given at construction and the application context.
 */
package com.cyvenor.auto.vod.customres;

import app.util2.AppContextHolder;

import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomAction;

public class VodCustomAction implements ICustomAction {
    /**
     * Held as given; both jump calls read it when they run, so reassigning it changes the data
     * later jumps use.
     */
    public VodPlayerData mVodPlayerData;

    public VodCustomAction(VodPlayerData data) {
        mVodPlayerData = data;
    }

    @Override
    public void switchToNext() {
        VodPlayerPresenter.jumpNextVideo(mVodPlayerData, AppContextHolder.getContext());
    }

    @Override
    public void switchToPrevious() {
        VodPlayerPresenter.jumpLastVideo(mVodPlayerData, AppContextHolder.getContext());
    }

    @Override
    public void showEpgView() {

    }
}
