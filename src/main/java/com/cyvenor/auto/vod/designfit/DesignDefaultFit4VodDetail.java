/*
 * Lays out the detail screen whenever the 1760x670 design is not active. Every size comes from
 * vod_player_detail_* and vod_dynamic_player_* resources, so the default look is tuned in resource
 * files rather than here. The contract matches the 1760 variant: fit methods adjust views the
 * caller holds, and the getters return new FrameLayout.LayoutParams on each call. Unlike that
 * variant, vertical offsets are scaled by the height factor, and the buttons get only a size and a
 * text size, with no background or margin.
 */
package com.cyvenor.auto.vod.designfit;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.utils.ViewSizeUtils;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.TitleTopBar;
import com.cyvenor.auto.vod.R;

public class DesignDefaultFit4VodDetail implements IDesignFit4VodDetail {
    
    @Override
    public void fitDetailContentView(TextView contentView) {
        // Passes a text size plus a line-space resource. The margin slot filled by
        // vod_player_detail_content_text_margin_right is the only one that is not the 0px
        // resource.
        ViewSizeUtils.fitTextView(contentView, R.dimen.vod_player_detail_content_text_size,
                R.dimen.vod_player_detail_content_text_line_space);
        ViewSizeUtils.fitViewMarginSize(contentView, R.dimen.res_public_dimen_0px,
                R.dimen.vod_player_detail_content_text_margin_right, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitDetailEpgButton(TextView epgBtnTxtView) {
        // The size goes on the text view's parent, which must be a View; a detached text view has
        // a null parent and only gets its text size.
        ViewParent parent = epgBtnTxtView.getParent();
        if (parent instanceof View) {
            View btnEpg = (View) parent;
            ViewSizeUtils.fitViewSize(btnEpg, R.dimen.vod_player_detail_button_egp_layout_width,
                    R.dimen.vod_player_detail_button_egp_layout_height);
        }
        ViewSizeUtils.fitTextView(epgBtnTxtView, R.dimen.vod_player_detail_button_text_size);
    }

    @Override
    public void fitDetailPayButton(TextView payButTxtView) {
        ViewParent parent = payButTxtView.getParent();
        if (parent instanceof View) {
            View btnPay = (View) parent;
            // Reuses the EPG button's egp width and height resources, so changing those resources
            // resizes both buttons together.
            ViewSizeUtils.fitViewSize(btnPay, R.dimen.vod_player_detail_button_egp_layout_width,
                    R.dimen.vod_player_detail_button_egp_layout_height);
        }
        ViewSizeUtils.fitTextView(payButTxtView, R.dimen.vod_player_detail_button_text_size);
    }

    @Override
    public void fitDetailScrollView(ScrollView contentRootView) {
        // Fills the parent's width; the height comes from the resource
        // vod_player_detail_content_width.
        ViewSizeUtils.fitViewSize(contentRootView, ScrollView.LayoutParams.MATCH_PARENT, R.dimen.vod_player_detail_content_width);
        ViewSizeUtils.fitViewMarginSize(contentRootView, R.dimen.vod_player_detail_content_margin_top,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitDetailTagView(TextView contentTagView) {
        ViewSizeUtils.fitTextView(contentTagView, R.dimen.vod_player_detail_video_label_text_size,
                R.dimen.vod_player_detail_video_label_lineSpace);
        ViewSizeUtils.fitViewMarginSize(contentTagView, R.dimen.vod_player_detail_video_label_margin_top,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitDetailTitleView(TextView titleTextView) {
        // Only the text size is set, so the title keeps its layout's margins, whereas the 1760
        // design adds one.
        ViewSizeUtils.fitTextView(titleTextView, R.dimen.vod_player_detail_video_title_text_size);
    }

    @Override
    public void fitLoadingView(LoadingView loadingView) {
        // Reuses vod_player_detail_title_bar_height, the resource fitTitleTopBar sizes the bar
        // with, so the loading view begins where the bar ends.
        ViewSizeUtils.fitViewMarginSize(loadingView,
                R.dimen.vod_player_detail_title_bar_height, R.dimen.res_public_dimen_0px,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitTitleTopBar(TitleTopBar topBar) {
        ViewSizeUtils.fitViewSize(topBar, FrameLayout.LayoutParams.MATCH_PARENT, R.dimen.vod_player_detail_title_bar_height);
    }

    @Override
    public FrameLayout.LayoutParams getDetailLayoutParams() {
        final int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_player_detail_root_width);
        final int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_player_detail_root_height);
        // The top margin comes from its own resource, scaled by height, rather than from the title
        // bar height as in the 1760 design. If the bar's height changes, this resource must be
        // kept in step by hand.
        final int marginTop = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_player_detail_root_margin_top);
        final int marginLeft = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_player_detail_root_margin_left);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        lp.topMargin = marginTop;
        lp.leftMargin = marginLeft;
        return lp;
    }

    @Override
    public FrameLayout.LayoutParams getDynamicPlayerLayoutParams() {
        // All four values come from resources, with width and left on the width scale and height
        // and top on the height scale. The 1760 design instead stretches the player down to the
        // screen bottom.
        final int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_w);
        final int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_h);
        final int marginTop = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vod_dynamic_player_little_top);
        final int marginLeft = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.vod_dynamic_player_little_left);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.topMargin = marginTop;
        lp.leftMargin = marginLeft;
        return lp;
    }
}
