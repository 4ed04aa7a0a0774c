/*
 * Builds a two-item filter bar, "all" tagged "0" and "film" tagged "1", whose text size, item
 * widths, gap and corner radii come from DesignFit values chosen per screen ratio. The bar itself
 * carries a rounded background, and each child starts with the white_alpha_40 text color and no
 * background of its own. A click resets both children with clearFocus, highlights the clicked one
 * with selectFocus, then reports its tag to the listener if one is set, so the selection shows
 * without help from the caller. selectFocus matches keys against child indices, so the tags must
 * equal the children's positions.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatTextView;

public class PlayHistoryHorizonFilterView extends SkinCompatLinearLayout {

    public final String TAG = "PlayHistoryFilterView";
    public IPlayHistoryFilterListener playHistoryFilterListener;
    public interface IPlayHistoryFilterListener {
        void onFilter(String key);
    }


    public PlayHistoryHorizonFilterView(Context context) {
        super(context);
        init(context);
    }

    public PlayHistoryHorizonFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayHistoryHorizonFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        SkinCompatTextView allTextView = new SkinCompatTextView(context);
        allTextView.setIncludeFontPadding(false);
        allTextView.setText(getResources().getString(R.string.res_main_string_history_filter_all));
        allTextView.setGravity(Gravity.CENTER);
        // setTextSize with a single argument takes scaled sp units, not the pixel unit that
        // PlayHistoryFilterView passes explicitly.
        allTextView.setTextSize(DesignFit.build(32).build3_1ScaleValue(50).build12_5ScaleValue(29).build10_3ScaleValue(38).getFitValue());
        allTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_40));
        allTextView.setTag("0");
        // The width is the fit value scaled through PxScaleCalculator; the height fills the bar.
        LayoutParams layoutParams = new LayoutParams(PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(210).build3_1ScaleValue(328).
                build12_5ScaleValue(192).build10_3ScaleValue(249).getFitValue()), LayoutParams.MATCH_PARENT);
        this.addView(allTextView, layoutParams);
        SkinCompatTextView filmTextView = new SkinCompatTextView(context);
        filmTextView.setIncludeFontPadding(false);
        filmTextView.setText(getResources().getString(R.string.res_main_string_history_filter_film));
        filmTextView.setTag("1");
        filmTextView.setGravity(Gravity.CENTER);
        filmTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_40));
        filmTextView.setTextSize(DesignFit.build(32).build3_1ScaleValue(50).build12_5ScaleValue(29).build10_3ScaleValue(38).getFitValue());
        LayoutParams filmlayoutParams = new LayoutParams(PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(210).build3_1ScaleValue(328).build10_3ScaleValue(249).getFitValue()), LayoutParams.MATCH_PARENT);
        // The gap is the raw fit value, not passed through scaleWidth like the widths and radii.
        filmlayoutParams.leftMargin = DesignFit.build(10).build3_1ScaleValue(15).build10_3ScaleValue(12).getFitValue();

        this.addView(filmTextView, filmlayoutParams);
        // The rounded background for the whole bar is set once here; selection backgrounds are set
        // on the children, which are drawn over it.
        Drawable bgSelector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(16).
                build3_1ScaleValue(25).build10_3ScaleValue(19).getFitValue()), R.color.res_main_color_white_alpha6);
        this.setBackground(bgSelector);

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFocus();
                    // The clicked child is highlighted before the listener runs, so the listener
                    // sees the new selection already shown. A missing tag falls back to "0".
                    selectFocus(v.getTag() != null? (String) v.getTag() : "0");
                    if (playHistoryFilterListener != null) {
                        playHistoryFilterListener.onFilter(v.getTag() != null? (String) v.getTag() : "0");
                    }
                }
            });
        }
    }

    /**
     * Overrides View.clearFocus without calling super, so focus is untouched. Each child gets the
     * white_alpha_40 text color back and a background built with radius 0 from the
     * res_public_color_00000000 resource.
     */
    @Override
    public void clearFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            View textView = getChildAt(i);
            if (textView instanceof TextView) {
                TextView textView1 = (TextView) textView;
                textView1.setTextColor(ViewHelper.getColor(textView1.getContext(), R.color.res_public_white_alpha_40));
                Drawable selector = ViewHelper.generateTargetDrawable(0, R.color.res_public_color_00000000);
                textView1.setBackground(selector);

            }
        }
    }

    /**
     * An empty or null key returns at once. Otherwise the child at the index equal to key gets the
     * white_alpha_80 text color and a white_alpha_10 background with its own smaller radius set;
     * e.g. key "0" highlights the all item. Other children are left as they are.
     */
    public void selectFocus(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (String.valueOf(i).equals(key)) {
                View textView = getChildAt(i);
                if (textView instanceof TextView) {
                    TextView textView1 = (TextView) textView;
                    textView1.setTextColor(ViewHelper.getColor(this.getContext(), R.color.res_public_white_alpha_80));

                    Drawable bgSelector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(8).
                                    build3_1ScaleValue(12).build10_3ScaleValue(9).getFitValue()), R.color.res_public_white_alpha_10);
                    textView1.setBackground(bgSelector);
                }
                break;
            }
        }
    }

    /**
     * Replaces any earlier listener; with null, clicks still change the highlight but report
     * nothing.
     */
    public void setPlayHistoryFilterListener(IPlayHistoryFilterListener playHistoryFilterListener) {
        this.playHistoryFilterListener = playHistoryFilterListener;
    }
}
