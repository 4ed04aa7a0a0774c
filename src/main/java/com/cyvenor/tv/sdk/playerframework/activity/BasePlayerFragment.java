/*
 * Fragment base that passes start, resume, pause, stop and destroy on to mVideoPlayer whenever it
 * is set, always after the superclass call.
 */
package com.cyvenor.tv.sdk.playerframework.activity;

import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;
import com.cyvenor.tvos.base.BaseFragment;

/**
 * 带有播放器的Fragment
 */
public abstract class BasePlayerFragment extends BaseFragment {
    public IMgtvVideoPlayer mVideoPlayer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            // The reference stays set after destroy, because no flag or null assignment follows,
            // unlike in BasePlayerActivity.
            mVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mVideoPlayer != null) {
            mVideoPlayer.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }
}
