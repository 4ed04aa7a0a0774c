/*
 * Pairs user-center view callbacks (redraw, expiry, logout done, plus LoadingView2) with presenter
 * calls that check, fetch by ticket and log out.
 */
package com.cyvenor.auto.login.userinfo;

import app.mvp.view.LoadingView2;

public class IUserInfoContract {

    public interface IUserInfoView extends LoadingView2 {

        void setUserInfo();

        void onUserExpire();

        void logoutSuccess();
    }

    public interface IUserInfoPresenter {

        void checkUserInfo();

        void getUserInfo(String ticket);

        void logout();
    }
}
