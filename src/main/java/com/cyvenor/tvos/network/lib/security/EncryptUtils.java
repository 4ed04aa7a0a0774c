/*
 * Static helpers behind the encryption algorithms: building the codec and pack strings, AES and
 * RSA encryption and decryption with the transformations in Constant, SHA-1 and MD5 hex digests,
 * SHA1withRSA signing, and loading RSA keys and sign keys from SecurityRuleFactory's key pool by a
 * rule's group index string. Many helpers log a failure and return null, an empty string or an
 * empty array rather than throw, so callers must check their results.
 */
package com.cyvenor.tvos.network.lib.security;

import android.os.Build;
import android.util.Base64;

import app.util3.Logger;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.model.SecretKeyModel;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    public static final String TAG = "EncryptUtils";

    /**
     * Throwing here means the class can't be instantiated; every member is static.
     */
    public EncryptUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Example: request mode 2 with index "03" and response mode 1 with index "07" gives "2003" +
     * "1007" = "20031007".
     */
    public static String buildCodec(ApiSecurityModel encryptModel) {
        int reqMode = encryptModel.getRequestUseMode();
        int resMode = encryptModel.getResponseUseMode();
        String reqEncIndex = encryptModel.getEncryptIndex();
        String resEncIndex = encryptModel.getDecryptIndex();
        String reqModel = reqMode + Constant.ECODE_METHOD + reqEncIndex;
        String resModel = resMode + Constant.ECODE_METHOD + resEncIndex;
        String codec = reqModel + resModel;
        codec = codec.replace("\n", "").trim();
        return codec;
    }

    /**
     * The swap is done in place, so the caller's array changes, and rsaResult must hold at least
     * two bytes.
     */
    public static String buildPackArgs(byte[] rsaResult, byte[] secretResult, byte[] ivResult) {
        // swap the first two bytes of the RSA result before packing
        byte temp = rsaResult[0];
        rsaResult[0] = rsaResult[1];
        rsaResult[1] = temp;
        // Byte 0 stays zero, followed by the RSA, secret and IV bytes; for example, 256 + 16 + 16
        // input bytes give a 289-byte array.
        byte[] packArgs = new byte[1 + rsaResult.length + secretResult.length + ivResult.length];
        System.arraycopy(rsaResult, 0, packArgs, 1, rsaResult.length);
        System.arraycopy(secretResult, 0, packArgs, 1 + rsaResult.length, secretResult.length);
        System.arraycopy(ivResult, 0, packArgs, 1 + rsaResult.length + secretResult.length, ivResult.length);
        return Base64.encodeToString(packArgs, Base64.URL_SAFE).replace("\n", "").trim();
    }

    /**
     * Makes random values sized for the AES helpers: 32 hex digits of pass become a 16-byte
     * AES-128 key through hexString2Bytes, and 16 characters of init give a 16-byte IV. If a put
     * throws, the entries set so far are returned.
     */
    public static JSONObject createAesArguments() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(Constant.AES_ARGS_MODE, 1);
            jsonObj.put(Constant.AES_ARGS_BITS, 128);
            jsonObj.put(Constant.AES_ARGS_INIT, getRandomString(16));
            jsonObj.put(Constant.AES_ARGS_PASS, getRandomString(32));
        } catch (JSONException jsonException) {
            Logger.warn(TAG, "createAesArguments error: " + jsonException.getMessage());
        }
        return jsonObj;
    }

    /**
     * Mode "1" decrypts in CBC with iv's default-charset bytes as the IV; any other mode uses ECB
     * and ignores iv. The input length must be a multiple of 16, and the result keeps any padding
     * the sender added, such as padString's spaces. Cipher failures give null.
     */
    public static String decryptByAes(byte[] encryptedBytes, String key, String iv, String mode) {
        String transformation;
        if (mode.equals("1")) {
            transformation = Constant.AES_TRANSFORMATION_CBC;
        } else {
            transformation = Constant.AES_TRANSFORMATION_ECB;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            Key secretKey = new SecretKeySpec(hexString2Bytes(key), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            if (mode.equals("1")) {
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
            }
            byte[] originBytes = cipher.doFinal(encryptedBytes);
            return new String(originBytes);
        } catch (Exception exception) {
            Logger.warn(TAG, "decryptByAes error: " + exception.getMessage());
            return null;
        }
    }

    /**
     * Decrypts with a public key under PKCS#1 v1.5 padding, the counterpart of encryptByRsa's
     * private-key encryption; any failure gives null.
     */
    public static String decryptByRsa(byte[] encryptedBytes, PublicKey pubKey) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            byte[] originBytes = cipher.doFinal(encryptedBytes);
            return new String(originBytes);
        } catch (Exception exception) {
            Logger.warn(TAG, "decryptByRsa error: " + exception.getMessage());
            return null;
        }
    }

    /**
     * Hashes the default-charset bytes, unlike md5, which uses UTF-8. Bytes below 0x10 get a
     * leading zero, so 0x0a becomes "0a" and the result is always 40 hex digits.
     */
    public static String doSha1(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buf = new StringBuffer();
            for (byte aByte : bytes) {
                int item = aByte & 0xff;
                String str = Integer.toHexString(item);
                if (str.length() < 2) {
                    buf.append(0);
                }
                buf.append(str);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.warn(TAG, "doSha1 error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Pads with padString, hex-decodes the key, and encrypts in CBC for mode "1" or ECB otherwise;
     * errors give an empty array, not null.
     */
    public static byte[] encryptByAes(String origin, String key, String iv, String mode) {
        String transformation;
        if (mode.equals("1")) {
            transformation = Constant.AES_TRANSFORMATION_CBC;
        } else {
            transformation = Constant.AES_TRANSFORMATION_ECB;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            int blockSize = cipher.getBlockSize();
            byte[] hexKey = hexString2Bytes(key);
            byte[] plainBytes = padString(origin).getBytes();
            int plainData = plainBytes.length;
            // The byte count can exceed the padded character count when a character takes more
            // than one byte: one such character plus 15 spaces encoding to 17 bytes is rounded up
            // to 32, with zero bytes filling the gap.
            if (plainData % blockSize != 0) {
                plainData += blockSize - (plainData % blockSize);
            }
            byte[] plaintext = new byte[plainData];
            System.arraycopy(plainBytes, 0, plaintext, 0, plainBytes.length);
            Key secretKey = new SecretKeySpec(hexKey, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            if (mode.equals("1")) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            }
            byte[] encBytes = cipher.doFinal(plaintext);
            return encBytes;
        } catch (Exception exception) {
            Logger.warn(TAG, "encryptByAes error: " + exception.getMessage());
            return new byte[] {};
        }
    }

    /**
     * PKCS#1 v1.5 padding limits input to the key size minus 11 bytes, for example 245 bytes for a
     * 2048-bit key; longer input gives an empty array.
     */
    public static byte[] encryptByRsa(String origin, PrivateKey privKey) {
        try {
            Cipher cipher = Cipher.getInstance(Constant.RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, privKey);
            byte[] plainBytes = origin.getBytes();
            byte[] encBytes = cipher.doFinal(plainBytes);
            return encBytes;
        } catch (Exception exception) {
            Logger.warn(TAG, "encryptByRsa error: " + exception.getMessage());
            return new byte[] {};
        }
    }

    // decodes the key and keeps only the text between its first and last line
    public static String filterKey(String orgKey) {
        // The last decoded character is dropped first. Example: "H\nX\nY\nF\n" keeps "X\nY".
        // Decoded text with fewer than two newlines after that drop makes substring throw.
        byte[] rsaBytes = Base64.decode(orgKey, Base64.DEFAULT);
        String rsaStr = new String(rsaBytes);
        rsaStr = rsaStr.substring(0, rsaStr.length() - 1);
        int first = rsaStr.indexOf("\n");
        int last = rsaStr.lastIndexOf("\n");
        return rsaStr.substring(first + 1, last);
    }

    /**
     * An index string such as "03" is parsed to pool position 3. A non-numeric index or one past
     * the pool size throws, since there is no catch.
     */
    public static String getDecryptSignKey(ApiSecurityModel model) {
        if (null == model) {
            return null;
        }
        SecretKeyModel decodeKey =
                SecurityRuleFactory.sSecretKeyPools.get(Integer.valueOf(model.getDecryptIndex()));
        return decodeKey.getSignKey();
    }

    public static String getEncryptSignKey(ApiSecurityModel model) {
        if (null == model) {
            return null;
        }
        SecretKeyModel encodeKey =
                SecurityRuleFactory.sSecretKeyPools.get(Integer.valueOf(model.getEncryptIndex()));
        return encodeKey.getSignKey();
    }

    /**
     * The pool lookup sits outside the try, so a bad encrypt index throws, while a Base64 PKCS#8
     * key that fails to parse is logged and gives null. Below API 28 the "BC" provider is named
     * explicitly.
     */
    public static PrivateKey getPrivateKey(ApiSecurityModel model) {
        if (null == model) {
            return null;
        }
        SecretKeyModel encodeKey =
                SecurityRuleFactory.sSecretKeyPools.get(Integer.valueOf(model.getEncryptIndex()));
        try {
            byte[] rsaBytes = Base64.decode(encodeKey.getRequestEncryptKey(), Base64.DEFAULT);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(rsaBytes);
            KeyFactory keyFactory;
            if (Build.VERSION.SDK_INT >= 28) {
                keyFactory = KeyFactory.getInstance("RSA");
            } else {
                keyFactory = KeyFactory.getInstance("RSA", "BC");
            }
            return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception exception) {
            Logger.error(TAG, "getPrivateKey error: " + exception.getMessage());
            return null;
        }
    }

    /**
     * Uses the decrypt index and response key, parsed as X.509. Only the two caught exceptions
     * give null; pool lookup errors and other exceptions propagate.
     */
    public static PublicKey getPublicKey(ApiSecurityModel model) {
        if (null == model) {
            return null;
        }
        SecretKeyModel decodeKey =
                SecurityRuleFactory.sSecretKeyPools.get(Integer.valueOf(model.getDecryptIndex()));
        try {
            byte[] rsaBytes = Base64.decode(decodeKey.getResponseEncryptKey(), Base64.DEFAULT);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(rsaBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException invalidKeyException) {
            Logger.warn(TAG, "getPublicKey InvalidKeySpecException: " + invalidKeyException.getMessage());
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            Logger.warn(TAG, "getPublicKey NoSuchAlgorithmException: " + noSuchAlgorithmException.getMessage());
        }
        return null;
    }

    /**
     * Each character is one of 16 lowercase hex digits drawn with SecureRandom, so the result is
     * valid input for hexString2Bytes.
     */
    public static String getRandomString(int length) {
        String str = "abcdef0123456789"; // [a-f0-9]
        Random random = new SecureRandom();
        StringBuffer strBuffer = new StringBuffer();
        for (int index = 0; index < length; index++) {
            int rand = random.nextInt(str.length());
            strBuffer.append(str.charAt(rand));
        }
        return strBuffer.toString();
    }

    /**
     * Reads the high digit first and ignores a trailing odd character. Example: "0aFf" gives 0x0A
     * and 0xFF.
     */
    public static byte[] hexString2Bytes(String hexString) {
        byte[] hexByte = new byte[hexString.length() / 2];
        int hexIndex = 0;
        for (int index = 0; index < hexByte.length; index++) {
            char high = hexString.charAt(hexIndex++);
            char low = hexString.charAt(hexIndex++);
            hexByte[index] = (byte) (parse(high) << 4 | parse(low));
        }
        return hexByte;
    }

    /**
     * Hashes the UTF-8 bytes into 32 lowercase hex digits; a missing MD5 provider is rethrown
     * unchecked.
     */
    public static String md5(String data) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().replace("\n", "").trim();
    }

    /**
     * Always appends 1 to 16 spaces: length 5 gets 11, length 16 gets a full 16 more, and an empty
     * string gets 16.
     */
    public static String padString(String source) {
        String blocksize = "16";
        int length = Integer.parseInt(blocksize);
        int pad = length - (source.length() % length);
        for (int i = 0; i < pad; i++) {
            source += " ";
        }
        return source;
    }

    /**
     * Any failure, including a null key or a null text, is logged and gives null.
     */
    public static byte[] sha1WithRsa(String reqModel, PrivateKey privKey) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privKey);
            signature.update(reqModel.getBytes());
            return signature.sign();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            Logger.warn(TAG, "sha1WithRsa NoSuchAlgorithmException: " + noSuchAlgorithmException.getMessage());
        } catch (SignatureException signatureException) {
            Logger.warn(TAG, "sha1WithRsa SignatureException: " + signatureException.getMessage());
        } catch (InvalidKeyException invalidKeyException) {
            Logger.warn(TAG, "sha1WithRsa InvalidKeyException: " + invalidKeyException.getMessage());
        } catch (Exception e) {
            Logger.warn(TAG, "sha1WithRsa error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Big-endian low 16 bits, with higher bits dropped: 0x1234 gives {0x12, 0x34} and 65536 gives
     * {0, 0}.
     */
    public static byte[] int2byteArray16(int res) {
        byte[] targets = new byte[2];
        targets[0] = (byte) (res >>> 8);
        targets[1] = (byte) res;
        return targets;
    }

    // value of a single hex digit
    public static int parse(char chr) {
        int digit;
        if (chr >= 'a') {
            digit = (chr - 'a') + 10;
        } else if (chr >= 'A') {
            digit = (chr - 'A') + 10;
        } else {
            digit = (chr - '0');
        }
        return digit & 0xf;
    }
}
