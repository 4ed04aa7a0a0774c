/*
 * Runs a floating mini player for VOD playback, shown either as a system overlay window through
 * mWindowManager or, when that is null, as a view added to the current top activity's content.
 * Callers go through the IFloatPlayer methods (start, show, hide, stop), which store the player in
 * static fields and send action intents to this service; onStartCommand then routes each action to
 * the matching internal method. The player, the floating view and the started flag are static, so
 * every instance and caller shares them. start must come first: show and hide do nothing until
 * onCreate has set sServiceStarted.
 */
package com.cyvenor.auto.vod.player.controllers.driver.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.util3.Logger;
import app.util3.ScreenSize;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.VideoPlayer;

import com.cyvenor.auto.local_resource.utils.AppBackgroundHelper;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.ref.WeakReference;

public class FloatPlayService extends Service implements IFloatPlayer {
    public static final String TAG = "FloatPlayService";
    // Float View运行在Overlay Window上
    public static final boolean sUsingOverlayWindow = false;
    /**
     * Set in onCreate and cleared in onDestroy; show, hide, stop and switchPlayPause all check it
     * before acting.
     */
    public static boolean sServiceStarted = false; // 服务是否启动
    /**
     * Kept up to date by the background listener; the player listener reads it so that a first
     * frame arriving while in the background pauses playback instead of showing it.
     */
    public static boolean sIsAppBackground = false;
    /**
     * Checked by start through isSupport; while it is false, start returns before any player is
     * stored or the service is started.
     */
    public static boolean mIsSupport = true; // 是否支持drive float play

    public static final String ACTION_VOD_FLOAT_START = "com.cyvenor.auto.vod.float_start";
    public static final String ACTION_VOD_FLOAT_STOP = "com.cyvenor.auto.vod.float_stop";
    public static final String ACTION_VOD_FLOAT_HIDE = "com.cyvenor.auto.vod.float_hide";
    public static final String ACTION_VOD_FLOAT_SHOWN = "com.cyvenor.auto.vod.float_shown";

    public static final int MSG_ID_PLAYER_SERVICE_HEARTBEAT = 1;
    public static final int PLAYER_SERVICE_HEARTBEAT_TIME = 5000;

    public static final boolean SUPPORT_DRIVE_FLOAT = true;

    /**
     * Holds the class name of the Activity passed to start; a non-Activity context leaves it
     * unchanged.
     */
    public String mStartActivityName; //service start from activity

    /**
     * Static, so it outlives any one service instance; stopFloatWindowInternal sets it to null
     * after removing it from its parent or window.
     */
    public static FloatDriveView mFloatRootView;
    /**
     * Weak, so the service does not keep a finished activity alive; showFloatWindowInternal
     * replaces it with the current top activity each time the window is shown.
     */
    public WeakReference<Activity> mActivityRef; // service中获取Activity信息
    public static MgtvDynamicPlayer sDynamicPlayer;

    public WindowManager mWindowManager;
    /**
     * Runs on the main looper. Handling the heartbeat message posts it again, so once started it
     * repeats every PLAYER_SERVICE_HEARTBEAT_TIME (5000 ms) until removeMessages cancels it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID_PLAYER_SERVICE_HEARTBEAT) {
                if (sDynamicPlayer != null && mFloatRootView != null) {
                    VideoPlayer player = sDynamicPlayer.getPlayer();
                    if (player != null) {
                        // Logs only while the player is in a playback state; the message is posted
                        // again either way.
                        if (player.isInPlaybackState()) {
                            Logger.debug(TAG, "sPlayer " + player.isInPlaybackState()
                                    + " isPlaying:" + player.isPlaying());
                        }
                    }
                }

                sendEmptyMessageDelayed(MSG_ID_PLAYER_SERVICE_HEARTBEAT, PLAYER_SERVICE_HEARTBEAT_TIME);
            }
        }
    };

    public LoginStateChangeReceiver mLoginStateChangeReceiver;
    public AppBackgroundHelper.IBackgroundListener mBackgroundListener;

    /**
     * Forwards the user login and logout broadcasts that registerLoginBroadcast subscribes to.
     */
    public class LoginStateChangeReceiver extends BroadcastReceiver {
        private LoginStateChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                Logger.info(TAG, "LoginStateChangeReceiver onReceive:" + action);
                if (sDynamicPlayer != null && sDynamicPlayer.mDriveCallback != null) {
                    // Passes true only for the login action; the logout action, or any other
                    // action, passes false.
                    sDynamicPlayer.mDriveCallback.onLoginStateChanged("com.cyvenor.auto.user.login".equals(action));
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers control the service only through the started intents
        // built by startService.
        return null;
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate");
        // Set before any intent is delivered, so show and hide calls made after creation are
        // forwarded from here on.
        sServiceStarted = true;
        PlayingCache.Inst.onCreate();
        mBackgroundListener = new AppBackgroundHelper.IBackgroundListener() {
            @Override
            public void onAppBackground() {
                Logger.info(TAG, "onAppBackground isStarted:" + sServiceStarted);
                sIsAppBackground = true;
                // Going to the background always asks for a pause; the request goes through the
                // drive callback, not straight to the player.
                switchPlayPause(false, "onAppBackground");
            }

            @Override
            public void onAppForeground() {
                Logger.info(TAG, "onAppForeground isStarted:" + sServiceStarted);
                sIsAppBackground = false;
                // When the channel config keeps the VOD play state and the user paused by hand,
                // coming back to the foreground leaves playback paused; otherwise it asks to
                // resume.
                if (PlayerChannelConfig.getInstance().keepVodPlayState()
                        && sDynamicPlayer != null && sDynamicPlayer.getIsUserClickPause()) {
                    Logger.info(TAG, "onAppForeground isUserClickPause:" + sDynamicPlayer.getIsUserClickPause());
                } else {
                    switchPlayPause(true, "onAppForeground");
                }
            }

            @Override
            public void onAppTopActivityChanged(WeakReference<Activity> topActivity) {
                Logger.info(TAG, "onAppTopActivityChanged isStarted:" + sServiceStarted);
                // show returns early if the new top activity is a VodDetailActivity, so the window
                // stays hidden on the detail page.
                show(FloatPlayService.this);
            }
        };
        AppBackgroundHelper.registerListener(mBackgroundListener);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        if (mHandler != null) {
            // Cancels the repeating heartbeat so the handler does not keep posting after the
            // service is gone.
            mHandler.removeMessages(MSG_ID_PLAYER_SERVICE_HEARTBEAT);
        }

        sServiceStarted = false;
        PlayingCache.Inst.onDestroy();
        // Unregistered here because the listener's callbacks call back into this instance.
        AppBackgroundHelper.unregisterListener(mBackgroundListener);

        if (mActivityRef != null) {
            mActivityRef.clear();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without an action is ignored, and the base class's default restart
        // mode is returned.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();

            Logger.info(TAG, "onStartCommand action:" + action);
            switch (action) {
                case ACTION_VOD_FLOAT_START:
                    createFloatWindowInternal();
                    break;
                case ACTION_VOD_FLOAT_STOP:
                    stopFloatWindowInternal(false);
                    break;
                case ACTION_VOD_FLOAT_HIDE:
                    hideFloatWindowInternal();
                    break;
                case ACTION_VOD_FLOAT_SHOWN:
                    showFloatWindowInternal();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * 当前播放器的播放状态
     *
     * @return PlayState: 2 播放, 1 暂停, 0 未就绪
     */
    private int getFloatPlayState() {
        if (sDynamicPlayer != null && mFloatRootView != null) {
            VideoPlayer player = sDynamicPlayer.getPlayer();
            if (player.isPlayerInited() && player.hasFirstFrame()) {
                return player.isPlaying() ? 2 : 1;
            }
        }
        return 0;
    }

    /**
     * Does not touch the player itself: it only asks the player's drive callback to play or pause.
     * It is skipped while the service is not started or no player is present.
     */
    private void switchPlayPause(boolean isPlay, String callFrom) {
        if (sDynamicPlayer != null && sServiceStarted && sDynamicPlayer.getPlayer() != null) {
            Logger.info(TAG, "switchPlayPause " + (isPlay ? "play" : "pause") + " for " + callFrom);
            if (sDynamicPlayer.mDriveCallback != null) {
                sDynamicPlayer.mDriveCallback.onNeedPlayerSwitchPlay(isPlay);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createFloatWindowInternal() {
        if (mFloatRootView == null) {
            mFloatRootView = new FloatDriveView(this);
        }

        mFloatRootView.setEventListener(mUiEventListener);
        if (sDynamicPlayer != null) {
            if (mWindowManager != null) {
                WindowManager.LayoutParams params = initFloatWindowLayoutParams();
                // The touch listener gets the same params object that is added with the view, so
                // it can move the overlay by changing those params.
                mFloatRootView.setOnTouchListener(new FloatingWindowTouchListener(this, mWindowManager, params));
                mWindowManager.addView(mFloatRootView, params);
            }

            showFloatWindowInternal();
        }
        if (mHandler != null) {
            // Cancels any pending heartbeat message.
            mHandler.removeMessages(MSG_ID_PLAYER_SERVICE_HEARTBEAT);
        }
        // Registers a new login receiver on every start action.
        registerLoginBroadcast();
    }

    /**
     * Builds the params for the overlay-window mode. From Android O the overlay type is
     * TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_PHONE.
     */
    private WindowManager.LayoutParams initFloatWindowLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window underneath; not touch modal, so
        // touches outside the small window pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_60px);
        params.y = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_80px);
        // With START|BOTTOM gravity, x and y are offsets from the bottom-left corner: the scaled
        // 60px dimension from the left and the scaled 80px dimension from the bottom.
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.dimAmount = 0.0f;
        return params;
    }

    /**
     * Builds the FrameLayout params for the in-activity mode, anchored bottom-left. Each margin
     * has a base value plus alternative values that DesignFit picks from; each value subtracts the
     * tab height, and for the bottom margin the spacing and, in some variants, the status bar
     * height.
     */
    private ViewGroup.LayoutParams initFloatLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int tabHeight = DesignFit.build(20).build10_3ScaleValue(20).build3_1ScaleValue(30).getFitHorScaleValue();
        int space = DesignFit.build(10).getFitVerScaleValue();
        int statusBarHeight = ScreenSize.getStatusBarHeight(this);

        // Example: if tabHeight comes out as 20, the base left margin is 60 - 20 = 40 before
        // DesignFit scales it.
        int leftMarginScale2 = 60 - tabHeight;
        params.leftMargin = DesignFit.build(leftMarginScale2)
                .build8_3ScaleValue(360 - tabHeight)
                .build2_1ScaleValue(leftMarginScale2)
                .build3_1ScaleValue(741 - tabHeight)
                .build10_3ScaleValue(815 - tabHeight)
                .getFitHorScaleValue();
        // Example: with tabHeight 20 and space 10, the base bottom margin is 80 - 20 - 10 = 50
        // before vertical scaling.
        int bottomMarginScale2 = 80 - tabHeight - space;
        params.bottomMargin = DesignFit.build(bottomMarginScale2)
                .build2_1ScaleValue(85 - tabHeight - space)
                .build3_1ScaleValue(258 - tabHeight - space - statusBarHeight)
                .build10_3ScaleValue(180 - tabHeight - space - statusBarHeight)
                .getFitVerScaleValue();

        params.gravity = Gravity.START | Gravity.BOTTOM;
        return params;
    }

    private void registerLoginBroadcast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvenor.auto.user.login");
        filter.addAction("com.cyvenor.auto.user.logout");

        mLoginStateChangeReceiver = new LoginStateChangeReceiver();
        // Registered dynamically, so it must be unregistered in stopFloatWindowInternal.
        registerReceiver(mLoginStateChangeReceiver, filter);
    }

    private void unRegisterLoginBroadcast() {
        if (mLoginStateChangeReceiver != null) {
            try {
                unregisterReceiver(mLoginStateChangeReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the current top activity first, so that getActivity and the player's activity
     * reflect the screen where the window will appear.
     */
    private void showFloatWindowInternal() {
        if (mActivityRef != null) {
            mActivityRef.clear();
        }
        mActivityRef = new WeakReference<>(AppBackgroundHelper.topActivity());
        // Returns without showing anything when no activity is on top or the top one is a
        // VodDetailActivity.
        if (getActivity() instanceof VodDetailActivity || getActivity() == null) {
            return;
        }

        if (sDynamicPlayer == null || sDynamicPlayer.getPlayer() == null) {
            return;
        }

        sDynamicPlayer.setActivity(getActivity());
        if (mFloatRootView != null) {
            // In-activity mode: the old view may still be attached to another activity's
            // hierarchy, so it is detached and a fresh view is created and added to the current
            // activity's content.
            if (mWindowManager == null) {
                initFloatLayoutParams();
                final ViewParent parent = mFloatRootView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mFloatRootView);
                }

                mFloatRootView = new FloatDriveView(this);
                mFloatRootView.setEventListener(mUiEventListener);
                getActivity().addContentView(mFloatRootView, initFloatLayoutParams());
            }

            // Refreshes the title, image and play state before the view becomes visible.
            updateData();
            mFloatRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view and pauses the player directly, unlike switchPlayPause, which goes through
     * the drive callback.
     */
    private void hideFloatWindowInternal() {
        if (mFloatRootView != null) {
            mFloatRootView.setVisibility(View.GONE);
        }

        if (sDynamicPlayer != null && sDynamicPlayer.getPlayer() != null) {
            sDynamicPlayer.getPlayer().pause();
        }
    }

    /**
     * Removes the view from whichever host holds it, tears down the float player, clears the
     * static player and stops the service. isProcResell is true only on the exit-VOD-page event,
     * which also resets the player state with 101.
     */
    private void stopFloatWindowInternal(boolean isProcResell) {
        if (mFloatRootView != null) {
            // Clears the listener first, so UI events arriving during teardown are not handled.
            mFloatRootView.setEventListener(null);
            if (mWindowManager != null) {
                mWindowManager.removeView(mFloatRootView);
            } else {
                ViewParent parent = mFloatRootView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mFloatRootView);
                }
            }
        }

        if (sDynamicPlayer != null) {
            sDynamicPlayer.destoryFloatPlayer();
            if (isProcResell) {
                sDynamicPlayer.resetPlayerState(101);
            }

            // Cleared so that later calls on the static state see no player.
            sDynamicPlayer = null;
        }

        unRegisterLoginBroadcast();

        mFloatRootView = null;

        stopSelf();
    }

    public FloatDriveView.EventListener mUiEventListener = new FloatDriveView.EventListener() {
        @Override
        public void onEvent(FloatEventType event, Object... args) {
            if (mFloatRootView == null) {
                return;
            }

            switch (event) {
                case EVENT_TYPE_STATE_CHANGED:
                    if (sDynamicPlayer != null && sDynamicPlayer.getPlayer() != null && mFloatRootView != null) {
                        boolean isPlaying = sDynamicPlayer.isPlayerPlaying();
                        // Pressing the button while playing records a user pause and asks for a
                        // pause; pressing it while paused clears the flag and asks to resume.
                        sDynamicPlayer.setIsUserClickPause(isPlaying);
                        switchPlayPause(!isPlaying, "EVENT_TYPE_STATE_CHANGED");
                        VodEventReporter.INSTANCE.reportVodClickEvent("45");
                    }
                    break;
                case EVENT_TYPE_EXIT_VOD_PAGE:
                    stopFloatWindowInternal(true);
                    VodEventReporter.INSTANCE.reportVodClickEvent("56");
                    break;
                case EVENT_TYPE_BACK_TO_DRIVE_SCREEN:
                    if (sDynamicPlayer != null && sDynamicPlayer.mDriveCallback != null) {
                        sDynamicPlayer.mDriveCallback.gotoVodDrivePlay();
                    }
                    VodEventReporter.INSTANCE.reportVodClickEvent("57");
                    break;
                case EVENT_TYPE_MEDIA_KEY:
                    // Only forwarded when the first argument is a KeyEvent.
                    if (sDynamicPlayer != null && args[0] instanceof KeyEvent) {
                        KeyEvent event1 = (KeyEvent) args[0];
                        sDynamicPlayer.dispatchMediaKeyEvent(event1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the floating view's play state in step with player events, using the same codes as
     * getFloatPlayState plus 3 for buffering.
     */
    public final PlayerListener mPlayerEventListener = new PlayerListener() {
        @Override
        public void onEvent(PlayerEventType event, Object... args) {
            Logger.info(TAG, "onEvent:" + event);
            switch (event) {
                case EVENT_TYPE_BUFFERING_START:
                    if (mFloatRootView != null) {
                        mFloatRootView.updateState(3);
                    }
                    break;

                case EVENT_TYPE_BUFFERING_END:
                    if (mFloatRootView != null) {
                        // When buffering ends, the state is shown as playing (2).
                        mFloatRootView.updateState(2);
                    }
                    break;

                case EVENT_TYPE_PAUSE:
                    if (mFloatRootView != null) {
                        mFloatRootView.updateState(1);
                    }
                    break;

                case EVENT_TYPE_START:
                    if (mFloatRootView != null) {
                        mFloatRootView.updateState(getFloatPlayState());
                    }
                    break;

                case EVENT_TYPE_FIRST_FRAME:
                    // If the app is in the background when the first frame arrives, a pause is
                    // requested and the view is not updated.
                    if (sIsAppBackground) {
                        switchPlayPause(false, "EVENT_TYPE_FIRST_FRAME");
                    } else {
                        if (mFloatRootView != null) {
                            mFloatRootView.updateState(getFloatPlayState());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean isStarted() {
        return sServiceStarted;
    }

    // 是否支持driving小窗
    @Override
    public boolean isSupport() {
        return mIsSupport;
    }

    public static MgtvDynamicPlayer getPlayer() {
        return sDynamicPlayer;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, FloatPlayService.class);
    }

    public static void startService(Context context, String action) {
        final Intent intent = FloatPlayService.newIntent(context);
        intent.setAction(action);
        context.startService(intent);
    }

    public Activity getActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }

    /**
     * Stores the player in the shared static field and attaches the event listener before the
     * start intent is sent. A different player already stored is released first; passing the same
     * player again does not release it.
     */
    @Override
    public void start(Context context, MgtvDynamicPlayer player) {
        if (!isSupport()) {
            Logger.info(TAG, "not support drive float play");
            return;
        }

        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            mStartActivityName = context.getClass().getName();
            Logger.info(TAG, "startFloatService mStartActivityName:" + mStartActivityName);
        }

        if (sDynamicPlayer != null && sDynamicPlayer != player) {
            doReleasePlayer();
        }

        sDynamicPlayer = player;
        // If player or its inner player is null, the field is still assigned but no listener is
        // added and the service is not started.
        if (player != null && player.getPlayer() != null) {
            // Detaches the small root view and the UI controller callback so that the floating
            // window takes over display.
            player.setSmallRootView(null);
            player.setUiControllerCallback(null);

            player.getPlayer().addListener(mPlayerEventListener);
            startService(context, ACTION_VOD_FLOAT_START);
        }
    }

    /**
     * Removes this listener and destroys the inner player but leaves sDynamicPlayer set; callers
     * that need it cleared do that themselves.
     */
    private void doReleasePlayer() {
        Logger.warn(TAG, "doReleasePlayer");
        if (sDynamicPlayer != null && sDynamicPlayer.getPlayer() != null) {
            sDynamicPlayer.getPlayer().rmListener(mPlayerEventListener);
            sDynamicPlayer.getPlayer().destroyAll();
        }
    }

    @Override
    public void show(Context context) {
        if (context == null || !sServiceStarted) {
            return;
        }

        // Checked here and again in showFloatWindowInternal, because the top activity may change
        // before the intent is handled.
        Activity activity = AppBackgroundHelper.topActivity();
        if (activity instanceof VodDetailActivity) {
            return;
        }

        startService(context, ACTION_VOD_FLOAT_SHOWN);
    }

    @Override
    public void hide(Context context) {
        if (context == null || !sServiceStarted) {
            return;
        }

        startService(context, ACTION_VOD_FLOAT_HIDE);
    }

    @Override
    public void stop(Context context, boolean isReleasePlayer) {
        // The player is released right away, before the service is known to be running.
        if (isReleasePlayer) {
            doReleasePlayer();
            if (sDynamicPlayer != null) {
                sDynamicPlayer.destoryFloatPlayer();
            }
        }

        Logger.info(TAG, "stop sServiceStarted:" + sServiceStarted);
        // With no running service there is nothing to tear down, so only the static player
        // reference is cleared.
        if (context == null || !sServiceStarted) {
            sDynamicPlayer = null;
            return;
        }

        startService(context, ACTION_VOD_FLOAT_STOP);
    }

    @Override
    public void updateData() {
        // Builds a FloatDriveBean from the current video model and pushes it to the view. Nothing
        // happens without a player, a view and a video model.
        if (sDynamicPlayer != null && mFloatRootView != null) {
            VideoInfoDataModel infoData = sDynamicPlayer.getCurrentVideoDataModel();
            if (infoData != null) {
                FloatDriveBean floatBean = new FloatDriveBean();
                String title = PlayerUtils.getShowTitle(infoData);
                floatBean.setVideoName(title);
                floatBean.setVideoImage(infoData.getVideoImage());
                floatBean.setPlayState(getFloatPlayState());

                mFloatRootView.updateData(floatBean);

                // Reports the event each time data is refreshed, so each show reports it again.
                VodEventReporter.INSTANCE.reportCvEvent(infoData.getVodId(), infoData.getClipId());
            }
        }
    }
}
