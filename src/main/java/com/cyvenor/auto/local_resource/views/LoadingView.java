/*
 * Builds, in code, an indeterminate progress bar centred in this layout with a single-line caption
 * under it, sized larger on 1:1 and 9:16 screens than on others. showLoading and dismissLoading
 * only toggle this layout's visibility, and GONE also removes it from the parent's layout. The
 * caption can be changed or hidden later through its setters.
 */
package com.cyvenor.auto.local_resource.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.R;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatProgressBar;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class LoadingView extends SkinCompatRelativeLayout {

    public ProgressBar mLoadingProgressBar;
    public TextView mLoadingTextView;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLoadingProgressBar = new SkinCompatProgressBar(context);
        mLoadingProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.res_public_drawable_loading_progress));
        // A generated id is needed so that the caption can be placed BELOW the progress bar
        // through a RelativeLayout rule.
        mLoadingProgressBar.setId(View.generateViewId());
        // The fit value defaults to 0 and is 1 only for the 1:1 and 9:16 builds, so isScale1x1
        // picks the larger set of sizes for both ratios: 150 against 120 for the bar, 50 against
        // 40 for the text and 60 against 48 for the gap.
        boolean isScale1x1 = DesignFit.build(0)
                .build1_1ScaleValue(1)
                .build9_16ScaleValue(1)
                .getFitValue() == 1;
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(isScale1x1 ? R.dimen.res_public_dimen_150px : R.dimen.res_public_dimen_120px), getResources().getDimensionPixelSize(isScale1x1 ? R.dimen.res_public_dimen_150px : R.dimen.res_public_dimen_120px));
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLoadingProgressBar, loadingLayoutParams);
        mLoadingTextView = new SkinCompatTextView(context);
        mLoadingTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white));
        // A pixel value is passed to setTextSize with the px unit, so the caption keeps the
        // dimension's size.
        mLoadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(isScale1x1 ? R.dimen.res_public_dimen_50px : R.dimen.res_public_dimen_40px));
        mLoadingTextView.setSingleLine(true);
        // Long captions are cut with an ellipsis at the end rather than wrapping onto a second
        // line.
        mLoadingTextView.setEllipsize(TextUtils.TruncateAt.END);
        mLoadingTextView.setText(R.string.res_public_string_loading_text);
        RelativeLayout.LayoutParams loadingTextParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin is scaled again by PxScaleCalculator after the dimension is resolved,
        // unlike the bar and text sizes, which use the dimension values directly.
        loadingTextParams.topMargin = PxScaleCalculator.getInstance().scaleHeight(getResources()
                .getDimensionPixelSize(isScale1x1 ? R.dimen.res_public_dimen_60px : R.dimen.res_public_dimen_48px));
        loadingTextParams.addRule(RelativeLayout.BELOW, mLoadingProgressBar.getId());
        addView(mLoadingTextView, loadingTextParams);

        // 拦截点击，避免传递到下层视图
        setOnClickListener(null);
    }

    public void dismissLoading() {
        setVisibility(GONE);
    }

    /**
     * Changes only the caption text, which stays until it is replaced; setLoadingTextVisible takes
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLoadingText(String loadingText) {
        if (mLoadingTextView != null) {
            mLoadingTextView.setText(loadingText);
        }
    }

    public void setLoadingTextVisible(int visible) {
        if (mLoadingTextView != null) {
            mLoadingTextView.setVisibility(visible);
        }
    }


    public void showLoading() {
        setVisibility(VISIBLE);
    }
}
