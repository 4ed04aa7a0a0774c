/*
 * Button clicks from the audio view: EPG list, switch video, and audio play mode.
 */
package com.cyvenor.auto.vod.player.controllers.callback;

public interface IAudioViewBtnClickCallBack {

    void onEpgListClicked();

    void onSwitchVideoClicked();

    void onSwitchAudioPlayModeClicked(int pLayMode);
}
