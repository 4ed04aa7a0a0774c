/*
 * A modal dialog that shows an error message with Retry and Cancel buttons and reports the choice
 * to a caller-supplied listener. The constructor inflates a layout chosen by screen aspect ratio,
 * applies rounded backgrounds and DesignFit sizes, sets the content view, and then runs setUp for
 * the window and click wiring. The Back key is handled in dispatchKeyEvent so that it counts as
 * Cancel. show(String) sets the message before the dialog is displayed.
 */
package com.cyvenor.auto.local_resource.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util3.ScreenSize;

import com.cyvenor.auto.local_resource.R;
import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.tvos.designfit.DesignFit;

import java.lang.ref.WeakReference;

public class AbnormalRetryDialog extends Dialog {
    public final String TAG = "AbnormalRetryDialog";

    /**
     * Read only in dispatchKeyEvent, to check whether the owning Activity is still alive before
     * handling Back.
     */
    public final WeakReference<Context> mWeakReferenceContext;

    public TextView mRetryView;
    public TextView mCanelView;
    public TextView contentTv;
    /**
     * May be null; every call site checks it before use.
     */
    public final IAbnormalRetryDialogClickListener mOnDialogClickListener;


    public interface IAbnormalRetryDialogClickListener {
        void onRetryClick();

        void onCancelClick();
    }

    public AbnormalRetryDialog(@NonNull Context context, IAbnormalRetryDialogClickListener listener) {

        super(context, R.style.res_public_retry_tip_style);

        mWeakReferenceContext = new WeakReference<Context>(context);

        mOnDialogClickListener = listener;

        // Runs entirely inside the constructor, so the views and fields are ready before any show
        // call.
        initView();
    }

    private void initView() {

        // The layout is chosen by aspect ratio; the 9:16 entry reuses the 1:1 layout rather than
        // one of its own.
        View view = LayoutInflater.from(getContext()).inflate(
                DesignFit.buildLayout(R.layout.res_public_layout_abnormal_retry_dialog)
                        .build1_1ScaleResLayout(R.layout.res_public_layout_abnormal_retry_dialog_1_1)
                        .build9_16ScaleResLayout(R.layout.res_public_layout_abnormal_retry_dialog_1_1)
                        .build2_1ScaleResLayout(R.layout.res_public_layout_abnormal_retry_dialog_2_1)
                        .getFitResLayout(), null
        );

        View mContentLayout = view.findViewById(R.id.content_layout);
        // The same radius is used for the content panel and both buttons, so all three corners
        // match.
        int cornerRadius = DesignFit.build(16).build2_1ScaleValue(20).build3_1ScaleValue(25).build10_3ScaleValue(19).getFitValue();
        mContentLayout.setBackground(ViewHelper.generateTargetDrawable(cornerRadius, R.color.res_public_background_end));

        contentTv = (TextView) view.findViewById(R.id.content_tv);
        mRetryView = (TextView) view.findViewById(R.id.retry);
        mCanelView = (TextView) view.findViewById(R.id.cancel);

        mRetryView.setBackground(ViewHelper.generateTargetDrawable(cornerRadius, R.color.res_public_color_FF752E));
        mCanelView.setBackground(ViewHelper.generateTargetDrawable(cornerRadius, R.color.res_public_white_alpha_10));

        // Pixel values here are given per aspect ratio (3:1 and 10:3) for size, padding, text size
        // and margin.
        DesignFit.build(mContentLayout)
                .build3_1ScaleSize(1482, 683)
                .build10_3ScaleSize(1126, 519)
                .build3_1ScalePadding(112, 80, 112, 80)
                .build10_3ScalePadding(85, 60, 85, 60)
                .fit();

        DesignFit.build((TextView) view.findViewById(R.id.tipText))
                .build3_1ScaleTextSize(75)
                .build10_3ScaleTextSize(57)
                .fit();

        DesignFit.build(mRetryView)
                .build3_1ScaleTextSize(56)
                .build10_3ScaleTextSize(42)
                .build3_1ScaleSize(604, 159)
                .build10_3ScaleSize(459, 121)
                .fit();

        DesignFit.build(mCanelView)
                .build3_1ScaleTextSize(56)
                .build10_3ScaleTextSize(42)
                .build3_1ScaleSize(604, 159)
                .build10_3ScaleSize(459, 121)
                .build3_1ScaleMarginLeft(50)
                .build10_3ScaleMarginLeft(38)
                .fit();

        DesignFit.build((View) view.findViewById(R.id.nestedScrollView))
                .build3_1ScaleMargin(0, 49, 0, 67)
                .build10_3ScaleMargin(0, 48, 0, 51)
                .fit();

        DesignFit.build(contentTv)
                .build3_1ScaleStyle(56, 48)
                .build10_3ScaleStyle(42, 36)
                .fit();

        // The fitted view becomes the content before setUp changes the window attributes.
        setContentView(view);

        setUp();
    }

    private void setUp() {
        Window window = getWindow();
        if (window != null) {
            // Full-screen mode is switched on only when the ScreenSize.windowFullScreen flag is
            // set.
            if (ScreenSize.windowFullScreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // The window fills the screen and the centred content panel sits inside it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }

        // Neither button dismisses the dialog here; closing it is left to the listener.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onRetryClick();
                }
            }
        });

        mCanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancelClick();
                }
            }
        });

        // Touches outside the panel do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (null == event) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back is taken over only when the stored context is an Activity. Then the dialog
                // is dismissed, onCancelClick is called and the event is consumed. If the Activity
                // has been collected or is finishing, false is returned without the default
                // handling.
                if (null != mWeakReferenceContext && mWeakReferenceContext.get() instanceof Activity) {
                    Activity activity = (Activity) (mWeakReferenceContext.get());
                    if (activity == null || activity.isFinishing()) {
                        return false;
                    } else {
                        dismiss();
                        if (null != mOnDialogClickListener) {
                            mOnDialogClickListener.onCancelClick();
                        }
                        return true;
                    }
                }
            }
        }
        // Other keys, and Back from a non-Activity context, go through Dialog's default handling,
        // which does not call this class's listener.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(String content) {
        // Null or empty content keeps the text already in contentTv.
        if (contentTv != null && !TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        show();
    }

    @Override
    public void show() {
        super.show();
    }

}
