/*
 * Base class a host extends to supply player resource ids and to turn player UI features on or
 * off. Only getCurrentPlayerWindowStats and isShowControllerWithNavbar must be implemented; every
 * other method has a default. Id getters default to 0, which is never a valid Android resource id,
 * and array getters default to null. Two back-button flags follow FeatureFlags.enabled. It is
 * registered through CustomBinder under FUNCTION_TYPE_RESOURCES.
 */
package com.cyvenor.tv.sdk.playerframework.custom;

import android.support.annotation.LayoutRes;

import app.util2.FeatureFlags;

public abstract class ICustomResources implements IBaseCustom {

    /**
     * @return 当前播放器窗口状态
     */
    public abstract int getCurrentPlayerWindowStats();

    public int getBufferViewId() {
        return 0;
    }

    public int getLoadingViewId() {
        return 0;
    }

    // 根据视频比例适配视频底边的标题+控制器的高度（默认：true）
    public boolean isScalePlaybackControlByVideoRatio() {
        return true;
    }

    // 加载loading时是否显示后退按钮
    public boolean showLoadingBackIcon() {
        // Reads FeatureFlags.enabled on each call, so the result tracks that flag unless a
        // subclass overrides it.
        return FeatureFlags.enabled;
    }

    // 是否显示提示view
    public boolean isShowTipsView() {
        return true;
    }

    // 是否显示触屏播放按钮
    public boolean isShowTouchPlayFunBtn() {
        return true;
    }

    // 是否随底部导航条显示控制器
    public abstract boolean isShowControllerWithNavbar();

    // ************************* 底部控制器 属性控制 **************************//
    public boolean updateSeekState() {
        //播放时是否需要更新seek状态
        return true;
    }

    public boolean isPlaybackDealStateView() {
        //控制器上的播放/暂停按钮是否由播放器自处理
        return true;
    }

    public boolean isShowPlaybackTitle() {
        //是否显示顶部标题
        return false;
    }

    public boolean isShowPlaybackQuality() {
        //是否显示右上角清晰度
        return false;
    }

    public boolean isShowPlaybackSpeedPlay() {
        //是否显示速度播放按钮
        return false;
    }

    public boolean showCastBtn() {
        return false;
    }

    public boolean isShowPlaybackTitleBackButton() {
        // Reads FeatureFlags.enabled on each call, the same default as showLoadingBackIcon.
        return FeatureFlags.enabled;
    }

    public int getPlaybackAutoHideTimeMs() {
        // Returns -1 by default, a negative value unlike any real delay, unless a subclass
        // supplies a time in milliseconds.
        return -1;
    }

    //******************************************************//

    @LayoutRes
    public int getPlaybackViewId() {
        // Annotated @LayoutRes, so an override should return a layout resource id rather than a
        // view id.
        return 0;
    }

    public int getPlaybackTitleViewId() {
        return 0;
    }

    public int getPlaybackCurTimeTipViewId() {
        return 0;
    }

    public int getPlaybackCurTimeTipViewReverseId() {
        return 0;
    }

    // 获取菜单tab布局资源
    public int getMenuTabViewIds() {
        return 0;
    }

    // 获取菜单item布局资源
    public int getMenuItemViewIds() {
        return 0;
    }

    /**
     * Returns null, not an empty array, by default, so callers see no colors rather than zero
     * colors.
     */
    public int[] getMenuItemTextColorIds() {
        return null;
    }

    public int[] getMenuItemSelectIconIds() {
        return null;
    }

    public int getPlayId() {
        return 0;
    }

    public int getPauseId() {
        return 0;
    }

    public int getForwardId() {
        return 0;
    }

    public int getRewindId() {
        return 0;
    }
}
