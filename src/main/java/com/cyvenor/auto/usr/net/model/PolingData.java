/*
 * Holds a QR scan polling result that may carry a login outcome, a payment outcome, or both, plus
 * an action string. Its IPollingInfo methods look only at loginInfo and never at payInfo.
 */
package com.cyvenor.auto.usr.net.model;

public class PolingData implements IPollingInfo {

    public String action;
    public LoginInfo loginInfo; //登录时的扫码结果
    public PayInfo payInfo; //付费时的扫码结果

    public String getAction() {
        return action;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public boolean isLogined() {
        // A null loginInfo, as in a result carrying only payInfo, means not logged in rather than
        // an exception.
        return loginInfo != null && loginInfo.isLogin();
    }

    @Override
    public String getTicket() {
        return loginInfo == null ? null : loginInfo.getTicket();
    }

    @Override
    public UserInfo getUserInfo() {
        // Always null, even after a successful login; the user object is reached through
        // getLoginInfo().getUserinfo() instead.
        return null;
    }
}
