package com.cyvenor.auto.pay.net.model;

/**
 * 轮询支付结果
 */
public interface IPollingData {

    /**用户是否登录*/
    boolean isLogin();

    /**登录ticket*/
    String getTicket();

    /**用户支付是否成功*/
    boolean isBuySuccess();
}
