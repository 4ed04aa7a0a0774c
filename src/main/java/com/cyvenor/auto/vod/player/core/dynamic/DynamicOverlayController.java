/*
 * Builds and manages the overlay views stacked on a video player's root view: a loading view, a
 * try-see tip, a touch setting control layer that also hosts the title bar, an audio detail panel
 * and a next-video countdown. The constructor inflates them and adds them to the root in a fixed
 * order. After that, show and hide calls switch their visibility based on the current state read
 * from the shared DynamicStateContext, and each show call first hides the overlays it would
 * overlap. The countdown posts delayed MSG_REFRESH_TIME messages to the Handler supplied by the
 * owner. cancel() resets everything and detaches all child views from the root.
 */
package com.cyvenor.auto.vod.player.core.dynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import common.base.app.util.RectUtils;
import app.drm.ActivityFinishCancelListener;
import app.util2.FeatureFlags;
import app.image.ImageLoader;
import app.util3.Logger;
import app.util3.StringUtils2;
import ui.dialog.MessageDialog;
import app.drm.ActivityFinishClickListener;
import app.image.ImageLoadTarget;
import app.image.contract.ImageResultCallback;
import app.info.AppInfoFetcher;
import app.config.ConfigManager;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBean;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.overlay.MultiColorDrawable;
import com.cyvenor.auto.vod.overlay.VodAudioDetailView;
import com.cyvenor.auto.vod.overlay.VodPlayLoadingView;
import com.cyvenor.auto.vod.overlay.VodPlayerTrySeeView;
import com.cyvenor.auto.vod.player.controllers.base.IJobController;
import com.cyvenor.auto.vod.player.controllers.callback.IAudioViewBtnClickCallBack;
import com.cyvenor.auto.vod.player.controllers.callback.OnPayBtnClickCallback;
import com.cyvenor.auto.vod.player.core.dynamic.callback.IDynamicPlayerUiCallback;
import com.cyvenor.auto.vod.player.setting.BaseSettingControlView;
import com.cyvenor.auto.vod.player.setting.TouchSettingControlView;
import com.cyvenor.auto.vod.player.setting.api.IVodSettingMenuEventListener;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.auto.vod.utils.SelfScaleViewTools;
import com.cyvenor.auto.vod.utils.ViewHelper;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;
import com.cyvenor.tv.sdk.playerframework.util.VodDevicesFilterUtils;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;

import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.lib.ServerErrorObject;

/**
 * 浮层管理类
 * 管理点播播放器的loading、试看提示、设置控制层、标题、音频详情及下一集倒计时等浮层
 */
public class DynamicOverlayController implements IJobController {

    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "DynamicOverlayController";

    /**
     * Message.what value for countdown refreshes; removeMessages on this value cancels the pending
     * refresh, so the owner's handler should not reuse it for anything else.
     */
    public static final int MSG_REFRESH_TIME = 1;
    /**
     * Delay in milliseconds before each countdown refresh message is delivered, so refreshes
     * arrive twice per second.
     */
    public static final int REFRESH_TIME_INTERVAL = 500;

    public ViewGroup mRootView;
    public FragmentActivity mActivity;
    /**
     * Set by setShouldShowTrySeeTip and read by showTrySeeTip; setting it alone changes no
     * visibility, and reset() clears it.
     */
    public boolean mShouldShowTrySeeTip = false;
    /**
     * Non-null only from a non-empty showImageGasket call until reset(); the image callback checks
     * it so a bitmap that arrives after reset is not applied.
     */
    public String mImageGasketUrl;
    /**
     * Set when the DRM root dialog is shown and returned by noNeedResumePlayer; reset() clears it.
     */
    public boolean mIsDrmRootShowing;
    /**
     * Supplied by the owner; this class uses it only to post and remove countdown refresh
     * messages.
     */
    public Handler mHandler;
    /**
     * Countdown layout; null whenever the countdown is not attached. It is created on demand in
     * updateTimeView and removed and nulled in rmRemainTimeView.
     */
    public ViewGroup timeLayout;
    public TextView mTimeTv;

    public SelfScaleViewTools mTitleScaleTools = new SelfScaleViewTools();
    public SelfScaleViewTools mTimeTipScaleTools = new SelfScaleViewTools();

    public VodPlayerTrySeeView mTrySeeView;//试看Tips
    public RelativeLayout mTitleLayout;
    public VodAudioDetailView mAudioDetailView; //音频
    public BaseSettingControlView mControlView; //设置UI层
    public VodPlayLoadingView mLoadingView; //包含了loading和缓冲

    /**
     * Last model passed to updateTitle; used for try-see requests and report ids, and not cleared
     * by reset().
     */
    public VideoInfoDataModel mCachedVideoInfo;

    public final DynamicStateContext mStateContext;

    public TextView mSpeedPlayText;

    public String GET_TIP_SOURCE_NAME = "ott_preview_tips";

    /**
     * updateTitle and reset set this back to false, so the try-see request runs at most once per
     * title until one of them is called.
     */
    public boolean mGotTrySeeTip = false;//默认没有请求过试看提示

    public boolean mSkeletonAnimating = false; //骨架屏动效标志位
    /**
     * Set when showLoadingView has to keep the loading view hidden during the skeleton animation;
     * hideLoadingView clears it so that an explicit hide wins over a pending re-show.
     */
    public boolean mNeedReShowLoading = false; //需要恢复loading显示

    /**
     * Reads the state from the context on every call instead of caching it, so overlays always
     * follow the latest state.
     */
    @DynamicState
    private int getDynamicState() {
        return mStateContext.getCurrentState();
    }

    /**
     * Adds the loading view, the try-see view, the control view and the audio panel to the root in
     * that order, so later children draw above earlier ones. The title layout is not added to the
     * root; it is handed to the control view. usetdp only selects the try-see page form and the
     * control view's setVodAct flag.
     */
    public DynamicOverlayController(ViewGroup rootView, FragmentActivity activity, Rect videoRect,DynamicStateContext context, Handler mHandler,
                                    boolean usetdp) {
        this.mHandler = mHandler;
        mStateContext = context;
        this.mRootView = rootView;
        this.mActivity = activity;
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Scale factors derived from the video rect; the loading view and title sizing use them.
        float[] scales = PlayerUtil.getScaleByRect(videoRect);
        // The first matching screen ratio picks the layout variant; if no ratio matches, the
        // default layout is used.
        int tipLayout = R.layout.vodplayer_loading_with_touch_tip_layout;
        if (DesignFitUtils.isScale_12_5()){
            tipLayout = R.layout.vodplayer_loading_with_touch_tip_layout_12x5;
        } else if(DesignFitUtils.isScale_8_3()){
            tipLayout = R.layout.vodplayer_loading_with_touch_tip_layout_8x3;
        } else if(DesignFitUtils.isScale_10_3()){
            tipLayout = R.layout.vodplayer_loading_with_touch_tip_layout_10x3;
        } else if(DesignFitUtils.isScale_3_1()){
            tipLayout = R.layout.vodplayer_loading_with_touch_tip_layout_3x1;
        } else if(DesignFitUtils.isScale_9_16()){
            tipLayout = R.layout.vodplayer_loading_with_touch_tip_layout_9x16;
        }
        //loading layout
        mLoadingView = new VodPlayLoadingView(mActivity, scales, videoRect, tipLayout);
        mLoadingView.setVisibility(View.GONE);
        mRootView.addView(mLoadingView);

        //试看UI
        mTrySeeView = (VodPlayerTrySeeView) layoutInflater.inflate(R.layout.vodplayer_epg_trysee_layout, mRootView, false);
        if (!usetdp){
            mTrySeeView.setPageForm("");
        }else {
            mTrySeeView.setPageForm("1");
        }
        mTrySeeView.setVisibility(View.GONE);
        // isFull() reads mStateContext, so the context must already be assigned, as it is above.
        mTrySeeView.initView(scales, isFull());
        mRootView.addView(mTrySeeView);//mTrySeeView
        // On flagged devices the inflated params are replaced by full-width, wrap-height params
        // with a transparent background.
        if (VodDevicesFilterUtils.isNeedSetTransparentViewBGOnSurfaceView()) {
            mTrySeeView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mTrySeeView.setLayoutParams(layoutParams);
        }
        // The MATCH_PARENT constant is passed as both video dimensions until real sizes arrive
        // through updateViewSizeByVideoSize.
        mTrySeeView.updateViewSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, mStateContext.getCurrentState());


        // Both branches inflate and add the same control view; they differ only in the value
        // passed to setVodAct.
        if (!usetdp) {
            //back_control_layout
            mControlView = (TouchSettingControlView) layoutInflater.inflate(R.layout.vodplayer_touch_setting_view, mRootView, false);
            mControlView.setVisibility(View.GONE);
            mRootView.addView(mControlView);//back_control_layout
            mControlView.initView();
            mControlView.setFragmentActivity(mActivity);
            mControlView.setVodAct(false);
        } else {
            //back_control_layout
            mControlView = (TouchSettingControlView) layoutInflater.inflate(R.layout.vodplayer_touch_setting_view, mRootView, false);
            mControlView.setVisibility(View.GONE);
            mRootView.addView(mControlView);//back_control_layout
            mControlView.initView();
            mControlView.setFragmentActivity(mActivity);
            mControlView.setVodAct(true);
        }

        mTitleLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sdkplayer_playback_title_view, mRootView, false);
        mTitleLayout.setVisibility(View.GONE);
        mTitleScaleTools.initViewSize(mTitleLayout, scales);
        mSpeedPlayText = (TextView) mTitleLayout.findViewById(R.id.sdkplayer_playback_speed_play);
        // The title bar lives inside the control view rather than directly in the root.
        mControlView.initTitleView(mTitleLayout);//mTitleLayout

        mAudioDetailView = (VodAudioDetailView) layoutInflater.inflate(R.layout.vodplayer_audio_detail_view, mRootView, false);
        mAudioDetailView.initView();
        // Runs before the panel is attached. The panel is made visible only when the state is 106;
        // in any other state it keeps the visibility set by its layout.
        showAudioDetailView();
        mRootView.addView(mAudioDetailView);
    }

    /**
     * 全屏且未显示loading时交给设置层处理按键
     * 显示loading时消费菜单键
     * @param event
     * @return
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys reach the control view only in full-window mode while loading is not visible. While
        // loading is visible, MENU returns true (consumed) and any other key returns false, as
        // does every key outside full window.
        if (mControlView != null && isFull()) {
            if (!isShowLoading()) {
                return mControlView.dispatchKeyEvent(event);
            }else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    return true;//消费事件
                }
            }
        }
        return false;
    }

    /**
     * 更新各个view的尺寸
     * update size after window rect change
     *  @param rect
     * @param videoWidth   视频宽
     * @param videoHeight  视频高
     * @param dynamicState
     */
    public void updateViewSize(Rect rect, int videoWidth, int videoHeight,@DynamicState int dynamicState) {
        // Recomputed from the new rect so the title and countdown scale with the window.
        float[] scales = PlayerUtil.getScaleByRect(rect);

        // A hidden loading view is not updated here; showLoadingView applies the current state
        // when it shows it again.
        if(isShowLoading()) {
            mLoadingView.setDynamicState(dynamicState);
        }
        mTrySeeView.updateViewSize(videoWidth, videoHeight, dynamicState);
        mTitleScaleTools.updateViewSize(scales);
        if (mAudioDetailView != null) {
            mAudioDetailView.updateViewSize(scales, dynamicState);
        }
        // The countdown is scaled only while it exists.
        if (timeLayout != null) {
            mTimeTipScaleTools.updateViewSize(scales);
        }

        //全屏预加载
        if (dynamicState == 101){
            mControlView.preloadData();
        }
    }

    /**
     * 视频宽高自适应更新UI适配
     * @param measuredWidth 实际视频宽
     * @param measuredHeight 实际视频高
     */
    public void updateViewSizeByVideoSize(int measuredWidth, int measuredHeight) {
        // Nothing happens if the try-see view or the state context is null.
        if(null == mTrySeeView){
            return;
        }

        DynamicStateContext context =mStateContext;
        if(context != null){
            mTrySeeView.updateViewSize(measuredWidth, measuredHeight, context.getCurrentState());
        }
    }

    /**
     * Returns false when there is no context instead of throwing.
     */
    private boolean isFull() {
        DynamicStateContext mContext = mStateContext;
        return null != mContext && mContext.isFullWindowMode();
    }

    private boolean isLittle(){
        DynamicStateContext mContext = mStateContext;
        return null != mContext && mContext.isLittleWindowMode();
    }

    /**
     * In state 106 the try-see tip and the countdown are removed first so they do not overlap the
     * audio panel; in any other state nothing changes.
     */
    public void showAudioDetailView() {
        if (mAudioDetailView != null && 106 == getDynamicState()) {
            hideTrySeeTip();
            rmRemainTimeView();
            mAudioDetailView.setVisibility(View.VISIBLE);
        }
    }

    public void hideAudioDetailView() {
        if (mAudioDetailView != null) {
            mAudioDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * An exact 1.0f hides the label and clears its text. Any other value, for example 1.5f, is
     * turned into "1.5" with String.valueOf, formatted into the speed tip string and shown.
     */
    public void updateSpeedPlayTitle(Context context, float speed) {
        if(mSpeedPlayText != null && null != context){
            if(speed != 1.0f){
                mSpeedPlayText.setVisibility(View.VISIBLE);
                String showText = context.getResources().getString(R.string.sdkplayer_playback_speed_play_tip,String.valueOf(speed));
                mSpeedPlayText.setText(RectUtils.formatText(showText));
            }else{
                mSpeedPlayText.setText("");
                mSpeedPlayText.setVisibility(View.GONE);
            }
        }
    }

    public void updateLoadingImage(String videoId, String clipId){
        if(null != mLoadingView){
            mLoadingView.updateLoadingImage(videoId, clipId);
        }
    }

    /**
     * Only VISIBLE counts, so the INVISIBLE state left by resetLoading reports false.
     */
    public boolean isShowLoading() {
        return mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * 处理loading/录制等情况
     */
    public void showLoadingView() {
        // The control layer, try-see tip and audio panel are hidden first so the loading view is
        // the only overlay on screen.
        hideControlView();
        hideTrySeeTip();
        hideAudioDetailView();

        if (null != mLoadingView) {
            // During the skeleton animation outside full window, for example in a small window,
            // loading stays GONE and is marked for re-show in onSkeletonAnimChanged.
            if (mSkeletonAnimating && !mStateContext.isFullWindowMode()) {
                mLoadingView.setVisibility(View.GONE);
                mNeedReShowLoading = true;
            } else {
                mLoadingView.setVisibility(View.VISIBLE);
            }
            if (null != mStateContext) {
                // The state is applied even while the view is held hidden, so it is current when
                // the view is shown again.
                mLoadingView.setDynamicState(mStateContext.getCurrentState());
            }
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        mNeedReShowLoading = false;//外部调用隐藏loading时就不用恢复loading显示了
    }

    /**
     * Takes the title from getTitle when the ptype is 1 and that title is non-empty; otherwise
     * from a non-empty getShowTitle; otherwise from the video name. It then updates the loading
     * view, audio panel and control view, caches the model, and re-enables the try-see request for
     * the new video.
     */
    public void updateTitle(VideoInfoDataModel data){
        if (data == null){
            Logger.debug(TAG, "updateTitle data is null -----");
            return;
        }
        String title = data.getVideoName();
        //是预告
        if (PlayerUtils.getPtype(data) == 1 && !StringUtils2.isEmpty(data.getTitle())){
            title = data.getTitle();
        } else if (!StringUtils2.isEmpty(data.getShowTitle())){
            title = data.getShowTitle();
        }
        if (mLoadingView != null) {
            mLoadingView.updateTitle(title);
            updateLoadingImage(data.getVideoId(), data.getClipId());
        }
        if(mAudioDetailView != null){
            mAudioDetailView.updateAudioTitle(PlayerUtils.getShowTitle(data));
            // Keeps the audio panel hidden while loading is visible, so the two never show
            // together.
            if(isShowLoading()){
                hideAudioDetailView();
            }
        }

        mControlView.setVideoInfoModel(data);

        if (mStateContext.isFullWindowMode()) {
            // Control data is preloaded right away only in full-window mode; otherwise
            // updateViewSize preloads it when the state becomes 101.
            mControlView.preloadData();
        }

        mCachedVideoInfo = data;

        mGotTrySeeTip = false;
    }

    public void updateQualityListByAuthModel(IAuthModel authModel) {
        if (null != mControlView) {
            mControlView.upDateQualityListByAuthModelData(authModel);
        }
    }

    public void updateQualityInfo(QualityInfo qualityInfo) {
        if (null != mControlView) {
            mControlView.updateQualityInfo(qualityInfo);
        }
    }

    public void updateSpeedPlay(boolean isSpeedPlay, float speed) {
        if (null != mControlView) {
            mControlView.updateSpeedPlay(isSpeedPlay, speed);
        }
    }

    public void setMenuEventListener(IVodSettingMenuEventListener listener) {
        if (null != mControlView) {
            mControlView.setMenuEventListener(listener);
        }
    }

    public void setFpa(String fpa) {
        if (mControlView != null) {
            mControlView.setFpa(fpa);
        }
    }

    public void setDynamicPlayerUiCallback(IDynamicPlayerUiCallback dynamicPlayerUiCallback) {
        if (mControlView != null) {
            mControlView.setDynamicPlayerUiCallback(dynamicPlayerUiCallback);
        }
    }

    public void setControlChildVisible(int which) {
        if (mControlView != null) {
            mControlView.setChildVisible(which);
        }
    }

    public void setControlChildDestroy(int which) {
        if (mControlView != null) {
            mControlView.setChildDestroy(which);
        }
    }

    /**
     * The tip is visible only when the flag is set and the state is 101; in every other case it is
     * set to GONE. The audio panel's VIP tips follow the flag in any state.
     */
    public void showTrySeeTip(){
        updateTipBg(mShouldShowTrySeeTip);
        if(mShouldShowTrySeeTip && null != mTrySeeView && getDynamicState() == 101){
            Logger.debug(TAG, "showTrySeeTip");
            mTrySeeView.setVisibility(View.VISIBLE);
        } else {
            mTrySeeView.setVisibility(View.GONE);
        }

        if (mAudioDetailView != null) {
            mAudioDetailView.updateVipTipsVisibility(mShouldShowTrySeeTip);
        }

        //请求动态tips
        if (!mGotTrySeeTip) {
            VideoInfoDataModel videoInfoModel = mCachedVideoInfo;
            if (null != videoInfoModel) {
                requestTrySeeTip(videoInfoModel);
            }
        }
    }

    public void upAudioDynamicVipEntryVisible(boolean visible) {
        if (mAudioDetailView != null) {
            mAudioDetailView.updateVipTipsVisibility(visible);
        }
    }

    public void hideTrySeeTip() {
        updateTipBg(false);
        if (mTrySeeView != null) {
            mTrySeeView.setVisibility(View.GONE);
        }
    }

    public void changeTip(boolean resetTip) {
    }

    /**
     * reset() runs before the views are removed. Afterwards the fields still point at detached
     * views, and a null activity makes showDrmRootDialog do nothing.
     */
    @Override
    public void cancel() {
        reset();
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        mActivity = null;
    }

    /**
     * 清除自身状态
     */
    public void reset() {
        //试看
        mShouldShowTrySeeTip = false;

        if (null != mTrySeeView) {
            mTrySeeView.reset();
            mTrySeeView.setVisibility(View.GONE);
        }

        if (null != mLoadingView) {
            mLoadingView.setVisibility(View.GONE);
        }

        //设置背景为null
        if (null != mRootView) {
            // Removes any gasket image that showImageGasket set as the root background.
            mRootView.setBackgroundDrawable(null);
        }

        // With the url cleared, a gasket bitmap that is still loading is ignored when it arrives.
        mImageGasketUrl = null;
        mIsDrmRootShowing = false;

        if (mControlView != null){
            mControlView.reset();
            mControlView.setVisibility(View.GONE);
        }

        mGotTrySeeTip = false;

        rmRemainTimeView();
    }

    /**
     * 清除loading信息
     */
    public void resetLoading(){
        if(null != mLoadingView){
            mLoadingView.reset();
            mLoadingView.setVisibility(View.INVISIBLE);
            mLoadingView.initViewSize(mTitleLayout, PlayerUtil.getScaleByRect(null));
        }
    }

    /**
     * Always returns false, even after cancel().
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * The auth status is forwarded only when the tip should show; visibility changes only on the
     * next showTrySeeTip.
     */
    public void setShouldShowTrySeeTip(boolean isShouldShow, int authKeyStatus){
        mShouldShowTrySeeTip = isShouldShow;
        if(mTrySeeView != null && mShouldShowTrySeeTip){
            mTrySeeView.onGetAuthInfo(authKeyStatus);
        }

    }

    public boolean isSettingControlViewShowing(){
        return mControlView != null && mControlView.getVisibility() == View.VISIBLE;
    }

    public void setPayClickCallback(OnPayBtnClickCallback clickCallback) {
        if (mTrySeeView != null ){
            mTrySeeView.setPayClickCallback(clickCallback);
        }
    }

    public boolean noNeedResumePlayer() {
        return mIsDrmRootShowing;
    }

    /**
     * 标记已请求过试看提示
     */
    private void requestTrySeeTip(VideoInfoDataModel model) {
        if (null == model) {
            return;
        }
        if (mGotTrySeeTip) {
            return;
        }
        mGotTrySeeTip = true;
    }

    /**
     * Report ids come from the cached video; with no cached video, nothing is set.
     */
    public void updateTrySeeTip(@NonNull VipDynamicEntryNewBean data) {
        if (mCachedVideoInfo != null) {
            mTrySeeView.setVipEntryReportParams(data.getTaskId(), data.getStrategyId(), mCachedVideoInfo.getVideoId(), mCachedVideoInfo.getClipId());
        }
    }
    /**
     * 获取动态试看信息失败
     * @param serverErrorObject 错误信息
     * @param errorObject 错误类型
     */
    private void onGetTrySeeTipFailed(ServerErrorObject serverErrorObject, ErrorObject errorObject) {
        Logger.info(TAG, "onGetTrySeeTipFailed"+",errorObject:"+serverErrorObject+",errorType:"+errorObject);
    }

    /**
     * 展示DRM ROOT错误
     */
    public void showDrmRootDialog() {
        // Does nothing when the activity is null or finishing. The flag is set before loading is
        // hidden, so noNeedResumePlayer already returns true while the dialog is shown.
        if (mActivity != null && !mActivity.isFinishing()) {
            mIsDrmRootShowing = true;
            hideLoadingView();
            Activity activity = mActivity;
            if (activity != null) {
                MessageDialog errorDialog = new MessageDialog(activity, 0,
                        MessageDialog.DialogType.TYPE_ERROR,
                        0, null, null,
                        null,
                        activity.getString(com.cyvenor.tv.lib.coreplayer.R.string.lib_coreplayer_drm_root_title),
                        null, null,
                        activity.getString(com.cyvenor.tv.lib.coreplayer.R.string.lib_coreplayer_drm_root_tip),
                        null, null,
                        false,
                        new ActivityFinishClickListener(activity),
                        FeatureFlags.isEnabled(),
                        true, true, -1.0f, -1, -1,
                        com.cyvenor.tvos.baseview.R.dimen.lib_baseView_dialog_width,
                        null);

                // Back-cancel is allowed; its listener, like the button listener, is built around
                // the same activity.
                errorDialog.setCancelable(true);
                errorDialog.setOnCancelListener(new ActivityFinishCancelListener(activity));
                errorDialog.show();
            }
        }
    }


    public void showImageGasket(String url) {
        // An empty url returns early and leaves any earlier gasket untouched.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        mImageGasketUrl = url;
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageResultCallback<Bitmap> callback = new ImageResultCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                // Applies the bitmap only if reset() has not cleared the url and the root still
                // exists; it hides loading and sets the bitmap as the root background.
                if (mImageGasketUrl != null && mRootView != null) {
                    hideLoadingView();
                    Drawable drawable = new BitmapDrawable(bitmap);
                    ViewHelper.setBackground(mRootView, drawable);
                }
            }
        };
        // The url is converted before loading; any exception from the request is printed and
        // swallowed, leaving the loading view as it was.
        if (imageLoader.isValidContext(mActivity)) {
            String iconNew = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(url);
            try {
                RequestBuilder<Bitmap> builder = Glide.with(mActivity).asBitmap().load(iconNew);
                builder.into(new ImageLoadTarget(imageLoader, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //重置UI尺寸
    public void resetViewSize(boolean isPlayerFullWindow){
        // The control view is resized only when the audio panel exists.
        if(null != mAudioDetailView){
            mAudioDetailView.resetViewSize(isPlayerFullWindow);
            mControlView.resetViewSize();
        }
    }

    //试看提示 背景
    private void updateTipBg(boolean tryShowTip){
    }

    /**
     * On the first frame loading is hidden, the try-see tip is shown in state 101 and the audio
     * panel in state 106.
     */
    public void dealOnFirstFrameEpgView() {
        hideLoadingView();
        showTrySeeTip();
        showAudioDetailView();
    }

    /**
     * Starting the animation does not hide loading that is already visible. When the animation
     * ends with a pending re-show, loading is made visible once and the flag is cleared.
     */
    public void onSkeletonAnimChanged(boolean isAnimating) {
        mSkeletonAnimating = isAnimating;
        if (!mSkeletonAnimating && mNeedReShowLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
            mNeedReShowLoading = false;
        }
    }

    public void upDataAudioVipTips(final VipDynamicEntryNewBeanWrapper payVipTips){
        if (null != mAudioDetailView){
            mAudioDetailView.upDataAudioVipTips(payVipTips);
        }
    }

    public void setAudioViewBtnClickCallBack(IAudioViewBtnClickCallBack callBack){
        if (null != mAudioDetailView){
            mAudioDetailView.setBtnClickCallBack(callBack);
        }
    }

    public void onClickOKInPreview() {
        if (mTrySeeView != null){
            // Empty ids are sent when no video info is cached.
            String videoId = "";
            String clipId = "";
            if (mCachedVideoInfo != null){
                videoId = mCachedVideoInfo.getVideoId();
                clipId = mCachedVideoInfo.getClipId();
            }
            mTrySeeView.onClickOKInPreview(videoId, clipId);
        }
    }


    private void initRemainTimeView(Context context, Rect rect){
        if (mRootView == null){
            return;
        }
        // Added last, so the countdown draws above all the other overlays.
        timeLayout = (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.vodplayer_next_video_remain_time_tip, mRootView, false);
        mRootView.addView(timeLayout);
        mTimeTv = timeLayout.findViewById(R.id.next_remaind_time);
    }

    /**
     * Above 10 the countdown is removed and its refresh cancelled. At 10 or below, including 0,
     * the text is updated and a refresh is scheduled; for example, 7 shows the text for 7 and
     * posts MSG_REFRESH_TIME after 500 ms.
     */
    public void autoTimeRefreshed(int remainTime, Rect rect) {
        if (remainTime > 10) {
            rmRemainTimeView();
            return;
        }
        updateTimeView(remainTime, rect);
        sendMsgDelayRefresh();
    }

    private void sendMsgDelayRefresh() {
        // Clearing the queue first keeps at most one refresh message pending.
        mHandler.removeMessages(MSG_REFRESH_TIME);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_REFRESH_TIME;
        mHandler.sendMessageDelayed(msg, REFRESH_TIME_INTERVAL);
    }

    public void rmRemainTimeView() {
        // The pending refresh is cancelled even when no countdown view exists.
        mHandler.removeMessages(MSG_REFRESH_TIME);
        if (mRootView != null && timeLayout != null) {
            mRootView.removeView(timeLayout);
            timeLayout = null;
        }
    }

    private void updateTimeView(int reaminTime, Rect rect) {
        if (mRootView == null){
            return;
        }
        Context context = mRootView.getContext();
        if (context == null){
            return;
        }
        // The layout is created on the first tick at or below the threshold and reused on later
        // ticks.
        if (timeLayout == null){
            initRemainTimeView(context, rect);
        }
        String remainTimeText = context.getResources().getString(R.string.vodplayer_dynamic_next_video_remain_time, reaminTime);
        mTimeTv.setText(RectUtils.formatText(remainTimeText));
    }

    /**
     *显现出底部背景层
     ***/
    private View initSettingBg() {
        // Builds a bottom-anchored background whose height comes from the scaled dimension. Its
        // gradient runs from transparent at 0 through black 6, 30 and 60 to black 90 at 1. The
        // colors and positions arrays must have the same length, five here. Returns null without
        // an activity.
        if (mActivity != null) {
            int settingBgHeight = ViewHelper.getScaledHeightByRes(mActivity,
                                                                  R.dimen.vodplayer_dynamic_setting_height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            View bg = LayoutInflater.from(mActivity).inflate(R.layout.vodplayer_dynamic_setting_bg_layout,
                            mRootView, false);
            params.height = settingBgHeight;
            params.gravity = Gravity.BOTTOM;
            int[] colors = {
                            ViewHelper.getColor(mActivity, R.color.transparent),
                            ViewHelper.getColor(mActivity, R.color.sdk_template_black_6),
                            ViewHelper.getColor(mActivity, R.color.sdk_template_black_30),
                            ViewHelper.getColor(mActivity, R.color.sdk_template_black_60),
                            ViewHelper.getColor(mActivity, R.color.sdk_template_black_90)
            };
            float[] positions = {
                        0f,
                        0.125f,
                        0.375f,
                        0.75f,
                        1f
            };
            MultiColorDrawable multiColorDrawable = new
                    MultiColorDrawable(colors, positions, 0, settingBgHeight);
            multiColorDrawable.setBounds(0, 0, params.width, params.height);
            bg.setBackgroundDrawable(multiColorDrawable);
            mRootView.addView(bg, params);
            return bg;
        }
        return null;
    }

    public void hideControlView() {
        // The visibility is changed only when the view is not already GONE.
        if (mControlView != null && mControlView.getVisibility() != View.GONE) {
            mControlView.setVisibility(View.GONE);
        }
    }

}
