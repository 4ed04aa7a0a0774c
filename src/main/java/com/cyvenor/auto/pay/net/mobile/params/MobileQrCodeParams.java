/*
 * Query for requesting a payment QR code. The Builder starts from login-dependent defaults and the
 * user's mobile and account, and its setters add only non-empty values. combineParams puts the
 * resulting map over the common VIP fields, so a key present in both is written last from the map.
 */
package com.cyvenor.auto.pay.net.mobile.params;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.info.UserInfo2;

import com.cyvenor.auto.pay.net.BaseVipParameter;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.HashMap;

/**
 * 全网获取二维码的参数
 */
public class MobileQrCodeParams extends BaseVipParameter {

    /**
     * Holds the Builder's map itself, shared with the Builder that made it.
     */
    public final HashMap<String, String> mparams;

    public MobileQrCodeParams(HashMap<String, String> mParams) {
        this.mparams = mParams;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // Runs after super.combineParams so the builder's keys follow the common VIP fields;
        // skipped for a null or empty map.
        if (this.mparams != null && !this.mparams.isEmpty()) putAll(this.mparams);
        return this;
    }

    public static class Builder {
        public final HashMap<String, String> mParams;

        public Builder() {
            mParams = new HashMap<>();
            // action is "2" when user info has a ticket and "3" otherwise, decided once when the
            // Builder is created rather than at send time.
            mParams.put("action", ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket() ? "2" : "3");
            mParams.put("ret_json", "1");
            // mobile, and user_account taken from the uuid value, are left out when user info has
            // no value for them.
            putNotNull("mobile", ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("mobile"));
            putNotNull("user_account", ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("uuid"));
        }


        /**
         * Null and empty values are ignored, so a setter cannot remove a key set earlier.
         */
        private Builder putNotNull(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
            return this;
        }

        public MobileQrCodeParams build() {
            return new MobileQrCodeParams(mParams);
        }

        public Builder packageId(String packageId) {
            return putNotNull("package_id", packageId);
        }

        public Builder productId(String productId) {
            return putNotNull("product_id", productId);
        }

        /**
         * MobileRequestAdapter passes its invoker argument here.
         */
        public Builder productType(String productType) {
            return putNotNull("product_type", productType);
        }

        public Builder qqNumber(String qq) {
            return putNotNull("qq_number", qq);
        }

        public Builder videoId(String videoId) {
            return putNotNull("video_id", videoId);
        }

        public Builder voucherId(String voucherId) {
            return putNotNull("voucher_id", voucherId);
        }
    }
}
