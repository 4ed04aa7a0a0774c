/*
 * A RelativeLayout for an audio-only playback screen that shows the media title, a VIP tip button
 * and buttons to switch to video, toggle the play mode and open the EPG list. initView must run
 * first, after the layout is inflated. It looks up the child views, wires their click handlers and
 * applies per-scale text sizes, margins and widths. Later calls from the player update it:
 * updateViewSize on dynamic state changes, updateAudioTitle for titles, and upDataAudioVipTips for
 * VIP entry data. Button clicks go to the injected IAudioViewBtnClickCallBack and report a click
 * event. The current play mode lives in the preference "playMod" and in the tag of the play-mode
 * button.
 */
package com.cyvenor.auto.vod.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.display.PxScaleCalculator;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.local_resource.utils.OnFilterClickListener;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.views.DrawableOffsetYTextView;
import com.cyvenor.auto.router.utils.StartPageUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBean;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.controllers.callback.IAudioViewBtnClickCallBack;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.auto.vod.reporter.VodEventReporter;
import com.cyvenor.auto.vod.utils.VodErrorReporter;
import com.cyvenor.tvos.designfit.DesignFit;

/**
 * The view fields stay null until initView runs. updateVipTipsVisibility, upDataAudioVipTips and
 * updateViewSize use them without null checks, so they need initView to have run first.
 */
public class VodAudioDetailView extends RelativeLayout {
    public static final String TAG = "VodAudioDetailView";
    public TextView mTvVipTips;
    public DrawableOffsetYTextView mTvSwitchVideo;
    /**
     * Its tag holds the play mode as an Integer, 0 or 1, set by updateAudioPlayModel. The click
     * handler reads the mode back from this tag.
     */
    public DrawableOffsetYTextView mTvSwitchPlayMode;
    public TextView mTvEgpList;
    public TextView mTVAudioTitle;
    public View mAudioRootView;
    //回调接口
    public IAudioViewBtnClickCallBack mBtnClickCallBack;

    public VodAudioDetailView(Context context) {
        super(context);
    }

    public VodAudioDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VodAudioDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBtnClickCallBack(IAudioViewBtnClickCallBack callBack) {
        mBtnClickCallBack = callBack;
    }

    /**
     * The mode is read before any view is looked up, but it is applied only after
     * mTvSwitchPlayMode is found, since updateAudioPlayModel dereferences that field.
     */
    public void initView() {
        int mPlayMode = getPlayModeValue();

        mAudioRootView = findViewById(R.id.audio_root_layout);
        mTVAudioTitle = findViewById(R.id.tv_audio_media_title);
        mTvVipTips = findViewById(R.id.tv_audio_vip_tip_text);
        // The tip starts hidden and is shown only through updateVipTipsVisibility(true).
        mTvVipTips.setVisibility(INVISIBLE);
        mTvSwitchVideo = findViewById(R.id.tv_switch_video);
        mTvSwitchPlayMode = findViewById(R.id.tv_switch_play_model);

        // This must follow the findViewById for mTvSwitchPlayMode. Placed earlier, it would
        // dereference a null field.
        updateAudioPlayModel(mPlayMode);

        mTvEgpList = findViewById(R.id.tv_epg_list);

        mTvSwitchVideo.setOnClickListener(new OnFilterClickListener() {
            @Override
            public void filterOnclick(View v2) {
                // The callback and the event report run in the animator's playEnd, not directly in
                // the click handler, so the click effect runs before the action.
                ClickEffect.ClickEffectAnimator clickEffectAnimator = new ClickEffect.ClickEffectAnimator() {
                    @Override
                    public void playEnd() {
                        if (mBtnClickCallBack != null) {
                            mBtnClickCallBack.onSwitchVideoClicked();
                        }
                        VodEventReporter.INSTANCE.reportVodClickEvent("46");
                    }
                };
                ClickEffect clickEffect = new ClickEffect(v2, clickEffectAnimator);
                clickEffect.start();
            }
        });

        mTvSwitchPlayMode.setOnClickListener(new OnFilterClickListener() {
            @Override
            public void filterOnclick(View v2) {
                ClickEffect.ClickEffectAnimator clickEffectAnimator = new ClickEffect.ClickEffectAnimator() {
                    @Override
                    public void playEnd() {
                        // Unboxes the Integer tag written by updateAudioPlayModel. Mode 1 becomes
                        // 0, and anything else becomes 1, so 0 becomes 1. The new mode is not
                        // written to "playMod" here. updateViewSize and updateAudioTitle re-read
                        // that preference, so the label they show follows the stored value, not
                        // this tag.
                        int playModel = (int) v2.getTag();
                        if (playModel == 1) {
                            playModel = 0;
                        } else {
                            playModel = 1;
                        }
                        // The label and tag are updated before the callback, so the callback sees
                        // the button already showing the new mode.
                        updateAudioPlayModel(playModel);
                        if (mBtnClickCallBack != null) {
                            mBtnClickCallBack.onSwitchAudioPlayModeClicked(playModel);
                        }
                        VodEventReporter.INSTANCE.reportVodClickEvent("42");
                    }
                };
                ClickEffect clickEffect = new ClickEffect(v2, clickEffectAnimator);
                clickEffect.start();
            }
        });

        mTvEgpList.setOnClickListener(new OnFilterClickListener() {
            @Override
            public void filterOnclick(View v2) {
                ClickEffect.ClickEffectAnimator clickEffectAnimator = new ClickEffect.ClickEffectAnimator() {
                    @Override
                    public void playEnd() {
                        if (mBtnClickCallBack != null) {
                            mBtnClickCallBack.onEpgListClicked();
                        }
                        VodEventReporter.INSTANCE.reportVodClickEvent("14");
                    }
                };
                ClickEffect clickEffect = new ClickEffect(v2, clickEffectAnimator);
                clickEffect.start();
            }
        });

        // The scale checks run in order, and only the first match is applied. Only the 1:1 and
        // 9:16 branches show the EPG list button; every other branch, including the fallback,
        // hides it.
        if (DesignFitUtils.isScale_1_1()) {
            // In 1:1 mode the root gets a left padding of 35 through DesignFit, while the other
            // branches that size the root set all padding to 0.
            DesignFit.build(mAudioRootView).build1_1ScalePadding(35, 0, 0, 0).fit();
            mTvEgpList.setVisibility(VISIBLE);
            DesignFit.build(mTVAudioTitle).build1_1ScaleTextSize(70).build1_1ScaleWidth(920).build1_1ScaleMarginBottom(43).fit();
            DesignFit.build(mTvVipTips).build1_1ScaleTextSize(33).build1_1ScaleHeight(68).build1_1ScalePadding(18,0,18,0).fit();
            DesignFit.build(mTvSwitchVideo).build1_1ScaleTextSize(33).build1_1ScaleMarginTop(54).fit();
            DesignFit.build(mTvSwitchPlayMode).build1_1ScaleTextSize(33).build1_1ScaleMarginLeft(50).build1_1ScaleMarginTop(54).fit();
            DesignFit.build(mTvEgpList).build1_1ScaleTextSize(33).build1_1ScaleMarginLeft(50).build1_1ScaleMarginTop(54).fit();
        } else if (DesignFitUtils.isScale_12_5()) {
            // These 12.5 and 8.3 chains end with fit(), like the other branches.
            DesignFit.build(mTVAudioTitle).build12_5ScaleTextSize(46).build12_5ScaleMarginBottom(27).fit();
            DesignFit.build(mTvSwitchVideo).build12_5ScaleTextSize(24).build12_5ScaleMarginTop(27).fit();
            DesignFit.build(mTvSwitchPlayMode).build12_5ScaleTextSize(24).build12_5ScaleMarginTop(27).fit();
            DesignFit.build(mTvVipTips).build12_5ScaleTextSize(24).fit();
            mTvEgpList.setVisibility(GONE);

        } else if (DesignFitUtils.isScale_8_3()) {
            DesignFit.build(mTVAudioTitle).build8_3ScaleMarginBottom(22).fit();
            DesignFit.build(mTvSwitchVideo).build8_3ScaleMarginTop(22).fit();
            DesignFit.build(mTvSwitchPlayMode).build8_3ScaleMarginTop(22).fit();
            mTvEgpList.setVisibility(GONE);

        } else if (DesignFitUtils.isScale_2_1()) {
            DesignFit.build(mTVAudioTitle).build2_1ScaleTextSize(63).build2_1ScaleWidth(925).build2_1ScaleMarginBottom(44).fit();
            DesignFit.build(mTvVipTips).build2_1ScaleTextSize(33).build2_1ScaleHeight(68).build2_1ScalePadding(18,0,18,0).fit();
            DesignFit.build(mTvSwitchVideo).build2_1ScaleTextSize(33).build2_1ScaleMarginTop(50).fit();
            DesignFit.build(mTvSwitchPlayMode).build2_1ScaleTextSize(33).build2_1ScaleMarginLeft(50).build2_1ScaleMarginTop(50).fit();
            mTvEgpList.setVisibility(GONE);

        } else if (DesignFitUtils.isScale_10_3()) {
            // For 10:3, 3:1 and 9:16 the root and the title share one width, with zero side
            // margins. updateViewSize also sets the left margin to 0 for these three scales.
            DesignFit.build(mAudioRootView).build10_3ScaleWidth(878).build10_3ScaleMarginLeft(0).build10_3ScaleMarginRight(0).build10_3ScalePadding(0,0,0,0).fit();
            DesignFit.build(mTVAudioTitle).build10_3ScaleTextSize(59).build10_3ScaleWidth(878).build10_3ScaleMarginBottom(32).fit();
            DesignFit.build(mTvVipTips).build10_3ScaleTextSize(30).build10_3ScaleHeight(64).build10_3ScalePadding(16,0,16,0).fit();
            DesignFit.build(mTvSwitchVideo).build10_3ScaleTextSize(30).build10_3ScaleMarginTop(41).fit();
            DesignFit.build(mTvSwitchPlayMode).build10_3ScaleTextSize(30).build10_3ScaleMarginLeft(77).build10_3ScaleMarginTop(41).fit();
            mTvEgpList.setVisibility(GONE);

        } else if (DesignFitUtils.isScale_3_1()) {
            DesignFit.build(mAudioRootView).build3_1ScaleWidth(1157).build3_1ScaleMarginLeft(0).build3_1ScaleMarginRight(0).build3_1ScalePadding(0,0,0,0).fit();
            DesignFit.build(mTVAudioTitle).build3_1ScaleTextSize(88).build3_1ScaleWidth(1157).build3_1ScaleMarginBottom(44).fit();
            DesignFit.build(mTvVipTips).build3_1ScaleTextSize(40).build3_1ScaleHeight(84).build3_1ScalePadding(22,0,22,0).fit();
            DesignFit.build(mTvSwitchVideo).build3_1ScaleTextSize(40).build3_1ScaleMarginTop(48).fit();
            DesignFit.build(mTvSwitchPlayMode).build3_1ScaleTextSize(40).build3_1ScaleMarginLeft(97).build3_1ScaleMarginTop(48).fit();
            // Only the 3:1 branch replaces the switch-video icon, using the 3x1 drawable with a
            // fixed padding of 16.
            Drawable drawable = this.getResources().getDrawable(R.drawable.vod_player_video_icon_3x1);// 图标
            // setCompoundDrawables draws with the drawable's own bounds. Without setBounds the
            // icon would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置图标大小
            mTvSwitchVideo.setCompoundDrawablePadding(16);
            mTvSwitchVideo.setCompoundDrawables(drawable, null, null, null);
            mTvEgpList.setVisibility(GONE);

        } else if (DesignFitUtils.isScale_9_16()) {
            mTvEgpList.setVisibility(VISIBLE);
            DesignFit.build(mAudioRootView).build9_16ScaleWidth(925).build9_16ScaleMarginLeft(0).build9_16ScaleMarginRight(0).build9_16ScalePadding(0,0,0,0).fit();
            DesignFit.build(mTVAudioTitle).build9_16ScaleTextSize(63).build9_16ScaleWidth(925).build9_16ScaleMarginBottom(50).fit();
            DesignFit.build(mTvVipTips).build9_16ScaleTextSize(40).build9_16ScaleHeight(68).build9_16ScalePadding(18,0,18,0).fit();
            DesignFit.build(mTvSwitchVideo).build9_16ScaleTextSize(33).build9_16ScaleMarginTop(54).fit();
            DesignFit.build(mTvSwitchPlayMode).build9_16ScaleTextSize(33).build9_16ScaleMarginLeft(50).build9_16ScaleMarginTop(54).fit();
            DesignFit.build(mTvEgpList).build9_16ScaleTextSize(33).build9_16ScaleMarginLeft(50).build9_16ScaleMarginTop(54).fit();
        } else {
            mTvEgpList.setVisibility(GONE);
        }
    }

    /**
     * 更新audio状态view
     */
    public void updateViewSize(float[] rect, @DynamicState int dynamicState) {
        // Only dynamic state 106 shows the view; any other state sets it GONE. The layout params
        // are cast to FrameLayout.LayoutParams, so the parent must be a FrameLayout or this throws
        // ClassCastException.
        boolean isProgramMode = dynamicState == 106;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        if (isProgramMode) {
            setVisibility(VISIBLE);
            PlayerRectProvider.getInstance().getPlayerRect(106);
            // The left margin is 0 on the 10:3, 3:1 and 9:16 scales. On other scales it is the
            // size_101px dimension, scaled by PxScaleCalculator.
            if (DesignFitUtils.isScale_10_3() || DesignFitUtils.isScale_3_1() || DesignFitUtils.isScale_9_16()) {
                lp.leftMargin = 0;
            } else {
                lp.leftMargin = PxScaleCalculator.getScaledDimen(this.getContext(), R.dimen.size_101px);
            }
        } else {
            setVisibility(GONE);
        }
        // Gravity, WRAP_CONTENT height and the margin are set in both branches and applied
        // together by one setLayoutParams call.
        lp.gravity = Gravity.TOP;
        setLayoutParams(lp);
        // Re-reads the stored mode, so the play-mode label is refreshed on every state change,
        // even when the view is hidden.
        updateAudioPlayModel(getPlayModeValue());
    }

    /**
     * 更新audio剧名
     */
    public void updateAudioTitle(String title) {
        // A null or empty title keeps the previous text rather than clearing it.
        if (mTVAudioTitle != null && StringUtils2.isNotEmpty(title)) {
            mTVAudioTitle.setText(title);
        }

        // Guards the refresh so that calling this before initView only skips it instead of
        // throwing.
        if (mTvSwitchPlayMode != null) {
            updateAudioPlayModel(getPlayModeValue());
        }
    }

    public void updateVipTipsVisibility(boolean visible) {
        if (visible) {
            mTvVipTips.setVisibility(VISIBLE);
        } else {
            mTvVipTips.setVisibility(INVISIBLE);
        }
    }

    private int getPlayModeValue() {
        // Returns mode 1 when "playMod" has never been stored, so a fresh install shows the
        // list-loop label.
        int defaultplayMode = 1;
        return PreferenceStore.getInt(null, "playMod", defaultplayMode);
    }

    /**
     * Mode 0 shows the single-loop label and mode 1 the list-loop label. Any other value leaves
     * the text and icon as they were, but still stores that value in the tag. In that case the
     * next click turns it into 1.
     */
    private void updateAudioPlayModel(int playMode) {
        if (playMode == 0) {
            mTvSwitchPlayMode.setText("单曲循环");
            // DesignFit chooses between the default icon and the 3x1 icon, and between padding 10
            // and 16, the 3x1 values matching the 3:1 branch of initView.
            Drawable drawable = this.getResources().getDrawable(DesignFit.build(R.drawable.vod_player_single_loop_icon)
                    .build3_1ScaleValue(R.drawable.vod_player_single_loop_icon_3x1).getFitValue());// 加入"循环"图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置图标大小
            mTvSwitchPlayMode.setCompoundDrawablePadding(DesignFit.build(10).build3_1ScaleValue(16).getFitValue());
            mTvSwitchPlayMode.setCompoundDrawables(drawable, null, null, null);
        } else if (playMode == 1) {
            mTvSwitchPlayMode.setText("列表循环");
            Drawable drawable = this.getResources().getDrawable(DesignFit.build(R.drawable.vod_player_loop_icon)
                    .build3_1ScaleValue(R.drawable.vod_player_loop_icon_3x1).getFitValue());// 加入"列表循环"图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置图标大小
            mTvSwitchPlayMode.setCompoundDrawablePadding(DesignFit.build(10).build3_1ScaleValue(16).getFitValue());
            mTvSwitchPlayMode.setCompoundDrawables(drawable, null, null, null);
        }
        mTvSwitchPlayMode.setTag(playMode);
    }

    public void upDataAudioVipTips(VipDynamicEntryNewBeanWrapper vipDynamicEntryNewBeanWrapper) {
        String btText = "";
        String linkUrl = "";
        // Entries are scanned without a break, so if several have place "36", the last one
        // supplies both the text and the link.
        if (vipDynamicEntryNewBeanWrapper != null && vipDynamicEntryNewBeanWrapper.getData() != null && vipDynamicEntryNewBeanWrapper.getData().size() > 0) {
            List<VipDynamicEntryNewBean> data = vipDynamicEntryNewBeanWrapper.getData();
            for (VipDynamicEntryNewBean bean : data) {
                if ("36".equals(bean.getPlace())) {
                    btText = bean.getBtnText();
                    linkUrl = bean.getJumpPara();
                }
            }
        }
        // A null wrapper, an empty list, no matching entry or a matching entry with empty button
        // text all fall back to the default string. A matching entry with empty text but a link
        // still gets the link.
        if (StringUtils2.isEmpty(btText)) {
            btText = getResources().getString(R.string.vod_play_audio_mode_vip_default_txt);
        }
        if (mTvVipTips != null && StringUtils2.isNotEmpty(btText)) {
            mTvVipTips.setText(btText);
        }

        // An empty link removes any earlier listener. That way a tip reused after new data never
        // jumps to a stale URL.
        if (StringUtils2.isNotEmpty(linkUrl)) {
            // Copied into an effectively final local so the anonymous listener can capture it.
            String finalAction = linkUrl;
            // 点击后带上当前播放信息跳转
            mTvVipTips.setOnClickListener(new OnFilterClickListener() {
                @Override
                public void filterOnclick(View v2) {
                    ClickEffect.ClickEffectAnimator clickEffectAnimator = new ClickEffect.ClickEffectAnimator() {
                        @Override
                        public void playEnd() {
                            // The part and clip ids are read from PlayingCache at click time, not
                            // when the listener is set. The jump therefore carries whatever is
                            // playing when the tip is pressed.
                            String partId = PlayingCache.Inst.getPartId();
                            String clipId = PlayingCache.Inst.getVodId();
                            PayJumpParams jumpParams = new PayJumpParams();
                            jumpParams.setPartId(partId);
                            jumpParams.setClipId(clipId);
                            // The parameters are serialized to JSON with fastjson and appended as
                            // the query parameter page_jump_params. Existing query parameters in
                            // the link are kept.
                            Uri uri = Uri.parse(finalAction).buildUpon().
                                    appendQueryParameter("page_jump_params", JSON.toJSONString(jumpParams))
                                    .build();
                            boolean isSuccess = StartPageUtils.startActivityByUri(uri);
                            // A failed start is not retried. It is only reported, with the same
                            // parameters that were sent.
                            if (!isSuccess) {
                                VodErrorReporter.INSTANCE.reportJump2PayError(jumpParams);
                            }
                        }
                    };
                    ClickEffect clickEffect = new ClickEffect(v2, clickEffectAnimator);
                    clickEffect.start();
                }
            });
        } else {// 处理不用跳转逻辑
            mTvVipTips.setOnClickListener(null);
        }
    }

    /**
     * Resets the views to fixed dimension resources regardless of which scale branch initView
     * took. Each block is skipped when its view is null, so before initView this only logs. The
     * layout params casts require each view's parent to be a RelativeLayout.
     */
    public void resetViewSize(boolean clarity) {
        Logger.info(TAG, "resetViewSize state: " + clarity);
        if (mTVAudioTitle != null) {
            // Title and tip text sizes come from getDimensionPixelSize, but widths, heights,
            // margins and paddings use the width- or height-scaled variants.
            mTVAudioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(R.dimen.size_56px));
            RelativeLayout.LayoutParams lp = (LayoutParams) mTVAudioTitle.getLayoutParams();
            lp.width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_740px);
            lp.bottomMargin = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_32px);
            mTVAudioTitle.setLayoutParams(lp);
        }
        if (mTvVipTips != null) {
            mTvVipTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(R.dimen.size_26px));
            RelativeLayout.LayoutParams lp = (LayoutParams) mTvVipTips.getLayoutParams();
            lp.height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_54px);
            mTvVipTips.setLayoutParams(lp);
            mTvVipTips.setPadding(ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_14px), 0, ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_14px), 0);
        }
        if (mTvSwitchVideo != null) {
            // The two switch buttons use size_42px text with vertical offset 0 when clarity is
            // true. Otherwise they use res_public_dimen_28px with offset -2.
            mTvSwitchVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(clarity ? R.dimen.size_42px : R.dimen.res_public_dimen_28px));
            RelativeLayout.LayoutParams lp = (LayoutParams) mTvSwitchVideo.getLayoutParams();
            // Clears any fixed width or height that the scale branches of initView may have
            // applied, so the button wraps its text again.
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.topMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_32px);
            mTvSwitchVideo.setCompoundDrawablePadding(ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_10px));
            mTvSwitchVideo.setOffsetY(clarity ? 0 : -2);
            mTvSwitchVideo.setLayoutParams(lp);
        }
        if (mTvSwitchPlayMode != null) {
            mTvSwitchPlayMode.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(clarity ? R.dimen.size_42px : R.dimen.res_public_dimen_28px));
            RelativeLayout.LayoutParams lp = (LayoutParams) mTvSwitchPlayMode.getLayoutParams();
            lp.topMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_32px);
            // The left margin uses the height-scaled size_40px dimension, the same as the EPG list
            // button below.
            lp.leftMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_40px);
            mTvSwitchPlayMode.setCompoundDrawablePadding(ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_10px));
            mTvSwitchPlayMode.setOffsetY(clarity ? 0 : -2);
            mTvSwitchPlayMode.setLayoutParams(lp);
        }
        if (mTvEgpList != null) {
            mTvEgpList.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimensionPixelSize(R.dimen.size_26px));
            RelativeLayout.LayoutParams lp = (LayoutParams) mTvEgpList.getLayoutParams();
            lp.topMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_32px);
            lp.leftMargin = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_40px);
            mTvSwitchPlayMode.setCompoundDrawablePadding(ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.size_10px));
            mTvVipTips.setPadding(0, 0, ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.size_20px), 0);
            mTvEgpList.setLayoutParams(lp);
        }
    }
}
