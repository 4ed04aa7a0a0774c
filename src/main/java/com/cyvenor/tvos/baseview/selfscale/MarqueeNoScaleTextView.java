/*
 * Keeps a TextView's marquee running without real focus: isFocused reports canMarquee, and the
 * selected state follows canMarquee while the view is attached and is cleared on detach.
 */
package com.cyvenor.tvos.baseview.selfscale;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeNoScaleTextView extends AppCompatTextView {

    public boolean canMarquee = true;

    public MarqueeNoScaleTextView(Context context) {
        super(context);
    }

    public MarqueeNoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeNoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return canMarquee;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Selection is set again on each attach because onDetachedFromWindow clears it.
        setSelected(canMarquee);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setSelected(false);
    }

    /**
     * Updates the flag and the selected state together, so the change takes effect without waiting
     * for a reattach.
     */
    public void setCanMarquee(boolean canMarquee) {
        this.canMarquee = canMarquee;
        setSelected(canMarquee);
    }
}
