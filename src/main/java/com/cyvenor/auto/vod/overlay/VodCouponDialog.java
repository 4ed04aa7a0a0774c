/*
 * Shows a modal coupon dialog built from a count, a message and one button label, and reports
 * either the button press or a cancel through OnCouponDialogListener. The constructor reads the
 * scaled width and count suffix, inflates the layout and creates the AlertDialog. show() displays
 * it only while the owning Activity is alive, then applies width and dim to the window. show(),
 * dismiss() and isShowing() each check for a missing dialog, including after recyle() clears
 * mDialog, so a released instance cannot be shown again.
 */
package com.cyvenor.auto.vod.overlay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.util3.Logger;

import com.cyvenor.auto.vod.R;

public class VodCouponDialog {
    public static final String TAG = "VodCouponDialog";
    public TextView mNumText;
    public TextView mMsgText;
    public Button mBtn;
    public AlertDialog mDialog;
    public int mDialogWidth;
    public String mDialogNum;
    public Context mContext;
    public float mDimAmount = 0.9f;     //对话框背景亮度

    /**
     * If inflation yields no view the constructor returns early and mDialog stays null, so show()
     * and dismiss() then do nothing and isShowing() returns false.
     */
    public VodCouponDialog(Context context, String msg, String btn, int num, final OnCouponDialogListener listener) {
        mContext = context;
        Logger.d(TAG, "VodCouponDialog build ");

        initDimens(context);
        // The builder gets the theme wrapper while initView inflates from the plain mContext, so
        // this theme applies to the dialog window rather than to the inflated views.
        Context dialogContext = new ContextThemeWrapper(context, R.style.MGTV_Theme_Dialog_Transparent);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);

        final View view = initView(msg, btn, num, listener);
        if (view == null) {
            Logger.w(TAG, "init view failed : view is null---");
            return;
        }
        mDialog = builder.create();
        // Zero spacing on all four sides lets the inflated layout fill the dialog without the
        // default inset.
        mDialog.setView(view, 0, 0, 0, 0);
        // Outside touches do not cancel it, so from the user only a cancel such as the back key or
        // the button closes it.
        mDialog.setCanceledOnTouchOutside(false);
        // A cancel notifies the listener before dismissing, while a plain dismiss() never reaches
        // this listener, so a button press never triggers onCancel.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * Called from show() right after mDialog.show(), so the width from initDimens and mDimAmount
     * are set after the dialog has done its own window setup; only the width is overridden and the
     * height keeps the window's value.
     */
    private void handleDialogSize() {
        if (mDialog == null) return;
        Window dialogWindow = mDialog.getWindow();
        View v = dialogWindow.getDecorView();
        v.setPadding(0, 0, 0, 0);
        v.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mDialogWidth;
        dialogWindow.setDimAmount(mDimAmount);
        dialogWindow.setAttributes(lp);
    }

    /**
     * The width is a dimension resource passed through PxScaleCalculator's scaling; mDialogNum is
     * the suffix appended to the count in initView.
     */
    private void initDimens(Context context) {
        mDialogWidth = PxScaleCalculator.getInstance().scaleWidth(
                context.getResources().getDimensionPixelSize(R.dimen.vodplayer_continue_dialog_width));
        mDialogNum = context.getResources().getString(R.string.vod_player_dialog_title_num);
    }

    private View initView(String msg, String btn, int num, final OnCouponDialogListener listener) {
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.vodplayer_coupon_dialog_layout, null);
        if (rootView == null) {
            return null;
        }
        mNumText = (TextView) rootView.findViewById(R.id.coupon_title_num);
        // The int is concatenated with the resource string, so num 3 gives "3" followed by
        // mDialogNum.
        mNumText.setText(num + mDialogNum);
        mMsgText = (TextView)rootView.findViewById(R.id.coupon_content_msg);
        mMsgText.setText(msg);
        mBtn = (Button)rootView.findViewById(R.id.coupon_btn);
        mBtn.setText(btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClickPositiveListener();
                }
            }
        });

        // After the first layout pass the view is attached inside the dialog window; the ancestor
        // two levels up loses its background and padding, and the listener removes itself so this
        // runs only once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup decorView = (ViewGroup) rootView.getParent().getParent();
                decorView.setBackgroundColor(Color.TRANSPARENT);
                decorView.setPadding(0, 0, 0, 0);
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        return rootView;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void recyle() {
        mBtn.setOnClickListener(null);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void show() {
        Logger.d(TAG, "show");
        // Showing is skipped while the Activity is finishing or destroyed, since Android rejects a
        // window whose Activity is gone; isDestroyed() exists only from API 17, so older devices
        // rely on isFinishing() alone.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) mContext).isDestroyed()) {
                    return;
                }
            }
        }

        // The isShowing check keeps a second call from re-showing the dialog and re-running the
        // size step.
        if (null != mDialog && !mDialog.isShowing()){
            Logger.w(TAG, "show ---");
            mDialog.show();
            handleDialogSize();
        }
    }

    public interface OnCouponDialogListener {
        void onClickPositiveListener();

        void onCancel();
    }
}
