package com.cyvenor.auto.pay.net.model;

/**
 * 支付渠道
 */
public interface IChannel {
    /**
     * 渠道名称
     */
    String getName();

    /**
     * 渠道是否支持优惠券
     */
    String getSupportVoucher();
}
