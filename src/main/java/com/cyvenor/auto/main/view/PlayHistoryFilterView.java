/*
 * Builds a two-item filter bar: an "all" item tagged "0" and a "film" item tagged "1", sized from
 * one of two dimension sets chosen by the screen fit value. Clicking an item resets every child to
 * the unselected look through clearFocus, then passes the item's tag to the registered listener;
 * the click itself highlights nothing. Highlighting comes from calling selectFocus with a key,
 * which is matched against child indices, so the tags and the order the children are added must
 * stay in step. With no listener set, clicks only reset the styles.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatTextView;

public class PlayHistoryFilterView extends SkinCompatLinearLayout {

    public final String TAG = "PlayHistoryFilterView";
    /**
     * Public, so it can also be assigned directly. It is read fresh on every click, so a later
     * assignment takes effect at once.
     */
    public IPlayHistoryFilterListener playHistoryFilterListener;
    public interface IPlayHistoryFilterListener {
        void onFilter(String key);
    }
    public PlayHistoryFilterView(Context context) {
        super(context);
        init(context);
    }

    public PlayHistoryFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayHistoryFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // fit value is 1 on 1:1, 9:16 and 2:1 screens, which use the larger layout
        int ratio = DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).build2_1ScaleValue(1).getFitValue();
        // The larger branch uses the 228px by 98px item, 40px text and 30px gap dimension
        // resources with a radius scaled from 20. The other branch uses the 182px, 78px, 32px and
        // 24px resources with a radius of 16.
        if (ratio == 1) {
            SkinCompatTextView allTextView = new SkinCompatTextView(context);
            allTextView.setText(getResources().getString(R.string.res_main_string_history_filter_all));
            allTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_40px));
            allTextView.setGravity(Gravity.CENTER);
            allTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_60));

            allTextView.setIncludeFontPadding(false);
            // The tag is both the filter key sent to the listener and the index selectFocus
            // compares against, so it must equal this child's position among the children.
            allTextView.setTag("0");
            // The unselected background uses a corner radius scaled from 20 design units, the same
            // look clearFocus rebuilds.
            Drawable itemSelector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(20), R.color.res_public_white_alpha_10);
            allTextView.setBackground(itemSelector);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_228px),
                    getResources().getDimensionPixelSize(R.dimen.res_public_dimen_98px));

            this.addView(allTextView, layoutParams);
            SkinCompatTextView filmTextView = new SkinCompatTextView(context);
            filmTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_40px));
            filmTextView.setText(getResources().getString(R.string.res_main_string_history_filter_film));
            filmTextView.setTag("1");
            filmTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_60));
            filmTextView.setGravity(Gravity.CENTER);
            filmTextView.setIncludeFontPadding(false);
            Drawable filmItemSelector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(20), R.color.res_public_white_alpha_10);
            filmTextView.setBackground(filmItemSelector);
            LinearLayout.LayoutParams filmlayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_228px),
                    getResources().getDimensionPixelSize(R.dimen.res_public_dimen_98px));
            // Only the second item gets a left margin, which spaces it from the first.
            filmlayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.res_public_dimen_30px);
            this.addView(filmTextView, filmlayoutParams);
        } else {
            SkinCompatTextView allTextView = new SkinCompatTextView(context);
            allTextView.setText(getResources().getString(R.string.res_main_string_history_filter_all));
            allTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_32px));
            allTextView.setGravity(Gravity.CENTER);
            allTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_60));
            Drawable selector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(16), R.color.res_public_white_alpha_10);
            allTextView.setBackground(selector);
            allTextView.setIncludeFontPadding(false);
            allTextView.setTag("0");
            LayoutParams layoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_182px), getResources().getDimensionPixelSize(R.dimen.res_public_dimen_78px));

            this.addView(allTextView, layoutParams);

            SkinCompatTextView filmTextView = new SkinCompatTextView(context);
            filmTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.res_public_dimen_32px));
            filmTextView.setText(getResources().getString(R.string.res_main_string_history_filter_film));
            filmTextView.setTag("1");
            filmTextView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_60));
            filmTextView.setGravity(Gravity.CENTER);
            filmTextView.setIncludeFontPadding(false);
            Drawable bgSelector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(16), R.color.res_public_white_alpha_10);
            filmTextView.setBackground(bgSelector);
            LayoutParams filmlayoutParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.res_public_dimen_182px), getResources().getDimensionPixelSize(R.dimen.res_public_dimen_78px));
            filmlayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.res_public_dimen_24px);
            this.addView(filmTextView, filmlayoutParams);
        }
        // Listeners are attached after both children exist, so each child added above gets one; a
        // child added after init would get none.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both items are reset before the tag is reported, so after a click nothing
                    // stays highlighted until selectFocus is called.
                    clearFocus();
                    if (playHistoryFilterListener != null) {
                        // A child without a tag reports key "0", the same key as the all item.
                        playHistoryFilterListener.onFilter(v.getTag() != null? (String) v.getTag() : "0");
                    }
                }
            });
        }
    }

    /**
     * Overrides View.clearFocus without calling super, so it only restyles the children and does
     * not change which view holds focus. Each child gets a normal typeface, the white_alpha_60
     * text color and a freshly built unselected background.
     */
    @Override
    public void clearFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            View textView = getChildAt(i);
            if (textView instanceof TextView) {
                TextView textView1 = (TextView) textView;
                textView1.setTypeface(null, Typeface.NORMAL);
                textView1.setTextColor(ViewHelper.getColor(textView1.getContext(), R.color.res_public_white_alpha_60));
                // Radius 20 is picked when this fit value is 1; otherwise radius 16 is used.
                int ratio = DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue();
                Drawable selector = ViewHelper.generateTargetDrawable(PxScaleCalculator.getInstance().scaleWidth(ratio == 1 ? 20 : 16), R.color.res_public_white_alpha_10);
                textView1.setBackground(selector);
            }
        }
    }

    /**
     * Highlights the child whose index, written as a string, equals key. For example, key "1"
     * gives the film item bold text, the FF752E color, a gradient fill and a border. A key
     * matching no index, including null, changes nothing. The other child is not unselected here,
     * so callers reset first with clearFocus.
     */
    public void selectFocus(String key) {
        for (int i = 0; i < getChildCount(); i++) {
            if (String.valueOf(i).equals(key)) {
                View textView = getChildAt(i);
                if (textView instanceof TextView) {
                    TextView textView1 = (TextView) textView;
                    textView1.setTypeface(null, Typeface.BOLD);
                    textView1.setTextColor(ViewHelper.getColor(this.getContext(), R.color.res_main_color_FF752E));
                    // A new drawable is built on every call, so each highlighted view gets its own
                    // background instance.
                    GradientDrawable layerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#33FFC61B"),
                            Color.parseColor("#33FF752E")});
                    layerDrawable.setShape(GradientDrawable.RECTANGLE);
                    int ratio = DesignFit.build(0).build1_1ScaleValue(1).build9_16ScaleValue(1).getFitValue();
                    layerDrawable.setCornerRadius(PxScaleCalculator.getInstance().scaleWidth(ratio == 1 ? 20 : 16));
                    // The stroke width is 4 when the fit value is 1 and 3 otherwise, given in raw
                    // pixels, whereas the corner radius above goes through scaleWidth.
                    layerDrawable.setStroke(ratio == 1 ? 4 : 3,
                            ViewHelper.getColor(this.getContext(), R.color.res_main_color_FF752E));
                    textView1.setBackground(layerDrawable);
                }
                // Stops at the first match, since each index produces only one key string.
                break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click reports, while clicks still reset
     * the styles.
     */
    public void setPlayHistoryFilterListener(IPlayHistoryFilterListener playHistoryFilterListener) {
        this.playHistoryFilterListener = playHistoryFilterListener;
    }
}
