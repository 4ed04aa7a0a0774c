/*
 * Requests from overlay views: coupon dialog, EPG rebuild or close, seeking, overlay setup and an
 * ad tip.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

public interface OnOverlayCallback {

    void onShowCouponDialog(boolean shouldShow);

    void onReBuildEpg();

    void onSeekTo(int position);

    void onOverLaySet();

    void closeEpg();

    void onSetShowAdPressDownTip();
}
