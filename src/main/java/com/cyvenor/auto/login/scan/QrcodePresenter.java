/*
 * Runs QR-code login for the view. getQrCode fetches a code, stores its pcode, shows its URL and,
 * if the view is visible, hands a polling request to TaskUtil, whose onExpired callback marks the
 * code as expired. When a poll reports the user logged in, polling is cancelled and either the
 * user info in the reply is cached at once or, given only a ticket, user info and VIP info are
 * fetched side by side. Two flags let the later of those two replies signal success. The pcode and
 * expiry flag outlive a pause, so a resume can poll again or fetch a fresh code.
 */
package com.cyvenor.auto.login.scan;

import android.text.TextUtils;

import app.mvp.view.Presenter;
import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.login.util.TaskUtil;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.BaseUsrRequest;
import com.cyvenor.auto.usr.net.FlavorRequestAdapter;
import com.cyvenor.auto.usr.net.GetUserByTicketRequest;
import com.cyvenor.auto.usr.net.model.IPollingInfo;
import com.cyvenor.auto.usr.net.model.IQrCode;
import com.cyvenor.auto.usr.net.model.IVipInfo;
import com.cyvenor.auto.usr.net.model.TicketUser;
import com.cyvenor.auto.usr.net.model.UserInfo;
import com.cyvenor.auto.usr.net.params.TVTicketUserParams;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

public class QrcodePresenter extends Presenter<IQrcodeContract.IQrcodeView>
        implements IQrcodeContract.IQrCodePresenter, TaskUtil.IPollingCallBack {
    public static final String TAG = QrcodePresenter.class.getSimpleName();
    public final IQrcodeContract.IQrcodeView mView;
    /**
     * Set from each fetched code and passed into every polling request; stays empty until the
     * first fetch succeeds, which keeps pollingWhenResume idle.
     */
    public String mPCode;//验证码
    public final TaskUtil mTaskUtil;
    /**
     * Set when the ticket-user request ends, successfully or not; checked by the VIP callback
     * before it reports success.
     */
    public boolean hasUserInfo;
    /**
     * Set when the VIP request ends, successfully or not; checked by the ticket-user callback
     * before it reports success.
     */
    public boolean hasGetVipInfo;
    /**
     * Read by pollingWhenResume to choose between fetching a new code and polling the old one;
     * cleared when a new code arrives.
     */
    public boolean isQrcodeExpire;//用户未扫码，二维码过期

    public QrcodePresenter(IQrcodeContract.IQrcodeView view) {
        this.mView = view;
        mTaskUtil = new TaskUtil();
    }

    /**
     * Fetches the user for a login ticket; a failure still counts as done, so login finishes once
     * the VIP reply is in.
     */
    private void getUserInfo(String ticket) {
        TVTicketUserParams params = new TVTicketUserParams(ticket);
        GetUserByTicketRequest request = new GetUserByTicketRequest(new TaskCallback<TicketUser>() {
            @Override
            public void onFailure(ErrorObject error, String failuerMsg) {
                hasUserInfo = true;
                if (hasGetVipInfo && mView != null) {
                    mView.onLoginSuccess();
                }
                ReportUtils.reportError("04020701", error, failuerMsg);

            }

            @Override
            public void onSuccess(ResultObject<TicketUser> resultOb) {
                TicketUser user = resultOb.getResult();
                if (user != null) {
                    UserCenter.cacheTicketUserInfo(user);
                }
                hasUserInfo = true;
                if (hasGetVipInfo && mView != null) {
                    mView.onLoginSuccess();
                }
            }
        }, params);
        request.execute();
    }

    /**
     * Builds the flavor-specific VIP request; its reply goes to vipInfoCb.
     */
    private void getUserVipInfo(String ticket) {
        BaseUsrRequest<IVipInfo> request = FlavorRequestAdapter.getInstance().getVipUserInfoRequest(vipInfoCb, ticket);
        request.execute();
    }

    /**
     * Mirror of the ticket-user callback: whichever reply arrives second sees the other flag set
     * and calls onLoginSuccess. Example: the user reply comes first, sets hasUserInfo, sees
     * hasGetVipInfo false and waits; the VIP reply then sets hasGetVipInfo, sees hasUserInfo true
     * and finishes login.
     */
    public final TaskCallback vipInfoCb = new TaskCallback<IVipInfo>() {
        @Override
        public void onFailure(ErrorObject error, String failuerMsg) {
            hasGetVipInfo = true;
            if (hasUserInfo && mView != null) {
                mView.onLoginSuccess();
            }
            ReportUtils.reportError("04020702", error, failuerMsg);
        }

        @Override
        public void onSuccess(ResultObject<IVipInfo> resultOb) {
            IVipInfo vipUserInfo = resultOb.getResult();
            if (vipUserInfo != null) {
                UserCenter.cacheUserVipInfo(vipUserInfo);
            }
            hasGetVipInfo = true;
            if (hasUserInfo && mView != null) {
                mView.onLoginSuccess();
            }
        }
    };

    /**
     * 开始轮询
     */
    private void startPolling() {
        // The request is built with mPCode as it is now, so after a new code is fetched polling
        // must be started again to use it.
        BaseUsrRequest<IPollingInfo> request = FlavorRequestAdapter.getInstance().pollingLoginQrcode(new TaskCallback<IPollingInfo>() {
            @Override
            public void onFailure(ErrorObject error, String failuerMsg) {
                // A failed poll is shown as an expired code: the message, the spinner hidden and
                // the invalid-code state.
                if (mView != null) {
                    mView.onError(failuerMsg);
                    mView.hideLoading();
                    mView.onQrCodeTimeOut();
                }
                ReportUtils.reportError("04020704", error, failuerMsg);
            }

            @Override
            public void onSuccess(ResultObject<IPollingInfo> resultOb) {

                IPollingInfo result = resultOb.getResult();
                // An empty result is ignored without cancelling polling.
                if (result == null) return;
                if (result.isLogined()) { //用户已经登录
                    // Stops further polls as soon as the login is seen.
                    mTaskUtil.cancelPolling();//取消轮询
                    UserInfo loginInfo = result.getUserInfo();
                    if (loginInfo == null) {
                        String ticket = result.getTicket();
                        //用户信息与会员信息都拿到后才算登录完成
                        getUserInfo(ticket);
                        getUserVipInfo(ticket);
                    } else {
                        // The poll already carried the user, so it is cached and login finishes
                        // without the two follow-up requests.
                        UserCenter.cacheUserInfo(loginInfo);
                        if (mView != null) mView.onLoginSuccess();
                    }
                } else {
                    Logger.info(TAG, "user still not login");
                }

            }
        }, mPCode);
        mTaskUtil.startTask(request, this);
    }

    @Override
    public void getQrCode() {
        // The spinner shows while the code is fetched; both outcomes hide it when a view is
        // present.
        if (mView != null) mView.showLoading();
        FlavorRequestAdapter.getInstance().getLoginQrcode(new TaskCallback<IQrCode>() {
            @Override
            public void onFailure(ErrorObject error, String failuerMsg) {
                if (mView != null) {
                    // Empty failure text skips the toast, but the invalid-code state is still
                    // shown.
                    if (!TextUtils.isEmpty(failuerMsg))
                        mView.onError(failuerMsg);//展示二维码 获取失败
                    mView.hideLoading();
                    mView.onQrCodeTimeOut();//展示二维码无效
                }
                ReportUtils.reportError("04020703", error, failuerMsg);
            }

            @Override
            public void onSuccess(ResultObject<IQrCode> resultOb) {
                // With no view the reply is dropped, including its pcode.
                if (mView != null) {
                    mView.hideLoading();
                    IQrCode mIQrCode = resultOb.getResult();
                    if (mIQrCode != null) {
                        isQrcodeExpire = false;
                        mPCode = mIQrCode.getPcode();
                        mView.onSetQrCode(mIQrCode.getUrl());
                        // Polling starts only when the view is visible; otherwise a later
                        // pollingWhenResume starts it with the stored pcode.
                        if (mView.visible2User()) startPolling();
                    }
                }
            }
        }).execute();
    }

    /**
     * 二维码过期回调
     */
    @Override
    public void onExpired() {
        // Makes the next resume fetch a new code instead of polling the old one.
        isQrcodeExpire = true;
        mView.onQrCodeTimeOut();
    }

    /**
     * 前台启动轮询
     */
    @Override
    public void pollingWhenResume() {
        // Cancels first so a resume during polling restarts it rather than adding a second poll.
        mTaskUtil.cancelPolling();
        // No pcode means no code has been fetched yet; the first fetch starts polling itself if
        // the view is visible.
        if (TextUtils.isEmpty(mPCode)) return;
        if (isQrcodeExpire) getQrCode();//二维码过期重新请求
        else startPolling();
    }

    /**
     * 停止轮询
     */
    @Override
    public void stopPollingWhenPause() {
        // Only cancels; the pcode and expiry flag are kept for the next resume.
        if (mTaskUtil != null) mTaskUtil.cancelPolling();
    }
}
