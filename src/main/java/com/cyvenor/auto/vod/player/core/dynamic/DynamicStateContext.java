/*
 * Tracks the player's current and previous window state, and on each change looks up the matching
 * rectangle and pushes it to a weakly held handler. changePlayerState is the only method here that
 * updates the two state fields. It does nothing when the state is unchanged, or when the handler
 * has been collected or cleared by onDestroy. The is…Mode queries only read the current state.
 */
package com.cyvenor.auto.vod.player.core.dynamic;

import android.graphics.Rect;

import app.util3.Logger;

import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.reporter.VodEventReporter;

import java.lang.ref.WeakReference;

public class DynamicStateContext {

    public static final String TAG = "DynamicStateContext";

    /**
     * Held weakly so this context does not keep the handler alive; once the handler is gone, every
     * state change is dropped.
     */
    public WeakReference<IDynamicStateHandler> mStateHandlerRef;

    @DynamicState
    public int mPlayerState = DynamicState.FULL;
    /**
     * Starts at 0, which is not one of the DynamicState codes, and stays 0 until the first
     * successful change.
     */
    @DynamicState
    public int mLastState;

    @DynamicState
    public static final int mDefaultState = DynamicState.FULL;

    public DynamicStateContext(IDynamicStateHandler handler) {
        this.mStateHandlerRef = new WeakReference<>(handler);
    }

    /**
     * The change also records the state being left, so two calls in a row toggle between the same
     * two states.
     */
    public void revertPlayerState() {
        this.changePlayerState(mLastState);
    }

    public boolean isFullWindowMode() {
        return mPlayerState == DynamicState.FULL;
    }

    public boolean isSmallWindowMode() {
        return mPlayerState == DynamicState.MIDDLE || mPlayerState == DynamicState.MIDDLE_AD;
    }

    public boolean isAudioWindowMode() {
        return mPlayerState == DynamicState.DRIVER || mPlayerState == DynamicState.FLOAT_DRIVER;
    }

    public boolean isLittleWindowMode() {
        return mPlayerState == DynamicState.LITTLE;
    }

    public boolean isDriveWindowMode() {
        return mPlayerState == DynamicState.DRIVER;
    }

    public boolean isDriveFloatWindowMode() {
        return mPlayerState == DynamicState.FLOAT_DRIVER;
    }

    @DynamicState
    public int getCurrentState() {
        return mPlayerState;
    }

    public IDynamicStateHandler getIDynamicStateHandler() {
        return this.mStateHandlerRef.get();
    }

    public boolean isShowLoadingWindowMode() {
        return (mPlayerState == DynamicState.FULL || mPlayerState == DynamicState.DRIVER || mPlayerState == DynamicState.CAR_CAST);
    }

    public void changePlayerState(@DynamicState int state) {
        this.changePlayerState(state, false);
    }

    public void changePlayerState(@DynamicState int state, boolean forceHide) {
        IDynamicStateHandler handler = getIDynamicStateHandler();
        // Both checks guard every update: a same-state call or a missing handler leaves mLastState
        // untouched and fires no callback, report or cache write.
        if (state != mPlayerState && handler != null) {
            int lastState = this.mPlayerState;
            this.mPlayerState = state;
            this.mLastState = lastState;
            Logger.d(TAG, "changePlayerState to : " + state);
            // The rect is looked up after mPlayerState is set, so it belongs to the new state;
            // FULL to DRIVER passes old 101, new 106 and the drive rect.
            Rect rect = PlayerRectProvider.getInstance().getPlayerRect(mPlayerState);
            handler.onWindowStateChanged(lastState, state, rect, forceHide);
            //埋点
            VodEventReporter.INSTANCE.setDynamicState(mPlayerState);
            PlayingCache.Inst.setCurPlayerState(mPlayerState);
        }
    }

    public Rect getCurrentPlayerRect() {
        return PlayerRectProvider.getInstance().getPlayerRect(mPlayerState);
    }

    /**
     * After clearing, getIDynamicStateHandler returns null, so later changePlayerState calls do
     * nothing.
     */
    public void onDestroy() {
        if (mStateHandlerRef != null) {
            mStateHandlerRef.clear();
        }
    }
}
