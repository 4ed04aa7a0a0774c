/*
 * Pairs the SMS login presenter, which requests codes and logs in, with the view it reports to;
 * through LoadingView2 the view also supplies the loading calls the presenter makes.
 */
package com.cyvenor.auto.login.captcha;

import app.mvp.view.LoadingView2;

import com.cyvenor.auto.usr.net.model.UserInfo;

public interface ISmsLoginContract {
    interface ISmsLoginPresenter {
        void sendSmsCode(String phone);

        void login(String phone, String captcha);
    }

    interface ISmsLoginView extends LoadingView2 {
        void onLoginError(String msg);

        void sendSmsCodeResult(boolean isSuccess, String msg);

        void onLoginSuccess(UserInfo info);

        @Override
        void onError(String msg);
    }
}
