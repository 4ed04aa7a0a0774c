/*
 * Wraps the JDK RSA primitives. Base64 key strings are decoded into PKCS#8 private keys or X.509
 * public keys. One shared cipher routine encrypts or decrypts with PKCS#1 padding in ECB mode.
 * Each method reports failure by printing the stack trace and returning null instead of throwing,
 * so callers must check results for null.
 */
package com.cyvenor.auto.usr.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密
 *
 */

public final class RSAUtil {

    /* 使用 PKCS#8 密钥规范，针对私钥  */
    public static PrivateKey loadPrivateKey(String prikey) {
        PrivateKey privateKey = null;
        // A null or empty string returns null before any decoding.
        if (TextUtils.isEmpty(prikey)) return null;
        try {
            byte[] prikeybt = Base64.decode(prikey, Base64.DEFAULT); // 字符串解码
            // 组装密钥:
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(prikeybt);
            // 获得 RSA 密钥工厂，并生成私钥:
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // generatePrivate throws InvalidKeySpecException when the bytes are not valid PKCS#8;
            // the exception is caught below and null is returned.
            privateKey = kf.generatePrivate(priPKCS8);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return privateKey;
    }

    /* 使用 X.509 密钥规范，针对公钥  */
    public static PublicKey loadPublicKey(String pubkey) {
        PublicKey publicKey = null;
        if (TextUtils.isEmpty(pubkey)) return null;
        try {

            // 解码 Base64 中的公钥字符串，生成二进制数据
            byte[] pubkeybt = Base64.decode(pubkey, Base64.DEFAULT); // 字符串解码
            // 组装密钥:
            X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(pubkeybt);
            // 获得 RSA 密钥工厂，并生成公钥:
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // Malformed Base64 or non-X.509 bytes fall into the catch blocks, which leave
            // publicKey null.
            publicKey = kf.generatePublic(pubX509);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKey;
    }


    /* 对指定数据用指定 Key 进行加密或解密，mode=Cipher.ENCRYPT_MODE|Cipher.DECRYPT_MODE */
    public static byte[] cipher(byte[] in, Key key, int mode) {
        try {
            // A new Cipher is made on every call. With PKCS#1 padding, the input may be at most
            // the key size in bytes minus 11, for example 117 bytes for a 1024-bit key.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(mode, key);
            // doFinal handles the whole input as one block, so longer data throws and the method
            // returns null.
            return rsa.doFinal(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* 对指定数据用指定 Key 进行解密 */
    public static byte[] decrypt(byte[] in, Key key) {
        return cipher(in, key, Cipher.DECRYPT_MODE);
    }

    /* 对指定数据用指定 Key 进行加密 */
    public static byte[] encrypt(byte[] in, Key key) {
        return cipher(in, key, Cipher.ENCRYPT_MODE);
    }

}
