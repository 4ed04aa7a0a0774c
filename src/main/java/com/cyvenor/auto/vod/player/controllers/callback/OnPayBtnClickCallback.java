/*
 * Single hook fired when a pay button is clicked.
 */
package com.cyvenor.auto.vod.player.controllers.callback;

public interface OnPayBtnClickCallback {
    void onPayBtnClicked();
}
