/*
 * Shows one tappable text cell for a selector row, with its layout variant chosen by DesignFit for
 * the screen ratio. The owner binds an index with bindSuggestPosition, sets the text and the
 * selected colour, and registers a SuggestItemViewOnClickListener. A tap on the text reports the
 * bound index back through that listener.
 */
package com.cyvenor.auto.pianku.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.util3.Logger;

import com.cyvenor.auto.pianku.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 横向FlexboxLayoutManager[[SortItemView ]]命名
 * Item中元素布局
 *
 */
public class SortItemView extends SkinCompatFrameLayout {
    public static final String TAG = SortItemView.class.getSimpleName();
    /**
     * This is 0 until bindSuggestPosition runs, so a tap on an unbound cell reports index 0.
     */
    public int mPosition;
    public TextView textView;

    public interface SuggestItemViewOnClickListener {
        void onClick(int position);
    }

    public SuggestItemViewOnClickListener mSuggestItemViewOnClickListener;

    /**
     * 设置SuggestItemViewOnClickListener
     */
    public void setSuggestItemViewOnClickListener(SuggestItemViewOnClickListener listener) {
        this.mSuggestItemViewOnClickListener = listener;
    }

    public SortItemView(Context context) {
        super(context);
        initView(context);
    }

    public SortItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SortItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // All three constructors run this, so textView and its click handler exist however the
        // view is created. 9:16 reuses the 1x1 layout, and ratios without a variant use the base
        // layout.
        View fitMainLayout = inflate(context, DesignFit.buildLayout(R.layout.res_pianku_layout_sort_item)
                .build1_1ScaleResLayout(R.layout.res_pianku_layout_sort_item_1x1)
                .build2_1ScaleResLayout(R.layout.res_pianku_layout_sort_item_2x1)
                .build3_1ScaleResLayout(R.layout.res_pianku_layout_sort_item_3x1)
                .build9_16ScaleResLayout(R.layout.res_pianku_layout_sort_item_1x1)
                .build10_3ScaleResLayout(R.layout.res_pianku_layout_sort_item_10x3)
                .build12_5ScaleResLayout(R.layout.res_pianku_layout_sort_item_12x5)
                .getFitResLayout(), null);
        textView = fitMainLayout.findViewById(R.id.res_pianku_layout_id_sort_item_tv);
        // Only the TextView reacts to taps, not the surrounding frame. The listener is looked up
        // at tap time, so it can be registered after construction.
        textView.setOnClickListener(v -> {
            Logger.i(TAG, "onClick:" + textView.getText());
            if(mSuggestItemViewOnClickListener != null){
                mSuggestItemViewOnClickListener.onClick(mPosition);
            }
        });
        addView(fitMainLayout);

    }

    /**
     * 绑定索引并设置为Tag
     */
    public void bindSuggestPosition(int position) {
        mPosition = position;
        // The same index is also stored as the view's tag, for code that holds only the View.
        setTag(new Integer(position));
    }

    /**
     * 设置是否是选中的
     */
    public void setTextSelete(boolean isSelete){
        if (textView != null){
            // Selected text takes the res_pianku_color_FF752E colour and unselected text takes the
            // res_public_white_alpha_60 colour. Nothing happens if textView is missing.
            textView.setTextColor(isSelete?getResources().getColor(R.color.res_pianku_color_FF752E):getResources().getColor(R.color.res_public_white_alpha_60));
        }
    }

    /**
     * 设置Text
     */
    public void setTextValue(String value){
        // A null or empty value leaves the previous text, so a reused cell given an empty value
        // keeps whatever it showed before.
        if (!TextUtils.isEmpty(value) && textView != null){
            textView.setText(value);
        }
    }

}
