/*
 * Drives the UI around a shared video player on a VOD page. It finds the title, back button, pay
 * button, loading view, EPG container and player container inside the root view, sizes them, and
 * obtains a player, reusing one from FloatPlayService when there is one. The player reports back
 * through mPlayerUiCallback: video info starts EPG page loads and EPG setup, auth results set the
 * pay button text, and window-state changes switch backgrounds, system bars and the visible
 * overlays, while mTopCallback passes pay, login and jump requests back to the player. init must
 * run first, because it stores the activity, the root view, the background drawable and the
 * Handler that the callbacks post to. The hosting activity then forwards its lifecycle, key
 * events, configuration changes and saved state through the public methods.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PreferenceStore;
import app.info.PlayConfig;
import app.player.api.VideoPlayer;
import app.util3.AppInfoUtils;
import app.util3.ScreenSize;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.EpgJumpParams;
import com.cyvenor.auto.local_miscellaneous.jump.model.VodJumpParams;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.EventBusUtils;
import com.cyvenor.auto.local_resource.utils.OnFilterClickListener;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.data.VodConstants;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.model.auth.ClipAttachInfo;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.designfit.DesignFit4VodDetailManager;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.view.VodEpgView;
import com.cyvenor.auto.vod.overlay.DynamicVodPlayerParent;
import com.cyvenor.auto.vod.overlay.VodMainFrameLayout;
import com.cyvenor.auto.vod.player.MgtvDynamicPlayer;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.VodEPGDataHelper;
import com.cyvenor.auto.vod.player.VodWithUIPlayer;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.FloatPlayService;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.auto.vod.player.core.dynamic.callback.IDynamicPlayerUiCallback;
import com.cyvenor.auto.vod.player.core.dynamic.callback.IDynamicTopCallback;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicUiController {
    public static final String TAG = "DynamicUiController";

    /**
     * Milliseconds that a non-first video-info update waits for an auth result before it is shown
     * anyway; see mShowDataRunnable and onGetAuthInfo.
     */
    public static final int SHOW_DATA_MAX_DELAY = 100;
    /**
     * Milliseconds the background TransitionDrawable takes to run forward in setBgDrawableState.
     */
    public static final int BG_ANIM_DURATION = 150;
    public static final int DELAY_LOAD_CHANNEL_DATA = 1500;
    /**
     * Bundle keys written by setSavedDynamicState and read back by getSavedDynamicSate and
     * getSavedVodJumpParams.
     */
    public static final String SAVED_PLAYER_DYNAMIC_STATE = "saved_player_dynamic_state";
    public static final String SAVED_PLAYER_VOD_DATA = "saved_player_vod_data";
    public static final float VERTICAL_SCROLL_SCALE = 1.2f;
    public static final int DEFAULT_ANIM_OFFSET = -50;
    public static final int TWO = 2;
    /**
     * Read once per instance; when set, reset leaves the player container's translation as it is.
     */
    public final boolean mIsLowMode = VodConstants.IS_LOW_MODE;

    /**
     * Held weakly so the controller does not keep a finished activity alive; getActivity returns
     * null once onDestroy clears it or it is collected.
     */
    public WeakReference<FragmentActivity> mActivityContextRef;
    /**
     * Created in init on the calling thread's Looper; it carries the delayed video-info display,
     * and reset empties it.
     */
    public Handler mHandler;


    public ViewGroup mAudioTitleLayout;
    public ImageView mImgTitleBack;
    public TextView mTvJump2Pay;


    public DynamicVodPlayerParent mPlayerParent;
    public MgtvDynamicPlayer mPlayerView;
    public LoadingView mLoadingView;
    public Drawable mBgDrawable;
    public View mLastFocusView;
    public ViewGroup mEpgViewGroup;
    public int mMiddleMaxHeight;
    public int mChannelTopBarHeight;
    /**
     * True once the background transition has been started forward; setBgDrawableState checks it
     * so repeated calls in the same direction do nothing.
     */
    public boolean mBgChanged = false;
    public boolean mSkeletonAnimating = false;
    public int mSmallLittleModeThreshold;
    public boolean mEpgDataLoaded = false;
    public VodMainFrameLayout mRootView;
    public Rect mRect = new Rect();

    public int mLastKnownDy = 0;
    public List<Integer> mEpgInsertIndex = new ArrayList<>();

    public boolean mIsVodAct = true;
    public boolean mIsUserCoupon = false;
    public VideoInfoDataModel mVideoInfoModel;
    /**
     * onSwitchVideo and onNewIntent set this back to false, and both make the player container
     * visible again.
     */
    public boolean isHidePlayer;

    /**
     * Pay mark taken from the last model that carried VIP info. If a later model has none, the
     * previous mark stays and still drives upPayBtnTitle.
     */
    public int mPayMarket;
    /**
     * Created lazily by addEpgView and set back to null by removeEpgView, so null means the EPG
     * list must be built again before it can be shown.
     */
    public VodEpgView mVodEpgView;
    public boolean mIsFromOut;
    /**
     * -1 marks that no section is set; reset restores it.
     */
    public int mChannelStartSectionIndex = -1;
    //恢复播放进入
    public boolean mIsReStartPlay;

    /**
     * Target state for dealSwitchSmallByPreload; 101 is the state this code treats as full play.
     */
    public int mJumpDynamicState = 101;

    /**
     * Forwards requests from the top area to the player; each request is dropped silently while
     * mPlayerView is null.
     */
    public IDynamicTopCallback mTopCallback = new IDynamicTopCallback() {
        @Override
        public void gotoVipJumpUrl(String url, int vipType) {
            if (mPlayerView != null) {
                mPlayerView.gotoVipJumpUrl(url, vipType);
            }
        }

        @Override
        public void playerChangeToFullWindow() {
            if (mPlayerView != null) {
                mPlayerView.switchDynamicState(101, false);
            }
        }

        @Override
        public void goToCouponVip() {
            if (mPlayerView != null) {
                mPlayerView.goToCouponDialog();
            }
        }

        @Override
        public void goToPay(String payType, String productCode, String ruleId, int virtualPayType) {
            if (mPlayerView != null) {
                mPlayerView.goToPay(payType, productCode, ruleId, virtualPayType);
            }
        }

        @Override
        public void goToLogin() {
            if (mPlayerView != null) {
                mPlayerView.goToLogin();
            }
        }

        // Returns false when there is no player, so the click counts as unhandled.
        @Override
        public boolean onClickVipLiner() {
            if (mPlayerView != null) {
                return mPlayerView.onClickVipLiner();
            }
            return false;
        }

        // Returning null leaves the focus search to the default behaviour.
        @Override
        public View onInterceptFocusSearch(int direction) {
            return null;
        }

        @Override
        public void goToDetail(VideoInfoDataModel model) {}

        @Override
        public void gotoSchemaJumpUrl(String url, int vipType) {
            if (mPlayerView != null) {
                mPlayerView.gotoSchemaJumpUrl(url, vipType);
            }
        }
    };

    /**
     * Receives the player's UI events. mShowedData and mAutoPlay live here so the delayed runnable
     * and onGetAuthInfo share them.
     */
    public IDynamicPlayerUiCallback mPlayerUiCallback = new IDynamicPlayerUiCallback() {

        public boolean mAutoPlay;
        public boolean mShowedData = false;

        // Shows whatever model is in mVideoInfoModel when the runnable runs, not the model that
        // was current when it was posted.
        public final Runnable mShowDataRunnable = new Runnable() {
            @Override
            public void run() {
                mShowedData = true;
                DynamicUiController.this.onGetVideoInfo(mVideoInfoModel, mAutoPlay);
            }
        };

        // The first change is shown at once. A later change waits up to SHOW_DATA_MAX_DELAY ms: if
        // onGetAuthInfo arrives first, it cancels the runnable and shows the data itself;
        // otherwise the runnable shows it after 100 ms, and the auth result then only updates the
        // pay button.
        @Override
        public void onGetVideoInfo(VideoInfoDataModel model, boolean autoPlay, boolean isFirstChange) {
            mVideoInfoModel = model;
            mAutoPlay = autoPlay;
            if (isFirstChange) {
                mShowedData = true;
                DynamicUiController.this.onGetVideoInfo(mVideoInfoModel, mAutoPlay);
            } else {
                mShowedData = false;
                mHandler.postDelayed(mShowDataRunnable, SHOW_DATA_MAX_DELAY);
            }
        }

        @Override
        public void onGeVipEntry(VipDynamicEntryNewBeanWrapper vipEntryNewBeanWrapper) {

        }

        // Overlays and system bars are switched first, then the root background is chosen. States
        // 103, 104, 102 and 106 get the page background drawable: 104 and 102 rewind the
        // background transition, while 103 and 106 run it forward. States 101 and 107 get black.
        @Override
        public void onWindowStateChanged(int fromState, int toState, boolean isFullPlay) {
            Logger.info(TAG, "onWindowStateChanged from " + fromState + " to " + toState);
            // Only states 103 and 101 keep the player above the root view's other children.
            mRootView.setKeepPlayerAbove(toState == 103 || toState == 101);

            changeDynamicLayoutVisibility(toState);

            if (toState == 103 || toState == 104 || toState == 102 || toState == 106) {
                mRootView.setBackgroundResource(R.drawable.res_public_drawable_main_bg);
                if (toState == 104 | toState == 102) {
                    setBgDrawableState(true);
                } else if (!mBgChanged) {
                    setBgDrawableState(false);
                }
            } else if (toState == 101) {
                // full play
                mRootView.setBackgroundColor(Color.BLACK);
            } else if (toState == 107) {
                mRootView.setBackgroundColor(Color.BLACK);
            }
        }

        @Override
        public void clickedPlayingItem() {
            mPlayerView.switchDynamicState(101, false);
        }

        // The player hears about the switch, with the jump's data type, before the params are
        // validated, so even a rejected jump reaches onDynamicUiSwitchVideo. Only a valid jump is
        // wrapped in a new VodPlayerData and opened.
        @Override
        public void onSwitchVideo(VodJumpParams jumpParams) {
            mRootView.findFocus();
            if (mPlayerView != null) {
                mPlayerView.onDynamicUiSwitchVideo(jumpParams.getDataType(), false);
            }
            if (!VodPlayerPresenter.isValidPlayData(jumpParams)) {
                Logger.warn(TAG, "init error: invalid intent!");
                return;
            }
            Logger.info(TAG, "onSwitchVideo : " + jumpParams.toString());

            VodPlayerData playerData = new VodPlayerData();
            playerData.setVodJumpParams(jumpParams);
            if (mPlayerView != null) {
                mPlayerView.updateFromPageInfoOnSwitchVideo();
            }
            // A hidden player container is shown again before opening. Both flags are cleared so
            // this counts as a fresh open, not a restart.
            if (isHidePlayer && mPlayerParent != null) {
                mPlayerParent.setVisibility(View.VISIBLE);
                adjustPlayer(0);
            }
            isHidePlayer = false;
            mIsReStartPlay = false;
            openPlayer(playerData);
        }


        // An existing EPG view is just made visible; otherwise addEpgView builds it and fills it
        // from the last known model.
        @Override
        public void showEpgListView() {
            if (mVodEpgView != null) {
                mEpgViewGroup.setVisibility(View.VISIBLE);
                mVodEpgView.setVisibility(View.VISIBLE);
            } else {
                addEpgView(true, mVideoInfoModel);
            }
        }

        @Override
        public void hideEpgListView() {
            removeEpgView();
        }

        @Override
        public void beforeSwitchVideo() {
            if (mPlayerView != null) {
                mPlayerView.beforeSwitchVideo();
            }
        }

        // If the delayed video-info display is still pending, it is cancelled and run now. The pay
        // button is updated from the auth result in either case.
        @Override
        public void onGetAuthInfo(int authType, int result) {
            if (!mShowedData) {
                mHandler.removeCallbacks(mShowDataRunnable);
                mShowedData = true;
                DynamicUiController.this.onGetVideoInfo(mVideoInfoModel, mAutoPlay);
            }
            upDateAuthResult(mVideoInfoModel, result);
        }

        @Override
        public void resetUserTip() {

        }

        @Override
        public void updatePayBtnText(boolean fromVipCenter) {

        }

        @Override
        public void saveFocus() {
            mRootView.findFocus();
        }

        @Override
        public void revertFocus() {

        }

        // Puts the player container back in place and enables it, then switches the player to
        // mJumpDynamicState and clears its overlay.
        @Override
        public void dealSwitchSmallByPreload() {
            if (mPlayerParent != null) {
                mPlayerParent.setTranslationY(0);
            }
            setPlayerParentEnable(true);
            if (mPlayerView != null) {
                mPlayerView.switchDynamicState(mJumpDynamicState, false);
                adjustPlayer(0);
                mPlayerView.resetOverLayer();
            }
        }

        @Override
        public void goToDetail(VideoInfoDataModel model) {
            jumpVodPlayerDetail(model);
        }

        @Override
        public void onGetClipAttachInfo(@Nullable ClipAttachInfo clipAttachInfo) {

        }

        @Override
        public void onPlayerFirstFrame() {

        }
    };

    /**
     * Relayout per channel, keyed on the AUTO_CHANNEL property; any other channel value changes
     * nothing. For the first channel the margins depend on display width. A display 2880 px wide
     * gives the player a left margin of 946 and the EPG 1946; 1920 px gives 60 and 1042. These
     * values go to the 8:3 scale builder.
     */
    private void doScreenSizeChanged() {
        String model = AppInfoUtils.getProperty("AUTO_CHANNEL");
        if ("jwzjbq".equals(model) && mPlayerParent != null && mEpgViewGroup != null) {
            int displayWidth = ScreenSize.getDisplayMetrics(getActivity()).widthPixels;

            if (displayWidth >= 2814) {
                DesignFit.build(mPlayerParent).build8_3ScaleMarginLeft(946).fit();
                DesignFit.build(mEpgViewGroup).build8_3ScaleMarginLeft(1946).fit();
            } else {
                DesignFit.build(mPlayerParent).build8_3ScaleMarginLeft(60).fit();
                DesignFit.build(mEpgViewGroup).build8_3ScaleMarginLeft(1042).fit();
            }

        } else if ("aion_a02".equals(model)) {
            if (mAudioTitleLayout != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAudioTitleLayout.getLayoutParams();
                layoutParams.width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_860px);
                layoutParams.leftMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_60px);
                layoutParams.topMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_42px);
                mAudioTitleLayout.setLayoutParams(layoutParams);
            }

            if (mEpgViewGroup != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEpgViewGroup.getLayoutParams();
                layoutParams.width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_868px);
                layoutParams.topMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_31px);

                mEpgViewGroup.setLayoutParams(layoutParams);
                mEpgViewGroup.setPadding(0, 0, ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_31px), 0);

                // After the EPG container is resized, its data is set up again from the current
                // model and the EPG view recomputes its size.
                if (mVideoInfoModel != null) {
                    updateEpgData(mVideoInfoModel);
                }

                if (mVodEpgView != null) {
                    mVodEpgView.resetViewSize();
                }
            }

            if (mImgTitleBack != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImgTitleBack.getLayoutParams();
                layoutParams.width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_96px);
                layoutParams.height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_96px);
                mImgTitleBack.setLayoutParams(layoutParams);
                mImgTitleBack.setPadding(ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_20px),
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_20px),
                        ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_20px),
                        ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_20px));
            }
            if (mTvJump2Pay != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvJump2Pay.getLayoutParams();
                layoutParams.height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_60px);
                mTvJump2Pay.setLayoutParams(layoutParams);
                mTvJump2Pay.setPadding(ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_18px), 0,
                        ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_18px), 0);
                mTvJump2Pay.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(R.dimen.size_30px));
            }
            if (mPlayerParent != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPlayerParent.getLayoutParams();
                layoutParams.width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_943px);
                layoutParams.height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_530px);
                layoutParams.leftMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_9px);
                mPlayerParent.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns -1 only when there is no bundle. A bundle without the key gives 0, which is the
     * Bundle.getInt default.
     */
    public static int getSavedDynamicSate(Bundle savedInstanceState) {
        int pageDynamicState = -1;
        if (savedInstanceState != null) {
            pageDynamicState = savedInstanceState.getInt(SAVED_PLAYER_DYNAMIC_STATE);
        }
        return pageDynamicState;
    }

    /**
     * Reads back the JSON from setSavedDynamicState. A missing or empty string, a parse failure,
     * or data without jump params all give null.
     */
    public static VodJumpParams getSavedVodJumpParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String name;
            name = savedInstanceState.getString(SAVED_PLAYER_VOD_DATA);
            if (!TextUtils.isEmpty(name)) {
                // 使用FastJson，这里做try catch做preventGuard
                VodPlayerData vodPlayerData = null;
                try {
                    vodPlayerData = JSON.parseObject(name, VodPlayerData.class);
                } catch (Exception ignored) {
                }
                if (vodPlayerData != null && vodPlayerData.getVodJumpParams() != null) {
                    return vodPlayerData.getVodJumpParams();
                }
            }
        }
        return null;
    }

    /**
     * Must run before any other method. With a null activity or root view it logs and returns
     * without storing any field or building the UI. The Handler binds to the calling thread's
     * Looper, so this needs a thread with a Looper, normally the UI thread.
     */
    public void init(FragmentActivity activity, VodMainFrameLayout rootView, boolean isVodAct, Drawable bgDrawable) {
        if (activity == null || rootView == null) {
            Logger.warn(TAG, "DynamicUiController build error: activity or rootView is null!!!");
            return;
        }

        this.mIsVodAct = isVodAct;
        this.mRootView = rootView;
        this.mActivityContextRef = new WeakReference<>(activity);
        this.mHandler = new Handler();
        this.mBgDrawable = bgDrawable;
        // init view
        initUI();
    }

    public FragmentActivity getActivity() {
        return mActivityContextRef == null ? null : mActivityContextRef.get();
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * Looks up each child by id in the root view and hides the overlays until a window state shows
     * them. It then wires the click handlers and creates the player inside the player container.
     * The 1:1 and 9:16 scale layouts resize the title, back button and pay button; 9:16 also
     * stretches the EPG container over the page with a dark background.
     */
    private void initUI() {
        mAudioTitleLayout = mRootView.findViewById(R.id.audio_title_layout);
        mAudioTitleLayout.setVisibility(View.GONE);


        mImgTitleBack = mRootView.findViewById(R.id.img_title_back);
        mImgTitleBack.setVisibility(View.GONE);
        // The back button hands playback to the float player, then finishes the activity.
        mImgTitleBack.setOnClickListener(new OnFilterClickListener() {
            @Override
            public void filterOnclick(View v) {
                if (mPlayerView != null) {
                    mPlayerView.switchFloatPlay();
                }
                getActivity().finish();
            }
        });

        mTvJump2Pay = mRootView.findViewById(R.id.tv_goto_pay);
        mTvJump2Pay.setBackground(ViewHelper.generateGradientBgDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                DesignFit.build(10).build10_3ScaleValue(12).build3_1ScaleValue(15).getFitValue(),
                0,
                R.color.res_epg_color_FF752E,
                new int[]{ViewHelper.getColor(PreferenceStore.getContext(), R.color.res_epg_vip_pay_bg_start_color), ViewHelper.getColor(PreferenceStore.getContext(), R.color.res_epg_vip_pay_bg_center_color),
                        ViewHelper.getColor(PreferenceStore.getContext(), R.color.res_epg_vip_pay_bg_end_color)}));
        // The action depends on the button's current text, compared with string resources, so it
        // relies on the text set by initPayBtnTitleByUserInfo and upPayBtnTitle. The coupon text
        // opens the coupon dialog. Any other text reports a click code chosen by that text and
        // opens pay with type "2".
        mTvJump2Pay.setOnClickListener(new OnFilterClickListener() {
            @Override
            public void filterOnclick(View v) {
                if (mTvJump2Pay != null && mPlayerView != null) {
                    CharSequence btnText = mTvJump2Pay.getText();

                    if (getActivity().getResources().getText(R.string.vod_player_coupon_vip_btn).equals(btnText)) {
                        mPlayerView.goToCouponDialog();
                        VodEventReporter.INSTANCE.reportVodClickEvent("55");
                    } else {
                        if (getActivity().getResources().getText(R.string.vod_player_vip_btn)
                                .equals(btnText)) {
                            VodEventReporter.INSTANCE.reportVodClickEvent("det_6");
                        } else if (getActivity().getResources().getText(R.string.vod_player_vip_tip_continue)
                                .equals(btnText)) {
                            VodEventReporter.INSTANCE.reportVodClickEvent("det_5");
                        } else {
                            VodEventReporter.INSTANCE.reportVodClickEvent("det_4");
                        }
                        mPlayerView.goToPay("2", "", "", 0);
                    }
                }
            }
        });
        // Sets a default text before any auth result is known.
        initPayBtnTitle();

        mEpgViewGroup = mRootView.findViewById(R.id.epg_view_group);
        mEpgViewGroup.setVisibility(View.GONE);

        mLoadingView = mRootView.findViewById(R.id.loadingView);
        mLoadingView.setVisibility(View.GONE);

        // init must run on the container before initPlayerView hands it to the player.
        mPlayerParent = mRootView.findViewById(R.id.vod_player_parent);
        mPlayerParent.init(mIsVodAct);
        initPlayerView(mPlayerParent);


        if (DesignFitUtils.isScale_1_1()) {
            DesignFit.build(mAudioTitleLayout).build1_1ScaleWidth(-1).build1_1ScaleMarginLeft(35).build1_1ScaleMarginTop(39).fit();
            DesignFit.build(mImgTitleBack).build1_1ScaleWidth(110).build1_1ScaleHeight(110).build1_1ScalePadding(20, 20, 20, 20).fit();
            DesignFit.build(mTvJump2Pay).build1_1ScaleTextSize(36).build1_1ScaleWidth(-2).build1_1ScaleHeight(76).build1_1ScalePadding(26, 0, 26, 0).build1_1ScaleMarginTop(1).build1_1ScaleMarginRight(64).fit();
        } else if (DesignFitUtils.isScale_9_16()) {
            DesignFit.build(mAudioTitleLayout).build9_16ScaleWidth(-1).build9_16ScaleMarginLeft(35).build9_16ScaleMarginTop(39).fit();
            DesignFit.build(mImgTitleBack).build9_16ScaleWidth(110).build9_16ScaleHeight(110).build9_16ScalePadding(20, 20, 20, 20).fit();
            DesignFit.build(mTvJump2Pay).build9_16ScaleTextSize(36).build9_16ScaleWidth(-2).build9_16ScaleHeight(76).build9_16ScalePadding(26, 0, 26, 0).build9_16ScaleMarginTop(15).build9_16ScaleMarginRight(64).fit();
            if (mEpgViewGroup.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEpgViewGroup.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mEpgViewGroup.setBackground(com.cyvenor.auto.vod.utils.ViewHelper.generateItemDrawable(mEpgViewGroup.getContext(), 0, R.color.sdk_template_black_90));
            }
        }
        DesignFit4VodDetailManager.getInstance().fitLoadingView(mLoadingView);
    }

    private void initPayBtnTitle() {
        initPayBtnTitleByUserInfo();
    }

    /**
     * Text table: PC VIP with car type 0 gets continue; PC VIP with any other car type gets
     * upgrade; any other VIP gets continue; everyone else gets open.
     */
    private void initPayBtnTitleByUserInfo() {
        // 初始化默认文字
        if (AdapterUserPayUtil.getInstance().isPcVip()) {
            if (PlayConfig.getInstance().getCarType() == 0) {
                mTvJump2Pay.setText(
                        getActivity().getResources().getText(R.string.vod_player_vip_tip_continue));
            } else {
                mTvJump2Pay.setText(
                        getActivity().getResources().getText(R.string.vod_player_vip_tip_upgrade));
            }

        } else {
            if (AdapterUserPayUtil.getInstance().isVip()) {
                mTvJump2Pay.setText(getActivity().getResources().getText(R.string.vod_player_vip_tip_continue));
            } else {
                mTvJump2Pay.setText(getActivity().getResources().getText(R.string.vod_player_vip_tip_open));
            }
        }
    }

    /**
     * Runs when video info is ready to show. It hides the loading view and starts the EPG page
     * loads. It then sets up an EPG view that exists but is not set up yet; otherwise it posts the
     * model on the event bus, which also happens when no EPG view exists.
     */
    private void onGetVideoInfo(VideoInfoDataModel model, boolean autoPlay) {
        updateVideoTitle(model);
        loadEpgData(model);
        if (mVodEpgView != null && !mVodEpgView.isSetup()) {
            updateEpgData(model);
        } else {
            EventBusUtils.post(model);
        }
    }

    /**
     * Only categories of data type 1, 2 or 3 are loaded, and each category first has its list
     * index written into it. The page is (locateIndex - 1) / 100 + 1, with 100 items per page. A
     * locate index of 250 gives page 3 and 100 gives page 1. An index of 0 also gives page 1,
     * because integer division truncates -1/100 to 0.
     */
    private void loadEpgData(VideoInfoDataModel model) {
        if (model == null) {
            return;
        }
        Logger.debug(TAG, "  loadEpgData vid = " + model.getVideoId());
        List<VideoInfoCategoryModel> categoryList = model.getCategoryList();
        if (categoryList != null && categoryList.size() > 0) {
            for (int index = 0; index < categoryList.size(); index++) {
                final VideoInfoCategoryModel category = categoryList.get(index);
                category.setIndex(index);
                if (category.getDataType() == 1 || category.getDataType() == 2 || category.getDataType() == 3) {
                    // pages of 100 items, starting at the page that holds the located item
                    VodEPGDataHelper.INSTANCE.loadEPGData(model, category,
                            (PlayerUtils.getLocateIndex(model, category) - 1) / 100 + 1, 100, true,
                            new VodEPGDataHelper.IVodEPGDataListener() {
                                @Override
                                public void onDataLoaded(List<IVodEpgBaseItem> list) {
                                    Logger.info(TAG, "onDataLoaded " + category.getTitle() + ",size:" + list.size());
                                }
                            });
                }
            }
        }
    }

    /**
     * Only hides the loading view; the model is not read.
     */
    private void updateVideoTitle(VideoInfoDataModel model) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Two-way switch on the background transition. With toWarn true it rewinds the transition only
     * if it was started. With toWarn false it starts the transition over BG_ANIM_DURATION only if
     * it was not started. For a drawable that is not a TransitionDrawable, only the flag changes.
     */
    private void setBgDrawableState(boolean toWarn) {
        if (toWarn && mBgChanged) {
            if (mBgDrawable instanceof TransitionDrawable) {
                ((TransitionDrawable) mBgDrawable).resetTransition();
            }
            mBgChanged = false;
        } else if (!toWarn && !mBgChanged) {
            if (mBgDrawable instanceof TransitionDrawable) {
                ((TransitionDrawable) mBgDrawable).startTransition(BG_ANIM_DURATION);
            }
            mBgChanged = true;
        }
    }

    private void setPlayerParentEnable(boolean enable) {
        if (mPlayerParent != null) {
            mPlayerParent.setEnabled(enable);
        }
    }

    /**
     * The pay mark is updated only when the model carries VIP info; the button text then follows
     * the auth result.
     */
    private void upDateAuthResult(VideoInfoDataModel model, int result) {
        if (model != null && model.getVipInfoOtt() != null) {
            mPayMarket = model.getVipInfoOtt().getMark();
        }
        upPayBtnTitle(result);
    }


    /**
     * Result 1 uses the user-info text. Any other result goes by the pay mark: 2, 4 or 5 shows the
     * VIP button text, and 3 shows the coupon text, which the click handler maps to the coupon
     * dialog. Any other mark falls back to the user-info text.
     */
    private void upPayBtnTitle(int result) {
        if (mTvJump2Pay == null) {
            return;
        }
        if (1 == result) {
            // 鉴权成功
            initPayBtnTitleByUserInfo();
        } else {
            // 鉴权失败,显示用户感知标签
            if (mPayMarket == 2 || mPayMarket == 4 || mPayMarket == 5) {
                // 会员
                mTvJump2Pay.setText(getActivity().getResources().getString(R.string.vod_player_vip_btn));
            } else if (mPayMarket == 3) {
                // 兑换券
                mTvJump2Pay.setText(
                        getActivity().getResources().getText(R.string.vod_player_coupon_vip_btn));
            } else {
                initPayBtnTitleByUserInfo();
            }
        }
    }

    /**
     * Builds the EPG view once and attaches it with a layout per scale. In 1:1 it is a column 684
     * wide and full height on the right; in 9:16 a centred 684 x 1308 panel; otherwise it fills
     * the container. In 1:1 and 9:16, tapping the container hides it. Later calls only make both
     * views visible again, and the item listener is set again on every call.
     */
    private void addEpgView(boolean needUpdateData, VideoInfoDataModel videoInfoDataModel) {
        if (mVodEpgView == null) {
            mVodEpgView = new VodEpgView(mEpgViewGroup.getContext());
            if (DesignFitUtils.isScale_1_1()) {
                DesignFit.build(mEpgViewGroup).build1_1ScaleWidth(-1).build1_1ScaleHeight(ViewGroup.LayoutParams.MATCH_PARENT).fit();
                mEpgViewGroup.setBackgroundResource(R.drawable.res_epg_parent_view_bg);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(DesignFit.build(684).getFitHorScaleValue(), ViewGroup.LayoutParams.MATCH_PARENT);

                layoutParams1.rightMargin = 0;
                layoutParams1.gravity = Gravity.RIGHT;
                mEpgViewGroup.addView(mVodEpgView.getEpgView(), layoutParams1);
                mEpgViewGroup.setVisibility(View.VISIBLE);
                mEpgViewGroup.setOnClickListener(new OnFilterClickListener() {
                    @Override
                    public void filterOnclick(View v) {
                        v.setVisibility(View.GONE);
                    }
                });
            } else {
                FrameLayout.LayoutParams layoutParams1;
                mEpgViewGroup.setVisibility(View.VISIBLE);
                if (DesignFitUtils.isScale_9_16()) {
                    layoutParams1 = new FrameLayout.LayoutParams(DesignFit.build(684).getFitHorScaleValue(), DesignFit.build(1308).getFitVerScaleValue());
                    layoutParams1.gravity = Gravity.CENTER;
                    mEpgViewGroup.setOnClickListener(new OnFilterClickListener() {
                        @Override
                        public void filterOnclick(View v) {
                            v.setVisibility(View.GONE);
                        }
                    });
                } else {
                    layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mEpgViewGroup.addView(mVodEpgView.getEpgView(), layoutParams1);
            }
        } else {
            mEpgViewGroup.setVisibility(View.VISIBLE);
            mVodEpgView.setVisibility(View.VISIBLE);
        }
        if (mVodEpgView != null) {
            mVodEpgView.setEpgItemClickedListener(new IEpgItemClickedListener() {
                // Clicking the item that is already playing, matched by video id against
                // PlayingCache, does nothing. Any other item prepares the player and switches to
                // it; in 9:16 the overlay EPG panel then closes.
                @Override
                public void onEpgItemClicked(VideoListItemModel videoListItemModel, VideoInfoDataModel categoryModel, int position) {
                    if (TextUtils.equals(PlayingCache.Inst.getPartId(), videoListItemModel.getVideoId())) {
                        return;
                    }
                    if (mPlayerView != null) {
                        mPlayerView.beforeSwitchVideo();
                        mPlayerView.switchVideo(videoListItemModel);
                    }
                    if (DesignFitUtils.isScale_9_16() && mEpgViewGroup != null && mEpgViewGroup.getVisibility() == View.VISIBLE) {
                        mEpgViewGroup.setVisibility(View.GONE);
                    }
                }
            });
        }
        if (needUpdateData && videoInfoDataModel != null) {
            updateEpgData(videoInfoDataModel);
        }
    }


    /**
     * Builds EPG jump params from the model's video id and its categories of data type 1, 2 or 3,
     * the same filter loadEpgData uses. It then sets up the EPG view if one exists. A model
     * without a category list is ignored.
     */
    private void updateEpgData(VideoInfoDataModel mVideoModel) {
        if (mVideoModel == null || mVideoModel.getCategoryList() == null) {
            return;
        }

        EpgJumpParams params = new EpgJumpParams();
        params.setVid(mVideoModel.getVideoId());
        List<EpgJumpParams.Category> epgCategoryList = new ArrayList<>();

        for (VideoInfoCategoryModel item : mVideoModel.getCategoryList()) {
            if (item.getDataType() == 1 || item.getDataType() == 2 || item.getDataType() == 3) {
                EpgJumpParams.Category category = new EpgJumpParams.Category();
                category.setDataType(item.getDataType());
                category.setShowType(item.getShowtype());
                epgCategoryList.add(category);
            }
        }
        params.setCategoryList(epgCategoryList);
        if (mVodEpgView != null) {
            mVodEpgView.setup(getActivity(), params);
        }
    }

    private void adjustPlayer(int nextState) {
    }

    /**
     * Falls back to 101 while there is no player.
     */
    @DynamicState
    public int getCurrentState() {
        if (mPlayerView != null) {
            return mPlayerView.getDynamicState();
        }
        return 101;
    }

    /**
     * The view is hidden and detached before it is destroyed with the activity. The field is then
     * cleared, so addEpgView and showEpgListView build a new view next time.
     */
    private void removeEpgView() {
        if (mVodEpgView != null) {
            mVodEpgView.setVisibility(View.GONE);
            mEpgViewGroup.removeAllViews();
            mEpgViewGroup.setVisibility(View.GONE);
            mVodEpgView.destroy(getActivity());
            mVodEpgView = null;

        }
    }

    public void jumpVodPlayerDetail(VideoInfoDataModel model) {
        if (model == null) {
            Logger.warn(TAG, "jumpVodPlayerDetail error， model is null");
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            Logger.info(TAG, "jumpVodPlayerDetail model : " + model.toString());
        }

    }

    /**
     * The EPG view is destroyed while the activity reference is still set. reset then drops
     * pending handler work and the player is destroyed. The weak reference is cleared only after
     * all of that.
     */
    public void onDestroy() {
        removeEpgView();
        if (mPlayerParent != null) {
            mPlayerParent.setOnClickListener(null);
        }
        reset(true);

        if (mPlayerView != null) {
            mPlayerView.resetOverLayer();
            mPlayerView.onDestroy();
        }
        if (mActivityContextRef != null) {
            mActivityContextRef.clear();
        }
    }

    public void onStart() {
        if (mPlayerView != null) {
            mPlayerView.onStart();
        }
    }

    /**
     * A null jump reaches the player as data type 0. The player container is shown again, and
     * state is reset without the destroy flag.
     */
    public void onNewIntent(VodJumpParams jumpParams) {
        if (mPlayerView != null) {
            int dataType = jumpParams == null ? 0 : jumpParams.getDataType();
            mPlayerView.onDynamicUiSwitchVideo(dataType, true);
        }
        isHidePlayer = false;
        if (mPlayerParent != null) {
            mPlayerParent.setVisibility(View.VISIBLE);
        }
        reset(false);
    }

    public void onResume() {
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
    }

    public void onPause() {
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    public void onStop() {
        if (mPlayerView != null) {
            mPlayerView.onStop();
        }
    }

    /**
     * Runs the channel relayout before the player recomputes its full-screen size.
     */
    public void onScreenSizeChanged(Configuration newConfig) {
        doScreenSizeChanged();

        if (mPlayerView != null) {
            mPlayerView.resetFullScreenSize();
        }
    }

    /**
     * Returns the layout to its starting point. It clears the translation (except in low mode),
     * enables the container, rewinds the background transition and sets the section index back to
     * -1. Removing all handler messages also drops a pending video-info display; mShowedData stays
     * false, so the next onGetAuthInfo shows the data instead.
     */
    public void reset(boolean isDestroy) {
        if (!mIsLowMode) {
            if (mPlayerParent != null) {
                mPlayerParent.setTranslationY(0);
            }
        }
        setPlayerParentEnable(true);
        if (mEpgInsertIndex != null) {
            mEpgInsertIndex.clear();
        }

        // 背景颜色,布局动画等复位操作
        if (mBgDrawable instanceof TransitionDrawable) {
            ((TransitionDrawable) mBgDrawable).resetTransition();
        }
        mBgChanged = false;
        mChannelStartSectionIndex = -1;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reuses a player that FloatPlayService already holds and moves it into this container if it
     * is a VodWithUIPlayer; otherwise builds a new one. init is called last, after the activity,
     * callback, page flag and small root view are set.
     */
    private void initPlayerView(DynamicVodPlayerParent playerParent) {
        mPlayerView = FloatPlayService.getPlayer();
        if (mPlayerView == null) {
            mPlayerView = new VodWithUIPlayer(getActivity(), playerParent);
        } else {
            if (mPlayerView instanceof VodWithUIPlayer) {
                VodWithUIPlayer vodWithUIPlayer = (VodWithUIPlayer) mPlayerView;
                vodWithUIPlayer.setPlayerParent(playerParent);
            }

        }


        Logger.debug(TAG, "initPlayerView:" + mPlayerView.toString());

        mPlayerView.setActivity(getActivity());
        mPlayerView.setUiControllerCallback(mPlayerUiCallback);
        mPlayerView.setVodAct(mIsVodAct);
        //小屏
        mPlayerView.setSmallRootView(mRootView);
        mPlayerView.init();
    }

    /**
     * Saves the player's dynamic state and, if present, its player data as fastjson text. Without
     * a bundle or a player, nothing is written.
     */
    public Bundle setSavedDynamicState(Bundle outState) {
        if (outState != null && mPlayerView != null) {
            outState.putInt(SAVED_PLAYER_DYNAMIC_STATE, mPlayerView.getDynamicState());
            if (mPlayerView.getPlayerData() != null) {
                outState.putString(SAVED_PLAYER_VOD_DATA, JSON.toJSONString(mPlayerView.getPlayerData()));
            }
        }
        return outState;
    }

    /**
     * Continues a player that is already running instead of opening anew. Video info is requested
     * again; if a frame has been drawn, the loading view is hidden and the playback view is hidden
     * and then shown again.
     */
    private void openFloatPlayer(@NonNull IBasicVideoModel model) {
        if (mPlayerView != null) {
            mPlayerView.startReqVideoInfo(null);
            IPlayerVideoView playerVideoView = mPlayerView.getPlayer();
            if (playerVideoView != null && playerVideoView.hasFirstFrame()) {
                playerVideoView.hideLoadingView();
                playerVideoView.hidePlaybackView();
                playerVideoView.showPlaybackView();
            }
        }
    }

    /**
     * Binds the current activity again on every open, because initPlayerView may have taken the
     * player instance from FloatPlayService.
     */
    private void openPlayer(@NonNull IBasicVideoModel model) {
        if (mPlayerView != null) {
            mPlayerView.setActivity(getActivity());
            mPlayerView.open(model);
        }
    }

    public boolean isPlayerPlaying() {
        return mPlayerView != null && mPlayerView.isPlayerPlaying();
    }

    /**
     * True only when the data is flagged for float-to-drive play and the player has already drawn
     * a first frame. In that case a positive current position, for example 42000, is stored as the
     * history position so playback resumes there; a position of 0 is not stored.
     */
    private boolean isUsingFloatPlayer(VodPlayerData vodPlayerData) {
        if (null == vodPlayerData || !vodPlayerData.isFloat2DrivePlay()) {
            return false;
        }

        if (null != mPlayerView) {
            // 如果Player已经启播，则采用续播逻辑
            VideoPlayer player = mPlayerView.getPlayer();
            if (player != null && player.hasFirstFrame()) {
                long currentPosition = mPlayerView.getCurrentPosition();
                if (currentPosition > 0) {
                    mPlayerView.setHistoryPosition("isUsingFloatPlayer", currentPosition);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Marks the open as a restart (onSwitchVideo clears this flag), then either continues the
     * running player or does a normal open.
     */
    public void startPlayer(VodPlayerData vodPlayerData) {
        if (mPlayerView == null) {
            // 不应该进入该分支
            Logger.error(TAG, "startPlayer but mPlayerView is null.");
            return;
        }
        mIsReStartPlay = true;
        if (isUsingFloatPlayer(vodPlayerData)) {
            openFloatPlayer(vodPlayerData);
        } else {
            openPlayer(vodPlayerData);
        }
    }

    /**
     * Turns the root background black at once when the player starts in full play, without waiting
     * for onWindowStateChanged.
     */
    public void initDynamicState(VodPlayerData vodPlayerData) {
        if (mPlayerView != null) {
            mPlayerView.initDynamicState(vodPlayerData);
            if (mPlayerView.isFullPlay() && getRootView() != null) {
                getRootView().setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * State 101 applies setSystemBars and hides the player's bars unless the channel config keeps
     * them; it shows the render view once a first frame exists, hides the title, back button and
     * EPG, and removes the EPG view. 103 shows the bars, plus the render view after a first frame.
     * 106 shows the bars, hides the render view and shows the title and back button. 107 shows the
     * bars and hides the render view. Other states change nothing.
     */
    private void changeDynamicLayoutVisibility(int toState) {
        if (toState == 101) {
            ScreenSize.setSystemBars(getActivity().getWindow(), true);
            if (!PlayerChannelConfig.getInstance().isShowSystemBarAlways() && mPlayerView != null) {
                mPlayerView.setShowSystemBars(false);
            }
            if (mPlayerView != null && mPlayerView.getPlayer() != null && mPlayerView.getPlayer().hasFirstFrame()) {
                mPlayerView.showRenderView();
            }
            if (mAudioTitleLayout != null) {
                mAudioTitleLayout.setVisibility(View.GONE);
            }
            if (mEpgViewGroup != null) {
                mEpgViewGroup.setVisibility(View.GONE);
            }

            if (mImgTitleBack != null) {
                mImgTitleBack.setVisibility(View.GONE);
            }

            removeEpgView();

        } else if (toState == 103) {
            ScreenSize.setSystemBarsMode(getActivity().getWindow(), ScreenSize.MODE_SHOW_BARS);
            if (mPlayerView != null) {
                mPlayerView.setShowSystemBars(true);
            }
            if (mPlayerView != null && mPlayerView.getPlayer() != null && mPlayerView.getPlayer().hasFirstFrame()) {
                mPlayerView.showRenderView();
            }
        } else if (toState == 106) {
            ScreenSize.setSystemBarsMode(getActivity().getWindow(), ScreenSize.MODE_SHOW_BARS);
            if (mPlayerView != null) {
                mPlayerView.setShowSystemBars(true);
                mPlayerView.hideRenderView();
            }
            if (mAudioTitleLayout != null) {
                mAudioTitleLayout.setVisibility(View.VISIBLE);
            }
            if (mImgTitleBack != null) {
                mImgTitleBack.setVisibility(View.VISIBLE);
            }
            // Chooses by the fit value set per scale (0 for default, 1 for 1:1 and 9:16). A result
            // of 0 builds and fills the EPG list; otherwise the container is hidden.
            if (DesignFit.build(0).buildDefaultScaleValue(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue() == 0) {
                addEpgView(true, mVideoInfoModel);
            } else if (mEpgViewGroup != null) {
                mEpgViewGroup.setVisibility(View.GONE);
            }
        } else if (toState == 107) {
            ScreenSize.setSystemBarsMode(getActivity().getWindow(), ScreenSize.MODE_SHOW_BARS);
            if (mPlayerView != null) {
                mPlayerView.setShowSystemBars(true);
                mPlayerView.hideRenderView();
            }
        }
    }


    private boolean dispatchKeyByPlayer(KeyEvent event) {
        return mPlayerView != null && mPlayerView.dispatchKeyEvent(event);
    }

    /**
     * On back key down, the player handles back first. Then, if the activity still exists, a
     * non-VOD activity routes to the main page, the activity finishes and the event is consumed.
     * If the activity is gone, or for any other key or action, the player decides, and false means
     * unhandled.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PlayingCache.Inst.isFromOut();
            if (mPlayerView != null) {
                mPlayerView.onBackPressed();
            }

            if (getActivity() != null) {
                if (!mIsVodAct) {
                    AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath()).routeDirect();
                }
                getActivity().finish();
                return true;
            }
        }
        if (dispatchKeyByPlayer(event)) {
            return true;
        }


        return false;
    }
}
