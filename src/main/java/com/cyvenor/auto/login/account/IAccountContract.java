/*
 * Defines the calls between the account login screen and its presenter: login one way, and
 * loading, error and success callbacks back.
 */
package com.cyvenor.auto.login.account;

import app.mvp.view.LoadingView2;

public interface IAccountContract {

    interface IAccountView extends LoadingView2 {
        void onLoginSuccess();
        @Override
        void onError(String msg);
    }

    interface IAccountPresenter {
        void login(String account, String password);
    }
}
