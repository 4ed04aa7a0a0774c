/*
 * Sizes and places the views of a video detail screen for the 1760x670 design, handing fixed
 * res_public_dimen resources to ViewSizeUtils and ViewHelper. Each fit method adjusts one view the
 * caller already holds, and the two getters build new FrameLayout.LayoutParams on every call. The
 * top bar height appears in several places: getTitleTopBarHeight reads it, and fitTitleTopBar and
 * fitLoadingView repeat the 96px resource. The bar, the loading view's offset and the tops of both
 * panels line up on that value, so those places must change together.
 */
package com.cyvenor.auto.vod.designfit;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util3.ScreenSize;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.local_resource.utils.ViewSizeUtils;
import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.TitleTopBar;
import com.cyvenor.auto.vod.R;

public class Design1760X670Fit4VodDetail implements IDesignFit4VodDetail {

    /**
     * Top bar height in pixels, scaled by the width factor; both layout-param getters call it so
     * their tops sit directly under the bar.
     */
    private int getTitleTopBarHeight() {
        return ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_96px);
    }

    @Override
    public void fitDetailContentView(TextView contentView) {
        ViewSizeUtils.fitTextView(contentView, R.dimen.res_public_dimen_28px, R.dimen.res_public_dimen_16px);
        ViewSizeUtils.fitViewMarginSize(contentView, R.dimen.res_public_dimen_0px,
                R.dimen.res_public_dimen_16px, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitDetailEpgButton(TextView epgBtnTxtView) {
        // Size, background and margin go on the text view's parent; a detached text view has a
        // null parent, fails the instanceof check, and only gets its text size.
        ViewParent parent = epgBtnTxtView.getParent();
        if (parent instanceof View) {
            View btnEpg = (View) parent;
            ViewSizeUtils.fitViewSize(btnEpg, R.dimen.res_public_dimen_306px, R.dimen.res_public_dimen_80px);
            // The background uses a 6px dimension read without scaling and the
            // res_public_color_FF752E colour; the pay button below sets no background, so it keeps
            // whatever its layout defines.
            btnEpg.setBackground(ViewHelper.generateTargetDrawable
                    (ViewHelper.getDimensionPixelSize(R.dimen.res_public_dimen_6px), R.color.res_public_color_FF752E));
            ViewSizeUtils.fitViewMarginSize(btnEpg, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px,
                    R.dimen.res_public_dimen_50px, R.dimen.res_public_dimen_0px);
        }
        // Runs whether or not the parent was fitted, so the label always gets its text size.
        ViewSizeUtils.fitTextView(epgBtnTxtView, R.dimen.res_public_dimen_32px);
    }

    @Override
    public void fitDetailPayButton(TextView payButTxtView) {
        ViewParent parent = payButTxtView.getParent();
        if (parent instanceof View) {
            View btnPay = (View) parent;
            ViewSizeUtils.fitViewSize(btnPay, R.dimen.res_public_dimen_306px, R.dimen.res_public_dimen_80px);
            ViewSizeUtils.fitViewMarginSize(btnPay, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px,
                    R.dimen.res_public_dimen_50px, R.dimen.res_public_dimen_0px);
        }
        ViewSizeUtils.fitTextView(payButTxtView, R.dimen.res_public_dimen_32px);
    }

    @Override
    public void fitDetailScrollView(ScrollView contentRootView) {
        ViewSizeUtils.fitViewSize(contentRootView, ScrollView.LayoutParams.MATCH_PARENT, R.dimen.res_public_dimen_132px);
        ViewSizeUtils.fitViewMarginSize(contentRootView, R.dimen.res_public_dimen_20px,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitDetailTagView(TextView contentTagView) {
        ViewSizeUtils.fitTextView(contentTagView, R.dimen.res_public_dimen_32px, R.dimen.res_public_dimen_10px);
        ViewSizeUtils.fitViewMarginSize(contentTagView, R.dimen.res_public_dimen_20px,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitDetailTitleView(TextView titleTextView) {
        // Unlike the default design, the title here also gets a margin, in the same first slot the
        // scroll and tag views use.
        ViewSizeUtils.fitTextView(titleTextView, R.dimen.res_public_dimen_48px);
        ViewSizeUtils.fitViewMarginSize(titleTextView, R.dimen.res_public_dimen_36px,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitLoadingView(LoadingView loadingView) {
        // Uses the same 96px resource as the top bar height, so the loading view starts below the
        // bar rather than under it.
        ViewSizeUtils.fitViewMarginSize(loadingView,
                R.dimen.res_public_dimen_96px, R.dimen.res_public_dimen_0px,
                R.dimen.res_public_dimen_0px, R.dimen.res_public_dimen_0px);
    }

    @Override
    public void fitTitleTopBar(TitleTopBar topBar) {
        ViewSizeUtils.fitViewSize(topBar, FrameLayout.LayoutParams.MATCH_PARENT, R.dimen.res_public_dimen_96px);
    }

    @Override
    public FrameLayout.LayoutParams getDetailLayoutParams() {
        // Width and left margin use the width scale, height the height scale, and the top margin
        // reuses the bar height. If each resource holds the value its name gives, the panel spans
        // 58 to 700 on the 1760-wide grid, left of the player at 740.
        final int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_642px);
        final int height = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_574px);
        final int marginTop = getTitleTopBarHeight();
        final int marginLeft = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_58px);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        lp.topMargin = marginTop;
        lp.leftMargin = marginLeft;
        return lp;
    }

    @Override
    public FrameLayout.LayoutParams getDynamicPlayerLayoutParams() {
        final int width = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_1020px);
        // The player takes whatever height remains below the top bar. With screenHeight 670 and a
        // 96-pixel bar this gives 574, and the matching 96 top margin puts its bottom edge at 670.
        final int height = ScreenSize.screenHeight - getTitleTopBarHeight();
        final int marginTop = getTitleTopBarHeight();
        // Resources named 740px and 1020px add up to 1760, the design width, so the player runs to
        // the right edge of the grid.
        final int marginLeft = ViewHelper.getScaleWidthDimensionPixelSize(R.dimen.res_public_dimen_740px);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.topMargin = marginTop;
        lp.leftMargin = marginLeft;
        return lp;
    }
}
