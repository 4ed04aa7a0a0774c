/*
 * Builds the request parameters for signed account login. The builder collects invoker, username
 * and an RSA-encrypted password, then build() signs those three values and hands its map to the
 * new instance. combineParams() copies that map into the request and then lets UserBaseParameter
 * add the shared device and app fields.
 */
package com.cyvenor.auto.usr.net.params;

import android.text.TextUtils;

import com.cyvenor.auto.usr.util.PasswordUtil;
import com.cyvenor.auto.usr.util.SignUtils;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.HashMap;

/**
 * Account Login
 */
public class AccountLoginParams extends UserBaseParameter {

    /**
     * Holds the same map object the builder filled, so any builder calls made after build() also
     * change this request.
     */
    public HashMap<String, String> mParams;

    public static class Builder {

        public HashMap<String, String> mParams = new HashMap<>();

        public Builder() {
            mParams.put("invoker", "mgtvauto");
        }

        /**
         * Null or empty values are skipped, so an unset field is simply absent from the map.
         */
        private Builder putNotNull(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
            return this;
        }

        /**
         * username() and password() must be called first, because the sign is computed from the
         * values in the map at this point.
         */
        public AccountLoginParams build() {
            HashMap<String, String> signParams = new HashMap<>();
            signParams.put("invoker", mParams.get("invoker"));
            signParams.put("username", mParams.get("username"));
            signParams.put("password", mParams.get("password"));

            //generate sign
            putNotNull("sign", SignUtils.generateSign(signParams));

            return new AccountLoginParams(mParams);
        }

        /**
         * The value is encrypted before it is stored, so the sign built later covers the encrypted
         * text and not the plain password.
         */
        public Builder password(String password) {
            //encrypt with RSAEncrypt
            password = PasswordUtil.RSAEncrypt(password);
            return putNotNull("password", password);
        }

        public Builder username(String username) {
            return putNotNull("username", username);
        }
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // Builder entries go in before the base class adds its fields.
        if (mParams != null && !mParams.isEmpty()) {
            putAll(mParams);
        }
        return super.combineParams();
    }

    private AccountLoginParams(HashMap<String, String> params) {
        this.mParams = params;
    }
}
