/*
 * Prepares password text for sending. One path hex-encodes an MD5 digest in lower case. The other
 * RSA-encrypts the text with the built-in public key and Base64-encodes the result. Both return
 * null on empty input or on failure.
 */
package com.cyvenor.auto.usr.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.PublicKey;

/**
 * 处理密码加密
 */

public class PasswordUtil {
    public static final String TAG = "PasswordUtil";
    // RSA公钥
    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbb4wSEg1zG6SzoWrhcBwDRYJxtPum5g38kp8VxikOjS04/67dMrEIcA/qeil9n9L9VGKieWRcyXJgU/ZE9U35yE5LlZYYsNK+Fj7SMpwDXD06xdWQ8Y0qS6Bc1vTKJPT6tfRW/ZPJLLKz6GDWm3HXcnhd6gIlzjWzRu/e+NwHjQIDAQAB";
    /**
     * 加密明文密码
     *
     * @param password 明文密码
     * @return 使用MD5加密后的明文密码
     */
    public static String MD5Encrypt(String password) {
        if (TextUtils.isEmpty(password)) return null;
        try {
            // The digest bytes are turned into hex and then lower-cased, so the output always has
            // one case.
            String encrypt = SignUtils.byte2hex(SignUtils.encryptMD5(password)).toLowerCase();
            return encrypt;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * RSA加密
     *
     * @param source 明文
     * @return Base64编码的密文，失败时返回 null
     */
    public static String RSAEncrypt(String source) {
        if (TextUtils.isEmpty(source)) return null;
        // The key string is decoded again on each call, and a null key ends the call early.
        PublicKey publicKey = RSAUtil.loadPublicKey(RSA_PUBLIC_KEY);
        if (publicKey == null) return null;
        byte[] encrypt = null;
        try {
            // getBytes uses the platform default charset, so the encrypted bytes depend on that
            // encoding.
            encrypt = RSAUtil.encrypt(source.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encrypt != null && encrypt.length > 0) {
            // Base64.DEFAULT wraps long output with line breaks, so the returned string may
            // contain newlines.
            return Base64.encodeToString(encrypt, Base64.DEFAULT);
        }
        return null;
    }
}
