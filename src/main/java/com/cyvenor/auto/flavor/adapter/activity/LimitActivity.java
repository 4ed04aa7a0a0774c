/*
 * Shows a mobile-traffic limit dialog built from a TrafficLimitBean passed in the launch Intent,
 * then acts on the button pressed. Each button carries an action code that onNotifyButtonClicked
 * turns into closing the page, going to the cashier, or exiting the process. After the cashier
 * step, a second pay-confirm dialog appears. Either answer there re-queries the limit state
 * through Adapter4DeviceAbility and finishes the activity. Both dialogs are held in fields so the
 * hide methods can dismiss them. Every show and hide method returns early once the activity is
 * finishing.
 */
package com.cyvenor.auto.flavor.adapter.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.core.base.common.util.AppCleaner;
import app.util3.Logger;
import ui.dialog.MessageDialog;
import app.text.TextBuilder;

import com.cyvenor.auto.bean.TrafficLimitBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavor.adapter.R;
import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.tvos.base.BaseActivity;

public class LimitActivity extends BaseActivity {

    public static final String TAG = "LimitActivity";
    /**
     * Delay in milliseconds, passed to postDelayed, before the pay-confirm dialog appears after
     * the cashier jump reports success.
     */
    public static final int SHOW_PAY_CONFIRM_DELAY = 500;

    public MessageDialog mTrafficNotifyDialog = null;
    public MessageDialog mPayConfirmDialog = null;
    public Handler mHandler;

    @Override
    public void findView() {
        /* no op */
    }

    @Override
    public int getContentViewId() {
        return R.layout.res_ability_activity_limit;
    }

    @Override
    public void loadData() {
        // If the extras or the bean under "TrafficLimitBean_key" is missing, loadData shows no
        // dialog and does not finish the activity.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            final TrafficLimitBean trafficLimitBean = (TrafficLimitBean)
                    bundle.getSerializable("TrafficLimitBean_key");
            if (null != trafficLimitBean) {
                showTrafficDialog(trafficLimitBean);
            }
        }
    }

    @Override
    public void setup() {
        /* no op */
    }

    /**
     * Maps an action code to behaviour. Code 0 with a right button goes to the cashier and then
     * the pay-confirm dialog. Code 0 without a right button closes the page. Code 1 closes the
     * page. Code 2 exits the process. Any other code does nothing, and the dialog stays up.
     * hasRightBtText is the same for both buttons, so a left button with action 0 also takes the
     * cashier path when a right button exists.
     */
    private void onNotifyButtonClicked(int action, boolean hasRightBtText) {
        if (action == 0) {
            if (hasRightBtText) {
                /* 2按钮 跳转套餐页 */
                hideTrafficDialog();
                // A true result delays the pay-confirm dialog by 500 ms; a false result shows it
                // at once.
                if (jumpToTrafficCashier()) {
                    // The delayed run calls showPayConfirmDialog, which checks isFinishing again,
                    // so nothing is shown if the activity finished during the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPayConfirmDialog();
                        }
                    }, SHOW_PAY_CONFIRM_DELAY);
                } else {
                    showPayConfirmDialog();
                }
            } else {
                /* 单按钮 关闭页面 */
                hideTrafficDialog();
                finish();
            }

        } else if (action == 1) {
            /* 关闭页面 */
            hideTrafficDialog();
            finish();

        } else if (action == 2) {
            /* 动作【退出App】 */
            hideTrafficDialog();
            // Listener removal and cleanup happen first, because killProcess ends this process and
            // no later code runs.
            Adapter4DeviceAbility.getInstance().unRegisterMobileTrafficLimit();
            AppCleaner.clearAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Any earlier pay-confirm dialog is dismissed before a new one is built, so at most one is
     * held in mPayConfirmDialog.
     */
    private void showPayConfirmDialog() {
        if (isFinishing()) {
            Logger.i(TAG, "showPayConfirmDialog mContext == null");
            return;
        }

        hidePayConfirmDialog();

        MessageDialog.Callback dialogCallback = new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                hidePayConfirmDialog();
                // Both buttons behave the same. The returned state is discarded, and the activity
                // then finishes.
                Adapter4DeviceAbility.getInstance().getMobileTrafficLimitState();
                finish();
            }

            @Override
            public void onClickPositiveListener() {
                hidePayConfirmDialog();
                Adapter4DeviceAbility.getInstance().getMobileTrafficLimitState();
                finish();
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.i(TAG, "showPayConfirmDialog onCancel");
            }
        };
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.i(TAG, "showPayConfirmDialog onDismiss");
            }
        };

        MessageDialog trafficConfirmDialog = DialogHelper.getDesignFitErrDialog(this,
                getString(R.string.vodplayer_mobile_traffic_notify_title), "",
                getString(R.string.vodplayer_mobile_traffic_pay_notify_content), "",
                getString(R.string.vodplayer_mobile_traffic_pay_button),
                getString(R.string.vodplayer_mobile_traffic_not_pay_button), true);
        trafficConfirmDialog.setCallback(dialogCallback);
        trafficConfirmDialog.setOnCancelListener(cancelListener);
        trafficConfirmDialog.setOnDismissListener(dismissListener);
        trafficConfirmDialog.show();
        mPayConfirmDialog = trafficConfirmDialog;
    }

    /**
     * The earlier traffic dialog is hidden before the new one is built. The bean's five texts and
     * two action codes are captured as finals for the button callbacks.
     */
    private void showTrafficDialog(TrafficLimitBean trafficLimitBean) {
        if (isFinishing()) {
            Logger.i(TAG, "showTrafficDialog mContext == null");
            return;
        }
        if (null == trafficLimitBean) {
            Logger.w(TAG, "showTrafficDialog trafficLimitBean == null");
            return;
        }
        Logger.d(TAG, TextBuilder.create("showTrafficDialog trafficLimitBean:").append(trafficLimitBean.toString()).toString());

        hideTrafficDialog();

        final String title = trafficLimitBean.getTitle();
        final String subTitle = trafficLimitBean.getSubTitle();
        final String content = trafficLimitBean.getContent();
        final String leftText = trafficLimitBean.getLeftBtText();
        final String rightText = trafficLimitBean.getRightBtText();

        // Null or empty right text means there is no right button. For example, rightText "" gives
        // false, so action 0 closes the page instead of going to the cashier.
        final boolean hasRightBtText = !TextUtils.isEmpty(rightText);
        final int leftBtAction = trafficLimitBean.getLeftBtAction();
        final int rightBtAction = trafficLimitBean.getRightBtAction();

        // The positive button runs the left action and the negative button runs the right action.
        MessageDialog.Callback dialogCallback = new MessageDialog.Callback() {
            @Override
            public void onClickPositiveListener() {
                onNotifyButtonClicked(leftBtAction, hasRightBtText);
            }

            @Override
            public void onClickNegativeListener() {
                onNotifyButtonClicked(rightBtAction, hasRightBtText);
            }
        };

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.i(TAG, "showTrafficDialog onCancel");
            }
        };
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.i(TAG, "showTrafficDialog onDismiss");
            }
        };

        MessageDialog errorTrafficDialog = DialogHelper.getDesignFitErrDialog(this,
                title, subTitle, content, "", leftText, rightText, hasRightBtText);
        errorTrafficDialog.setCallback(dialogCallback);
        errorTrafficDialog.setOnCancelListener(cancelListener);
        errorTrafficDialog.setOnDismissListener(dismissListener);
        errorTrafficDialog.show();
        mTrafficNotifyDialog = errorTrafficDialog;
    }

    /**
     * Dismisses the dialog only when it is showing. The field keeps its reference afterwards.
     */
    public void hidePayConfirmDialog() {
        if (isFinishing()) {
            Logger.i(TAG, "hidePayConfirmDialog mContext == null");
            return;
        }

        if (mPayConfirmDialog != null && mPayConfirmDialog.isShowing()) {
            mPayConfirmDialog.dismiss();
        }
    }

    public void hideTrafficDialog() {
        if (isFinishing()) {
            Logger.i(TAG, "hideTrafficDialog mContext == null");
            return;
        }

        if (mTrafficNotifyDialog != null && mTrafficNotifyDialog.isShowing()) {
            mTrafficNotifyDialog.dismiss();
        }
    }

    public boolean jumpToTrafficCashier() {
        Logger.i(TAG, "jumpToTrafficCashier");
        return Adapter4DeviceAbility.getInstance().jumpToTrafficCashier();
    }

}
