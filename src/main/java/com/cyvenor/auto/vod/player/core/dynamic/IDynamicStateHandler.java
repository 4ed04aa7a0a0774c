/*
 * Receives each window state change: old and new codes, the new player rect and forceHide.
 */
package com.cyvenor.auto.vod.player.core.dynamic;

import android.graphics.Rect;
import android.support.annotation.NonNull;

public interface IDynamicStateHandler {
    void onWindowStateChanged(@DynamicState int oldMode, @DynamicState int newMode, @NonNull Rect rect, boolean forceHide);
}
