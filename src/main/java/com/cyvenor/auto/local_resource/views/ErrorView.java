/*
 * Shows an error panel with a notice text and retry and cancel buttons, inflated from the layout
 * that DesignFit picks for the screen's aspect ratio. A click on either button first plays a
 * ClickEffect animation, and only when it ends is the OnItemClickListener called. With no listener
 * set, cancel finishes the hosting Activity instead. The listener is read when the animation ends,
 * not when the click happens.
 */
package com.cyvenor.auto.local_resource.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.auto.local_resource.R;
import com.cyvenor.auto.local_resource.utils.ClickEffect;
import com.cyvenor.tvos.designfit.DesignFit;

import skin.support.widget.SkinCompatFrameLayout;

public class ErrorView extends SkinCompatFrameLayout {
    public TextView noticeTv;
    public OnItemClickListener onItemClickListener;


    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The 9:16 choice reuses the 1x1 layout. Inflating with a null root returns the view
        // unattached, so it is added as a child at the end of init.
        View errorView =
                FrameLayout.inflate(context, DesignFit.buildLayout(R.layout.res_public_layout_error_view)
                                .build1_1ScaleResLayout(R.layout.res_public_layout_error_view_1x1)
                                .build2_1ScaleResLayout(R.layout.res_public_layout_error_view_2x1)
                                .build3_1ScaleResLayout(R.layout.res_public_layout_error_view_3x1)
                                .build9_16ScaleResLayout(R.layout.res_public_layout_error_view_1x1)
                                .build10_3ScaleResLayout(R.layout.res_public_layout_error_view_10x3)
                                .getFitResLayout(),
                        null);
        ImageView noticeIv = errorView.findViewById(R.id.res_public_error_id_notice_iv);
        noticeTv = errorView.findViewById(R.id.res_public_error_id_notice_tv);
        TextView retryTv = errorView.findViewById(R.id.res_public_error_id_retry_tv);
        TextView cancelTv = errorView.findViewById(R.id.res_public_error_id_cancel_tv);
        // The listener call waits for ClickEffect's playEnd, so the press animation finishes
        // before the retry action runs.
        retryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickEffect(v, new ClickEffect.ClickEffectAnimator() {

                    @Override
                    public void playEnd() {
                        if(onItemClickListener!=null){
                            onItemClickListener.onRetry();
                        }
                    }
                }).start();
            }
        });
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickEffect(v, new ClickEffect.ClickEffectAnimator() {

                    @Override
                    public void playEnd() {
                        if(onItemClickListener!=null){
                            onItemClickListener.onCancel();
                        }else{
                            if(context instanceof Activity){
                                ((Activity) context).finish();
                            }
                        }
                    }
                }).start();
            }
        });
        addView(errorView);
    }

    public void setNoticeTv(String noticeText) {
        // Null or empty text is ignored, and the previous notice stays shown.
        if(!TextUtils.isEmpty(noticeText))
        noticeTv.setText(noticeText);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for the two buttons; setting a listener makes onCancel replace the default
     * Activity finish entirely.
     */
    public interface OnItemClickListener{
        void onRetry();
        void onCancel();
    }
}
