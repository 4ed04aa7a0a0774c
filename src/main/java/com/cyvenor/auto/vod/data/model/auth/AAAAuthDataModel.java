/*
 * Keeps each aaa_auth flag as a raw string and maps auth_info into AuthInfo through the fastjson
 * JSONField name. getCoupon parses the coupon string into an int, and isIsCoupon turns isCoupon
 * into a boolean.
 */
package com.cyvenor.auto.vod.data.model.auth;

import app.prefs.PreferenceStore;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 对应aaa_auth节点的bean
 */
public class AAAAuthDataModel {
    /**
     * The only string that isIsCoupon treats as true.
     */
    public static final String TRUE = "1";
    public String coupon;
    public String isCoupon;//是否使用会员券
    public String isSingle;
    public String isVip;
    public String is_advance_play;
    @JSONField(name = "auth_info")
    public AuthInfo authInfo;

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    /**
     * The parse is done by PreferenceStore.parseInt, so the result for a null or non-numeric
     * coupon depends on that helper.
     */
    public int getCoupon() {
        return PreferenceStore.parseInt(coupon);
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    /**
     * 是否单点付费
     */
    public String getIsSingle() {
        return isSingle;
    }

    /**
     * 是否是会员
     */
    public String getIsVip() {
        return isVip;
    }

    public String getIs_advance_play() {
        return is_advance_play;
    }

    /**
     * 是否使用 会员券，true:使用中，false:未使用会员券
     */
    public boolean isIsCoupon() {
        // Calling equals on the constant means a null isCoupon yields false instead of throwing;
        // "0", "true" and any other text also yield false.
        return TRUE.equals(isCoupon);
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    public void setIsSingle(String isSingle) {
        this.isSingle = isSingle;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setIs_advance_play(String is_advance_play) {
        this.is_advance_play = is_advance_play;
    }
}
