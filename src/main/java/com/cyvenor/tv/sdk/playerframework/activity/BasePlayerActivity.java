/*
 * Base activity that hosts a video player and passes each lifecycle callback on to mVideoPlayer
 * when one is set. onCreate restores saved Intent extras and installs an empty FrameLayout as
 * content. It then calls the subclass hook onCreate() and then init(Intent); when init returns
 * false, the activity finishes. Whichever of finish or onDestroy runs first destroys the player,
 * and mDestroyed keeps the second from destroying it again.
 */
package com.cyvenor.tv.sdk.playerframework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util3.Logger;

import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;

/**
 * 基础播放器Activity
 */
public abstract class BasePlayerActivity extends FragmentActivity {
    public static final String TAG = BasePlayerActivity.class.getSimpleName();
    public static final String KEY_BUNDLE = "KEY_BUNDLE";

    public IMgtvVideoPlayer mVideoPlayer;
    public ViewGroup mContentView;
    public boolean mDestroyed = false;

    @Override
    public void finish() {
        super.finish();

        // finish can run well before onDestroy, so the player is released early here, and setting
        // the flag stops onDestroy from releasing it a second time.
        if (!mDestroyed && mVideoPlayer != null) {
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            mDestroyed = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保存原来的intent
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(KEY_BUNDLE);
            if (bundle != null) {
                // Merges extras saved by onSaveInstanceState back into the current Intent, so init
                // sees the same data after the activity is recreated.
                getIntent().putExtras(bundle);
            }
            Logger.info(TAG, "onCreate init frome savedInsatceState");
        }

        mContentView = new FrameLayout(this);
        setContentView(mContentView);

        // Runs after mContentView is attached, so the subclass hook can add views to it before
        // init reads the restored Intent.
        onCreate();

        if (!init(getIntent())) {
            Logger.error(TAG, "onCreate init error");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!mDestroyed && mVideoPlayer != null) {
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
        }
        // Set even when no player existed, so a later finish does nothing.
        mDestroyed = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (mVideoPlayer != null) {
            mVideoPlayer.onNewIntent(intent);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //保存原来的intent
        outState.putBundle(KEY_BUNDLE, getIntent().getExtras());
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mVideoPlayer != null) {
            mVideoPlayer.onWindowFocusChanged(hasFocus);
        }
    }

    public abstract void onCreate();

    /**
     * Returning false makes onCreate call finish.
     */
    public abstract boolean init(Intent intent);
}
