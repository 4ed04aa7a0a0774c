/*
 * Builds one playback error prompt for an error code and message, and shows it later with show().
 * The five-argument constructor, which all the others call, prepares either a long Toast or a
 * MessageDialog. show() repeats the same test on the stored code and flag, so it displays
 * whichever one was built. A built dialog gets a default callback straight away: its negative
 * button may pack the optional ErrorJumpObject as JSON into jump params, or route to the feedback
 * page. With a null context nothing is built, and show() does nothing.
 */
package com.cyvenor.auto.vod.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.util3.Logger;
import app.util3.StringUtils2;
import ui.dialog.MessageDialog;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_miscellaneous.jump.model.BaseJumpParams;
import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.vod.R;

import java.io.Serializable;
import java.util.HashMap;

public class OttErrorDialog {
    public static final String TAG = "OttErrorDialog";
    /**
     * Codes 2010203 and 2010206 get the network-check negative button instead of feedback; 2010206
     * may also become a toast.
     */
    public static final String ERROR_2010203 = "2010203";
    public static final String ERROR_2010206 = "2010206";
    public MessageDialog mErrorDialog;
    public Toast mErrorToast;
    /**
     * Read again in show(), so it must stay equal to the value the constructor used to choose
     * between toast and dialog.
     */
    public boolean mIsShowToast206;
    /**
     * Read only when the negative button is clicked, so setErrorJumpObject may be called any time
     * before that click.
     */
    public ErrorJumpObject mJumpObject;
    public String mErrorCode;

    /**
     * Request description that the default negative-click handler serializes with fastjson into
     * BaseJumpParams data for the network-error codes.
     */
    public static class ErrorJumpObject implements Serializable {
        public static final String REQUEST_METHOD_GET = "GET";
        public static final String REQUEST_METHOD_POST = "POST";
        public String serverUrl;
        public String requestMethod;
        public HashMap<String/*name*/, String/*value*/> requestParameters;

        public String getRequestMethod() {
            return requestMethod;
        }

        public HashMap<String, String> getRequestParameters() {
            return requestParameters;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public void setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
        }

        public void setRequestParameters(HashMap<String, String> requestParameters) {
            this.requestParameters = requestParameters;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        @Override
        public String toString() {
            return "ErrorJumpObject{" +
                    "serverUrl='" + serverUrl + '\'' +
                    ", requestMethod='" + requestMethod + '\'' +
                    ", requestParameters=" + requestParameters +
                    '}';
        }
    }

    /**
     * Uses the default button text and turns 2010206 into a toast.
     */
    public OttErrorDialog(Context context, String errCode, String errMsg) {
        this(context, errCode, errMsg, null,true);
    }

    public OttErrorDialog(Context context, String errCode, String errMsg, boolean isShowToastForEr2010206) {
        this(context, errCode, errMsg, null,isShowToastForEr2010206);
    }

    public OttErrorDialog(Context context, String errCode, String errMsg, String confirmBtnText) {
        this(context, errCode, errMsg, confirmBtnText,true);
    }

    public OttErrorDialog(Context context, String errCode, String errMsg, String confirmBtnText, boolean isShowToastForEr2010206) {
        mIsShowToast206 = isShowToastForEr2010206;

        if (context == null) {
            return;
        }

        mErrorCode = errCode;
        // Example: code "2010206" with the flag true builds only the toast. The same code with the
        // flag false builds a dialog whose negative button is the network check.
        if (isShowToastForEr2010206 && ERROR_2010206.equals(errCode)) {
            buildToast(context);
        } else {
            buildDialog(context, errCode, errMsg, confirmBtnText);
        }

    }

    /**
     * The title and positive label are fixed resources. An empty errMsg falls back to the
     * unknown-error text, and an empty or null errCode is passed on as "".
     */
    private void buildDialog(Context context, String errCode, String errMsg, String confirmBtnText) {

        String title = context.getString(R.string.vod_play_vip_open_to_see_prompt);
        String positiveButtonText = context.getResources().getString(R.string.sdk_templateview_error_dialog_confirm);
        String contentText;
        String errorCode;

        if (StringUtils2.isEmpty(errMsg)) {
            contentText = context.getResources().getString(R.string.sdk_templateview_error_dialog_unknown_error);
        } else {
            contentText = errMsg;
        }

        if (!StringUtils2.isEmpty(errCode)) {
            errorCode = errCode;
        } else {
            errorCode = "";
        }

        String negativeButtonText;
        boolean hasFeedback;
        // A caller's confirmBtnText becomes the negative button label and forces hasFeedback true,
        // even for the network-error codes.
        if (StringUtils2.isEmpty(confirmBtnText)) {
            if (ERROR_2010203.equals(errCode) || ERROR_2010206.equals(errCode)) {
                //没网
                negativeButtonText = context.getResources().getString(R.string.sdk_templateview_error_dialog_network_check);
                hasFeedback = false;
            } else {
                //正常errcode
                negativeButtonText = context.getResources().getString(R.string.sdk_templateview_error_dialog_feedback);
                hasFeedback = true;
            }
        } else {
            negativeButtonText = confirmBtnText;
            hasFeedback = true;
        }

        mErrorDialog = DialogHelper.getDesignFitErrDialog(context,
                title, "", contentText, errorCode, positiveButtonText, negativeButtonText, hasFeedback);

        // Installs the default negative-button handling with no outer callback, so routing works
        // even if the caller never sets a listener.
        setOnMgtvDialogListener(null);
    }

    private void buildToast(Context context) {
        mErrorToast = Toast.makeText(context, context.getResources().getString(R.string.sdk_templateview_error_toast_msg), Toast.LENGTH_LONG);
    }

    /**
     * Ignores a null listener and does nothing when only the toast was built.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        if (null != listener && null != mErrorDialog) {
            mErrorDialog.setOnCancelListener(listener);
        }
    }

    public void setErrorJumpObject(ErrorJumpObject errorJumpObject) {
        this.mJumpObject = errorJumpObject;
    }

    public void setOnMgtvDialogListener(MessageDialog.Callback callback) {
        setOnMgtvDialogListener(callback, false);
    }

    /**
     * Replaces any earlier callback on the dialog. With dealJumpBySelf true, clicks are only
     * forwarded and no jump params or routing happen here.
     */
    public void setOnMgtvDialogListener(final MessageDialog.Callback callback, final boolean dealJumpBySelf) {
        if (mErrorDialog == null) {
            return;
        }
        mErrorDialog.callback = new MessageDialog.Callback() {
            @Override
            public void onClickPositiveListener() {
                if (callback != null) {
                    callback.onClickPositiveListener();
                }
            }

            @Override
            public void onClickNegativeListener() {
                if (dealJumpBySelf) {
                    ;//外部处理
                } else {
                    BaseJumpParams baseJumpParams = new BaseJumpParams();

                    // The stored code decides the branch. Network errors fill the params with the
                    // jump object's JSON when one is set; every other code opens the feedback page
                    // with empty params.
                    if (ERROR_2010203.equals(mErrorCode) || ERROR_2010206.equals(mErrorCode)) {
                        Logger.info(TAG, "mJumpObject = " + mJumpObject);
                        if (mJumpObject != null) {
                            String jsonStr = JSON.toJSONString(mJumpObject);
                            baseJumpParams.setData(jsonStr);
                        }
                        Logger.info(TAG, "BaseJumpParams.data = " + baseJumpParams.getData());
                    } else {
                        //默认处理:去反馈
                        AutoRouter.getInstance()
                                .buildRouter(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriPath())
                                .putJumpObject(new BaseJumpParams())
                                .routeDirect();
                    }
                }

                // The caller's negative callback runs after the default handling, not instead of
                // it.
                if (callback != null) {
                    callback.onClickNegativeListener();
                }
            }
        };
    }

    /**
     * The toast is used only for 2010206 with the flag set; otherwise the dialog is shown. The
     * null checks cover a null context at construction.
     */
    public void show() {
        if (ERROR_2010206.equals(mErrorCode) && mIsShowToast206) {
            if (mErrorToast != null) {
                mErrorToast.show();
            }
        } else {
            if (mErrorDialog != null) {
                mErrorDialog.show();
            }
        }
    }
}
