/*
 * A title bar whose layout DesignFit picks for the current screen's aspect ratio; the constructor
 * inflates it and adds it as a child of this frame. The constructor reads the text attribute into
 * textValue before initView runs, so the inflated title view shows it from the start, and
 * setTextValue can replace it later. Tapping the back area calls the registered
 * OnBackClickListener, or finishes the hosting Activity when none is set.
 */
package com.cyvenor.auto.local_resource.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.auto.local_resource.R;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatFrameLayout;

public class TitleTopBar extends SkinCompatFrameLayout {
    public final String textValue;
    public TextView top_bar_title_tv;
    public ImageView top_bar_title_iv;
    public OnBackClickListener onBackClickListener;

    public TitleTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_top_bar);
        textValue = typedArray.getString(R.styleable.title_top_bar_text);
        initView(context);
    }

    private void initView(final Context context) {
        // The 9:16 entry reuses the 1x1 layout. The resource DesignFit returns is inflated without
        // a parent and attached by the addView call at the end of this method.
        View titleBarView = inflate(context, DesignFit.buildLayout(R.layout.res_public_layout_title_top_bar)
                .build1_1ScaleResLayout(R.layout.res_public_layout_title_top_bar_1x1)
                .build2_1ScaleResLayout(R.layout.res_public_layout_title_top_bar_2x1)
                .build3_1ScaleResLayout(R.layout.res_public_layout_title_top_bar_3x1)
                .build8_3ScaleResLayout(R.layout.res_public_layout_title_top_bar_8x3)
                .build9_16ScaleResLayout(R.layout.res_public_layout_title_top_bar_1x1)
                .build10_3ScaleResLayout(R.layout.res_public_layout_title_top_bar_10x3)
                .build12_5ScaleResLayout(R.layout.res_public_layout_title_top_bar_12x5)
                .getFitResLayout(), null);
        LinearLayout top_bar_title_back_ll = titleBarView.findViewById(R.id.top_bar_title_back_ll);
        top_bar_title_tv = titleBarView.findViewById(R.id.top_bar_title_tv);
        top_bar_title_iv = titleBarView.findViewById(R.id.top_bar_title_iv);

        if (!TextUtils.isEmpty(textValue)) {
            top_bar_title_tv.setText(textValue);
        }
        top_bar_title_back_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so one registered later through
                // setOnBackClickListener still takes effect. With no listener and a context that
                // is not an Activity, the click does nothing.
                if (onBackClickListener != null) {
                    onBackClickListener.onClick();
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        addView(titleBarView);
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setTextValue(String textValue) {
        // Null or empty text is ignored rather than clearing the title.
        if (!TextUtils.isEmpty(textValue) && top_bar_title_tv != null) {
            top_bar_title_tv.setText(textValue);
        }
    }

    public interface OnBackClickListener {
        void onClick();
    }
}
