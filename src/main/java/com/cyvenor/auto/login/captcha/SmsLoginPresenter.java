/*
 * Runs the two network calls of SMS login for an attached ISmsLoginView: sendSmsCode requests a
 * code for a phone, and login exchanges phone and code for a UserInfo. Each call shows the view's
 * loading state, builds its params and executes the request, and its callbacks hide loading and
 * report the outcome. Every view call is skipped when mView is null, so callbacks that arrive
 * after detach leave the UI alone. Failures are sent to ReportUtils whether or not a view is
 * attached.
 */
package com.cyvenor.auto.login.captcha;

import android.text.TextUtils;

import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.usr.net.GetSmsCodeRequest;
import com.cyvenor.auto.usr.net.MobileLoginRequest;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.SmsCode;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.params.MobileLoginParams;
import com.cyvenor.auto.usr.net.params.SendSmsCodeParams;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public class SmsLoginPresenter extends Presenter<ISmsLoginContract.ISmsLoginView> implements ISmsLoginContract.ISmsLoginPresenter {

    public static final String TAG = "SmsLoginPresenter";

    public SmsLoginPresenter() {
    }

    @Override
    public void login(String phone, String captcha) {
        if (mView != null) {
            mView.showLoading();
        }

        MobileLoginParams loginReqParams = new MobileLoginParams
                .Builder()
                .mobile(phone)
                .mobileCode(captcha)
                .build();

        MobileLoginRequest loginRequest = new MobileLoginRequest(new TaskCallback<ResponseWrapper<UserInfo>>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                // An empty failure message is swapped for a default so an error is always shown.
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(TextUtils.isEmpty(msg) ? "登录失败" : msg);
                }
                ReportUtils.reportError("04020706", error, msg);
            }

            @Override
            public void onSuccess(ResultObject<ResponseWrapper<UserInfo>> object) {
                if (mView != null) {
                    mView.hideLoading();
                    ResponseWrapper<UserInfo> result = object.getResult();
                    // A completed request can still carry a failed result. Its server message, or
                    // a default text when empty, then goes to onLoginError for inline display
                    // instead of onError.
                    if (result.isSuccess()) {
                        mView.onLoginSuccess(result.getData());
                    } else {
                        String msg = result.getMsg();
                        mView.onLoginError(TextUtils.isEmpty(msg) ? "账号或密码错误" : msg);
                    }
                }
            }
        }, loginReqParams);
        loginRequest.execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

    @Override
    public void sendSmsCode(String phone) {
        if (mView != null) {
            mView.showLoading();
        }

        SendSmsCodeParams reqParams = new SendSmsCodeParams.Builder()
                .mobile(phone)

                .build();
        GetSmsCodeRequest request = new GetSmsCodeRequest(new TaskCallback<ResponseWrapper<SmsCode>>() {
            @Override
            public void onFailure(ErrorObject error, String msg) {
                if (mView != null) {
                    // Reports false to the view, with a default message when the server text is
                    // empty, and then hides loading.
                    mView.sendSmsCodeResult(false, TextUtils.isEmpty(msg) ? "发送验证码失败" : msg);
                    mView.hideLoading();
                }
                ReportUtils.reportError("04020707", error, msg);

            }

            @Override
            public void onSuccess(ResultObject<ResponseWrapper<SmsCode>> object) {
                ResponseWrapper<SmsCode> result = object.getResult();
                if (mView != null) {
                    // The server's success flag and message are passed through unchanged, so an
                    // unsuccessful response may arrive with an empty message.
                    mView.sendSmsCodeResult(result.isSuccess(), result.getMsg());
                    mView.hideLoading();
                }
            }
        }, reqParams);

        request.execute();

    }

}
