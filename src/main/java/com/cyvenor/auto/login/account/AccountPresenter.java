/*
 * Sends the account login as a POST through AccountLoginRequest and turns the outcome into calls
 * on the attached view. login shows loading first. The callback then either caches the returned
 * user through UserCenter and reports success, or hides loading and passes an error message to the
 * view. Every view call is guarded by a null check on mView, so a response arriving after detach
 * is only logged or, on failure, reported.
 */
package com.cyvenor.auto.login.account;

import app.mvp.view.Presenter;
import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.AccountLoginRequest;
import com.cyvenor.auto.usr.net.model.ResponseWrapper;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.params.AccountLoginParams;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public class AccountPresenter extends Presenter<IAccountContract.IAccountView> implements IAccountContract.IAccountPresenter {


    public static final String TAG = "AccountPresenter";
    /**
     * Code in the response body that marks a successful login; any other code is treated as a
     * rejection.
     */
    public static final int LOGIN_SUCCESS = 200;

    @Override
    public void login(String account, String password) {
        mView.showLoading();

        loginByAccount(account, password);
    }


    private void loginByAccount(String account, String password) {
        AccountLoginParams params = new AccountLoginParams.Builder()
                .username(account)
                .password(password)
                .build();

        new AccountLoginRequest(new TaskCallback<ResponseWrapper<UserInfo>>() {
            @Override
            public void onSuccess(ResultObject<ResponseWrapper<UserInfo>> result) {
                Logger.log(TAG, "onSuccess: " + JSON.toJSONString(result.getResult()));
                if (mView != null) {
                    // Success depends on the body's code, not just on the request completing, so a
                    // response with code 401 goes to onError with the server's message.
                    if (result.getResult().getCode() == LOGIN_SUCCESS) {
                        // 缓存数据
                        UserCenter.cacheUserInfo(result.getResult().getData());
                        // Loading is not hidden here; the view closes its activity instead.
                        mView.onLoginSuccess();
                    } else {
                        mView.hideLoading();
                        mView.onError(result.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(s);
                }
                // The error report is sent even when no view is attached.
                ReportUtils.reportError("04020705", errorObject, s);
            }
        }, params).execute(MgtvAbstractRequest.RequestMethod.POST, false);

    }
}
