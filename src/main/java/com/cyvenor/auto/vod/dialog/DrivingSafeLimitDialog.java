/*
 * Shows a MessageDialog warning whose positive button passes clicks through only after a
 * five-second countdown. show() opens the inner loginDialog and starts a timer that rewrites the
 * button label every second. onFinish sets the final label, swaps the background and sets
 * mRespondClick, after which clicks reach the caller's callback. The back key, handled on both the
 * inner dialog and this one, calls the caller's positive handler directly, without waiting for the
 * countdown.
 */
package com.cyvenor.auto.vod.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import app.util2.FeatureFlags;
import app.util3.Logger;
import ui.dialog.BaseDialog;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.vod.R;

public class DrivingSafeLimitDialog  extends BaseDialog {

    /**
     * The dialog actually displayed; this class's own show() never calls super.show().
     */
    public MessageDialog loginDialog;
    public MessageDialog.Callback mOnMgtvDialogListener;
    /**
     * Created on the first show() and reused on later ones.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Starts false, and only onFinish sets it, to true; nothing here sets it back to false.
     */
    public boolean mRespondClick;





    /**
     * isCancleadble is forwarded to MessageDialog. Once the countdown has finished, button clicks
     * call onMgtvDialogListener with no null check.
     */
    public DrivingSafeLimitDialog(@NonNull Context context, boolean isCancleadble, MessageDialog.Callback onMgtvDialogListener) {
        super(context);

        mOnMgtvDialogListener = onMgtvDialogListener;
        MessageDialog.DialogType dialogType =  MessageDialog.DialogType.TYPE_PROMPT;
        int layoutWidth = com.cyvenor.tvos.baseview.R.dimen.lib_baseView_dialog_width;
        int layoutViewId = R.layout.vod_play_driving_safe_limit_dialog;
        // clicks are only forwarded once the countdown has finished
        MessageDialog.Callback mInternalMgtvDialogListener = new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                if (mRespondClick) {
                    onMgtvDialogListener.onClickNegativeListener();
                }
            }

            @Override
            public void onClickPositiveListener() {
                if (mRespondClick) {
                    onMgtvDialogListener.onClickPositiveListener();
                }
            }
        };
        Drawable positiveDrawable = null;
        // With the flag on, the positive button starts with the cancel-style drawable; otherwise
        // null is passed. onFinish later replaces it with the notice drawable.
        if (FeatureFlags.enabled) {
            positiveDrawable = context.getResources().getDrawable(R.drawable.res_public_drawable_shape_error_cancel);
        }

        loginDialog = new MessageDialog(context, layoutViewId, dialogType, 0, positiveDrawable, null, null, null, null,
                "\u884c\u8f66\u5a31\u4e50\u9650\u5236\u8b66\u544a",
                "\u4e3a\u4e86\u60a8\u7684\u5b89\u5168,\u8bf7\u4e0d\u8981\u7ee7\u7eed\u4f7f\u7528\u8be5\u4ea7\u54c1\u529f\u80fd",
                "\u6211\u77e5\u9053\u4e86(5S)", null, isCancleadble, mInternalMgtvDialogListener, false, false, false, -1.0f, -1, -1, layoutWidth, null);
        // Only the first BACK ACTION_DOWN triggers it, not key repeats. Returning false leaves the
        // event unconsumed, so the dialog's default back handling still runs.
        loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {

                    if (mOnMgtvDialogListener != null) {
                        mOnMgtvDialogListener.onClickPositiveListener();
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (mOnMgtvDialogListener != null) {
            mOnMgtvDialogListener.onClickPositiveListener();
        }
    }

    @Override
    public void show() {
        // Cancels a running countdown before restarting it, so a repeated show() never leaves two
        // timers writing to the same label.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimer == null) {
            mCountDownTimer = new MyCountDownTimer(5000L, 1000L);
        }
        if (loginDialog != null) {
            loginDialog.show();
        }
        mCountDownTimer.start();
    }
    /**
     * Inner (non-static) class because its callbacks read loginDialog and mRespondClick from the
     * enclosing dialog.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Logger.log("lihua", "onFinish: ");
            loginDialog.setButtonTextById(R.id.positive_btn, "\u6211\u77e5\u9053\u4e86");
            mRespondClick = true;
            MessageDialog mMessageDialog = loginDialog;
            int positiveBtnId = R.id.positive_btn;
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.res_public_drawable_shape_error_notice);
            View view = mMessageDialog.view.findViewById(positiveBtnId);
            if (view != null) {
                view.setBackgroundDrawable(drawable);
            }
        }

        @Override
        public void onTick(long l) {
            // l is the remaining milliseconds, usually just under a whole second, e.g. 4998 gives
            // 4+1=5 and 998 gives 0+1=1, so the label counts 5 down to 1.
            int left = (int) (l / 1000) + 1;
            if (left > 0) {
                Logger.log("lihua","mCountDownTimer: " + left);
                loginDialog.setButtonTextById(com.cyvenor.tvos.baseview.R.id.positive_btn, "\u6211\u77e5\u9053\u4e86(" +left+ "S)");
            }
        }
    }
}
