/*
 * Holds one polling response and turns its nested buy and login parts into the yes/no answers that
 * IPollingData asks for. BuyInfo and LoginInfo keep every value as a string, so the checks compare
 * against "1" and "2" with TextUtils.equals, which returns false when a field is null. A missing
 * buyInfo or loginInfo reads as not bought, not logged in and an empty ticket, so the derived
 * methods can be queried before either part is set.
 */
package com.cyvenor.auto.pay.net.model;

import android.text.TextUtils;

/**
 * 轮询支付结果
 */
public class PollingResult implements IPollingData {

    public String action;
    public BuyInfo buyInfo;
    public String isScan;
    public LoginInfo loginInfo;
    public String status;

    public String getAction() {
        return action;
    }

    public BuyInfo getBuyInfo() {
        return buyInfo;
    }

    public String getIsScan() {
        return isScan;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBuyInfo(BuyInfo buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setIsScan(String isScan) {
        this.isScan = isScan;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getTicket() {
        // Returns an empty string only when loginInfo is absent; when loginInfo exists but its
        // ticket was never set, the result is null.
        if (loginInfo == null) {
            return "";
        } else {
            return loginInfo.getTicket();
        }
    }

    // 购买状态为 1 或 2 都视为购买成功
    @Override
    public boolean isBuySuccess() {
        // Any other value, including null or "0", yields false; the comparison is on strings, so "
        // 1" or "01" does not count.
        return buyInfo != null && (TextUtils.equals("1", buyInfo.getBuyStatus()) || TextUtils.equals("2", buyInfo.getBuyStatus()));
    }

    @Override
    public boolean isLogin() {
        // Either flag set to "1" is enough; for example isLogin "0" with logined "1" still returns
        // true.
        return loginInfo != null && (TextUtils.equals(loginInfo.isLogin, "1") || TextUtils.equals(loginInfo.logined, "1"));
    }

    public static class BuyInfo {

        public String orderNo;
        public String buyStatus;
        public String vipExpiresDate;
        public String buyMsg;

        public String getOrderNo() {
            return orderNo;
        }

        public String getBuyStatus() {
            return buyStatus;
        }

        public String getVipExpiresDate() {
            return vipExpiresDate;
        }

        public String getBuyMsg() {
            return buyMsg;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setBuyStatus(String buyStatus) {
            this.buyStatus = buyStatus;
        }

        public void setVipExpiresDate(String vipExpiresDate) {
            this.vipExpiresDate = vipExpiresDate;
        }

        public void setBuyMsg(String buyMsg) {
            this.buyMsg = buyMsg;
        }
    }

    public static class LoginInfo {

        public String isLogin;
        public String logined;
        public String ticket;

        public String getIsLogin() {
            return isLogin;
        }

        public String getLogined() {
            return logined;
        }

        public String getTicket() {
            return ticket;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public void setLogined(String logined) {
            this.logined = logined;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
