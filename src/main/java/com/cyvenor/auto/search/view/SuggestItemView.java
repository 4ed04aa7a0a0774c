/*
 * Shows one suggestion whose container plays a click effect and reports the bound position from
 * the effect's playEnd. Unlike the other item views, initView builds a single ClickEffect up
 * front, and the container's click handler restarts that same instance. Its playEnd logs the text
 * and calls the listener. The owner sets text, selection and position afterward, and setTextSelete
 * marks the container as selected as well as recoloring the text.
 */
package com.cyvenor.auto.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.auto.search.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatFrameLayout;

public class SuggestItemView extends SkinCompatFrameLayout {
    public static final String TAG = SuggestItemView.class.getSimpleName();
    /**
     * Created once in initView and reused for every tap. The click handler checks it for null
     * because the field is public and can be cleared.
     */
    public ClickEffect clickEffect;
    /**
     * Read in playEnd, so it reflects the latest bindSuggestPosition call.
     */
    public int mPosition;
    public SuggestItemViewOnClickListener mSuggestItemViewOnClickListener;
    public RelativeLayout res_search_layout_id_suggest_item_rl;
    public TextView textView;

    public interface SuggestItemViewOnClickListener {
        void onClick(int i);
    }

    public SuggestItemView(Context context) {
        super(context);
        initView(context);
    }

    public SuggestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuggestItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // This view supplies its own 9x16 layout, where the other item views reuse the 1x1 one.
        // Because no root is passed to inflate, the layout root's parameters are dropped before
        // addView.
        View view = FrameLayout.inflate(context, DesignFit.buildLayout(R.layout.res_search_layout_sugest_item).build1_1ScaleResLayout(R.layout.res_search_layout_sugest_item_1x1).build2_1ScaleResLayout(R.layout.res_search_layout_sugest_item_2x1).build3_1ScaleResLayout(R.layout.res_search_layout_sugest_item_3x1).build9_16ScaleResLayout(R.layout.res_search_layout_sugest_item_9x16).build10_3ScaleResLayout(R.layout.res_search_layout_sugest_item_10x3).build12_5ScaleResLayout(R.layout.res_search_layout_sugest_item_12x5).getFitResLayout(), null);
        this.textView = (TextView) view.findViewById(R.id.res_search_layout_id_suggest_item_tv);
        this.res_search_layout_id_suggest_item_rl = (RelativeLayout) view.findViewById(R.id.res_search_layout_id_suggest_item_rl);
        this.clickEffect = new ClickEffect(this.res_search_layout_id_suggest_item_rl, new ClickEffect.ClickEffectAnimator() {
            @Override
            public void playEnd() {
                StringBuilder builder = new StringBuilder("onClick:");
                builder.append((Object) SuggestItemView.this.textView.getText());
                Logger.debug(SuggestItemView.TAG, builder.toString());
                // With no listener set, a tap still plays the effect and logs the text.
                if (SuggestItemView.this.mSuggestItemViewOnClickListener != null) {
                    SuggestItemView.this.mSuggestItemViewOnClickListener.onClick(SuggestItemView.this.mPosition);
                }
            }
        });
        this.res_search_layout_id_suggest_item_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SuggestItemView.this.clickEffect != null) {
                    SuggestItemView.this.clickEffect.start();
                }
            }
        });
        addView(view);
    }

    public void bindSuggestPosition(int position) {
        this.mPosition = position;
        // The tag holds the same position as mPosition, boxed through Integer.valueOf.
        setTag(Integer.valueOf(position));
    }

    public void setSuggestItemViewOnClickListener(SuggestItemViewOnClickListener listener) {
        this.mSuggestItemViewOnClickListener = listener;
    }

    /**
     * true applies res_search_color_FF752E and sets the container selected; false restores
     * res_search_color_FFFFFF and clears the selection.
     */
    public void setTextSelete(boolean select) {
        if (this.textView != null) {
            this.res_search_layout_id_suggest_item_rl.setSelected(select);
            this.textView.setTextColor(select ? getResources().getColor(R.color.res_search_color_FF752E) : getResources().getColor(R.color.res_search_color_FFFFFF));
        }
    }

    /**
     * Null or empty text is ignored, so the previous suggestion stays shown.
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
