/*
 * Builds a video detail panel: the constructors inflate a layout holding a title, an update-tips
 * line and a scrolling vertical container, then set sizes, margins and padding per screen aspect
 * ratio through DesignFit. setup fills the title and the update line, then adds one TextView per
 * detail string, but only while the mIsStepUp flag is false. setStepUp can reset that flag.
 * removeContentView strips the container back to the two header views, and resetViewSize reapplies
 * 16:9 sizes. setup inserts detail rows from index 2, so the title and the update-tips view must
 * be the container's first two children.
 */
package com.cyvenor.auto.vod.player.setting.subview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 视频详情面板 <br/>
 */
public class VodDetailView extends SkinCompatRelativeLayout {
    public static final String TAG = "VodDetailView";
    /**
     * 控制母版图中的文本框高度
     */
    public static final float TEXT_MULTI = 1.0f;
    public TextView mTvDetailMediaName;
    public TextView mTvDetailUpdateTips;
    public LinearLayout mLinearLayout;
    /**
     * 是否执行过 {@code #setup()}
     */
    public boolean mIsStepUp = false;
    /**
     * Holds the model from the most recent setup call that actually ran; calls skipped by the
     * mIsStepUp guard leave it unchanged.
     */
    public VideoInfoDataModel mVideoInfoModel;
    /**
     * Set by setCloseListener.
     */
    public OnClickListener mOnClickListener;
    public ScrollView scrollView;

    public VodDetailView(Context context) {
        super(context);
        init(context);
    }

    public VodDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the child lookups and the per-ratio sizing run once per
     * instance, whichever way the view is created. With attachToRoot true, inflate returns this
     * view, so the findViewById calls search the inflated children.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.res_vodplay_layout_detail_view, this, true);

        mTvDetailMediaName = view.findViewById(R.id.tv_detail_media_name);
        mTvDetailUpdateTips = view.findViewById(R.id.tv_detail_update_tips);
        mLinearLayout = view.findViewById(R.id.vod_player_detail_root);
        scrollView = view.findViewById(R.id.vod_player_detail_scroll);

        // Scroll bar thickness uses DesignFit's value for the current aspect ratio: a base of 8,
        // 10 on 1:1 and 10:3, and 13 on 3:1.
        scrollView.setScrollBarSize(DesignFit.build(8)
                .build1_1ScaleValue(10).build10_3ScaleValue(10).build3_1ScaleValue(13).getFitValue());

        DesignFit.build(mTvDetailMediaName).build2_1ScaleTextSize(60)
                .build10_3ScaleTextSize(57).build3_1ScaleTextSize(75).build9_16ScaleTextSize(48).build12_5ScaleTextSize(44).fit();

        DesignFit.build(mTvDetailUpdateTips).buildDefaultScaleTextSize(37).build1_1ScaleTextSize(36).build2_1ScaleTextSize(46)
                .build10_3ScaleTextSize(45).build3_1ScaleTextSize(58).build9_16ScaleTextSize(36).build12_5ScaleTextSize(34).build2_1ScaleMarginTop(12)
                .build10_3ScaleMarginTop(10).build3_1ScaleMarginTop(10).build9_16ScaleMarginTop(8).build12_5ScaleMarginTop(7).fit();

        DesignFit.build(mLinearLayout)
                .buildDefaultScaleWidth(788).build1_1ScaleWidth(624)
                .build2_1ScaleWidth(985).build10_3ScaleWidth(936)
                .build3_1ScaleWidth(1232).build12_5ScaleWidth(750)
                .build9_16ScaleWidth(LayoutParams.MATCH_PARENT).fit();

        DesignFit.build(scrollView)
                .build1_1ScaleMarginBottom(120).fit();
        // On 9:16 screens the scroll view is centred in this RelativeLayout and its height is set
        // to 1308 design pixels scaled by PxScaleCalculator. The instanceof check guards the cast,
        // because the params come from the inflated layout.
        if (DesignFitUtils.isScale_9_16()) {
            if (scrollView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams mLp = (LayoutParams) scrollView.getLayoutParams();
                mLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mLp.height = PxScaleCalculator.getInstance().scaleHeight(1308);
            }
        }


        DesignFit.build(scrollView).build8_3ScaleMarginTop(50).build2_1ScaleMarginTop(80)
                .build10_3ScaleMarginTop(76).build3_1ScaleMarginTop(100).fit();
        DesignFit.build(mLinearLayout).build8_3ScaleMarginBottom(80)
                .build10_3ScalePadding(0, 0, 0, 60).build3_1ScalePadding(0, 0, 0, 60)
                .build12_5ScalePadding(0, 0, 100, 29).fit();


    }

    /**
     * 是否执行过 {@link #setup(VideoInfoDataModel)}
     *
     * @return true - 执行过
     */
    public boolean isStepUp() {
        return mIsStepUp;
    }

    /**
     * Removes every child, including detail rows added by setup, then re-adds the title and update
     * tips in that order, which restores the indices 0 and 1 that setup relies on. mIsStepUp is
     * not reset here, so setStepUp(false) is also needed before setup will add rows again.
     */
    public void removeContentView() {
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
            if (mTvDetailMediaName != null) {
                mLinearLayout.addView(mTvDetailMediaName);
            }
            if (mTvDetailUpdateTips != null) {
                mLinearLayout.addView(mTvDetailUpdateTips);
            }
        }
    }

    /**
     * Applies 16:9-only values: scroll top margin 70 and right padding 32, container width 788,
     * title text 48, and tips text 37 with top margin 8.
     */
    public void resetViewSize() {
        Logger.debug(TAG, "resetViewSize");
        if(scrollView != null){
            DesignFit.build(scrollView).build16_9ScaleMarginTop(70).build16_9ScalePadding(0,0,32,0).fit();
        }
        if(mLinearLayout != null){
            DesignFit.build(mLinearLayout).build16_9ScaleWidth(788).fit();
        }
        if(mTvDetailMediaName != null){
            DesignFit.build(mTvDetailMediaName).build16_9ScaleTextSize(48).fit();
        }
        if(mTvDetailUpdateTips != null){
            DesignFit.build(mTvDetailUpdateTips).build16_9ScaleTextSize(37).build16_9ScaleMarginTop(8).fit();
        }
    }

    public void setCloseListener(OnClickListener mListener) {
        mOnClickListener = mListener;
    }

    public void setStepUp(boolean stepUp) {
        mIsStepUp = stepUp;
    }

    /**
     * 设置剧集数据.
     *
     * @param videoInfoDataModel 剧集数据
     */
    public void setup(@NonNull VideoInfoDataModel videoInfoDataModel) {
        // Returns at once after the first run, so repeated calls do not add a second set of detail
        // rows on top of the first.
        if (mIsStepUp) {
            return;
        }
        int type, videoId, plId, clipId;
        String title;
        List<String> detailList;

        // The flag is set before any content is built, so a later call is skipped even if this one
        // fails partway.
        mIsStepUp = true;
        mVideoInfoModel = videoInfoDataModel;

        // The three ids are parsed to ints, and PlayerUtils.getType picks which name to show from
        // them.
        videoId = PlayerUtils.getIntFormString(videoInfoDataModel.getVideoId());
        plId = PlayerUtils.getIntFormString(videoInfoDataModel.getPlId());
        clipId = PlayerUtils.getIntFormString(videoInfoDataModel.getClipId());

        type = PlayerUtils.getType(videoId, plId, clipId);
        String videoName = videoInfoDataModel.getVideoName();
        // Type 2 shows getPlName, type 3 shows getClipName, and any other value keeps
        // getVideoName.
        switch (type) {
            default:
                break;
            case 2:
                videoName = videoInfoDataModel.getPlName();
                break;
            case 3:
                videoName = videoInfoDataModel.getClipName();
                break;
        }
        mTvDetailMediaName.setText(videoName);

        title = videoInfoDataModel.getFixedUpdateInfo();

        // A null or empty update string hides the tips line with GONE, so it takes no space.
        // Otherwise the text is prefixed, e.g. "12" becomes "更新至: 12".
        if (!StringUtils2.isEmpty(title)) {
            mTvDetailUpdateTips.setVisibility(View.VISIBLE);
            mTvDetailUpdateTips.setText("更新至: " + title);
        } else {
            mTvDetailUpdateTips.setVisibility(View.GONE);
        }

        detailList = videoInfoDataModel.getDetail();
        // A null or empty detail list adds no rows and only logs an error.
        if (detailList != null && detailList.size() > 0) {
            // 添加剧集详情描述
            for (int i = 0; i < detailList.size(); i++) {
                String detail = detailList.get(i);
                int textHeight = 0;
                // The first and last rows get the larger top margin (base 51 design pixels), and
                // middle rows get the small one (base 10). With three details, rows 0 and 2 use
                // the large gap and row 1 uses the small gap. A single detail is row 0, so it gets
                // the large gap.
                if (i == 0 || i == detailList.size() - 1) {
                    textHeight = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(51).build2_1ScaleValue(64).build10_3ScaleValue(61).build3_1ScaleValue(80).build9_16ScaleValue(50).getFitValue());
                } else {
                    textHeight = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(10).build1_1ScaleValue(8).build2_1ScaleValue(14).build10_3ScaleValue(9).build3_1ScaleValue(11).build9_16ScaleValue(8).getFitValue());
                }
                TextView detailTextView = new TextView(getContext());
                // The size is given in raw pixels (COMPLEX_UNIT_PX) because PxScaleCalculator
                // already converts the design value for this screen's width.
                detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(37).build1_1ScaleValue(36).build2_1ScaleValue(46).build10_3ScaleValue(44).build3_1ScaleValue(58).build9_16ScaleValue(36).build12_5ScaleValue(34).getFitValue()));
                detailTextView.setTextColor(getContext().getResources().getColor(R.color.res_public_white_alpha_60));
                detailTextView.setText(detail);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The extra line spacing comes from a dimension resource; the multiplier
                // TEXT_MULTI is 1.0, so line height is otherwise unscaled.
                detailTextView.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_10px), TEXT_MULTI);
                lp.topMargin = textHeight;
                lp.gravity = Gravity.LEFT;
                detailTextView.setLayoutParams(lp);
                // Offset by 2 to come after the title (index 0) and the update tips (index 1). The
                // tips view stays a child even when GONE, so the offset holds either way. Three
                // details land at indices 2, 3 and 4.
                mLinearLayout.addView(detailTextView, i + 2);
            }
        } else {
            Logger.error(TAG, "details is null");
        }
    }


}
