package com.cyvenor.tv.sdk.playerframework.custom;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Custom views for the player's loading, buffer, menu and playback layers; each builds into the given layout.
 */
public interface ICustomUI extends IBaseCustom {
    /**
     * Each method returns the view for its own layer.
     */
    View buildLoadingView(RelativeLayout layout);

    View buildBufferView(RelativeLayout layout);

    View buildMenuView(RelativeLayout layout);

    View buildPlayBackView(RelativeLayout layout);
}
