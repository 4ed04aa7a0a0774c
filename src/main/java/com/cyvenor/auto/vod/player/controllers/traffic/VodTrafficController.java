/*
 * Watches a device traffic-limit state through Adapter4DeviceAbility and, for any non-zero state,
 * shows a notice dialog built from the reported TrafficLimitBean. Its buttons are routed by
 * numeric action: 0 hides it, opens the traffic cashier and shows a pay-confirm dialog half a
 * second later, while 1 and 2 hide it and report a cancel to the listener. init stores the
 * activity and listener and builds the state listener, and cancel drops these references. The two
 * dialog fields hold the most recently shown dialogs so the hide and is-shown methods can act on
 * them.
 */
package com.cyvenor.auto.vod.player.controllers.traffic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import device.api.TrafficLimitStateCallback;
import app.util3.Logger;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.bean.TrafficLimitBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.vod.R;

public class VodTrafficController implements IVodTrafficController {

    public static final String TAG = "VodTrafficController";
    /**
     * Milliseconds between opening the cashier and showing the pay-confirm dialog.
     */
    public static final int SHOW_PAY_CONFIRM_DELAY = 500;
    /**
     * 上下文
     */
    public Activity mContext;
    /**
     * 限流弹窗
     */
    public MessageDialog mTrafficNotifyDialog;
    /**
     * 支付确认弹窗
     */
    public MessageDialog mPayConfirmDialog;
    /**
     * 当前是否限流
     */
    public boolean isTrafficLimit = false;
    /**
     * 限流信息回调
     */
    public TrafficLimitStateCallback mTrafficLimitStateCallback;

    /**
     * May be null; every call on it is null-checked.
     */
    public OnVodTrafficCallback mCallback;

    /**
     * Returns false even after cancel() has run.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * 点击相应的事件
     */
    private void onNotifyButtonClicked(int action) {
        // Actions come from the bean's left and right button actions; any value other than 0, 1 or
        // 2 does nothing, not even hide the dialog.
        if (action == 0) {
            //立即办理
            hideTrafficDialog();
            // Its boolean result is not read, so the pay-confirm dialog is scheduled whether or
            // not the jump succeeded.
            jumpToTrafficCashier();
            // A new Handler binds to the current thread's Looper, here the UI thread that
            // delivered the button click. showPayConfirmDialog rechecks the activity when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPayConfirmDialog();
                }
            }, SHOW_PAY_CONFIRM_DELAY);

        } else if (action == 1) {
            //取消
            hideTrafficDialog();
            if (mCallback != null) {
                // false tells the listener the user dismissed the notice without asking to exit.
                mCallback.onTrafficDialogCanceled(false);
            }
        } else if (action == 2) {
            //退出
            hideTrafficDialog();
            if (mCallback != null) {
                mCallback.onTrafficDialogCanceled(true);
            }
        }
    }

    /**
     * 展示支付确认对话框
     */
    private void showPayConfirmDialog() {
        // Nothing is built for a missing or finishing activity; the case is only logged.
        if (mContext != null && !mContext.isFinishing()) {
            // Dismisses any earlier confirm dialog before the field is overwritten, so it is not
            // left on screen unreachable.
            hidePayConfirmDialog();
            MessageDialog.Callback callback = new MessageDialog.Callback() {
                @Override
                public void onClickPositiveListener() {
                    // Each button first closes this dialog, then reports its choice.
                    hidePayConfirmDialog();
                    if (mCallback != null) {
                        mCallback.onTrafficPayDialogClicked(true);
                    }
                }

                @Override
                public void onClickNegativeListener() {
                    hidePayConfirmDialog();
                    if (mCallback != null) {
                        mCallback.onTrafficPayDialogClicked(false);
                    }
                }
            };

            // The cancel and dismiss listeners only log.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Logger.info(TAG, "showPayConfirmDialog onCancel");
                }
            };

            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Logger.info(TAG, "showPayConfirmDialog onDismiss");
                }
            };

            // Same helper as showTrafficDialog, with empty subtitle and fourth text; the final
            // true mirrors hasRightBt there, since both button texts are set.
            MessageDialog messageDialog = DialogHelper.getDesignFitErrDialog(mContext,
                    mContext.getString(R.string.vodplayer_mobile_traffic_notify_title),
                    "",
                    mContext.getString(R.string.vodplayer_mobile_traffic_pay_notify_content),
                    "",
                    mContext.getString(R.string.vodplayer_mobile_traffic_pay_button),
                    mContext.getString(R.string.vodplayer_mobile_traffic_not_pay_button),
                    true);
            messageDialog.callback = callback;
            messageDialog.setOnCancelListener(cancelListener);
            messageDialog.setOnDismissListener(dismissListener);
            messageDialog.show();
            // Stored only after show() so the hide and is-shown methods see the live dialog.
            mPayConfirmDialog = messageDialog;
        } else {
            Logger.info(TAG, "showPayConfirmDialog mContext == null");
        }
    }

    /**
     * Runs on the UI thread, posted by the state listener from init. A null bean is logged and
     * nothing is shown.
     */
    private void showTrafficDialog(TrafficLimitBean trafficLimitBean) {
        if (mContext != null && !mContext.isFinishing()) {
            if (trafficLimitBean == null) {
                Logger.error(TAG, "showTrafficDialog trafficLimitBean == null");
            } else {
                Logger.debug(TAG, "showTrafficDialog trafficLimitBean:" + trafficLimitBean.toString());
                // Dismisses a previous notice before a new one replaces the field.
                hideTrafficDialog();
                String title = trafficLimitBean.getTitle();
                String subTitle = trafficLimitBean.getSubTitle();
                String content = trafficLimitBean.getContent();
                String leftText = trafficLimitBean.getLeftBtText();
                String rightText = trafficLimitBean.getRightBtText();
                // A null or empty right text gives false, which is passed to the helper as its
                // last argument.
                boolean hasRightBt = !TextUtils.isEmpty(rightText);
                // Final so the anonymous button callback can capture them.
                final int leftAction = trafficLimitBean.getLeftBtAction();
                final int rightAction = trafficLimitBean.getRightBtAction();

                MessageDialog.Callback callback = new MessageDialog.Callback() {
                    @Override
                    public void onClickPositiveListener() {
                        // Positive maps to the left action and negative to the right. For example,
                        // left 0 and right 2 means the left button opens the cashier and the right
                        // one cancels with cancelToExit true.
                        onNotifyButtonClicked(leftAction);
                    }

                    @Override
                    public void onClickNegativeListener() {
                        onNotifyButtonClicked(rightAction);
                    }
                };

                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.info(TAG, "showTrafficDialog onCancel");
                    }
                };

                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Logger.info(TAG, "showTrafficDialog onDismiss");
                    }
                };

                MessageDialog messageDialog = DialogHelper.getDesignFitErrDialog(mContext,
                        title,
                        subTitle,
                        content,
                        "",
                        leftText,
                        rightText,
                        hasRightBt);
                messageDialog.callback = callback;
                messageDialog.setOnCancelListener(cancelListener);
                messageDialog.setOnDismissListener(dismissListener);
                messageDialog.show();
                mTrafficNotifyDialog = messageDialog;
                // Fired only after the dialog is shown and stored.
                if (mCallback != null) {
                    mCallback.onTrafficDialogShown();
                }
            }
        } else {
            Logger.info(TAG, "showTrafficDialog mContext == null");
        }
    }

    @Override
    public void setActivity(Activity activity) {
        // Swaps only the activity; the listener, handler and state callback from init stay as they
        // are.
        mContext = activity;
    }

    @Override
    public void cancel() {
        Logger.info(TAG, "cancel");
        // Unregisters only under the same flag init uses to register.
        if (isTrafficLimit) {
            Adapter4DeviceAbility.getInstance().unRegisterMobileTrafficLimit();
        }
        // Clears pending work on mHandler before the references are dropped. After this,
        // isTrafficDialogShown and isPayConfirmDialogShown return false, because the dialog fields
        // are null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mContext = null;
        mTrafficNotifyDialog = null;
        mPayConfirmDialog = null;
        mTrafficLimitStateCallback = null;
    }


    @Override
    public boolean checkTrafficState() {
        // 0 is the only state treated as normal. For example, state 2 logs a warning and returns
        // false.
        int state = Adapter4DeviceAbility.getInstance().getMobileTrafficLimitState();
        if (state != 0) {
            Logger.warn(TAG, "checkTrafficState state:" + state);
            return false;
        }
        return true;
    }

    @Override
    public boolean jumpToTrafficCashier() {
        Logger.info(TAG, "jumpToTrafficCashier");
        // Returns the adapter's result unchanged.
        return Adapter4DeviceAbility.getInstance().jumpToTrafficCashier();
    }

    @Override
    public void hideTrafficDialog() {
        // Dismisses only while the activity is alive; otherwise it just logs and the field is left
        // as is.
        if (mContext != null && !mContext.isFinishing()) {
            if (mTrafficNotifyDialog != null && mTrafficNotifyDialog.isShowing()) {
                mTrafficNotifyDialog.dismiss();
            }
        } else {
            Logger.info(TAG, "hideTrafficDialog mContext == null");
        }
    }

    @Override
    public boolean isTrafficDialogShown() {
        // False when no notice has been shown yet or after cancel().
        if (mTrafficNotifyDialog != null) {
            return mTrafficNotifyDialog.isShowing();
        }
        return false;
    }

    @Override
    public void hidePayConfirmDialog() {
        if (mContext != null && !mContext.isFinishing()) {
            if (mPayConfirmDialog != null && mPayConfirmDialog.isShowing()) {
                mPayConfirmDialog.dismiss();
            }
        } else {
            Logger.info(TAG, "hidePayConfirmDialog mContext == null");
        }
    }

    @Override
    public boolean isPayConfirmDialogShown() {
        if (mPayConfirmDialog != null) {
            return mPayConfirmDialog.isShowing();
        }
        return false;
    }

    /**
     * Created in init; its queue is cleared and the reference nulled in cancel().
     */
    public Handler mHandler;
    @Override
    public void init(Activity activity, OnVodTrafficCallback callback) {
        Logger.info(TAG, "init");
        mContext = activity;
        mCallback = callback;
        mHandler = new Handler();
        // State 0 is ignored. Any other state shows the notice through runOnUiThread, because
        // dialogs must be shown on the UI thread. runOnUiThread runs at once if already on that
        // thread.
        mTrafficLimitStateCallback = new TrafficLimitStateCallback() {

            @Override
            public void onTrafficState(int state, TrafficLimitBean trafficLimitBean) {
                Logger.info(TAG, "onTrafficState state " + state);
                switch (state) {
                    case 0:
                        break;
                    default:
                        // Checked here when the state arrives; showTrafficDialog checks again when
                        // the posted work runs, since the activity may finish in between.
                        if ( mContext != null && !mContext.isFinishing()) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTrafficDialog(trafficLimitBean);
                                }
                            });
                        }
                        break;
                }
            }
        };

        // Drops any earlier registration before registering the newly built listener, so a
        // repeated init swaps listeners.
        if (isTrafficLimit) {
            Adapter4DeviceAbility.getInstance().unRegisterMobileTrafficLimit();
            Adapter4DeviceAbility.getInstance().registerMobileTrafficLimit(mTrafficLimitStateCallback);
        }
    }


}
