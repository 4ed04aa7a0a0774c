package com.cyvenor.tv.sdk.playerframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * The activity's lifecycle and input, forwarded to a player that lives in it.
 */
public interface IActivityHooker {
    /**
     * Set before the lifecycle calls, so the player knows which activity it lives in.
     */
    void setActivity(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /** Players that do not care about focus keep this default. */
    default void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Mirrors Activity.dispatchKeyEvent: a true result means the player handled the key.
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
