/*
 * Shows a transport-state icon such as pause, play, fast-forward or rewind on a supplied ImageView
 * and hides it again. The drawable ids are static fields. When the constructor replaces them with
 * nonzero ids from the custom resource provider, the icons change for every later showView call
 * that passes those fields, on all instances. showView and hideView only toggle visibility and
 * image, and both do nothing when no image view was supplied.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.view.View;
import android.widget.ImageView;

import app.player.api.VideoPlayer;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;

public class StateViewController {
    public VideoPlayer mPlayer;
    public ImageView mStateView;
    public VideoViewEventListener mListener;
    public ICustomResources mCustomRes;

    public static int TYPE_PAUSE_ID = R.drawable.sdkplayer_playback_paused;
    public static int TYPE_PLAY_ID = R.drawable.sdkplayer_playback_played;
    public static int TYPE_FORWARD_ID = R.drawable.sdkplayer_playback_fast_forward;
    public static int TYPE_REWIND_ID = R.drawable.sdkplayer_playback_rewind;


    public StateViewController(ICustomResources customRes, VideoPlayer player, ImageView stateView) {
        mPlayer = player;
        mStateView = stateView;
        this.mCustomRes = customRes;
        // A getter returning 0 means no custom icon, so the bundled drawable stays; each getter is
        // called twice, once to test and once to assign.
        if (null != mCustomRes) {
            if (mCustomRes.getPauseId() != 0) {
                TYPE_PAUSE_ID = mCustomRes.getPauseId();
            }
            if (mCustomRes.getForwardId() != 0) {
                TYPE_FORWARD_ID = mCustomRes.getForwardId();
            }
            if (mCustomRes.getRewindId() != 0) {
                TYPE_REWIND_ID = mCustomRes.getRewindId();
            }
            if (mCustomRes.getPlayId() != 0) {
                TYPE_PLAY_ID = mCustomRes.getPlayId();
            }
        }
    }

    private void onEvent(VideoViewEventType type, Object... objects) {
        if (null != mListener) {
            mListener.onEvent(type, objects);
        }
    }

    public void hideView() {
        if (null == mStateView) {
            return;
        }
        mStateView.setVisibility(View.INVISIBLE);
    }

    public void setListener(VideoViewEventListener listener) {
        mListener = listener;
    }

    /**
     * Expects a drawable resource id, normally one of the TYPE_*_ID fields; the view is made
     * visible before its image is swapped.
     */
    public void showView(int typeId) {
        if (null == mStateView) {
            return;
        }
        mStateView.setVisibility(View.VISIBLE);
        mStateView.setImageResource(typeId);
    }
}
