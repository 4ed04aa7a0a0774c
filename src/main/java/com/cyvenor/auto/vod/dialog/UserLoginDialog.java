/*
 * Shows a re-login prompt for login-ticket errors. The constructor builds the dialog, attaches the
 * caller's callback and shows it at once. show() shows it again, notifies that the login expired
 * and logs the user out.
 */
package com.cyvenor.auto.vod.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.util3.StringUtils2;
import ui.dialog.MessageDialog;

import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;

public class UserLoginDialog {
    public static final String ERROR_TICKET_EXPIRED = "2040341";
    public static final String ERROR_LOGIN_BY_OTHER = "2040342";

    public MessageDialog loginDialog;

    public UserLoginDialog(Context context, String errorCode, String contentText, MessageDialog.Callback callback) {
        super();
        if (context == null) {
            return;
        }

        String title = context.getResources().getString(R.string.res_public_string_tip_text);
        String positiveButtonText = context.getResources().getString(R.string.adapter_userpay_user_login_again);
        // Example: empty text with code 2040341 uses the ticket-expired string; any other code,
        // null included, uses the logged-in-elsewhere string. Non-empty text is kept as given.
        if (StringUtils2.isEmpty(contentText)) {
            if (ERROR_TICKET_EXPIRED.equals(errorCode)) {
                //ticket过期-重新登录
                contentText = context.getResources().getString(R.string.adapter_userpay_user_ticket_expire);
            } else {
                //被挤-重新登录
                contentText = context.getResources().getString(R.string.adapter_userpay_user_login_by_other);
            }
        }
        loginDialog = DialogHelper.getDesignFitErrDialog(context, title, contentText, positiveButtonText, true);
        loginDialog.callback = callback;
        // The prompt cannot be dismissed by touching outside it.
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }

    public void setCancleListener(DialogInterface.OnCancelListener listener) {
        if (null != listener && null != loginDialog) {
            loginDialog.setOnCancelListener(listener);
        }
    }

    /**
     * loginOut() runs even when loginDialog is null, so calling show() always logs the user out.
     */
    public void show() {
        if (loginDialog != null) {
            loginDialog.show();
            AdapterUserPayUtil.getInstance().notifyUserLoginExpired(loginDialog.getContext());
        }
        //ffcache过期/被挤的时候直接登出
        AdapterUserPayUtil.getInstance().loginOut();
    }
}
