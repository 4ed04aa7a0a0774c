/*
 * Tracks switching of video quality (bit stream) for the player: it keeps the quality now playing,
 * the target quality and a switch state, shows a short tip view inside a root container, and
 * reports outcomes to an OnBitStreamEventCallback. setActivity and setSmallRootView must supply
 * the context and container before any tip can appear, and init picks the starting quality for a
 * new video. A switch runs showChangeQualityToast, then showChangeSucToast or showChangeFailToast,
 * which also update the shared PlayingCache flags. The paid-quality path goes through
 * showOpenVipDialog and ends in onAuthDone, and static helpers look qualities up in a video's
 * definition list.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.text.TextBuilder;
import app.prefs.PreferenceStore;
import app.util3.UiHandler;
import app.util3.Logger;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.videoInfo.DefBean;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.controllers.base.IUIJobController;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 清晰度切换控制类
 */
public class BitStreamController
        implements IUIJobController
{
    public static final String TAG = "BitStreamController";
    /**
     * Delay in ms before the "changing" tip is set to GONE: 10 * 1000 = 10000 ms.
     */
    public static final int BIT_STREAM_CHANGING_HIDE_DELAY = 10 * 1000;
    /**
     * Delay in ms before the success or failure tip is removed from the root view.
     */
    public static final int BIT_STREAM_DELAY = 1500;

    /**
     * 不处于切换清晰度状态中
     */
    public static final int BIT_STATE_NO_CHANGE = 0;

    /**
     * 处于切换清晰度状态中
     */
    public static final int BIT_STATE_CHANGING = 1;

    /**
     * 切换清晰度完成状态中
     */
    public static final int BIT_STATE_CHANGED_SUC = 2;


    /**
     * 切换清晰度失败状态中
     */
    public static final int BIT_STATE_CHANGED_FAIL = 3;

    /**
     * 切换清晰度取消
     */
    public static final int BIT_STATE_CHANGED_CANCEL = 4;

    /**
     * 上下文弱引用
     */
    public WeakReference<Context> mContextRef;

    /**
     * 播放提示根布局
     */
    public View mStreamPlayTip;
    /**
     * Text view inside mStreamPlayTip; it is created and cleared together with that view.
     */
    public TextView mStreamTipTextView;

    /**
     * 原始清晰度数据
     */
    public VideoInfoDataModel mSourceData;

    /**
     * 当前播放清晰度
     */
    public QualityInfo mPlayingBitStream;

    /**
     * 目标播放清晰度
     */
    public QualityInfo mTargetBitStream;

    /**
     * 清晰度切换状态
     */
    public int mCurBitState = BIT_STATE_NO_CHANGE;

    /**
     * 全屏页面播放提示层的父容器
     */
    public ViewGroup mRootView;

    /**
     * 清晰度切换回调接口,用于与播放器进行交互
     */
    public OnBitStreamEventCallback mEventCallback;

    /**
     * 是否正在进行清晰度鉴权
     */
    public boolean mIsQualityPayAuthing;

    /**
     * 是否来自清晰度鉴权结果
     */
    public boolean mIsFromQualityPay;


    /**
     * Only the callback is set here; the context comes from setActivity and the tip container from
     * setSmallRootView, and without both no tip view is created.
     */
    public BitStreamController(OnBitStreamEventCallback callback)
    {
        mEventCallback = callback;
    }


    /**
     * 设置小屏幕,且不是开屏广告时,根布局
     *
     * @param rootView
     */
    public void setSmallRootView(ViewGroup rootView)
    {
        this.mRootView = rootView;
    }


    public interface OnBitStreamEventCallback
    {
        /**
         * 取消清晰度切换
         */
        public void onCancelFreeBitChange();

        /**
         * 切换清晰失败
         */
        public void onChangeBitFail();

        /**
         * 切换清晰度成功
         */
        public void onChangeBitSuc(QualityInfo newBitStream);

        /**
         * 点击付费清晰度
         *
         * @param bitStream
         */
        public void onClickPayQuality(@NonNull QualityInfo bitStream);

        /**
         * 切换回默认清晰度
         */
        public void onDegradeQuality();
    }


    /**
     * 隐藏清晰播放toast
     */
    public Runnable mGoneTipRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Only hides the tip view; it stays attached, so isStreamPlayTipShow still returns
            // true.
            changePlayTipVisible(View.GONE);
        }
    };

    /**
     * 隐藏清晰播放toast
     */
    public Runnable mHideTipRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Unlike mGoneTipRunnable, this detaches the view from mRootView and drops both view
            // references, so the next tip inflates a new view.
            hideStreamPlayTip();
        }
    };


    /**
     * 影藏流切换提示
     */
    private void changePlayTipVisible(int visible)
    {
        // Cancelling both pending hides first means a new tip is not cut short by a delay posted
        // for an earlier one.
        UiHandler.mainThreadHandler.removeCallbacks(mGoneTipRunnable);
        UiHandler.mainThreadHandler.removeCallbacks(mHideTipRunnable);
        if (mStreamPlayTip != null)
            mStreamPlayTip.setVisibility(visible);
    }

    private Context getContext()
    {
        // Null before setActivity, after destroy clears the reference, or once the activity has
        // been collected.
        return null == mContextRef ? null : mContextRef.get();
    }

    /**
     * 初始化流切换提示view
     */
    private void initStreamTipView()
    {
        // do/while(false) serves as a block that break can leave early.
        do {
            // No view is made while no switch is in progress, so callers set mCurBitState before
            // calling this.
            if (BIT_STATE_NO_CHANGE == mCurBitState) {
                break;
            }

            if (null == mRootView) {
                break;
            }

            // Inflated once and reused until hideStreamPlayTip clears it.
            if (null == mStreamPlayTip) {
                // DesignFit chooses between the normal and the 2x1 layout resource; inflating with
                // attachToRoot false and then calling addView gives the view layout params from
                // mRootView.
                mStreamPlayTip = LayoutInflater.from(getContext())
                        .inflate(DesignFit.build(R.layout.vodplayer_play_tip_layout).build2_1ScaleValue(R.layout.vodplayer_play_tip_layout_2x1).getFitValue()
                                , mRootView, false);
                mRootView.addView(mStreamPlayTip);
                mStreamTipTextView = (TextView) mStreamPlayTip.findViewById(R.id.vod_play_tip_text);
            }

        } while (false);

    }

    /**
     * 清晰度切换失败
     */
    public void showChangeFailToast()
    {
        do {
            // Runs before the state becomes FAIL, so it uses whatever state showChangeQualityToast
            // left; with NO_CHANGE no tip is shown.
            initStreamTipView();
            if (null != mStreamTipTextView) {
                changePlayTipVisible(View.VISIBLE);
                mStreamTipTextView.setText(getContext().getString(R.string.vod_player_change_bitstream_fail));
                // The failure text is removed after BIT_STREAM_DELAY, 1500 ms.
                UiHandler.mainThreadHandler.postDelayed(mHideTipRunnable, BIT_STREAM_DELAY);
            }
            // The target falls back to the quality still playing, so getCurBitStream and
            // isSameQuality compare against it again.
            mTargetBitStream = mPlayingBitStream;
            mCurBitState = BIT_STATE_CHANGED_FAIL;
            if (null != mEventCallback) {
                mEventCallback.onChangeBitFail();
            }

            // Clears the PlayingCache switch flags that showChangeQualityToast set.
            PlayingCache.Inst.setChangedBitStream(false);
            PlayingCache.Inst.setSmoothSwitch(false);
        } while (false);
    }

    /**
     * 清晰度切换成功
     */
    public void showChangeSucToast(QualityInfo newBitStream)
    {
        // The name stays empty when newBitStream is null, and the tip then shows the format string
        // with an empty name.
        String bitStreamName = "";
        if (null != newBitStream) {
            bitStreamName = newBitStream.getName();
        }
        initStreamTipView();
        if (null != mStreamTipTextView) {
            changePlayTipVisible(View.VISIBLE);
            // Without a context the text is left unchanged, but its removal is still scheduled.
            if (null != getContext())
                mStreamTipTextView.setText(getContext().getString(R.string.vod_player_change_bitstream, bitStreamName));
            UiHandler.mainThreadHandler.postDelayed(mHideTipRunnable, BIT_STREAM_DELAY);
        }

        // Only the playing quality moves here; mTargetBitStream keeps what showChangeQualityToast
        // set.
        mPlayingBitStream = newBitStream;
        mCurBitState = BIT_STATE_CHANGED_SUC;
        if (null != mEventCallback) {
            mEventCallback.onChangeBitSuc(newBitStream);
        }
    }

    /**
     * 取消开通VIP系统码切换
     */
    private void dealCancelOpenVip(boolean isAttach, boolean defIsAttach)
    {
        hideStreamPlayTip();
        // Drops the requested paid quality so the target matches what is playing.
        mTargetBitStream = mPlayingBitStream;
        // Outcomes: isAttach and defIsAttach both true call onDegradeQuality; isAttach true with
        // defIsAttach false calls onCancelFreeBitChange; isAttach false only marks the state
        // CANCEL, with no callback.
        if (isAttach) {
            if (defIsAttach) {
                if (null != mEventCallback) {
                    mEventCallback.onDegradeQuality();
                }
            } else {
                if (null != mEventCallback)
                    mEventCallback.onCancelFreeBitChange();
            }
        } else {
            mCurBitState = BIT_STATE_CHANGED_CANCEL;
        }
    }

    /**
     * 取消清晰度切换
     */
    @Override
    public void cancel()
    {
        // Pending hide runnables are dropped before the view is removed, so nothing scheduled for
        // the old tip runs after the reset.
        UiHandler.mainThreadHandler.removeCallbacks(mGoneTipRunnable);
        UiHandler.mainThreadHandler.removeCallbacks(mHideTipRunnable);
        hideStreamPlayTip();
        // NO_CHANGE is set only here and at construction, so hasChangedBitStream stays true after
        // success, failure or cancel until cancel or init runs.
        mCurBitState = BIT_STATE_NO_CHANGE;

        // Resets the shared PlayingCache flags, the audio/video change flag included.
        PlayingCache.Inst.setChangedBitStream(false);
        PlayingCache.Inst.setSmoothSwitch(false);

        PlayingCache.Inst.setIsChangeAv(false);
        mPlayingBitStream = null;
        mTargetBitStream = null;
        mIsFromQualityPay = false;
        mIsQualityPayAuthing = false;
        mSourceData = null;

    }


    /**
     * 销毁控制实例，接触引用，释放资源
     */
    public void destroy()
    {
        // cancel runs first while mRootView is still set, because hideStreamPlayTip needs it to
        // detach the tip view.
        cancel();
        mEventCallback = null;
        if (mContextRef != null) {
            // After this getContext returns null, so showChangeQualityToast does nothing until
            // setActivity is called again.
            mContextRef.clear();
        }
        mRootView = null;
    }

    /**
     * 是否取消
     *
     * @return
     */
    @Override
    public boolean isCancelled()
    {
        return false;
    }

    /**
     * 获取传入的清晰度对象
     *
     * @return
     */
    public QualityInfo getCurBitStream()
    {
        // Returns the target quality, not the playing one; see getPlayingBitStream.
        return mTargetBitStream;
    }

    /**
     * 获取传入的清晰度int值
     *
     * @return
     */
    public int getCurBitStreamInt()
    {
        // -1 is returned when no target is set, for example before init or after cancel.
        return null != mTargetBitStream ? mTargetBitStream.getStream() : -1;
    }

    public QualityInfo getPlayingBitStream()
    {
        return mPlayingBitStream;
    }

    public boolean isChangeBitStream()
    {
        boolean isChangeBitStream = false;
        // True only during CHANGING; success, failure and cancel all count as not changing.
        if (mCurBitState == BIT_STATE_CHANGING) {
            isChangeBitStream = true;
        }
        return isChangeBitStream;
    }

    @Override
    public void setActivity(Activity activity)
    {
        // Held weakly so the controller does not keep the activity alive.
        mContextRef = new WeakReference<Context>(activity);
    }

    /**
     * 是否正在进行清晰度鉴权
     *
     * @param authing
     */
    public void setQualityPayAuthing(boolean authing)
    {
        mIsQualityPayAuthing = authing;
    }

    /**
     * 是否来自清晰度鉴权
     *
     * @return
     */
    public boolean isFromQualityPay()
    {
        return mIsFromQualityPay;
    }

    /**
     * 是否正在进行清晰度鉴权
     */
    public boolean isQualityPayAuthing()
    {
        return mIsQualityPayAuthing;
    }

    /**
     * 设置来自清晰度鉴权
     */
    public void setFromQualityPay(boolean isFromQualityPay)
    {
        this.mIsFromQualityPay = isFromQualityPay;
    }

    /**
     * 是否已经改变清晰度
     *
     * @return
     */
    public boolean hasChangedBitStream()
    {
        // True for CHANGING, CHANGED_SUC, CHANGED_FAIL and CHANGED_CANCEL alike.
        return mCurBitState != BIT_STATE_NO_CHANGE;
    }


    /**
     * 显示清晰度切换Toast
     */
    public void showChangeQualityToast(@NonNull QualityInfo targetBitStream)
    {
        // Does nothing without a context.
        if (getContext() != null && null != targetBitStream) {
            String changeFormatTextInfo = getContext().getString(R.string.vod_player_changing_to_bitstream);
            // The target and the CHANGING state are set before initStreamTipView, which creates no
            // view while the state is NO_CHANGE.
            mTargetBitStream = targetBitStream;
            mCurBitState = BIT_STATE_CHANGING;
            initStreamTipView();
            if (null != mStreamTipTextView) {
                changePlayTipVisible(View.VISIBLE);
                // The resource string is used as a Java format pattern, filled with the target's
                // name.
                mStreamTipTextView.setText(String.format(changeFormatTextInfo, targetBitStream.getName()));
            }
            // Posted even when no view exists; after 10000 ms the tip is hidden but not removed,
            // unless a success or failure tip cancels this first.
            UiHandler.mainThreadHandler.postDelayed(mGoneTipRunnable, BIT_STREAM_CHANGING_HIDE_DELAY);
            // Marks the switch in the shared PlayingCache; showChangeFailToast and cancel clear it
            // again.
            PlayingCache.Inst.setChangedBitStream(true);
        }
    }

    /**
     * 是否存在流提示
     *
     * @return
     */
    public boolean isStreamPlayTipShow()
    {
        // Reports whether the view exists, not whether it is visible: after mGoneTipRunnable it is
        // GONE but this is still true.
        return null != mStreamPlayTip;
    }

    /**
     * 隐藏流提示
     */
    public void hideStreamPlayTip()
    {
        // Needs mRootView; without a root view both view references are kept.
        if (mStreamPlayTip != null && null != mRootView) {
            mRootView.removeView(mStreamPlayTip);
            mStreamPlayTip = null;
            mStreamTipTextView = null;
        }
    }


    /**
     * 清晰是否关闭
     *
     * @param quality
     * @return
     */
    public static boolean isStreamClose(int quality)
    {
        return false;
    }

    /**
     * 根据int值获取清晰度对象
     *
     * @param data
     * @param quality
     * @return
     */
    public QualityInfo getQualityByInt(VideoInfoDataModel data, int quality)
    {
        // Returns a new QualityInfo for the first definition whose type equals quality, or null
        // when none matches or the data is missing.
        if (null != data && null != data.getAttach()) {
            List<DefBean> defs = data.getAttach().getDefs();
            if (null != defs) {
                for (DefBean bean : defs) {
                    if (null != bean && bean.getType() == quality) {
                        return new QualityInfo(bean.getType(), bean.getName());
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据int值获取清晰度对象
     *
     * @param data
     * @param quality
     * @return
     */
    public QualityInfo getQualityByInt(IAuthModel data, int quality)
    {
        // Any IAuthModel other than MppAuthDataModel yields null.
        if (null != data && data instanceof MppAuthDataModel) {
            List<MppAuthDataModel.VideoSourcesBean> defs = ((MppAuthDataModel) data).getVideoSources();
            if (null != defs) {
                for (MppAuthDataModel.VideoSourcesBean bean : defs) {
                    // bean.getDefinition() is parsed as an int, with -1 as the fallback,
                    // before comparing. The stream stored in the result comes from
                    // PreferenceStore.getStream and may differ from that int.
                    if (null != bean && PreferenceStore.toInt(bean.getDefinition(), -1) == quality) {
                        QualityInfo qualityInfo = new QualityInfo(PreferenceStore.getStream(bean.getDefinition()), bean.getName());
                        // Marked VIP only when getNeedPay returns exactly 1.
                        qualityInfo.setVip(1 == bean.getNeedPay());
                        return qualityInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 取列表中第一个不高于指定值的清晰度,没有则从列表末尾取第一个不低于指定值的清晰度
     *
     * @param data
     * @param quality
     * @return
     */
    public static QualityInfo getContainBitStream(VideoInfoDataModel data, int quality)
    {
        // Example: types [4, 3, 2] with quality 3 return 3 from the forward pass; with quality 1
        // nothing is at or below 1, so the backward pass returns 2 at index 2, the first from the
        // end at or above 1.
        if (null != data && null != data.getAttach()) {
            List<DefBean> defs = data.getAttach().getDefs();
            if (null != defs) {
                for (DefBean bean : defs) {
                    if (bean.getType() <= quality) {
                        return new QualityInfo(bean.getType(), bean.getName());
                    }
                }
                if (defs.size() > 0) {
                    for (int index = defs.size() - 1; index >= 0; index--) {
                        DefBean bean = defs.get(index);
                        if (bean.getType() >= quality) {
                            return new QualityInfo(bean.getType(), bean.getName());
                        }
                    }
                }
            }
        }
        // Reached only for null data, a missing attach, or a null or empty list, since a non-empty
        // list always matches in one of the two passes.
        return new QualityInfo(2);
    }

    /**
     * 清晰度是否已存在
     *
     * @param quality
     * @return
     */
    public boolean isQualityContained(int quality)
    {
        // Checks against the data passed to init; false after cancel, which clears mSourceData.
        return isBitStreamContain(mSourceData, quality);
    }

    /**
     * 清晰度是否已存在
     *
     * @param data    待检查的数据集
     * @param quality
     * @return
     */
    public static boolean isBitStreamContain(VideoInfoDataModel data, int quality)
    {
        // False for null data, a missing attach or an empty list.
        boolean isContained = false;
        if (null != data && null != data.getAttach()) {
            List<DefBean> defs = data.getAttach().getDefs();
            if (null != defs && defs.size() > 0) {
                for (DefBean bean : defs) {
                    if (bean.getType() == quality) {
                        isContained = true;
                        break;
                    }
                }
            }
        }
        return isContained;
    }

    /**
     * Picks a starting quality by taking the first non-null of: the model's first bit stream, the
     * attach force quality, the saved menu quality, the attach default, then a QualityInfo from
     * PlayerConstants.getDefBitStreamType.
     */
    public static QualityInfo getDefQuality(VideoInfoDataModel mvideo)
    {
        // A null mvideo yields no first stream here, so the later fallbacks apply.
        QualityInfo curBitStream = null != mvideo ? mvideo.getFristBitStrem() : null;
        Logger.d(TAG, "first bitStream = " + curBitStream);
        if (curBitStream == null && null != mvideo && null != mvideo.getAttach() && null != mvideo.getAttach().getForce()) {
            curBitStream = mvideo.getAttach().getForce();
            Logger.d(TAG, "getForce bitStream = " + curBitStream);
        }
        if (curBitStream == null) {
            curBitStream = getMenuQualityWithOutDef(mvideo);
            Logger.d(TAG, "PlayerConstants.getMenuQuality() bitStream = " + curBitStream);
        }
        if (curBitStream == null && null != mvideo && null != mvideo.getAttach() && null != mvideo.getAttach().getDefault()) {
            curBitStream = mvideo.getAttach().getDefault();
            Logger.d(TAG, "sourceData.getAttach().getDefault() bitStream = " + curBitStream);
        }
        if (curBitStream == null) {
            curBitStream = new QualityInfo(PlayerConstants.getDefBitStreamType());
        }
        Logger.d(TAG, "last bitStream = " + curBitStream);

        return curBitStream;
    }

    /**
     * 获取保存的清晰度信息,不需要与default清晰度对齐
     *
     * @param mvideo
     * @return
     */
    public static QualityInfo getMenuQualityWithOutDef(VideoInfoDataModel mvideo)
    {
        // When no quality is saved, null is returned whatever mvideo holds.
        QualityInfo tempCur = PlayerConstants.getMenuQualityWithOutDef();
        if (null != tempCur) {
            if (null != mvideo && null != mvideo.getAttach()) {
                List<DefBean> defs = mvideo.getAttach().getDefs();
                if (defs != null) {
                    for (DefBean bean : defs) {
                        // On a matching type the saved object is replaced by one carrying the
                        // definition's name; with no match the saved object is returned as is.
                        if (null != bean && bean.getType() == tempCur.getStream()) {
                            tempCur = new QualityInfo(bean.getType(), bean.getName());
                            break;
                        }
                    }
                }
            }
        }

        return tempCur;
    }

    /**
     * 根据新的清晰度初始化进行判断
     *
     * @param sourceData
     */
    public void init(VideoInfoDataModel sourceData)
    {
        // cancel clears the previous video's tip, flags and PlayingCache state before the new data
        // is stored.
        cancel();

        mSourceData = sourceData;
        mTargetBitStream = getDefQuality(sourceData);
        // Playing and target start as the same object, so isSameQuality compares against the
        // default quality.
        mPlayingBitStream = mTargetBitStream;
    }


    /**
     * 释放时处理授权问题
     *
     * @param onAuthEvt
     * @param newBitStream
     */
    public boolean onAuthDone(boolean onAuthEvt, @NonNull QualityInfo newBitStream)
    {
        // Returns true only when the result came from a paid-quality request, authorization failed
        // and a callback is set; the callback then degrades the quality.
        if (null == newBitStream) {
            return false;
        }

        QualityInfo oldBitStream = mPlayingBitStream;
        Logger.d(TAG, TextBuilder.create("onAuthDone,mIsFromQualityPay:").append(mIsFromQualityPay).append(",authSuccess:").append(onAuthEvt)
                .append(",mCurBitStream:").append(oldBitStream).append(",bitStream:")
                .append(newBitStream).toString());
        // Both pay flags are cleared on success and failure alike; newBitStream and the old
        // quality are used only for logging.
        if (mIsFromQualityPay) {
            mIsQualityPayAuthing = false;
            mIsFromQualityPay = false;

            if (!onAuthEvt) {
                if (null != mEventCallback) {
                    mEventCallback.onDegradeQuality();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断传入的清晰度是否与当前视频的清晰度一样
     *
     * @param bitStream
     * @return
     */
    public boolean isSameQuality(@Nullable QualityInfo bitStream)
    {
        // Null counts as the same; otherwise the streams are compared with the target, e.g. target
        // stream 4 and argument stream 4 give true.
        return null == bitStream ? true : bitStream.getStream() == getCurBitStreamInt();
    }


    /**
     * 点击开通会员按钮,停止播放
     */
    public void showOpenVipDialog(VideoInfoDataModel data, @NonNull final QualityInfo bitStream, final boolean isAttach,
            final boolean defIsAttach, String tipsMsg)
    {
        // The positive choice removes the tip and sets mIsFromQualityPay so that a later
        // onAuthDone handles the result; declining and dismissing both go to dealCancelOpenVip.
        PlayerUtils.showBluePayDialog(bitStream.getName(), getContext(), new MessageDialog.Callback()
        {
            @Override
            public void onClickPositiveListener()
            {
                hideStreamPlayTip();
                mIsFromQualityPay = true;
                if (null != mEventCallback)
                    mEventCallback.onClickPayQuality(bitStream);
            }

            @Override
            public void onClickNegativeListener()
            {
                dealCancelOpenVip(isAttach, defIsAttach);
            }
        }, new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface arg0)
            {
                dealCancelOpenVip(isAttach, defIsAttach);
            }
        });
    }

}
