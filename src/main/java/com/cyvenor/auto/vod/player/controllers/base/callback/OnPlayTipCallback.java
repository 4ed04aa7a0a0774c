/*
 * Play-tip events: the continue-play tip hiding, or a requested seek position.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

public interface OnPlayTipCallback {

    void onContinuePlayTipHide();

    void onSeekTo(int position);
}
