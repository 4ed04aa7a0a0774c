/*
 * Shows one selectable channel label that reports its bound position on tap. initView inflates a
 * layout chosen per screen ratio and wires the text view's click straight to the listener, with no
 * click effect. The owner then fills the view through bindSuggestPosition, setTextValue and
 * setTextSelete. The listener type comes from SuggestItemView.
 */
package com.cyvenor.auto.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util3.Logger;

import com.cyvenor.auto.search.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatFrameLayout;

public class ChannelItemView extends SkinCompatFrameLayout {
    public static final String TAG = ChannelItemView.class.getSimpleName();
    /**
     * Read when the click happens, not when the listener is set, so rebinding a reused view
     * changes which position is reported.
     */
    public int mPosition;
    public SuggestItemView.SuggestItemViewOnClickListener mSuggestItemViewOnClickListener;
    public TextView textView;

    public ChannelItemView(Context context) {
        super(context);
        initView(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The 9:16 ratio reuses the 1x1 layout. Because no root is passed to inflate, the layout's
        // own root parameters are dropped and addView applies the frame's defaults.
        View mContentView = FrameLayout.inflate(context, DesignFit.buildLayout(R.layout.res_search_layout_channel_item).build1_1ScaleResLayout(R.layout.res_search_layout_channel_item_1x1).build2_1ScaleResLayout(R.layout.res_search_layout_channel_item_2x1).build3_1ScaleResLayout(R.layout.res_search_layout_channel_item_3x1).build8_3ScaleResLayout(R.layout.res_search_layout_channel_item_8x3).build9_16ScaleResLayout(R.layout.res_search_layout_channel_item_1x1).build10_3ScaleResLayout(R.layout.res_search_layout_channel_item_10x3).build12_5ScaleResLayout(R.layout.res_search_layout_channel_item_12x5).getFitResLayout(), null);
        this.textView = (TextView) mContentView.findViewById(R.id.res_search_layout_id_channel_item_tv);
        this.textView.setOnClickListener(v -> {
            Logger.debug(TAG, "onClick:" + ChannelItemView.this.textView.getText());
            // Taps made before a listener is set are logged but otherwise ignored.
            if (ChannelItemView.this.mSuggestItemViewOnClickListener != null) {
                ChannelItemView.this.mSuggestItemViewOnClickListener.onClick(ChannelItemView.this.mPosition);
            }
        });
        addView(mContentView);
    }

    public void bindSuggestPosition(int position) {
        this.mPosition = position;
        setTag(new Integer(position));
    }

    public void setSuggestItemViewOnClickListener(SuggestItemView.SuggestItemViewOnClickListener listener) {
        this.mSuggestItemViewOnClickListener = listener;
    }

    /**
     * Only the text color changes here; unlike SuggestItemView.setTextSelete, no selected state is
     * set on any view.
     */
    public void setTextSelete(boolean selete) {
        TextView textView = this.textView;
        if (textView != null) {
            textView.setTextColor(selete ? getResources().getColor(R.color.res_search_color_FF752E) : getResources().getColor(R.color.res_public_white_alpha_60));
        }
    }

    /**
     * Null or empty text is ignored, so the previous label stays visible.
     */
    public void setTextValue(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = this.textView;
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}
