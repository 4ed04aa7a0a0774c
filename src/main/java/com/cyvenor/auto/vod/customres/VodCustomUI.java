/*
 * Answers the framework's view-building hooks. The loading hook returns null, and the buffer, menu
 * and playback hooks return the RelativeLayout they are given without building any views.
 */
package com.cyvenor.auto.vod.customres;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;

public class VodCustomUI implements ICustomUI {

    @Override
    public View buildLoadingView(RelativeLayout layout) {
        return null;
    }

    @Override
    public View buildBufferView(RelativeLayout layout) {
        return layout;
    }

    @Override
    public View buildMenuView(RelativeLayout layout) {
        return layout;
    }

    @Override
    public View buildPlayBackView(RelativeLayout layout) {
        return layout;
    }
}
