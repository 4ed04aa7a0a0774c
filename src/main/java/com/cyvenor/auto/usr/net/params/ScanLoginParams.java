/*
 * Builds scan login parameters from optional fields set on a builder, with the invoker fixed to
 * "tvossdk". The three constants name the QR code actions. No sign is computed. combineParams()
 * copies the map into the request before the common parameters are added.
 */
package com.cyvenor.auto.usr.net.params;

import android.text.TextUtils;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * Scan Login
 */
public class ScanLoginParams extends CommonParams {

    public static final String PAY = "pay";
    public static final String LOGIN = "login";
    public static final String LOGIN_PAY = "loginAndPay";

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it has no effect when
     * the app runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QrCodeType {
    }

    /**
     * This is the builder's own map, passed by reference.
     */
    public HashMap<String, String> mParams;

    public static class Builder {

        public HashMap<String, String> mParams = new HashMap<>();

        public Builder() {
            mParams.put("invoker", "tvossdk");
        }

        /**
         * Every setter goes through this, so passing an empty string leaves the key out instead of
         * sending an empty value.
         */
        private Builder putNotNull(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
            return this;
        }

        public ScanLoginParams build() {
            return new ScanLoginParams(mParams);
        }

        public Builder productType(String productType) {
            return putNotNull("product_type", productType);
        }

        public Builder vodId(String vodId) {
            return putNotNull("vod_id", vodId);
        }

        /**
         * Takes one of the action constants above, but any string is accepted.
         */
        public Builder action(String action) {
            return putNotNull("action", action);
        }

        public Builder quality(String quality) {
            return putNotNull("quality", quality);
        }

        public Builder sourceId(String sourceId) {
            return putNotNull("source_id", sourceId);
        }

        public Builder uuid(String uuid) {
            return putNotNull("uuid", uuid);
        }
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // A null check guards against a null map, since putAll() is skipped then.
        if (mParams != null && !mParams.isEmpty()) {
            putAll(mParams);
        }
        return super.combineParams();
    }

    private ScanLoginParams(HashMap<String, String> params) {
        this.mParams = params;
    }
}
