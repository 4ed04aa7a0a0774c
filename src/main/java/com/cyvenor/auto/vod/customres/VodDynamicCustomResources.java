/*
 * Picks player layouts, drawables and display switches for the playback framework. The choices
 * depend on FeatureFlags.enabled, on the screen ratio reported by DesignFitUtils, and on the
 * window state held by the DynamicStateContext passed in. With the flag on, touch layouts and
 * icons are returned, and with it off the flag-gated getters defer to the ICustomResources
 * defaults or return 0. Ratio checks run in a fixed order, the first match wins, and a generic
 * layout comes last. Channel settings come from PlayerChannelConfig and the AUTO_CHANNEL meta
 * value.
 */
package com.cyvenor.auto.vod.customres;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.util2.AppContextHolder;
import app.util2.FeatureFlags;
import app.util3.AppInfoUtils;
import app.util3.ScreenSize;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.config.PlayerChannelConfig;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicStateContext;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;

public class VodDynamicCustomResources extends ICustomResources {

    /**
     * Supplies the window state code and the full-window check, and is read on every call, so
     * state changes show up without rebuilding this object.
     */
    public DynamicStateContext mDynamicStateContext;

    public VodDynamicCustomResources(DynamicStateContext dynamicStateContext) {
        mDynamicStateContext = dynamicStateContext;
    }

    @Override
    public int getCurrentPlayerWindowStats() {
        return mDynamicStateContext.getCurrentState();
    }

    @Override
    public int getPlaybackCurTimeTipViewId() {
        if (FeatureFlags.enabled) {
            return R.layout.sdkplayer_playback_cur_tip_view_touch;
        } else {
            return super.getPlaybackCurTimeTipViewId();
        }
    }

    @Override
    public int getPlaybackTitleViewId() {
        // Stays 0 when the flag is off, so no title layout is given in that case.
        int titleLayoutId = 0;
        if (FeatureFlags.enabled) {
            // Ratios are tested in this order and the first true one wins, so any ratio that
            // matches none of them gets the generic title layout.
            if (DesignFitUtils.isScale_12_5()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_12x5;
            } else if (DesignFitUtils.isScale_1_1()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_1x1;
            } else if (DesignFitUtils.isScale_8_3()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_8x3;
            } else if (DesignFitUtils.isScale_2_1()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_2x1;
            } else if (DesignFitUtils.isScale_10_3()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_10x3;
            } else if (DesignFitUtils.isScale_3_1()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_3x1;
            } else if (DesignFitUtils.isScale_9_16()) {
                titleLayoutId = R.layout.sdkplayer_playback_title_view_9x16;
            } else {
                titleLayoutId = R.layout.sdkplayer_playback_title_view;
            }
        }
        return titleLayoutId;
    }

    @Override
    public int getBufferViewId() {
        //配置缓冲View容器
        int playback = 0;
        // This choice does not depend on the flag: 2:1, 10:3 and 3:1 screens get their own buffer
        // layout, and every other ratio gets the default one.
        if (DesignFitUtils.isScale_2_1()) {
            playback = R.layout.sdkplayer_buffer_layout_2x1;
        } else if (DesignFitUtils.isScale_10_3()) {
            playback = R.layout.sdkplayer_buffer_layout_10x3;
        } else if (DesignFitUtils.isScale_3_1()) {
            playback = R.layout.sdkplayer_buffer_layout_3x1;
        } else {
            playback = R.layout.sdkplayer_buffer_layout;
        }
        return playback;
    }

    @Override
    public int getPlaybackViewId() {
        //根据要加载的playerView配置
        if (FeatureFlags.enabled) {
            // Without a state context there is no window mode to choose from, so 0 is returned.
            if (mDynamicStateContext == null) {
                return 0;
            }
            // A state other than 101, 103 or 106 leaves the switch and reaches the final return of
            // 0.
            switch (mDynamicStateContext.getCurrentState()) {
                case 101://大窗模式
                    //不同屏幕，不同布局
                    if (DesignFitUtils.isScale_1_1()) {
                        // The checks run 1:1, 9:16, 8:3, 2:1, 3:1, 10:3, each returning at once,
                        // so only the first true ratio decides the layout.
                        return R.layout.sdkplayer_playback_layout_touch_full_1x1;
                    } else if (DesignFitUtils.isScale_9_16()) {
                        return R.layout.sdkplayer_playback_layout_touch_full_9x16;
                    } else if (DesignFitUtils.isScale_8_3()) {
                        return R.layout.sdkplayer_playback_layout_touch_full_8x3;
                    } else if (DesignFitUtils.isScale_2_1()) {
                        return R.layout.sdkplayer_playback_layout_touch_full_2x1;
                    } else if (DesignFitUtils.isScale_3_1()) {
                        return R.layout.sdkplayer_playback_layout_touch_full_3x1;
                    } else if (DesignFitUtils.isScale_10_3()) {
                        return R.layout.sdkplayer_playback_layout_touch_full_10x3;
                    } else {
                        return R.layout.sdkplayer_playback_layout_touch_full;
                    }
                case 103: //小窗模式下View
                    // The small window uses one layout for every screen ratio.
                    return R.layout.sdkplayer_playback_layout_touch_little;
                case 106://音频播放器模式
                    //不同屏幕，不同布局
                    if (DesignFitUtils.isScale_1_1() || DesignFitUtils.isScale_9_16()) {
                        // 1:1 and 9:16 screens share the 1x1 audio layout.
                        return R.layout.sdkplayer_playback_layout_touch_audio_1x1;
                    } else if (DesignFitUtils.isScale_8_3()) {
                        return R.layout.sdkplayer_playback_layout_touch_audio_8x3;
                    } else if (DesignFitUtils.isScale_2_1()) {
                        return R.layout.sdkplayer_playback_layout_touch_audio_2x1;
                    } else if (DesignFitUtils.isScale_3_1()) {
                        return R.layout.sdkplayer_playback_layout_touch_audio_3x1;
                    } else if (DesignFitUtils.isScale_10_3()) {
                        return R.layout.sdkplayer_playback_layout_touch_audio_10x3;
                    } else {
                        return R.layout.sdkplayer_playback_layout_touch_audio;
                    }
            }
        } else {
            return 0;
        }
        return 0;
    }

    @Override
    public int getPlayId() {
        if (FeatureFlags.enabled) {
            return R.drawable.sdkplayer_touch_playback_play;
        } else {
            return super.getPlayId();
        }
    }

    @Override
    public int getPauseId() {
        if (FeatureFlags.enabled) {
            return R.drawable.sdkplayer_touch_playback_pause;
        } else {
            return super.getPauseId();
        }
    }

    @Override
    public boolean updateSeekState() {
        // Seek state updates are requested only when the flag is off, the opposite of the touch
        // resources above.
        return !FeatureFlags.enabled;
    }

    @Override
    public int getPlaybackAutoHideTimeMs() {
        // The auto-hide delay comes from the channel config singleton, so it can differ by channel
        // without any change to this class.
        return PlayerChannelConfig.getInstance().getPlaybackAutoHideTimeMs();
    }

    /**
     * 返回播放控制条是否与导航条一同显示
     */
    @Override
    public boolean isShowControllerWithNavbar() {
        // A 1:1 screen returns true before any channel or metric check below is made.
        if (DesignFitUtils.isScale_1_1()) {
            return true;
        }
        //按渠道固定返回
        String metaValue = AppInfoUtils.getMetaValue("AUTO_CHANNEL");
        // Only the two named channel values return early, and any other non-empty value falls
        // through to the config and screen checks.
        if (!TextUtils.isEmpty(metaValue)) {
            switch (metaValue) {
                case "aion_a02":
                    return false;
                case "aion":
                    return true;
            }
        }
        //遥控器点击隐藏比较特殊，特殊处理
        if (PlayerChannelConfig.getInstance().isShowSystemBarWithClickHide()) {
            return false;
        }
        //真实屏幕高度大于可用高度时说明存在导航条
        DisplayMetrics realMetrics = ScreenSize.getRealMetrics(AppContextHolder.getContext());
        DisplayMetrics metrics = ScreenSize.getMetrics(AppContextHolder.getContext());
        // For example, a real height of 1080 against a usable height of 1000 leaves 80 pixels for
        // a bar and returns true, while equal heights return false.
        if (realMetrics.heightPixels <= metrics.heightPixels) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isScalePlaybackControlByVideoRatio() {
        // Only the full window mode can return true, and every other mode returns false at once.
        if (mDynamicStateContext.isFullWindowMode()) {
            // The channel config and the 1:1, 9:16, 8:3, 3:1 and 10:3 ratios each return false, so
            // true is left for other ratios, 2:1 among them.
            if (PlayerChannelConfig.getInstance().isControllerSizeChangeByVideo()) {
                return false;
            }
            if (DesignFitUtils.isScale_1_1() || DesignFitUtils.isScale_9_16()) {
                return false;
            }
            if (DesignFitUtils.isScale_8_3()) {
                return false;
            }
            if (DesignFitUtils.isScale_3_1()) {
                return false;
            }
            if (DesignFitUtils.isScale_10_3()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaybackDealStateView() {
        return false;
    }

    @Override
    public boolean isShowTipsView() {
        // The tips view and the speed icon are opposites: with the flag on, the tips are hidden
        // and the speed icon is shown.
        return !FeatureFlags.enabled;
    }

    /**
     * 是否显示速率播放图标
     */
    @Override
    public boolean isShowPlaybackSpeedPlay() {
        return FeatureFlags.enabled;
    }

    @Override
    public boolean isShowPlaybackTitle() {
        //非全屏不显示标题
        return mDynamicStateContext != null && mDynamicStateContext.isFullWindowMode();
    }

    @Override
    public boolean showCastBtn() {
        return false;
    }

    @Override
    public boolean isShowPlaybackQuality() {
        return false;
    }

}
