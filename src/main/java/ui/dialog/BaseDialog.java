/*
 * Base for dialogs that size, dim and strip their window as soon as they are built, and that show
 * only while the host is alive. Every constructor stores the target width and height first, then
 * runs init, which sets the dim amount, outside-touch cancelling and context and applies them to
 * the window through handleDialogSize. show is routed through doShow, so callers get true or false
 * instead of an exception, and key and touch dispatch call onUserInteraction first.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import app.display.PxScaleCalculator;

public abstract class BaseDialog extends Dialog
{
    /**
     * Used whenever a constructor is given -1 as the dim amount.
     */
    public static final float DEFAULT_DIM_AMOUNT = 0.8f;
    public  float mDimAmount = DEFAULT_DIM_AMOUNT;
    @NonNull
    public Context mContext;

    /**
     * Either LayoutParams constants or pixels; they must be set before init, because
     * handleDialogSize reads them.
     */
    public int mDialog_width;
    public int mDialog_height;

    private void initDimens(int dialog_width,int dialog_height)
    {
        mDialog_width = dialog_width;
        mDialog_height = dialog_height;
    }

    public BaseDialog(@NonNull Context context) {
        super(context);
        initDimens(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        init(context,true,-1);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        onUserInteraction();
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        onUserInteraction();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when this call shows the dialog; it returns false when the Activity
     * context is finishing or destroyed, when the dialog is already showing, or when Dialog.show
     * throws, whose stack trace is printed.
     */
    public boolean doShow() {
        if(mContext instanceof Activity) {
            Activity baseActivity = (Activity)mContext;
            if(baseActivity.isFinishing()) {
                return false;
            }

            if (baseActivity.isDestroyed()) {
                return false;
            }

        }

        if(!isShowing())
        {
            try
            {
                super.show();
                return  true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    public void handleDialogSize() {
        // The title feature must be requested before any content is set, which is why init runs in
        // every constructor before a subclass can call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();

        if (null != window) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            view.setBackgroundColor(Color.TRANSPARENT);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = mDialog_width;
            wlp.height = mDialog_height;

            wlp.gravity = Gravity.CENTER;
            window.setDimAmount(mDimAmount);
            window.setAttributes(wlp);
        }
    }

    @Override
    public void show() {
        doShow();
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, float dimAmount) {
        super(context);
        initDimens(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        init(context,cancelable,dimAmount);
    }

    private void init(Context context, boolean cancelable, float dimAmount) {
        // -1 marks "keep the current dim amount", which is 0.8 unless changed.
        if(dimAmount != -1)
            mDimAmount = dimAmount;

        setCanceledOnTouchOutside(cancelable);
        mContext = context;
        handleDialogSize();
    }

    /**
     * Empty hook run on each dispatched key or touch event; override it to react to user activity.
     */
    public void onUserInteraction()
    {

    }

    public BaseDialog(@NonNull Context context, boolean cancelable, float dimAmount, @DimenRes int dialog_width) {
        super(context);
        // The width is a dimension resource resolved through PxScaleCalculator, and the height
        // wraps the content.
        initDimens(PxScaleCalculator.getScaledDimen(context,dialog_width) ,LayoutParams.WRAP_CONTENT);
        init(context,cancelable,dimAmount);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDimens(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        init(context,true,-1);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDimens(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        init(context,cancelable,-1);
    }

    /**
     * Takes width and height as raw values, either pixels or LayoutParams constants, without
     * resolving resources.
     */
    public BaseDialog(@NonNull Context context, boolean cancelable, float dimAmount,
                      int dialog_width, int dialog_height) {
        super(context);
        initDimens(dialog_width,dialog_height);
        init(context,cancelable,dimAmount);
    }
}
