/*
 * Holds one polling response in the mobile snake_case layout and answers IPollingData from its
 * buy_info and login_info parts. Unlike the string flags in PollingResult, buy_status is an int,
 * so an unset status reads as 0 and counts as not bought. A missing buy_info or login_info yields
 * false for both checks and an empty ticket.
 */
package com.cyvenor.auto.pay.net.model.impl.mobile;

import android.text.TextUtils;

import com.cyvenor.auto.pay.net.model.IPollingData;

/**
 * 轮询支付结果
 */
public class PollingData implements IPollingData {
    public String action;
    public BuyInfo buy_info;
    public LoginInfo login_info;


    public String getAction() {
        return action;
    }

    public BuyInfo getBuy_info() {
        return buy_info;
    }

    public LoginInfo getLogin_info() {
        return login_info;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBuy_info(BuyInfo buy_info) {
        this.buy_info = buy_info;
    }

    public void setLogin_info(LoginInfo login_info) {
        this.login_info = login_info;
    }

    @Override
    public String getTicket() {
        // Empty string only when login_info is missing; a present login_info with no ticket
        // returns null.
        return login_info != null ? login_info.ticket : "";
    }

    @Override
    public boolean isBuySuccess() {
        // Statuses 1 and 2 both count as success; for example 0 or 3 return false.
        return buy_info != null && (buy_info.getBuy_status() == 1 || 2 == buy_info.getBuy_status());
    }

    @Override
    public boolean isLogin() {
        // Only the logined flag is checked, and only "1" passes; null or "0" return false.
        return login_info != null && TextUtils.equals(login_info.logined, "1");
    }

    public static class BuyInfo {
        public String channel;
        public String order_id;
        public int buy_status;
        public String buy_msg;

        public String getChannel() {
            return channel;
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getBuy_status() {
            return buy_status;
        }

        public String getBuy_msg() {
            return buy_msg;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setBuy_status(int buy_status) {
            this.buy_status = buy_status;
        }

        public void setBuy_msg(String buy_msg) {
            this.buy_msg = buy_msg;
        }
    }

    public static class LoginInfo {

        /**
         * Stored as given; none of the IPollingData checks look at it.
         */
        public int expire;
        public String logined;
        public String ticket;

        public int getExpire() {
            return expire;
        }

        public String getLogined() {
            return logined;
        }

        public String getTicket() {
            return ticket;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public void setLogined(String logined) {
            this.logined = logined;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}
