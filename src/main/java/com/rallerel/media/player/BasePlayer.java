/*
 * Holds one replaceable listener slot per kind of playback event and relays events from subclasses
 * to those listeners. Listeners are stored by the setters and cleared together by resetListeners.
 * Subclasses report events through the final notify methods, which pass this player as the source.
 * Each notify method does nothing when its slot is empty, and the boolean ones then return false.
 * An optional Bundle given at construction supplies the key shown in getLogTag.
 */
package com.rallerel.media.player;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.text.TextBuilder;

/**
 * Abstract base whose concrete subclasses supply the playback itself and call the notify methods
 * below as events occur, so listener storage and null checks live in one place.
 */
public abstract class BasePlayer implements MediaPlayerApi {

    /**
     * Read once by the Bundle constructor into mLogTagKey, which getLogTag prints in its first
     * bracket.
     */
    public static final String                  BUNDLE_KEY_LOG_TAG_KEY = "BUNDLE_KEY_LOG_TAG_KEY";                  // String
    public static final String                  BUNDLE_KEY_BOOLEAN_ENABLE_REPORT = "BUNDLE_KEY_BOOLEAN_ENABLE_REPORT"; // boolean
    public static final String                  BUNDLE_KEY_BOOLEAN_AUDIO_MODE = "BUNDLE_KEY_BOOLEAN_AUDIO_MODE";       // boolean

    /**
     * Kept exactly as passed to the constructor, and null after the no-argument constructor;
     * getBundle returns it unchanged.
     */
    public @Nullable Bundle                     mBundle;
    /**
     * Stays null when no Bundle was given or the Bundle lacks BUNDLE_KEY_LOG_TAG_KEY.
     */
    public @Nullable String                     mLogTagKey = null;

    /**
     * Each listener field holds at most one listener, is null until its setter runs, and is null
     * again after resetListeners; every notify method checks its field for null before calling it.
     */
    public BufferingTimeoutListener             mOnBufferingTimeoutListener;
    public BufferingUpdateListener              mOnBufferingUpdateListener;
    public CompletionListener                   mOnCompletionListener;
    public ErrorListener                        mOnErrorListener;
    public GetFrameImageListener                mOnGetFrameImageListener;
    public InfoListener                         mOnInfoListener;
    public InfoStringListener                   mOnInfoStringListener;
    public LoopSwitchSourceListener             mOnLoopSwitchSourceListener;
    public OnPreparedListener                   mOnPreparedListener;
    public OnRecordVideoListener                mOnRecordVideoListener;
    public OnSeekCompleteListener               mOnSeekCompleteListener;
    public OnSmoothSwitchSourceListener         mOnSmoothSwitchSourceListener;
    public OnSourceFlowHandledListener          mOnSourceFlowHandledListener;
    public OnSourceNetHandledListener           mOnSourceNetHandledListener;
    public OnStreamInfoListener                 mOnStreamInfoListener;
    public OnSwitchSourceListener               mOnSwitchSourceListener;
    public OnVideoSizeChangedListener           mOnVideoSizeChangedListener;
    public PlayerEventListener                  mOnPlayerEventListener;


    /**
     * Leaves mBundle and mLogTagKey null, so the log tag carries no key.
     */
    @SuppressWarnings("unused")
    public BasePlayer() {
        super();
    }

    /**
     * Stores the Bundle and, when present, takes the log tag key from it; other keys are not read
     * here.
     */
    @SuppressWarnings("unused")
    public BasePlayer(Bundle bundle) {
        super();
        mBundle = bundle;
        // Without this check a null Bundle would throw NullPointerException on getString.
        if (bundle != null) {
            mLogTagKey = bundle.getString(BUNDLE_KEY_LOG_TAG_KEY);
        }
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Base value is zero; the method is not final, so a subclass can override it to report real
     * cached time.
     */
    public long getAVCachedTimeMs() {
        return 0L;
    }

    @Override
    public String getLogTag() {
        // Uses the runtime class, so a subclass named MyPlayer built with key "main" yields
        // "[main][MyPlayer]".
        return TextBuilder.begin("[").append(mLogTagKey).append("][").append(this.getClass().getSimpleName()).append("]").toString();
    }

    /**
     * Short-circuit: returns false with no listener, otherwise returns the listener's own answer.
     */
    final public boolean notifyOnBufferingTimeout(int absDownloadPercent, int absDownloadSpeed) {
        return mOnBufferingTimeoutListener != null && mOnBufferingTimeoutListener.onBufferingTimeout(this, absDownloadPercent, absDownloadSpeed);
    }

    /**
     * Forwards the percent unchanged; with no listener the update is dropped.
     */
    final public void notifyOnBufferingUpdate(int downloadPercent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, downloadPercent);
        }
    }

    /**
     * Both ints reach the listener unchanged, with no meaning given to them here.
     */
    final public void notifyOnCompletion(int p1, int p2) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this, p1, p2);
        }
    }

    /**
     * Returns false when no error listener is set, otherwise whatever the listener returns.
     */
    final public boolean notifyOnError(int errType, int extra) {
        return mOnErrorListener != null && mOnErrorListener.onError(this, errType, extra);
    }

    /**
     * Shares mOnGetFrameImageListener with notifyOnGetFrameImageStatus, so one listener receives
     * both the result info and the status updates.
     */
    final public void notifyOnGetFrameImageInfo(int ret, int msec, String filePath) {
        if (mOnGetFrameImageListener != null) {
            mOnGetFrameImageListener.onGetFrameImageInfo(this, ret, msec, filePath);
        }
    }

    final public void notifyOnGetFrameImageStatus(int status, int msec) {
        if (mOnGetFrameImageListener != null) {
            mOnGetFrameImageListener.onGetFrameImageStatus(this, status, msec);
        }
    }

    /**
     * Returns false without a listener, otherwise the listener's result for this what/extra pair.
     */
    final public boolean notifyOnInfo(int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }

    /**
     * Like notifyOnInfo but carries a String payload to a separate listener slot.
     */
    final public boolean notifyOnInfoString(int what, String info) {
        return mOnInfoStringListener != null && mOnInfoStringListener.onInfoString(this, what, info);
    }

    /**
     * The three loop-switch notifications share one listener, which gets completion, failure and
     * info calls.
     */
    final public void notifyOnLoopSwitchSourceComplete(String url, int index, int msec) {
        if (mOnLoopSwitchSourceListener != null) {
            mOnLoopSwitchSourceListener.onLoopSwitchSourceComplete(this, url, index, msec);
        }
    }

    /**
     * Arguments pass through in the same order to onLoopSwitchSourceFail.
     */
    final public void notifyOnLoopSwitchSourceFail(String url, int index, int old_url) {
        if (mOnLoopSwitchSourceListener != null) {
            mOnLoopSwitchSourceListener.onLoopSwitchSourceFail(this, url, index, old_url);
        }
    }

    final public void notifyOnLoopSwitchSourceInfo(String url, int index, int errType) {
        if (mOnLoopSwitchSourceListener != null) {
            mOnLoopSwitchSourceListener.onLoopSwitchSourceInfo(this, url, index, errType);
        }
    }

    /**
     * The Bundle is handed to the listener as given, without a copy being made here.
     */
    final public void notifyOnPlayerEvent(int what, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(this, what, bundle);
        }
    }

    /**
     * Carries no arguments beyond this player.
     */
    final public void notifyOnPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    /**
     * Error and info for video recording go to the same listener.
     */
    final public void notifyOnRecordVideoErr(int err, int index) {
        if (mOnRecordVideoListener != null) {
            mOnRecordVideoListener.onRecordVideoErr(this, err, index);
        }
    }

    final public void notifyOnRecordVideoInfo(int info, int index) {
        if (mOnRecordVideoListener != null) {
            mOnRecordVideoListener.onRecordVideoInfo(this, info, index);
        }
    }

    /**
     * Both ints are forwarded unchanged to the listener.
     */
    final public void notifyOnSeekComplete(int p1, int p2) {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this, p1, p2);
        }
    }

    /**
     * Complete, failed and info for smooth switching all go to one listener; index, current_msec
     * and url keep their order.
     */
    final public void notifyOnSmoothSwitchSourceComplete(int index, int current_msec, String url) {
        if (mOnSmoothSwitchSourceListener != null) {
            mOnSmoothSwitchSourceListener.onSmoothSwitchSourceComplete(this, index, current_msec, url);
        }
    }

    final public void notifyOnSmoothSwitchSourceFailed(int index, int current_msec, String url) {
        if (mOnSmoothSwitchSourceListener != null) {
            mOnSmoothSwitchSourceListener.onSmoothSwitchSourceFailed(this, index, current_msec, url);
        }
    }

    final public void notifyOnSmoothSwitchSourceInfo(int index, int current_msec, String url) {
        if (mOnSmoothSwitchSourceListener != null) {
            mOnSmoothSwitchSourceListener.onSmoothSwitchSourceInfo(this, index, current_msec, url);
        }
    }

    /**
     * Forwards what and bundle unchanged to the source-flow listener.
     */
    final public void notifyOnSourceFlowInfoEvent(int what, Bundle bundle) {
        if (mOnSourceFlowHandledListener != null) {
            mOnSourceFlowHandledListener.onSourceFlowInfoEvent(this, what, bundle);
        }
    }

    /**
     * Shares its listener with notifyOnSourceNetEvent; returns false when none is set, otherwise
     * the listener's answer.
     */
    final public boolean notifyOnSourceNetCtrl(int what, Bundle bundle) {
        return mOnSourceNetHandledListener != null && mOnSourceNetHandledListener.onSourceNetCtrl(this, what, bundle);
    }

    /**
     * Same listener as notifyOnSourceNetCtrl, but this one returns nothing.
     */
    final public void notifyOnSourceNetEvent(int what, Bundle bundle) {
        if (mOnSourceNetHandledListener != null) {
            mOnSourceNetHandledListener.onSourceNetEvent(this, what, bundle);
        }
    }

    /**
     * Calls onStreamInfo on the stream info listener.
     */
    final public void notifyOnStreamInfoEvent(int what, Bundle bundle) {
        if (mOnStreamInfoListener != null) {
            mOnStreamInfoListener.onStreamInfo(this, what, bundle);
        }
    }

    /**
     * Complete, failed and info for switching sources go to one listener; the url comes first,
     * unlike the smooth-switch methods.
     */
    final public void notifyOnSwitchSourceComplete(String url, int index, int msec) {
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceComplete(this, url, index, msec);
        }
    }

    final public void notifyOnSwitchSourceFailed(String url, int index, int current_msec) {
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceFailed(this, url, index, current_msec);
        }
    }

    final public void notifyOnSwitchSourceInfo(String url, int index, int current_msec) {
        if (mOnSwitchSourceListener != null) {
            mOnSwitchSourceListener.onSwitchSourceInfo(this, url, index, current_msec);
        }
    }

    /**
     * All four ints reach the listener unchanged and in the same order.
     */
    final public void notifyOnVideoSizeChanged(int p1, int p2, int p3, int p4) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, p1, p2, p3, p4);
        }
    }

    /**
     * Clears every listener field so no further callback can reach old listeners; afterwards void
     * notifies do nothing and boolean ones return false. mBundle and mLogTagKey are left
     * untouched.
     */
    public void resetListeners() {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnInfoStringListener = null;
        mOnBufferingTimeoutListener = null;
        mOnSwitchSourceListener = null;
        mOnSmoothSwitchSourceListener = null;
        mOnSourceNetHandledListener = null;
        mOnSourceFlowHandledListener = null;
        mOnStreamInfoListener = null;
        mOnRecordVideoListener = null;
        mOnLoopSwitchSourceListener = null;
        mOnGetFrameImageListener = null;
        mOnPlayerEventListener = null;
    }

    /**
     * Each setter replaces any earlier listener of its kind, and passing null empties the slot;
     * the setters are final, so subclasses cannot change this storage.
     */
    @Override
    final public void setOnBufferingTimeoutListener(BufferingTimeoutListener listener) {
        mOnBufferingTimeoutListener = listener;
    }

    @Override
    final public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    final public void setOnCompletionListener(CompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    final public void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Sets the single listener that receives both frame-image info and status calls.
     */
    final public void setOnGetFrameImageListener(GetFrameImageListener listener) {
        mOnGetFrameImageListener = listener;
    }

    @Override
    final public void setOnInfoListener(InfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    final public void setOnInfoStringListener(InfoStringListener listener) {
        mOnInfoStringListener = listener;
    }

    /**
     * The listener given here receives all three loop-switch callbacks.
     */
    @Override
    final public void setOnLoopSwitchSourceListener(LoopSwitchSourceListener listener) {
        mOnLoopSwitchSourceListener = listener;
    }

    /**
     * Receives the events sent through notifyOnPlayerEvent.
     */
    final public void setOnPlayerEventListener(PlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    @Override
    final public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    final public void setOnRecordVideoListener(OnRecordVideoListener listener) {
        mOnRecordVideoListener = listener;
    }

    @Override
    final public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    final public void setOnSmoothSwitchSourceListener(OnSmoothSwitchSourceListener listener) {
        mOnSmoothSwitchSourceListener = listener;
    }

    @Override
    final public void setOnSourceFlowHandledListener(OnSourceFlowHandledListener listener) {
        mOnSourceFlowHandledListener = listener;
    }

    /**
     * The listener given here receives both the boolean net-control calls and the net events.
     */
    @Override
    final public void setOnSourceNetHandledListener(OnSourceNetHandledListener listener) {
        mOnSourceNetHandledListener = listener;
    }

    @Override
    final public void setOnStreamInfoListener(OnStreamInfoListener listener) {
        mOnStreamInfoListener = listener;
    }

    @Override
    final public void setOnSwitchSourceListener(OnSwitchSourceListener listener) {
        mOnSwitchSourceListener = listener;
    }

    @Override
    final public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

}
