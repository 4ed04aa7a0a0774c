/*
 * Delivers a saved playback history position as a single int.
 */
package com.cyvenor.auto.vod.player.controllers.base.callback;

public interface OnGetHistoryPosCallback {
    public void onGetHistoryPos(int pos);
}
