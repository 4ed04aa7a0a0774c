/*
 * Base view for the player's settings menu. It reacts to episode clicks, recommendation clicks and
 * checked setting items, passes each choice to an IVodSettingMenuEventListener or to
 * PlayerConstants, and then hides itself. onItemChecked dispatches on item type, and quality
 * choices go through toChangeQuality. That method applies the quality, or calls onUserClickedVip
 * for a VIP quality when the user is not fully VIP, and tells the listener in both cases. Many
 * methods are empty hooks for subclasses, while an MgLabObserver registered with MgLabMediator
 * during quality detection is removed by reset.
 */
package com.cyvenor.auto.vod.player.setting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.player.support.AdjustType;

import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoInfoRelatedPlayModel;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.core.dynamic.callback.IDynamicPlayerUiCallback;
import com.cyvenor.auto.vod.player.setting.api.IEpgItemClickedListener;
import com.cyvenor.auto.vod.player.setting.api.IVodSettingMenuEventListener;
import com.cyvenor.auto.vod.player.setting.api.OnItemCheckedListener;
import com.cyvenor.auto.vod.player.setting.data.ISettingItem;
import com.cyvenor.auto.vod.player.setting.data.ISettingRadioItem;
import com.cyvenor.auto.vod.player.setting.data.SettingQualityItem;
import com.cyvenor.auto.vod.player.setting.data.SettingScaleItem;
import com.cyvenor.auto.vod.player.setting.data.SettingSkipItem;
import com.cyvenor.auto.vod.player.setting.data.SettingSpeedPlayItem;
import com.cyvenor.auto.vod.player.setting.mglab.MgLabMediator;
import com.cyvenor.auto.vod.player.setting.mglab.MgLabObserver;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.auto.vod.utils.VodPlayerPresenter;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tvos.network.util.TimeUtils;

import java.util.List;

public class BaseSettingControlView extends BorderLinearLayout implements IEpgItemClickedListener, OnItemCheckedListener {

    public static final String TAG = "BaseSettingControlView";

    /**
     * The SHOW_ values are distinct bits (1, 2, 4), so they can be combined with OR, e.g. SHOW_EPG
     * | SHOW_DETAIL is 5.
     */
    public static final int SHOW_EPG = 0x01;
    public static final int SHOW_SETTING = 0x02;
    public static final int SHOW_DETAIL = 0x04;

    /**
     * Kept in a field so that reset and the observer's own callback can remove the registered
     * instance from MgLabMediator.
     */
    public MgLabObserver observer;
    public IDynamicPlayerUiCallback mUiCallback;
    public IVodSettingMenuEventListener mMenuEventListener;

    public VideoInfoDataModel mVideoInfoDataModel;
    public String mFpa;
    /**
     * Set by reportPV to the current time to mark when a page view started.
     */
    public long mStartTime;
    public boolean mIsVodAct = true;

    public BaseSettingControlView(Context context) {
        super(context);
    }

    public BaseSettingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSettingControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getPageName() {
        return "I";
    }

    public void preloadData() {

    }

    /**
     * 上报退出时的pv
     */
    public void reportExitPV() {

    }

    public void initView() {

    }

    public void resetViewSize() {

    }

    public void setFragmentActivity(FragmentActivity activity) {

    }


    public void setBGView(View view) {

    }

    public void initTitleView(View view) {

    }

    public void reportItemExposure(@NonNull ISettingItem item, @NonNull List<?> data, int position, int seat) {

    }

    /**
     * 设置动态界面回调
     */
    public void setDynamicPlayerUiCallback(IDynamicPlayerUiCallback uiCallback) {
    }

    @Override
    public void onEpgItemClicked(IVodEpgBaseItem epgBaseItem, int position) {
        //当点击的是当前播放的同一集时，不主动刷新
        if (TextUtils.equals(PlayingCache.Inst.getPartId(), epgBaseItem.getVideoId())) {
            setVisibility(View.GONE);
            return;
        }
        // The listener is optional; without it, a click on another episode only hides the menu.
        if (null != mMenuEventListener) {
            mMenuEventListener.onSwitchVideo(epgBaseItem);
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onItemChecked(ISettingRadioItem item, int position) {
        if (item instanceof SettingQualityItem) {//码率
            SettingQualityItem quality = (SettingQualityItem) item;
            toChangeQuality(quality.getQualityInfo());
        } else if (item instanceof SettingScaleItem) {//比例
            SettingScaleItem scaleItem = (SettingScaleItem) item;
            AdjustType type = scaleItem.getAdjustType();
            // A null adjust type leaves scaling unchanged, and the listener is not told.
            if (type != null) {
                PlayerConstants.setMenuScaling(type);
                if (null != mMenuEventListener) {
                    mMenuEventListener.onClickSwitchScaling(type);
                }
            }
        } else if (item instanceof SettingSkipItem) {//跳过片头片尾
            SettingSkipItem skipItem = (SettingSkipItem) item;
            // The skip setting is only stored in PlayerConstants; no listener is called for it.
            PlayerConstants.setMenuSkipHeadAndTail(skipItem.isSkipEnable());
        } else if (item instanceof SettingSpeedPlayItem) {//倍速
            SettingSpeedPlayItem speedPlayItem = (SettingSpeedPlayItem) item;
            float typeDes = speedPlayItem.getSpeed();
            if (null != mMenuEventListener) {
                mMenuEventListener.onSwitchSpeed(typeDes);
            }
        }
        // Every checked item closes the menu, including item types that match no branch.
        setVisibility(View.GONE);

    }

    private void toChangeQuality(QualityInfo qualityInfo) {
        if (qualityInfo == null) {
            return;
        }
        // When detection is needed, the quality switch waits for the observer's result instead of
        // happening now.
        if (checkIf4kQualityNeedDetect(qualityInfo)) {
            toRegisterDetectObserver(qualityInfo);
        } else {
            // A VIP quality picked by a user who is not fully VIP is not stored; onUserClickedVip
            // runs instead, but the listener below is still told of the click.
            if (qualityInfo.isVip() && !AdapterUserPayUtil.getInstance().isAllVip()) {
                onUserClickedVip();
            } else {
                PlayerConstants.setMenuQuality(qualityInfo);
            }
            if (mMenuEventListener != null) {
                mMenuEventListener.onClickQuality(qualityInfo);
            }
        }
    }

    private boolean checkIf4kQualityNeedDetect(QualityInfo qualityInfo) {
        return false;
    }

    /**
     * 检测完成时，需要执行的操作
     */
    private void toRegisterDetectObserver(QualityInfo qualityInfo) {
        // Code 0 calls toChangeQuality again for the same quality, and code 1 asks the subclass to
        // delete it; other codes do neither. In every case the observer held in the field is then
        // removed from MgLabMediator.
        observer = new MgLabObserver() {
            @Override
            public void onUpdate(int code) {
                switch (code) {
                    case 0:
                        toChangeQuality(qualityInfo);
                        break;
                    case 1:
                        deleteQualityInfo(qualityInfo);
                        break;
                }
                if (null != observer) {
                    MgLabMediator.getInstance().deleteMgLabDetectObserver(observer);
                }
            }
        };
        // Registration comes after the field is assigned, so the callback can reach its instance
        // through observer.
        MgLabMediator.getInstance().addMgLabDetectObserver(observer);
    }

    /**
     * Hook for subclasses, called when a user who is not fully VIP picks a VIP quality; it does
     * nothing here.
     */
    public void onUserClickedVip() {
        //NO_OP
    }

    //子类中实现需要删除的相关信息
    public void deleteQualityInfo(QualityInfo qualityInfo) {

    }

    //子类中实现需要更新的相关信息
    public void updateQualityInfo(QualityInfo qualityInfo) {

    }

    public void upDateQualityListByAuthModelData(IAuthModel authModel) {

    }

    @Override
    public void onRecommendClicked(VideoInfoRelatedPlayModel videoInfoRelatedPlayModel, int position) {
        //当点击的是当前播放的同一集时，不主动刷新
        if (TextUtils.equals(PlayingCache.Inst.getPartId(), videoInfoRelatedPlayModel.getVideoId())) {
            setVisibility(View.GONE);
            return;
        }
        // Recommendations jump to another video through VodPlayerPresenter, not through the menu
        // listener that handles episodes.
        VodPlayerPresenter.jumpToVideoFromDynamic(videoInfoRelatedPlayModel, getContext(), true, false);
        setVisibility(View.GONE);
    }

    @Override
    public void onRecommendShow(VideoInfoRelatedPlayModel videoInfoRelatedPlayModel) {

    }

    public void setChildVisible(int child_num) {

    }

    public void setChildDestroy(int child_num) {

    }

    public void setVideoInfoModel(VideoInfoDataModel videoInfoDataModel) {
        mVideoInfoDataModel = videoInfoDataModel;
    }

    /**
     * 更新倍速播放
     */
    public void updateSpeedPlay(boolean visible, float alpha) {

    }

    /**
     * 记录pv开始时间
     */
    public void reportPV() {
        // Without a video model no start time is recorded, and mStartTime keeps its previous
        // value.
        if (mVideoInfoDataModel == null) {
            return;
        }
        mStartTime = TimeUtils.getCurrentTime();
    }

    public void reset() {
        // Removes any pending detection observer from MgLabMediator, so its result no longer
        // reaches this view.
        if (null != observer) {
            MgLabMediator.getInstance().deleteMgLabDetectObserver(observer);
        }
    }

    public void setMenuEventListener(IVodSettingMenuEventListener listener) {
        mMenuEventListener = listener;
    }

    public void setFpa(String fpa) {
        mFpa = fpa;
    }

    public void setVodAct(boolean vodAct) {
        mIsVodAct = vodAct;
    }
}
