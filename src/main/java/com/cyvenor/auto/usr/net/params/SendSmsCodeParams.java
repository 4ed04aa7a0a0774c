/*
 * Builds the request that sends an SMS login code to a mobile number. The builder starts with a
 * fixed invoker and operation. mobile() adds the number and a fixed "86" smscode. build() signs
 * the invoker, mobile and operation values and passes the map to the new instance, and
 * combineParams() merges it before the user base fields.
 */
package com.cyvenor.auto.usr.net.params;

import android.text.TextUtils;

import com.cyvenor.auto.usr.util.SignUtils;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.HashMap;

/**
 * Get dynamic password by mobile number
 */
public class SendSmsCodeParams extends UserBaseParameter {

    public HashMap<String, String> mParams;

    public static class Builder {

        public HashMap<String, String> mParams = new HashMap<>();

        public Builder() {
            mParams.put("invoker", "mgtvauto");
            // This value is part of the sign, so changing it also changes the signature.
            mParams.put("operation", "mobilecodelogin");
        }

        private Builder putNotNull(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
            return this;
        }

        /**
         * mobile() must be called first. Otherwise the mobile entry used for the sign is null.
         */
        public SendSmsCodeParams build() {
            //Sign
            HashMap<String, String> signParams = new HashMap<>();
            signParams.put("invoker", mParams.get("invoker"));
            signParams.put("mobile", mParams.get("mobile"));
            signParams.put("operation", mParams.get("operation"));

            //generate sign
            putNotNull("sign", SignUtils.generateSign(signParams));

            return new SendSmsCodeParams(mParams);
        }

        public Builder mobile(String mobile) {
            // The smscode is not part of the sign.
            return putNotNull("mobile", mobile)
                    .putNotNull("smscode", "86");
        }
    }

    @Override
    public MgtvBaseParameter combineParams() {
        if (mParams != null && !mParams.isEmpty()) {
            putAll(mParams);
        }
        return super.combineParams();
    }

    private SendSmsCodeParams(HashMap<String, String> params) {
        this.mParams = params;
    }
}
