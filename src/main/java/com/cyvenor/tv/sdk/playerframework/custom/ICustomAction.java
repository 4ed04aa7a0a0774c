/*
 * Navigation actions the player hands to the host: next, previous and the Epg view.
 */
package com.cyvenor.tv.sdk.playerframework.custom;

public interface ICustomAction extends IBaseCustom {
    void switchToNext();

    void switchToPrevious();

    void showEpgView();
}
