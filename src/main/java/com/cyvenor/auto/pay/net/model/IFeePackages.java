/*
 * Declares the view of a billing package that page items expose, with setSelected as the only
 * mutator; the selection flag is passed in as a string.
 */
package com.cyvenor.auto.pay.net.model;

import java.util.List;

/**
 * 计费包
 */
public interface IFeePackages {
    /**是否选中*/
    boolean isSelected();

    /**计费包id*/
    String getPackageId();

    /**计费包是否可以抵扣优惠券*/
    boolean supportVoucher();

    /**计费包优惠券支持标记*/
    String getIsVoucher();

    /**计费包图片信息*/
    String getPackImageUrl();

    /**计费包使用渠道*/
    List<? extends IChannel> getChannels();

    String getProductId();

    String getPackageShowName();

    String getPackageDesc();

    String getPrice();

    String getPriceDesc();

    String getIconDesc();

    List<? extends IVoucher> getVoucherList();

    void setSelected(String selected);
}
