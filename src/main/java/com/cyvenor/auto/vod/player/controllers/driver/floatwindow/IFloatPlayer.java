/*
 * A contract for a floating player controller that is started with a context and a player, and can
 * be stopped, shown, hidden and queried.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

import android.content.Context;

import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;

public interface IFloatPlayer {
    boolean isSupport();

    void start(Context context, MgtvDynamicPlayer player);

    /**
     * updateView is a flag the implementation receives for whether its view should be refreshed on
     * stop.
     */
    void stop(Context context, boolean updateView);

    void updateData();

    void show(Context context);

    void hide(Context context);

    boolean isStarted();
}
