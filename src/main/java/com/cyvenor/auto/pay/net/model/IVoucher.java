package com.cyvenor.auto.pay.net.model;

/**
 * 优惠券
 */
public interface IVoucher {
    /**优惠卷id*/
    String getVoucherId();

    /**优惠卷名称规则*/
    String getName();

    /**优惠券金额*/
    String getAmount();
}
