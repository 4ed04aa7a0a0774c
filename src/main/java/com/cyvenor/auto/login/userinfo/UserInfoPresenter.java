/*
 * Presenter that connects the user-info screen to the user center and to the network.
 * checkUserInfo refreshes the view when the user center reports a change. getUserInfo fetches the
 * profile with a ticket and caches it. logout asks the server to end the session, showing a
 * loading state meanwhile. Every callback checks mView for null first, because the view can be
 * absent when a response arrives.
 */
package com.cyvenor.auto.login.userinfo;

import android.text.TextUtils;

import app.mvp.view.Presenter;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.FlavorRequestAdapter;
import com.cyvenor.auto.usr.net.LogoutRequest;
import com.cyvenor.auto.usr.net.model.LogoutResult;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.params.LogOutParams;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public class UserInfoPresenter extends Presenter<IUserInfoContract.IUserInfoView> implements IUserInfoContract.IUserInfoPresenter {

    public static final String LOGIN_EXPIRED = "2040341";
    /**
     * Compared with the response errno in getUserInfo; a match means the session has expired.
     */
    public static final String LOGIN_EXPIRED_VIP = "2040350";

    @Override
    public void checkUserInfo() {
        UserCenter.checkUserInfo(new UserCenter.UserInfoCallBack() {
            @Override
            public void onUserInfoChange() {
                if (null != mView) {
                    mView.setUserInfo();
                }
            }
        });
    }

    @Override
    public void getUserInfo(String ticket) {
        FlavorRequestAdapter.getInstance().getUserInfoRequest(new TaskCallback<UserInfo>() {
            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                ReportUtils.reportError("04020702", errorObject, msg);
            }

            @Override
            public void onSuccess(ResultObject<UserInfo> resultObject) {
                // Checked before the result is read, so an expired session calls onUserExpire and
                // nothing is cached. TextUtils.equals treats a null errno as no match.
                if (TextUtils.equals(resultObject.getErrno(), LOGIN_EXPIRED_VIP)) {
                    if (null != mView) {
                        mView.onUserExpire();
                    }
                    return;
                }
                UserInfo userInfo = resultObject.getResult();
                // A successful call with a null result leaves both the cache and the view
                // unchanged.
                if (null != userInfo) {
                    UserCenter.cacheUserInfo(userInfo);
                    if (null != mView) {
                        mView.setUserInfo();
                    }
                }
            }
        }, ticket).execute();
    }


    @Override
    public void logout() {
        if (null != mView) {
            // Every branch of both callbacks below hides this loading state again.
            mView.showLoading();
        }
        new LogoutRequest(new TaskCallback<ResponseWrapper<LogoutResult>>() {

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                if (null != mView) {
                    mView.hideLoading();
                    mView.onError(msg);
                }
                // The error is reported even when there is no view to show it.
                ReportUtils.reportError("04020708", errorObject, msg);
            }

            @Override
            public void onSuccess(ResultObject<ResponseWrapper<LogoutResult>> resultObject) {
                ResponseWrapper<LogoutResult> result = resultObject.getResult();
                // A network success still needs the wrapper's own success flag. Otherwise its
                // message goes to onError and the local login state stays as it is.
                if (result.isSuccess()) {
                    UserCenter.logout();
                    if (null != mView) {
                        mView.hideLoading();
                        mView.logoutSuccess();
                    }
                } else if (null != mView) {
                    mView.hideLoading();
                    mView.onError(result.getMsg());
                }
            }
        }, new LogOutParams()).execute();
    }
}
