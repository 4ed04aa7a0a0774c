/*
 * Extends the cancellable job controller with a way to hand it the current Activity.
 */
package com.cyvenor.auto.vod.player.controllers.base;

import android.app.Activity;

public interface IUIJobController extends IJobController {
    void setActivity(Activity activity);
}
