/*
 * Shared constants for the security code: request parameter names, cipher transformation strings,
 * AES argument keys and default rule values.
 */
package com.cyvenor.tvos.network.lib.security;

public final class Constant {

    public static final String NODE_SIGN = "sign";

    public static final String PARAMS_CODEC = "codec";

    public static final String PARAMS_PACK = "pack";

    public static final String PARAMS_HASH = "hash";

    public static final String DEFAULT_ENCRYPT_API = "default_encrypt";

    /**
     * Comma list from which getRandomMode picks one mode; in SecurityRuleFactory, 1 selects
     * RsaWithSha and 2 selects RsaWithAes.
     */
    public static final String DEFAULT_ENCRYPT_MODE = "1,2";

    /**
     * NoPadding means the input must be a whole number of 16-byte blocks, which encryptByAes pads
     * to.
     */
    public static final String AES_TRANSFORMATION_ECB = "AES/ECB/NoPadding";

    public static final String AES_TRANSFORMATION_CBC = "AES/CBC/NoPadding";

    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static final String AES_ARGS_MODE = "mode";

    public static final String AES_ARGS_BITS = "bits";

    public static final String AES_ARGS_INIT = "init";

    public static final String AES_ARGS_PASS = "pass";

    public static final int DEFAULT_SIGN_DATA_LENGTH = 10;

    /**
     * Digit placed between each mode and its key index in buildCodec.
     */
    public static final String ECODE_METHOD = "0";
}
