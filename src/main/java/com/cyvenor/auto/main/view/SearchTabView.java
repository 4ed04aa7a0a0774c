/*
 * Builds a skinnable search tile: a horizontal row holding an icon and a single-line label, sized
 * per screen aspect through DesignFit and scaled by PxScaleCalculator, filling the whole view. A
 * tap goes through ClickEffect: performClick starts the animation, and when it ends playEnd calls
 * super.performClick. That runs the listener, which reports a click event and routes to the search
 * page. Every constructor ends in init, so the child view and listener exist however the view is
 * created.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.display.PxScaleCalculator;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.report.HomeClickEventParam;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class SearchTabView extends SkinCompatRelativeLayout {
    public ClickEffect clickEffect;
    public final String TAG = "SearchTabView";
    public final HomeClickEventParam clickEventParam = new HomeClickEventParam();

    /**
     * Each size comes from DesignFit as a base value with overrides for 3:1 and 10:3 screens, then
     * goes through scaleWidth. For example, the icon uses 40 by default, 62 on 3:1 and 48 on 10:3,
     * and that one value is used for both width and height, so the icon stays square.
     */
    private ViewGroup createTargetView() {
        int i = R.drawable.res_main_drawable_panel_left_search;
        SkinCompatLinearLayout skinCompatLinearLayout = new SkinCompatLinearLayout(getContext());
        // Orientation 0 is LinearLayout.HORIZONTAL, which places the icon to the left of the
        // label.
        skinCompatLinearLayout.setOrientation(0);
        skinCompatLinearLayout.setId(View.generateViewId());
        SkinCompatImageView skinCompatImageView = new SkinCompatImageView(getContext());
        int fitValue = DesignFit.build(40).build3_1ScaleValue(62).build10_3ScaleValue(48).getFitValue();
        int fitValue2 = DesignFit.build(8).build3_1ScaleValue(12).build10_3ScaleValue(9).getFitValue();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxScaleCalculator.getInstance().scaleWidth(fitValue), PxScaleCalculator.getInstance().scaleWidth(fitValue));
        layoutParams.rightMargin = PxScaleCalculator.getInstance().scaleWidth(fitValue2);
        skinCompatImageView.setLayoutParams(layoutParams);
        skinCompatImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        SkinCompatTextView skinCompatTextView = new SkinCompatTextView(getContext());
        skinCompatTextView.setText(getResources().getString(R.string.res_main_string_panel_search));
        // Unlike the icon and margin, the text size is not passed through scaleWidth;
        // setTextSize(float) reads the fit value as sp.
        skinCompatTextView.setTextSize(DesignFit.build(24).build3_1ScaleValue(38).build10_3ScaleValue(28).getFitValue());
        skinCompatTextView.setTextColor(ViewHelper.getColor(getContext(), R.color.res_public_white_alpha_40));
        skinCompatImageView.setImageDrawable(ViewHelper.getDrawable(getContext(), i));
        int fitValue3 = DesignFit.build(4).build3_1ScaleValue(6).build10_3ScaleValue(5).getFitValue();
        int fitValue4 = DesignFit.build(20).build3_1ScaleValue(31).build10_3ScaleValue(24).getFitValue();
        // Both background sizes (base 20 and base 4) are scaled the same way as the icon before
        // they are passed with the two colours to generateTargetDrawable.
        skinCompatLinearLayout.setBackground(ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(fitValue4), R.color.res_public_color_00000000, PxScaleCalculator.getInstance().scaleWidth(fitValue3), R.color.res_main_color_D8E0E8));
        // Gravity 17 is Gravity.CENTER, so the icon and label sit centred in the tile.
        skinCompatLinearLayout.setGravity(17);
        skinCompatTextView.setSingleLine(true);
        skinCompatLinearLayout.addView(skinCompatImageView);
        skinCompatLinearLayout.addView(skinCompatTextView);
        return skinCompatLinearLayout;
    }

    private void init(Context context) {
        // playEnd calls super.performClick to skip the override below; calling this.performClick
        // would start the animation again instead of delivering the click.
        this.clickEffect = new ClickEffect(this, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                SearchTabView.super.performClick();
            }
        });
        // -1 is MATCH_PARENT for both width and height, so the built row covers the whole tile.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        addView(createTargetView(), layoutParams);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SearchTabView.this.clickEventParam != null) {
                    // The shared param object is rebuilt on every tap with position "2" before it
                    // is reported, so each report carries that tap's fields.
                    SearchTabView.this.clickEventParam.reset().buildBtnLabel().buildPos("2").buildCarMod().clearLobDatas();
                }
                AutoDataReport.getInstance().report(SearchTabView.this.clickEventParam);
                // routeDirect returning false means the search page was not opened; that case is
                // reported under an error code and nothing else happens.
                if (!AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.SEARCH_PAGE.getUriPath()).putJumpObject(new BaseJumpParams()).routeDirect()) {
                    ReportUtils.reportError("04030001", "");
                }
            }
        });
    }

    // Plays the click animation first; the actual click is delivered when it ends.
    @Override
    public boolean performClick() {
        // While a ClickEffect exists, the listener runs only after the animation. The method
        // therefore returns whether a listener is set as the handled flag, instead of the result
        // of calling it.
        if (this.clickEffect != null) {
            this.clickEffect.start();
            return hasOnClickListeners();
        }
        return super.performClick();
    }

    /**
     * All three constructors pass their arguments to the superclass and then call init.
     */
    public SearchTabView(Context context) {
        super(context);
        init(context);
    }

    public SearchTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SearchTabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }
}
