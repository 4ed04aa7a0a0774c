/*
 * Shows a row with two text parts and reports its bound position through a click effect. initView
 * inflates a layout chosen per screen ratio. Each tap on the row container builds a fresh
 * ClickEffect, and that effect's playEnd notifies the listener, so the callback runs from playEnd
 * rather than directly in the click handler. The owner fills the row through bindSuggestPosition,
 * the two text setters and setItemBg, which swaps the container background for selection.
 */
package com.cyvenor.auto.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.search.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatFrameLayout;

public class SearchWordItemView extends SkinCompatFrameLayout {
    public static final String TAG = SearchWordItemView.class.getSimpleName();
    public LinearLayout containLinearLayout;
    /**
     * Read inside playEnd, so a rebind that happens while the effect plays reports the new
     * position.
     */
    public int mPosition;
    public SuggestItemViewOnClickListener mSuggestItemViewOnClickListener;
    public TextView textViewFirst;
    public TextView textViewSecend;

    /**
     * Separate from SuggestItemView's interface of the same shape, so a listener of one type
     * cannot be passed to the other view.
     */
    public interface SuggestItemViewOnClickListener {
        void onClick(int i);
    }

    public SearchWordItemView(Context context) {
        super(context);
        initView(context);
    }

    public SearchWordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchWordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The 9:16 ratio reuses the 1x1 layout. Because no root is passed to inflate, the layout
        // root's parameters are dropped before addView.
        View mContentView = FrameLayout.inflate(context, DesignFit.buildLayout(R.layout.res_search_layout_search_word_item).build1_1ScaleResLayout(R.layout.res_search_layout_search_word_item_1x1).build2_1ScaleResLayout(R.layout.res_search_layout_search_word_item_2x1).build3_1ScaleResLayout(R.layout.res_search_layout_search_word_item_3x1).build9_16ScaleResLayout(R.layout.res_search_layout_search_word_item_1x1).build10_3ScaleResLayout(R.layout.res_search_layout_search_word_item_10x3).build12_5ScaleResLayout(R.layout.res_search_layout_search_word_item_12x5).getFitResLayout(), null);
        this.textViewFirst = (TextView) mContentView.findViewById(R.id.res_search_layout_id_search_word_item_first_tv);
        this.containLinearLayout = (LinearLayout) mContentView.findViewById(R.id.res_search_layout_id_search_word_item_ll);
        this.textViewSecend = (TextView) mContentView.findViewById(R.id.res_search_layout_id_search_word_item_secend_tv);
        // Each click plays the click effect on the tapped view, then notifies the listener
        this.containLinearLayout.setOnClickListener(v -> new ClickEffect(v, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                Logger.debug(SearchWordItemView.TAG, "onClick: " + SearchWordItemView.this.mPosition);
                // With no listener set, a click still plays the effect and logs.
                if (SearchWordItemView.this.mSuggestItemViewOnClickListener != null) {
                    SearchWordItemView.this.mSuggestItemViewOnClickListener.onClick(SearchWordItemView.this.mPosition);
                }
            }
        }).start());
        addView(mContentView);
    }

    /**
     * Stores the position for the click callback and also sets it as the view tag, boxed as an
     * Integer.
     */
    public void bindSuggestPosition(int position) {
        this.mPosition = position;
        setTag(new Integer(position));
    }

    /**
     * Ignores null or empty input and keeps the current text; the second part's setter below
     * clears its text on empty input.
     */
    public void setFirstTextValue(String name) {
        if (!TextUtils.isEmpty(name)) {
            TextView textView = this.textViewFirst;
            if (textView != null) {
                textView.setText(name);
            }
        }
    }

    /**
     * true uses the res_public_black_alpha_20 color and false uses res_public_black_alpha_80; the
     * text colors are left alone.
     */
    public void setItemBg(boolean select) {
        LinearLayout linearLayout = this.containLinearLayout;
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(getResources().getColor(select ? R.color.res_public_black_alpha_20 : R.color.res_public_black_alpha_80));
        }
    }

    public void setSecendTextValue(String name) {
        TextView textView = this.textViewSecend;
        if (textView != null) {
            textView.setText(name);
        }
    }

    /**
     * A listener set here is used by any effect whose playEnd has not yet run, since playEnd reads
     * the field at that moment.
     */
    public void setSuggestItemViewOnClickListener(SuggestItemViewOnClickListener listener) {
        this.mSuggestItemViewOnClickListener = listener;
    }
}
