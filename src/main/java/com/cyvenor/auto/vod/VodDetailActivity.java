/*
 * Hosts the video-on-demand playback screen. It reads VodJumpParams from the page_jump_params
 * query of the launching URI, or from saved state, passes them to a DynamicUiController and starts
 * the player. onNewIntent repeats the same path for a new URI on this activity. While the
 * controller exists, lifecycle calls, key events and screen size changes are forwarded to it.
 * finish and onDestroy both tear it down, and the mDestroyed flag stops a second destroy.
 * PlayingCache.Inst holds shared playback state: setup opens it and onDestroy clears it.
 */
package com.cyvenor.auto.vod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.text.TextBuilder;
import app.util3.AppInfoUtils;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_resource.base.UiBaseActivity;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.overlay.VodMainFrameLayout;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.controllers.DynamicUiController;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;

import java.util.Objects;

public class VodDetailActivity extends UiBaseActivity {
    public static final String TAG = "VodDetailActivity";
    /**
     * Set by whichever of finish or onDestroy tears down the controller first, so the other one
     * skips the controller teardown.
     */
    public boolean mDestroyed = false;
    public VodMainFrameLayout mRootView;
    public DynamicUiController mDynamicUiController;
    public VodPlayerData mCurrentVodPlayerData;
    public Drawable mBgDrawable;
    public VideoInfoDataModel cacheVideoInfoDataModel;

    /**
     * Dynamic UI state read from the saved bundle in onCreate; a value above zero is copied onto
     * each set of jump params.
     */
    public int mSavedDynamicSate;
    /**
     * Jump params read from the saved bundle; when present, setup uses them instead of the intent
     * URI.
     */
    public VodJumpParams mSavedJumpParams;

    /**
     * Configuration seen last, compared with each new one in onConfigurationChanged to find which
     * fields changed.
     */
    public Configuration mLastConfig;
    public boolean mIsVodAct = true;
    /**
     * Params of the current playback; finish reads its back-to-home flag.
     */
    public VodJumpParams mJumpParams;

    /**
     * True on Android N or later with the "byd" AUTO_CHANNEL, when the only change is orientation
     * or the new orientation is landscape; short-circuiting skips requireNonNull when diff alone
     * decides.
     */
    private boolean bydMultiWindowFit(Configuration newConfig, int diff) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && "byd".equals(AppInfoUtils.get("AUTO_CHANNEL"))
            && (diff == ActivityInfo.CONFIG_ORIENTATION
                || Objects.requireNonNull(newConfig).orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Logs the params and, when VodPlayerPresenter accepts them, records in PlayingCache whether
     * playback came from outside; invalid params only log an error.
     */
    private void initJumpParams(@Nullable VodJumpParams param) {
        Logger.info(TAG, "initPlayData:" + param);
        if (!VodPlayerPresenter.isValidPlayData(param)) {
            Logger.error(TAG, "init error: invalid intent!");
            return;
        }

        PlayingCache.Inst.setFromOut(param.isFromOut());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mDynamicUiController != null) {
            return mDynamicUiController.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public void findView() {
        mRootView = findViewById(R.id.page_root_id);
        mDynamicUiController = new DynamicUiController();
        mBgDrawable = getResources().getDrawable(R.drawable.vod_dynamic_bg);
    }

    @Override
    public void finish() {
        Logger.info(TAG, "finish");

        if (!mDestroyed && mDynamicUiController != null) {
            mDestroyed = true;
            mDynamicUiController.onPause();
            mDynamicUiController.onStop();
            mDynamicUiController.onDestroy();
            mDynamicUiController = null;
        }

        // A back-to-home flag of "1" routes to the main page before this screen closes.
        if (mJumpParams != null && "1".equals(mJumpParams.getBackToHomePage())) {
            AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect();
        }

        // Clears the stored history position when the channel config keeps history positions.
        if (PlayerChannelConfig.getInstance().isSaveHistoryPosition()) {
            PlayingCache.Inst.setHistoryPositionData("");
        }

        super.finish();
    }

    @Override
    public int getContentViewId() {
        if (DesignFitUtils.isScale_12_5()) {
            return R.layout.vodplayer_dynamic_root_12x5;
        } else if (DesignFitUtils.isScale_8_3()) {
            return R.layout.vodplayer_dynamic_root_8x3;
        } else if (DesignFitUtils.isScale_2_1()) {
            return R.layout.vodplayer_dynamic_root_2x1;
        } else if (DesignFitUtils.isScale_10_3()) {
            return R.layout.vodplayer_dynamic_root_10x3;
        } else if (DesignFitUtils.isScale_3_1()) {
            return R.layout.vodplayer_dynamic_root_3x1;
        }
        return R.layout.vodplayer_dynamic_root;
    }

    /**
     * Reads the page_jump_params query value of the URI as JSON into clazz; a null URI, an empty
     * value or a parse error gives null.
     */
    public <T> T getJumpParams(Uri uri, Class<T> clazz) {
        if (uri != null) {
            String params = uri.getQueryParameter("page_jump_params");
            Logger.debug(TAG, "getData params:" + params);
            if (!TextUtils.isEmpty(params)) {
                try {
                    return JSON.parseObject(params, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDynamicUiController == null || newConfig == null) return;

        // diff is a bitmask of changed fields, so the equality tests below match only when exactly
        // that one field changed.
        int diff = mLastConfig.diff(newConfig);
        // The snapshot is refreshed before the checks, so the next call compares against this
        // configuration.
        mLastConfig = new Configuration(getResources().getConfiguration());
        Logger.info(TAG, TextBuilder.create("onConfigurationChanged diff :", diff,
                "newConfig:").append(newConfig.toString()).toString());
        // A pure screen-size change is forwarded directly; other changes are forwarded only under
        // the byd rule, which also re-lays out the root view.
        if (diff == ActivityInfo.CONFIG_SCREEN_SIZE) {
            mDynamicUiController.onScreenSizeChanged(newConfig);
        } else if (bydMultiWindowFit(newConfig, diff)) {
            mDynamicUiController.onScreenSizeChanged(newConfig);
            if (mRootView != null) {
                mRootView.requestLayout();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Logger.info(TAG, "onCreate");
        // Called only to make sure the channel config instance exists; the result is not kept.
        PlayerChannelConfig.getInstance();

        // Saved state is read before super.onCreate, and the configuration snapshot is taken after
        // it.
        mSavedDynamicSate = DynamicUiController.getSavedDynamicSate(bundle);
        mSavedJumpParams = DynamicUiController.getSavedVodJumpParams(bundle);

        super.onCreate(bundle);
        mLastConfig = new Configuration(getResources().getConfiguration());
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        // When finish has not already torn down the controller, only its onDestroy is called here;
        // PlayingCache is cleared in either case.
        if (!mDestroyed && mDynamicUiController != null) {
            mDynamicUiController.onDestroy();
            mDynamicUiController = null;
        }
        mDestroyed = true;

        PlayingCache.Inst.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.error(TAG, "onNewIntent: " + intent);
        // A URI without parseable params is ignored; otherwise the params go to the overload
        // below.
        VodJumpParams jumpParams = getJumpParams(intent.getData(), VodJumpParams.class);
        if (jumpParams == null) {
            return;
        }

        onNewIntent(jumpParams);
    }

    @Override
    public void onPause() {
        Logger.debug(TAG, "onPause");
        super.onPause();
        if (mDynamicUiController != null) {
            mDynamicUiController.onPause();
        }
    }

    @Override
    public void onRestart() {
        Logger.debug(TAG, "onRestart");

        super.onRestart();
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume");
        super.onResume();
        if (mDynamicUiController != null) {
            mDynamicUiController.onResume();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The controller writes its state into the bundle, and onCreate reads it back through the
        // static DynamicUiController getters.
        if (mDynamicUiController != null) {
            mDynamicUiController.setSavedDynamicState(outState);
        }
        Logger.info(TAG, "onSaveInstanceState ~ ");
    }

    @Override
    public void onStart() {
        Logger.debug(TAG, "onStart");
        super.onStart();
        if (mDynamicUiController != null) {
            mDynamicUiController.onStart();
        }
    }

    @Override
    public void onStop() {
        Logger.debug(TAG, "onStop");
        super.onStop();
        if (mDynamicUiController != null) {
            mDynamicUiController.onStop();
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        // On the aion_a02 flavor, any window attribute change is treated as a screen size change
        // without a configuration, followed by a relayout.
        if (UiBaseActivity.flavor.equals("aion_a02") && mDynamicUiController != null) {
            mDynamicUiController.onScreenSizeChanged(null);
            if (mRootView != null) {
                mRootView.requestLayout();
            }
        }
    }

    public void setFromVodAct() {
        this.mIsVodAct = true;
    }

    public void setJumpParams(@NonNull VodJumpParams params) {
        mJumpParams = params;
        // Changes the params object itself, and copies the saved state on every call, including
        // calls from onNewIntent.
        if (mSavedDynamicSate > 0) {
            mJumpParams.setSavedDynamicSate(mSavedDynamicSate);
        }
        initJumpParams(params);
    }

    @Override
    public void setup() {
        PlayingCache.Inst.onCreate();

        VodJumpParams jumpParams;

        // Saved params take priority over the intent URI; if neither yields params, setup returns
        // and the controller stays uninitialised.
        if (mSavedJumpParams != null) {
            jumpParams = mSavedJumpParams;
        } else {
            Intent intentData = this.getIntent();
            jumpParams = getJumpParams(intentData.getData(), VodJumpParams.class);
        }

        if (jumpParams == null) 
            return;

        // init must run before startPlay, which drives the controller.
        mDynamicUiController.init(this, mRootView, mIsVodAct, mBgDrawable);

        setJumpParams(jumpParams);

        startPlay();
    }

    public void startPlay() {
        // mCurrentVodPlayerData is reset first, so missing params leave it null and only an error
        // is logged.
        mCurrentVodPlayerData = null;
        if (mJumpParams != null) {
            mCurrentVodPlayerData = new VodPlayerData();
            mCurrentVodPlayerData.setVodJumpParams(mJumpParams);
        }

        if (mCurrentVodPlayerData != null && mDynamicUiController != null) {
            // The dynamic state is set from the data before the player starts.
            mDynamicUiController.initDynamicState(mCurrentVodPlayerData);
            mDynamicUiController.startPlayer(mCurrentVodPlayerData);
        } else {
            Logger.error(TAG, "start Player failed");
        }
    }

    public void onNewIntent(@Nullable VodJumpParams jumpParams) {

        Logger.info(TAG, "onNewIntent:" +  jumpParams);
        if (jumpParams == null) {
            Logger.error(TAG, "onNewIntent, playerData is null.");
            return;
        }

        // The controller sees the new params before they become current; playback then restarts
        // through the same path as setup.
        if (mDynamicUiController != null) {
            mDynamicUiController.onNewIntent(jumpParams);
        }

        setJumpParams(jumpParams);

        startPlay();
    }

    /**
     * Nothing to load here: playback data comes only from jump params, through setup and
     * onNewIntent.
     */
    @Override
    public void loadData() {

    }


    /**
     * This activity shows no loading indicator of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
