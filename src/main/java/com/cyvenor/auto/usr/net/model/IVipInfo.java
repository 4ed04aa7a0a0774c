package com.cyvenor.auto.usr.net.model;

/**
 * VIP state exposed as strings so callers can compare against "1"/"0" without knowing the
 * underlying model.
 */
public interface IVipInfo {
    /**
     * 是否是vip
     *
     * @return "1"表示是
     */
    String isVip();

    /**
     * ott vip end time
     */
    String getOttVipEndDate();

    /**
     * mpp vip end time
     */
    String getMppVipEndDate();

    /**
     * vip等级
     */
    String getVipLevel();

    /**
     * 用户票据是否有效
     */
    boolean isInvalid();
}
