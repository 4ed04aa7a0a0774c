/*
 * Manages the player's overlay views (loading, buffering, playback controls and menu) by adding
 * them to and removing them from a parent ViewGroup in response to player events, key events and
 * IViewController calls. Each overlay pairs a view field with a showing flag. A doShowX method
 * builds the built-in view, lets the bound custom UI replace or veto it, and then adds it; the
 * matching doHideX removes it and clears both. Player events arrive through mEListener and drive
 * loading, buffering and the first display of the controls, while the Handler hides the controls
 * and menu after a timeout that showing again or user interaction restarts. init must register a
 * player before player events arrive, and setParentView must be called before any overlay can
 * appear; titles, speed, quality and callbacks live in mDataSaver so that views rebuilt later pick
 * them up.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.text.TextBuilder;
import app.util2.FeatureFlags;
import app.util3.Logger;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.VideoPlayer;
import app.player.engine.info.TargetTime;
import app.player.support.AdjustType;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.custom.CustomFuncType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomAction;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomDesignFit;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;
import com.cyvenor.tv.sdk.playerframework.ui.callback.MenuDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.callback.SeekBarDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerKeyCode;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;
import com.cyvenor.tv.sdk.playerframework.view.PlayBufferView;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;
import com.cyvenor.tv.sdk.playerframework.view.PlayMenuView;
import com.cyvenor.tv.sdk.playerframework.view.PlaybackControlView;

import java.util.List;

public class ViewControllerImpl implements IViewController {
    public static final String TAG = "ViewControllerImpl";
    /**
     * Returned by getSeekBarProgress when no built-in control view exists.
     */
    public static final int NULL_INT = -1;

    public Context mContext;
    public ViewGroup mParentView;
    /**
     * Each overlay view field is non-null only while its overlay is attached, except the control
     * view, which also stays set during an animated hide; the matching mIsXShowing flag is set
     * when the view is added.
     */
    public View mLoadingView;
    public View mMenuView;
    public View mPlaybackControlView;
    public View mBufferView;
    /**
     * Receives every event this class forwards through onEvent; when it is null, those events are
     * dropped.
     */
    public VideoViewEventListener mViewEventListener;
    public VideoPlayer mPlayer;

    // 自定义配置
    public ICustomUI mCustomUI;
    public ICustomAction mCustomAction;
    public ICustomInfoModel mCustomInfoModel;
    public ICustomResources mCustomRes;
    public ICustomDesignFit mCustomDesignFit;

    /**
     * Video area used for the scale factors in getScale and for sizing the control view; replaced
     * by adjust and cleared by reset.
     */
    public Rect mVideoRect;
    /**
     * Source video size taken from EVENT_TYPE_VIDEO_SIZE_CHANGED and used to fit the control view
     * to the video's aspect ratio.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Set by the first-frame event and cleared by init and reset; the buffer view, the control
     * view and playback key handling all wait for it.
     */
    public boolean mIsFirstFrame;
    public boolean mIsLoadingShowing;
    public boolean mIsMenuShowing;
    public boolean mIsPlaybackShowing;
    public boolean mIsBufferShowing;

    /**
     * Handed to each built-in menu view when it is created.
     */
    public VideoViewEventListener.OnGetUserVipListener mVipListener;

    /**
     * Kept so that a control view built later gets the same more-button state.
     */
    public boolean isMoreButtonVisible;
    public View.OnClickListener moreButtoncLickListener;

    public final int MSG_HIDE_PLAYBACK_VIEW = 1;
    public final int MSG_HIDE_MENU_VIEW = 2;
    /**
     * Default auto-hide delay of 5000 ms, used when the custom resources give no positive value.
     */
    public final int HIDE_VIEW_DELAY_TIME = 5 * 1000;
    /**
     * Delay in ms before seekByAndShow simulates the seek key being released.
     */
    public final int SEEK_STAY_TIME = 1000;

    // 控制条默认需要经过一段时间之后自动隐藏
    public boolean mNeedDelayHide = true;

    /**
     * True from the start of an animated hide until its finish callback runs; while it is true,
     * doHidePlaybackView does nothing.
     */
    public boolean isInAnim = false;
    /**
     * Tail position waiting for a player, where -1 means none is pending; init registers it only
     * when it is positive and then clears it.
     */
    public int mTailPos = -1;

    /**
     * When false, the control view is neither resized to the video ratio nor rescaled on adjust.
     */
    public boolean isPlayBackViewAutoAdjust = true;

    /**
     * Player listener added in init and removed in reset; it carries out every overlay change
     * driven by the player.
     */
    public final PlayerListener mEListener = new PlayerListener() {

        @Override
        public void onEvent(PlayerEventType event, Object... objs) {
            switch (event) {
                case EVENT_TYPE_FIRST_FRAME:
                    // The flag must be set before doShowPlaybackView, which refuses to build
                    // controls until the first frame; hiding the loading view first also clears
                    // the other check that method makes.
                    mIsFirstFrame = true;
                    doHideLoadingView();
                    doShowPlaybackView();
                    break;
                case EVENT_TYPE_ON_SWITCH_PLAYER:
                    // A switched player starts at normal speed, so the saved and displayed speed
                    // are both reset to 1.0.
                    updateSpeedPlay(1.0f);
                    break;
                case EVENT_TYPE_BUFFERING_START:
                    doShowBufferView();
                    break;
                case EVENT_TYPE_BUFFERING_END:
                    doHideBufferView();
                    break;
                case EVENT_TYPE_VIDEO_SIZE_CHANGED:
                    // Expects two Integer arguments, width and then height.
                    mVideoWidth = ((Integer) objs[0]).intValue();
                    mVideoHeight = ((Integer) objs[1]).intValue();
                    break;
                case EVENT_TYPE_ON_PLAY_TO_TARGET_TIME:
                    // Only TargetTime payloads are handled; their tag tells which registered point
                    // was reached.
                    if (objs[0] instanceof TargetTime) {
                        TargetTime targetTime = (TargetTime) objs[0];
                        dealPlayToTargetTime(targetTime.tag, targetTime.targetTime);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Runs the delayed auto-hide messages; show calls and touch events remove and resend them to
     * restart the countdown.
     */
    public final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_PLAYBACK_VIEW:
                    if (mNeedDelayHide) {
                        // Hides with animation; if an animation is already running,
                        // doHidePlaybackView ignores the message.
                        doHidePlaybackView(true);
                    }
                    break;
                case MSG_HIDE_MENU_VIEW:
                    doHideMenuView();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Returns true only when a loading view is newly added. It returns false when a loading view
     * already exists, when the parent or context is missing, or when the custom UI vetoes it.
     */
    private boolean doShowLoadingView() {
        if (mIsLoadingShowing || mLoadingView != null) {
            return false;
        }
        if (mParentView == null) {
            return false;
        }
        if (mContext == null) {
            return false;
        }
        if (mCustomUI != null) {
            // The custom UI is first asked about a plain RelativeLayout; a null answer there means
            // no loading view is built at all.
            RelativeLayout layout = new RelativeLayout(mContext);
            View navgateView = mCustomUI.buildLoadingView(layout);
            if (navgateView == null) {
                return false;
            }
        }
        PlayLoadingView loadingView;
        // A custom layout id of 0 means there is none, so the built-in layout is used.
        if (mCustomRes == null || mCustomRes.getLoadingViewId() == 0) {
            loadingView = new PlayLoadingView(mContext, getScale());
        } else {
            loadingView = new PlayLoadingView(mContext, getScale(),
                    mCustomRes.getLoadingViewId());
        }
        if (mCustomUI != null) {
            View mView = mCustomUI.buildLoadingView(loadingView);
            if (mView != null) {
                // The custom UI may return the same view, a replacement PlayLoadingView or any
                // other View; in the last case the built-in view is reset and the returned view is
                // shown as it is, without title or back-button setup.
                if (mView instanceof PlayLoadingView) {
                    loadingView = (PlayLoadingView) mView;
                } else {
                    // 留给项目自定义
                    loadingView.reset();
                    loadingView = null;
                    mLoadingView = mView;
                }
            } else {
                // A null answer discards the built-in view, and with mLoadingView still null the
                // method returns false below.
                loadingView.reset();
                loadingView = null;
            }
        }

        if (loadingView != null) {
            loadingView.updateTitle(mDataSaver.getShowTitle());
            mLoadingView = loadingView;
        }
        if (mLoadingView == null) {
            return false;
        }
        mIsLoadingShowing = true;
        mParentView.addView(mLoadingView);
        // The back button can only be set on the built-in view type.
        if (mLoadingView instanceof PlayLoadingView && mCustomRes != null
                && mCustomRes.showLoadingBackIcon()) {
            ((PlayLoadingView) mLoadingView).setBackBtnVisible(true);
        }
        return true;

    }

    private boolean doHideLoadingView() {
        // Both the flag and the view must be set; otherwise nothing changes and false is returned.
        if (mIsLoadingShowing && mLoadingView != null) {
            removeViewFromParent(mLoadingView);
            mLoadingView = null;
            mIsLoadingShowing = false;
            return true;
        }
        return false;
    }

    private void doShowBufferView() {
        // Buffering before the first frame, or while the loading view is up, shows nothing.
        if (mIsLoadingShowing || !mIsFirstFrame) {
            return;
        }
        if (mIsBufferShowing) {
            return;
        }
        if (mBufferView != null) {
            return;
        }
        if (mParentView == null || mContext == null) {
            return;
        }
        PlayBufferView view;
        if (mCustomRes == null || mCustomRes.getBufferViewId() == 0) {
            view = new PlayBufferView(mContext, getScale());
        } else {
            view = new PlayBufferView(mContext, getScale(), mCustomRes.getBufferViewId());
        }
        // Same replacement rules as for the loading view: a PlayBufferView is resized and used,
        // any other View is shown as it is, and null means no buffer view.
        if (mCustomUI != null) {
            View mView = mCustomUI.buildBufferView(view);
            if (mView != null) {
                if (mView instanceof PlayBufferView) {
                    view = (PlayBufferView) mView;
                } else {
                    // 留给项目自定义
                    view.reset();
                    view = null;
                    mBufferView = mView;
                }
            } else {
                view.reset();
                view = null;
            }
        }

        if (view != null) {
            view.updateViewSize(getScale());
            mBufferView = view;
        }
        if (mBufferView == null) {
            return;
        }
        mIsBufferShowing = true;
        mParentView.addView(mBufferView);
    }

    private void doHideBufferView() {
        if (mIsBufferShowing && mBufferView != null) {
            removeViewFromParent(mBufferView);
            mBufferView = null;
            mIsBufferShowing = false;
        }
    }

    /**
     * Returns true only when a new control view is added. If one is already showing, or is still
     * attached during a hide animation, the method only restarts the auto-hide countdown and
     * returns false; this is how many callers extend the display time.
     */
    private boolean doShowPlaybackView() {
        if (mContext == null) {
            Logger.warn(TAG, "mContext == null");
            return false;
        }
        if (mIsLoadingShowing) {
            return false;
        }
        if (!mIsFirstFrame) { // 如果首帧尚未出现，那么不进行操作
            return false;
        }
        if (mParentView == null) {
            Logger.warn(TAG, "mParentView == null");
            return false;
        }
        // Any pending hide is cancelled first, so both branches below start exactly one fresh
        // countdown.
        mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
        if (mIsPlaybackShowing || mPlaybackControlView != null) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAYBACK_VIEW, getAutoHideTimeMs());
            return false;
        }
        int layoutId = 0;
        if (mCustomRes != null) {
            layoutId = mCustomRes.getPlaybackViewId();
            // The custom window state is applied before building, so mNeedDelayHide is already
            // current when the first hide message fires.
            setDynamicState(mCustomRes.getCurrentPlayerWindowStats());
        }
        if (layoutId == 0) {
            layoutId = R.layout.sdkplayer_playback_layout_touch_audio;
        }

        // Inflated against the parent without attaching, so its layout params come from the
        // parent; the layout's root must be a PlaybackControlView or the cast fails.
        PlaybackControlView playBackView = (PlaybackControlView) LayoutInflater.from(mContext)
                .inflate(layoutId, mParentView, false);
        if (mCustomUI != null) {
            View mView = mCustomUI.buildPlayBackView(playBackView);
            if (mView != null) {
                if (mView instanceof PlaybackControlView) {
                    playBackView = (PlaybackControlView) mView;
                } else {
                    // 留给项目自定义
                    playBackView = null;
                    mPlaybackControlView = mView;
                }
            } else {
                playBackView = null;
            }
        }

        if (playBackView != null) {
            playBackView.setCustomDesignFit(mCustomDesignFit);
            // Steps after init read state saved in mDataSaver, so a title, quality or speed set
            // while no view existed appears in the new view.
            playBackView.init(mPlayer, mCustomAction, mCustomInfoModel, mCustomRes, mDataSaver, mHandler, getScale(), isPlayBackViewAutoAdjust);
            playBackView.setMoreBtnEnable(isMoreButtonVisible, moreButtoncLickListener);
            playBackView.updateTitle(mDataSaver.getShowTitle());
            playBackView.updateQuality(mDataSaver.getCurBitStream().getName());
            playBackView.updateSpeedPlay(mDataSaver.getCurSpeedPlay());
            // Touch and seek-bar events adjust the auto-hide countdown first, and then every event
            // is forwarded to the outer listener.
            playBackView.setOnEventListener(new VideoViewEventListener() {
                @Override
                public void onEvent(VideoViewEventType eventType, Object... objs) {
                    switch (eventType) {
                        case EVENT_TYPE_USER_START_TOUCH:
                            mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
                            // This extra notification is sent only when FeatureFlags.enabled is
                            // true.
                            if (FeatureFlags.enabled && mViewEventListener != null) {
                                mViewEventListener
                                        .onEvent(VideoViewEventType.EVENT_TYPE_USER_START_TOUCH);
                            }
                            break;
                        case EVENT_TYPE_SEEK_BAR_DRAG_START:
                            // 拖动期间不自动隐藏
                            doShowPlaybackView();
                            // The show call restarts the countdown, so it is removed right after;
                            // the drag-end event starts it again.
                            mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
                            break;
                        case EVENT_TYPE_SEEK_BAR_DRAG_END:
                        case EVENT_TYPE_STATE_CHANGED:
                            // 更新计时点，重新开始倒计时
                            doShowPlaybackView();
                            break;
                        case EVENT_TYPE_USER_STOP_TOUCH:
                            mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
                            // Releasing the touch starts a full countdown from this moment.
                            mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAYBACK_VIEW,
                                    getAutoHideTimeMs());
                            if (FeatureFlags.enabled && mViewEventListener != null) {
                                mViewEventListener
                                        .onEvent(VideoViewEventType.EVENT_TYPE_USER_STOP_TOUCH);
                            }
                            break;
                        default:
                            break;
                    }
                    ViewControllerImpl.this.onEvent(eventType, objs);
                }
            });
            mPlaybackControlView = playBackView;
        }
        // Still null here when the custom UI returned null for the built-in view.
        if (mPlaybackControlView == null) {
            return false;
        }
        mIsPlaybackShowing = true;
        // Sized before being added, so the first layout already uses the video-ratio bounds.
        setPlayBackControlLayout();
        mParentView.addView(mPlaybackControlView);
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).showControlView(!FeatureFlags.enabled);
        }

        // Listeners hear of the show with true, and resetPlaybackView sends false on hide.
        onEvent(VideoViewEventType.EVENT_TYPE_PLAYBACK_VIEW_CHANGED, true);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAYBACK_VIEW, getAutoHideTimeMs());
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).show();
        }
        return true;
    }

    /**
     * Clears the showing flag and notifies listeners at once, but with animation the view is
     * removed only when the animation finishes. Until then mPlaybackControlView stays set, so a
     * show call in that window only restarts the timer. No animation is used when
     * FeatureFlags.enabled is true or for views that are not PlaybackControlView.
     */
    private boolean resetPlaybackView(boolean needAnim) {
        boolean isNeedAnim = needAnim && (!FeatureFlags.enabled);
        if (isNeedAnim && mPlaybackControlView instanceof PlaybackControlView) {
            isInAnim = true;
            ((PlaybackControlView) mPlaybackControlView)
                    .hideControlView(new PlaybackControlView.OnAnimatorFinishListener() {
                        @Override
                        public void onFinish() {
                            isInAnim = false;
                            removeViewFromParent(mPlaybackControlView);
                            mPlaybackControlView = null;
                        }
                    });
        } else {
            removeViewFromParent(mPlaybackControlView);
            mPlaybackControlView = null;
        }
        mIsPlaybackShowing = false;
        onEvent(VideoViewEventType.EVENT_TYPE_PLAYBACK_VIEW_CHANGED, false);
        return true;
    }

    /**
     * Refuses while an animation is running, so two hide animations never overlap.
     */
    private boolean doHidePlaybackView(boolean animation) {
        if (mIsPlaybackShowing && mPlaybackControlView != null && !isInAnim) {
            return resetPlaybackView(animation);
        }
        return false;
    }

    /**
     * Uses the same build-or-restart pattern as the control view: an existing menu only has its
     * auto-hide countdown restarted. The first-frame and loading checks do not apply to the menu.
     */
    private boolean doShowMenuView() {
        if (mContext == null) {
            return false;
        }
        if (mParentView == null) {
            return false;
        }

        mHandler.removeMessages(MSG_HIDE_MENU_VIEW);
        if (mIsMenuShowing || mMenuView != null) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, getAutoHideTimeMs());
            return false;
        }
        PlayMenuView menuView = (PlayMenuView) LayoutInflater.from(mContext)
                .inflate(R.layout.sdkplayer_menu_layout, mParentView, false);
        if (mCustomUI != null) {
            View mView = mCustomUI.buildMenuView(menuView);
            if (mView != null) {
                if (mView instanceof PlayMenuView) {
                    menuView = (PlayMenuView) mView;
                } else {
                    // 留给项目自定义
                    menuView = null;
                    mMenuView = mView;
                }
            } else {
                menuView = null;
            }
        }

        if (menuView != null) {
            menuView.init(mPlayer, mCustomRes, mCustomInfoModel, mDataSaver);
            // Key, touch and hover activity inside the menu calls doShowMenuView, which only
            // restarts the countdown while the menu is shown; every event is then forwarded.
            menuView.setOnMenuEventListener(new VideoViewEventListener() {
                @Override
                public void onEvent(VideoViewEventType eventType, Object... objs) {
                    if (eventType == VideoViewEventType.EVENT_TYPE_MENU_KEY_EVENT
                            || eventType == VideoViewEventType.EVENT_TYPE_MENU_TOUCH_EVENT
                            || eventType == VideoViewEventType.EVENT_TYPE_MENU_HOVER_EVENT) {
                        doShowMenuView();
                    }
                    ViewControllerImpl.this.onEvent(eventType, objs);
                }
            }, mVipListener);
            mMenuView = menuView;
            if (FeatureFlags.enabled) {
                // Done only for PlayMenuView instances, and only when FeatureFlags.enabled is
                // true.
                View mContainer = menuView.findViewById(R.id.sdkplayer_menu_container);
                if (mContainer != null) {
                    // 防止点击穿透
                    mContainer.setClickable(true);
                }
            }
        }
        if (mMenuView == null) {
            return false;
        }
        mIsMenuShowing = true;
        mParentView.addView(mMenuView);
        onEvent(VideoViewEventType.EVENT_TYPE_MENU_SHOW);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, getAutoHideTimeMs());
        return true;
    }

    private boolean doHideMenuView() {
        if (mIsMenuShowing && mMenuView != null) {
            removeViewFromParent(mMenuView);
            mMenuView = null;
            mIsMenuShowing = false;
            onEvent(VideoViewEventType.EVENT_TYPE_MENU_HIDE);
            return true;
        }
        return false;
    }

    /**
     * Child views are removed as well before the view is detached; every caller then drops its
     * reference, so a removed overlay is never attached again.
     */
    private void removeViewFromParent(View view) {
        if (view != null && mParentView != null) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
            mParentView.removeView(view);
        }
    }

    /**
     * The custom value wins only when it is positive: 3000 gives 3000 ms, while 0 or -1 fall back
     * to 5000 ms.
     */
    private int getAutoHideTimeMs() {
        int time = HIDE_VIEW_DELAY_TIME;
        if (mCustomRes != null) {
            int crTime = mCustomRes.getPlaybackAutoHideTimeMs();
            if (crTime > 0) {
                time = crTime;
            }
        }
        return time;
    }

    private boolean dealMenuKeyEvent(KeyEvent event) {
        // 处理菜单键,若有状态变更则消耗掉事件

        // 若已显示，监听隐藏键，有隐藏的行为就return true
        if (mIsMenuShowing && PlayerKeyCode.isHideMenuKey(event)) {
            // If hiding did nothing, the key falls through to the checks below.
            boolean ret = doHideMenuView();
            if (ret) {
                return true;
            }
        }
        // 未显示，监听显示键
        if (!mIsMenuShowing && PlayerKeyCode.isShowMenuKey(event)) {
            // After a successful show mIsMenuShowing is true, so the same key is also offered to
            // the new menu view below.
            doShowMenuView();
        }

        // 展示后交由菜单视图处理
        if (mIsMenuShowing && mMenuView != null && mMenuView.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether the key was consumed.
     */
    private boolean dealPlayBackKeyEvent(KeyEvent event) {
        // 处理播控键
        if (mIsPlaybackShowing && PlayerKeyCode.isHidePlaybackKey(event)) {
            boolean ret = doHidePlaybackView(true);
            if (ret) {
                if (FeatureFlags.enabled) {
                    return false; // 不消费事件
                } else {
                    return true; // 需要消费事件
                }
            }
        }
        // 唤醒键，显示
        if (!mIsPlaybackShowing && PlayerKeyCode.isShowPlaybackKey(event)) {
            // As with the menu, the key that opened the controls is then offered to the new view.
            doShowPlaybackView();
        }
        if (mIsPlaybackShowing && mPlaybackControlView != null
                && mPlaybackControlView.dispatchKeyEvent(event)) {
            return true;
        }
        return false;

    }

    /**
     * Turns reached target points into seek-bar events; any other tag is ignored.
     */
    private void dealPlayToTargetTime(int tag, int targetTime) {
        // 1000：预览点，1001：尾点
        if (tag == 1000) {
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_TO_PREVIEW);
        } else if (tag == 1001) {
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_TO_TAIL);
        }
    }

    /**
     * Scale factors derived from the current video rect; after reset the rect passed in is null.
     */
    private float[] getScale() {
        return PlayerUtil.getScaleByRect(mVideoRect);
    }

    /**
     * Resizes the built-in control view to the video's aspect ratio inside mVideoRect and centres
     * it. This happens only when the custom resources ask for ratio scaling, and the view is left
     * unchanged if the target rect or the layout params are missing.
     */
    private void setPlayBackControlLayout() {
        if (!isPlayBackViewAutoAdjust || mPlaybackControlView == null
                || !(mPlaybackControlView instanceof PlaybackControlView)
                || mVideoRect == null) {
            return;
        }
        if (mCustomRes != null && mCustomRes.isScalePlaybackControlByVideoRatio()) {
            Rect targetRect = PlayerUtil.getRectByVideoRatio(mVideoRect.width(),
                    mVideoRect.height(), mVideoWidth, mVideoHeight);
            if (targetRect == null) {
                return;
            }
            // Expects the parent to have supplied FrameLayout params when the view was inflated.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPlaybackControlView
                    .getLayoutParams();
            if (params == null) {
                return;
            }
            int width = targetRect.width();
            int height = targetRect.height();
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            mPlaybackControlView.setLayoutParams(params);
            TextBuilder.appendAndLog(new StringBuilder().append("----->setPlayBackControlLayout, width:")
                    .append(width).append(",height:"), height, TAG);
        }
    }

    private SeekBarDataCallback getSeekBarDataCallback() {
        return mDataSaver.getSeekBarDataCallback();
    }

    private MenuDataCallback getMenuDataCallback() {
        return mDataSaver.getMenuDataCallback();
    }

    /**
     * Clears the first-frame flag, rebinds the custom configs and registers mEListener with the
     * new player. Unless skipLoading is set, any existing loading view is removed and rebuilt,
     * because doShowLoadingView refuses while one exists.
     */
    @Override
    public void init(VideoPlayer player, Rect videoRect,
                     VideoViewEventListener eventListener, Context context, boolean skipLoading) {
        mIsFirstFrame = false;
        mPlayer = player;
        mContext = context;
        bindCustomConfigs();
        mViewEventListener = eventListener;
        mVideoRect = videoRect;
        if (mPlayer != null) {
            mPlayer.addListener(mEListener);
            // Applies a tail position that was set before any player existed.
            if (mTailPos > 0) {
                mPlayer.addPlayToTargetTime(1001, mTailPos);
                mTailPos = -1;
            }
        }
        if (skipLoading) {
            return;
        }
        if (mIsLoadingShowing) {
            hideLoadingView();
        }
        doShowLoadingView();
    }

    /**
     * Events are dropped when no outer listener is set.
     */
    private void onEvent(VideoViewEventType eventType, Object... objs) {
        if (mViewEventListener != null) {
            mViewEventListener.onEvent(eventType, objs);
        }
    }

    /**
     * Only the built-in control view can be refreshed; the quality is refreshed only when a
     * current bit stream has been saved.
     */
    @Override
    public void updatePlayBackView() {
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).updatePlayControlView();
            //刷新清晰度
            if (mDataSaver != null && mDataSaver.getCurBitStream() != null) {
                ((PlaybackControlView) mPlaybackControlView).updateQuality(mDataSaver.getCurBitStream().getName());
            }
        }
    }

    @Override
    public boolean isPlaybackShow() {
        return mIsPlaybackShowing;
    }

    @Override
    public boolean isLoadingShow() {
        return mIsLoadingShowing;
    }

    @Override
    public boolean isMenuShow() {
        return mIsMenuShowing;
    }

    @Override
    public void seekFast(boolean isKeyUP, int step) {
        // Shows the controls, or restarts their countdown, before passing the seek on to the
        // built-in view.
        doShowPlaybackView();
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).seekForward(isKeyUP, step);
        }
    }

    @Override
    public void seekByAndShow(boolean forward, int step) {
        doShowPlaybackView();
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            // 打点后延时主动执行抬起
            final PlaybackControlView view = (PlaybackControlView) mPlaybackControlView;
            view.seekForward(forward, step);
            // The view reference is captured, so the key release runs on this view even if the
            // control view is replaced within SEEK_STAY_TIME.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.dealSeekKeyUp();
                }
            }, SEEK_STAY_TIME);
        }
    }

    @Override
    public void seekToAndShow(int time) {
        // With time 30000 and position 12000, move is 18000, giving a forward seek of 18000; with
        // time 5000 the move is -7000, giving a backward seek of 7000.
        int move = time - mPlayer.getCurrentPosition();
        boolean isForward = move > 0;
        seekByAndShow(isForward, Math.abs(move));
    }

    @Override
    public void updateSeekBarProgress(int progress) {
        // A progress update cancels the auto-hide without restarting it; the next show call or
        // touch release starts a new countdown.
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).updateProgress(progress);
            mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
        }
    }

    @Override
    public void startAndShow() {
        // Shows the controls first, then switchPlay receives true here and false in pauseAndShow.
        doShowPlaybackView();
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).switchPlay(true);
        }
    }

    @Override
    public void pauseAndShow() {
        doShowPlaybackView();
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).switchPlay(false);
        }
    }

    @Override
    public void showLoadingView() {
        doShowLoadingView();
    }

    @Override
    public void updateLoadingTitle(String title) {
        // Saved first, so views built later also show this title.
        mDataSaver.setShowTitle(title);
        if (mLoadingView instanceof PlayLoadingView) {
            ((PlayLoadingView) mLoadingView).updateTitle(title);
        }
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).updateTitle(title);
        }
    }

    @Override
    public void reset() {
        // Detaches from the player and clears the saved data and all pending handler work before
        // removing the overlays, so no queued hide or seek release runs afterwards.
        if (mPlayer != null) {
            mPlayer.rmListener(mEListener);
        }
        mTailPos = -1;
        mDataSaver.reset();
        mHandler.removeCallbacksAndMessages(null);
        mVideoRect = null;
        mIsFirstFrame = false;
        doHideMenuView();
        doHideLoadingView();
        // Called directly rather than through doHidePlaybackView, so the control view is removed
        // without animation and regardless of the showing flag.
        resetPlaybackView(false);
        doHideBufferView();
    }

    @Override
    public void adjust(AdjustType type) {
        // The rect is replaced first because the getScale calls below read it.
        mVideoRect = type.rect;
        TextBuilder.appendAndPrint(TextBuilder.start("adjust type:"), type.type, TAG);
        if (mLoadingView != null && mLoadingView instanceof PlayLoadingView) {
            ((PlayLoadingView) mLoadingView).updateViewSize(getScale());
        }
        if (mBufferView != null && mBufferView instanceof PlayBufferView) {
            ((PlayBufferView) mBufferView).updateViewSize(getScale());
        }
        if (isPlayBackViewAutoAdjust && mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).updateViewSize(getScale());
            ((PlaybackControlView) mPlaybackControlView).scaleInnerView();
        }

    }

    @Override
    public void showMenu() {
        doShowMenuView();
    }

    @Override
    public void hidePlaybackView() {
        doHidePlaybackView(true);
    }

    @Override
    public void hideLoadingView() {
        doHideLoadingView();
    }

    @Override
    public void hideMenu() {
        doHideMenuView();
    }

    /**
     * Returns true when the key was consumed; playback keys are ignored entirely before the first
     * frame or while the loading view is shown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 首先处理菜单键
        if (dealMenuKeyEvent(event)) {
            // 独立于播控键，消耗掉事件;
            return true;
        }

        // 再处理播控
        return !mIsLoadingShowing && mIsFirstFrame && dealPlayBackKeyEvent(event);
    }

    @Override
    public void setPreviewPos(int time) {
        // Registers the preview point with the player, so that reaching it fires
        // EVENT_TYPE_SEEK_BAR_TO_PREVIEW.
        dealPreviewTime(time);
        SeekBarDataCallback callback = getSeekBarDataCallback();
        if (callback != null) {
            callback.onSetPreviewPos(time);
        }
    }

    @Override
    public void setHeadPos(int time) {
        SeekBarDataCallback callback = getSeekBarDataCallback();
        if (callback != null) {
            callback.onSetHeadPos(time);
        }
    }

    @Override
    public void setTailPos(int time) {

        SeekBarDataCallback callback = getSeekBarDataCallback();
        if (callback != null) {
            callback.onSetTailPos(time);
        }

        if (mPlayer != null) {
            // Registered under tag 1001, which dealPlayToTargetTime turns into
            // EVENT_TYPE_SEEK_BAR_TO_TAIL.
            mPlayer.addPlayToTargetTime(1001, time);
            mTailPos = -1;
        } else {
            // mPlayer 为空时保存尾点，初始化的时候生效
            mTailPos = time;
        }
    }

    @Override
    public void setQuality(List<QualityInfo> bitStreams) {
        MenuDataCallback callback = getMenuDataCallback();
        if (callback != null) {
            callback.onSetQuality(bitStreams);
        }
    }

    @Override
    public void setCurQuality(QualityInfo bitStream) {
        MenuDataCallback callback = getMenuDataCallback();
        if (callback != null) {
            callback.onSetCurQuality(bitStream);
        }

    }

    @Override
    public void setParentView(ViewGroup viewGroup) {
        // Must be set before any show call, because every doShow method returns early without a
        // parent.
        mParentView = viewGroup;
    }

    private void dealPreviewTime(int previewTime) {
        if (mPlayer != null) {
            mPlayer.addPlayToTargetTime(1000, previewTime);
        }
    }

    @Override
    public int getSeekBarProgress() {
        if (mPlaybackControlView instanceof PlaybackControlView) {
            return ((PlaybackControlView) mPlaybackControlView).getSeekBarProgress();
        }
        return NULL_INT;
    }

    @Override
    public void updateSpeedPlay(float speedPlay) {
        // Saved in mDataSaver so that a control view built later starts at this speed.
        mDataSaver.setCurSpeedPlay(speedPlay);
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).updateSpeedPlay(speedPlay);
        }
    }

    @Override
    public void cancelSeek() {
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).dealSeekKeyUp();
        }
    }

    @Override
    public void switchDynamicState(Rect bounds, int state) {
        // The hide is immediate so the show builds a new view; if an exit animation is still
        // running the show only restarts the timer on the old view.
        doHidePlaybackView(false);
        // The state is applied between the hide and the show, so the new countdown obeys it.
        setDynamicState(state);
        showPlaybackView();
    }

    /**
     * Only state 106 turns off auto-hide; any other value turns it back on and is logged as an
     * error.
     */
    public void setDynamicState(int state) {
        switch (state) {
            case 106:
                mNeedDelayHide = false;
                break;
            default:
                mNeedDelayHide = true;
                Logger.error(TAG, "unkown state:" + state);
                break;
        }
    }

    @Override
    public int getSeekOffset() {
        // Returns -1 when there is no built-in control view.
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            return ((PlaybackControlView) mPlaybackControlView).getSeekBarDefaultMoveOffset();
        }
        return -1;
    }

    @Override
    public void reBindCustomConfig() {
        bindCustomConfigs();
    }

    @Override
    public boolean showPlaybackView() {
        return doShowPlaybackView();
    }

    @Override
    public void setUserVipInfoListener(VideoViewEventListener.OnGetUserVipListener listener) {
        mVipListener = listener;
    }

    /**
     * Fetches the five custom hooks from CustomBinder. mCustomUI and mCustomRes are null-checked
     * before use above, and the others are passed on as they are.
     */
    private void bindCustomConfigs() {
        mCustomUI = (ICustomUI) CustomBinder.getCustomName(CustomFuncType.FUNCTION_TYPE_UI);
        mCustomAction = (ICustomAction) CustomBinder.getCustomName(CustomFuncType.FUNCTION_TYPE_ACTION);
        mCustomInfoModel = (ICustomInfoModel) CustomBinder.getCustomName(CustomFuncType.FUNCTION_TYPE_INFO_MODEL);
        mCustomRes = (ICustomResources) CustomBinder.getCustomName(CustomFuncType.FUNCTION_TYPE_RESOURCES);
        mCustomDesignFit = (ICustomDesignFit) CustomBinder.getCustomName(CustomFuncType.FUNCTION_TYPE_DESIGNFIT);
    }

    /**
     * Created together with the instance, so it exists before any method runs even though it is
     * declared here; it holds the title, speed, quality and the seek-bar and menu callbacks.
     */
    public final DataSaver mDataSaver = new DataSaver();

    @Override
    public void setKeyFrameMode(boolean isInKeyFrameMode) {
        // Reaches only a built-in control view that exists now; the mode is not stored here.
        if (mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).setKeyFrameMode(isInKeyFrameMode);
        }
    }

    @Override
    public void setPlayBackViewAdjust(boolean isAdjust) {
        // Affects the next control view built and later adjust calls; a view that is already sized
        // keeps its size.
        isPlayBackViewAutoAdjust = isAdjust;
    }

    @Override
    public void setMoreButtonVisible(boolean visible, View.OnClickListener lickListener) {
        // Applied to the current built-in view and stored below for views built later.
        if (mPlaybackControlView != null
                && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).setMoreBtnEnable(visible, lickListener);
        }
        isMoreButtonVisible = visible;
        moreButtoncLickListener = lickListener;
    }
}
