/*
 * Secures a request and reads its response. Both directions look up the rule that matches the
 * request in SecurityRuleFactory, pick an algorithm from that rule's request or response mode, and
 * hand the work to it. Encryption also adds the codec parameter to the result.
 */
package com.cyvenor.tvos.network.lib.security;

import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class EncryptManager {
    public static final String TAG = "EncryptManager";
    public static EncryptManager sInstance;

    /**
     * The second null check inside the class lock stops two threads that both passed the first
     * check from each building an instance.
     */
    public static EncryptManager getInstance() {
        if (null == sInstance) {
            synchronized (EncryptManager.class) {
                if (null == sInstance) {
                    sInstance = new EncryptManager();
                }
            }
        }
        return sInstance;
    }

    public Map<String, String> encrypt(MgtvRequestWrapper request, Map<String, String> requestMap) {
        if (null == requestMap) {
            return null;
        }
        ApiSecurityModel encryptModel = SecurityRuleFactory.getSecurityRule(request);
        // When no rule matches, the request is marked as not needing encryption and gets a copy of
        // its parameters.
        if (null == encryptModel) {
            if (request instanceof MgtvRequestWrapper) {
                request.setIsNeedEncrypt(false);
            }
            return new HashMap<>(requestMap);
        }
        IEncryptInterface algor = SecurityRuleFactory.getEncryptAlgor(encryptModel);
        // A request mode outside 1 to 3 returns the caller's own map, without a codec.
        if (null == algor) {
            return requestMap;
        }
        Map<String, String> encryptParams = algor.encrypt(encryptModel, request, requestMap);
        String codec = EncryptUtils.buildCodec(encryptModel);
        encryptParams.put(Constant.PARAMS_CODEC, codec);
        return encryptParams;
    }

    public PlainDataModel decrypt(MgtvRequestWrapper request, CipherDataModel cipherModel) {
        if (null == cipherModel || null == cipherModel.getResponseWrapper()) {
            return null;
        }
        ApiSecurityModel decryptModel = SecurityRuleFactory.getSecurityRule(request);
        if (null == decryptModel) {
            return null;
        }
        // The algorithm is chosen by the response mode, which was drawn separately from the
        // request mode and can differ from it.
        IEncryptInterface algor = SecurityRuleFactory.getDecryptAlgor(decryptModel);
        if (null == algor) {
            return null;
        }
        return algor.decrypt(decryptModel, request, cipherModel);
    }
}
