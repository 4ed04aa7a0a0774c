/*
 * Builds the parameters for logging in with a mobile number and SMS code. The builder starts with
 * a fixed invoker and a sequence id, and setters add the mobile number and code. Unlike account
 * login, no sign is added. combineParams() merges the map before the user base fields.
 */
package com.cyvenor.auto.usr.net.params;

import android.text.TextUtils;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.HashMap;

/**
 * Mobile code login
 */
public class MobileLoginParams extends UserBaseParameter {

    public HashMap<String, String> mParams;

    public static class Builder {

        public HashMap<String, String> mParams = new HashMap<>();

        public Builder() {
            mParams.put("invoker", "mgtvauto");
            // The timestamp is taken in milliseconds when the builder is created, not when the
            // request is sent.
            mParams.put("seqId", "" + System.currentTimeMillis());
        }

        private Builder putNotNull(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
            return this;
        }

        public MobileLoginParams build() {
            return new MobileLoginParams(mParams);
        }

        public Builder mobile(String mobile) {
            // The "86" smscode entry is added by a separate call, so it is present even when the
            // mobile value is empty and skipped.
            return putNotNull("mobile", mobile)
                    .putNotNull("smscode", "86");
        }

        public Builder mobileCode(String mobileCode) {
            return putNotNull("mobilecode", mobileCode);
        }
    }

    /**
     * If the builder map is empty, only the base fields are sent.
     */
    @Override
    public MgtvBaseParameter combineParams() {
        if (mParams != null && !mParams.isEmpty()) {
            putAll(mParams);
        }
        return super.combineParams();
    }

    private MobileLoginParams(HashMap<String, String> params) {
        this.mParams = params;
    }
}
