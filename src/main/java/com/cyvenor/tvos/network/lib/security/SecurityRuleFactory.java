/*
 * Keeps encryption rules and keys in static lists shared across the process, and maps a rule's
 * mode numbers to algorithm singletons. Class loading seeds one default rule; init later appends
 * server-supplied keys to the key pool and rules to the rule list, and gives each rule random
 * modes and key group indexes. getSecurityRule picks a rule for a request, and EncryptManager then
 * asks getEncryptAlgor or getDecryptAlgor for the algorithm.
 */
package com.cyvenor.tvos.network.lib.security;

import app.util3.Logger;

import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.model.EncryptInfoModel;
import com.cyvenor.tvos.network.lib.model.SecretKeyModel;
import com.cyvenor.tvos.network.lib.security.algorithm.DataSign;
import com.cyvenor.tvos.network.lib.security.algorithm.RsaWithAes;
import com.cyvenor.tvos.network.lib.security.algorithm.RsaWithSha;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.network.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

@SuppressWarnings("WeakerAccess")
public final class SecurityRuleFactory {
    public static final String TAG = "SecurityRuleFactory";

    /**
     * This is the same list object as RsaKeyPairs.SECRET_KEYS, so keys added by init land in that
     * list; rule indexes are positions in it.
     */
    public static final List<SecretKeyModel> sSecretKeyPools = RsaKeyPairs.SECRET_KEYS;

    /**
     * These groups are not checked against the pool size, so using them needs at least ten keys in
     * the pool.
     */
    public static final String DEFAULT_VALID_GROUP = "00,01,02,03,04,05,06,07,08,09";

    /**
     * The seeded default rule is added first, and lookups return the first match, so rules
     * appended later never shadow it.
     */
    public static final List<ApiSecurityModel> sApiEncryptList = new ArrayList<>();

    static {
        // Each process draws the default rule's two modes separately from "1,2" and its two groups
        // from 00 to 09; for example, request mode 2 with "04" and response mode 1 with "09".
        Random random = new Random();
        ApiSecurityModel encrypt = new ApiSecurityModel();
        encrypt.setApiName(Constant.DEFAULT_ENCRYPT_API);
        encrypt.setApiType(Constant.DEFAULT_ENCRYPT_API);
        encrypt.setRequestEncryptMode(Constant.DEFAULT_ENCRYPT_MODE);
        encrypt.setRequestUseMode(getRandomMode(random, Constant.DEFAULT_ENCRYPT_MODE));
        encrypt.setResponseEncryptMode(Constant.DEFAULT_ENCRYPT_MODE);
        encrypt.setResponseUseMode(getRandomMode(random, Constant.DEFAULT_ENCRYPT_MODE));
        String[] groups = DEFAULT_VALID_GROUP.split(",");
        encrypt.setEncryptIndex(groups[random.nextInt(groups.length)]);
        encrypt.setDecryptIndex(groups[random.nextInt(groups.length)]);
        encrypt.setSignDataLength(Constant.DEFAULT_SIGN_DATA_LENGTH);
        sApiEncryptList.add(encrypt);
    }

    /**
     * A default-encrypt request takes the first rule whose name and type are default_encrypt,
     * which is the seeded one. Other requests need both apiType and apiName equal to a rule's. No
     * match, or any exception such as a null request, gives null.
     */
    public static ApiSecurityModel getSecurityRule(MgtvRequestWrapper request) {
        if (sApiEncryptList.isEmpty()) {
            return null;
        }
        synchronized (sApiEncryptList) {
            try {
                ListIterator<ApiSecurityModel> security = sApiEncryptList.listIterator();
                while (security.hasNext()) {
                    ApiSecurityModel encryptModel = security.next();
                    if (null == encryptModel) {
                        continue;
                    }
                    if (request.isDefaultEncrypt()
                            && Constant.DEFAULT_ENCRYPT_API.equals(encryptModel.getApiName())
                            && Constant.DEFAULT_ENCRYPT_API.equals(encryptModel.getApiType())) {
                        return encryptModel;
                    }
                    boolean nameCompare = !StringUtils.isStringEmpty(encryptModel.getApiType())
                            && encryptModel.getApiType().equals(request.getApiType())
                            && !StringUtils.equalsNull(encryptModel.getApiName())
                            && encryptModel.getApiName().equals(request.getApiName());
                    if (nameCompare) {
                        return encryptModel;
                    }
                }
                return null;
            } catch (Exception exception) {
                Logger.warn(TAG, "getSecurityRule error:" + exception.getMessage());
                return null;
            }
        }
    }

    /**
     * Mode 1, 2 or 3 maps to RsaWithSha, RsaWithAes or DataSign; any other value, including the 0
     * that getRandomMode returns on bad input, gives null.
     */
    public static IEncryptInterface getEncryptAlgor(ApiSecurityModel model) {
        if (null == model) {
            return null;
        }
        int encryptMode = model.getRequestUseMode();
        switch (encryptMode) {
            case 1:
                return RsaWithSha.getInstance();
            case 2:
                return RsaWithAes.getInstance();
            case 3:
                return DataSign.getInstance();
        }
        return null;
    }

    public static IEncryptInterface getDecryptAlgor(ApiSecurityModel model) {
        if (null == model) {
            return null;
        }
        int decryptMode = model.getResponseUseMode();
        switch (decryptMode) {
            case 1:
                return RsaWithSha.getInstance();
            case 2:
                return RsaWithAes.getInstance();
            case 3:
                return DataSign.getInstance();
        }
        return null;
    }

    /**
     * Drops blank, non-digit and out-of-pool entries and zero-pads single values: "3" and "003"
     * both become "03", while "12" and "012" keep their text because values above 9 are not
     * padded.
     */
    public static List<String> filterValidGroup(EncryptInfoModel cipherModel) {
        List<String> validGroups = new ArrayList<>(12);
        if (!StringUtils.isStringEmpty(cipherModel.getValidGroup())) {
            for (String groupStr : cipherModel.getValidGroup().split(",")) {
                if (StringUtils.isStringEmpty(groupStr) || !StringUtils.isDigit(groupStr)) {
                    continue;
                }
                Integer groupInt = Integer.valueOf(groupStr);
                if (groupInt < 0 || groupInt >= sSecretKeyPools.size()) {
                    continue;
                }
                String group = groupInt > 9 ? groupStr : "0" + groupInt;
                validGroups.add(group);
            }
        }
        return validGroups;
    }

    /**
     * Picks one entry uniformly, so "1,2" gives 1 or 2. Blank input, or a pick that isn't a plain
     * number (for example " 2"), returns 0.
     */
    public static int getRandomMode(Random random, String modes) {
        if (!StringUtils.isStringEmpty(modes)) {
            String[] modeArray = modes.split(",");
            try {
                return Integer.valueOf(modeArray[random.nextInt(modeArray.length)]);
            } catch (NumberFormatException exception) {
                Logger.warn(TAG, "getRandomMode error:" + exception.getMessage());
            }
        }
        return 0;
    }

    /**
     * Keys are added before the groups are filtered, so the new pool size counts. Nothing is
     * cleared, so a second call appends duplicate keys and rules behind the existing ones.
     */
    public static void init(EncryptInfoModel cipherModel) {
        if (null == cipherModel) {
            return;
        }
        if (null != cipherModel.getSecretKeys()) {
            List<SecretKeyModel> keys = cipherModel.getSecretKeys();
            for (int index = 0; index < keys.size(); index++) {
                SecretKeyModel keyModel = keys.get(index);
                if (null == keyModel) {
                    continue;
                }
                String reqKey = keyModel.getRequestEncryptKey();
                String resKey = keyModel.getResponseEncryptKey();
                // Each key model is rewritten in place with its filterKey form before it joins the
                // pool.
                keyModel.setRequestEncryptKey(EncryptUtils.filterKey(reqKey));
                keyModel.setResponseEncryptKey(EncryptUtils.filterKey(resKey));
                sSecretKeyPools.add(keyModel);
            }
        }
        List<String> validGroups = filterValidGroup(cipherModel);
        Random random = new Random();
        if (null != cipherModel.getApiEncrypt()) {
            List<ApiSecurityModel> encryptList = cipherModel.getApiEncrypt();
            int groupSize = validGroups.size();
            // With no valid group, no rule is added, although the keys above stay in the pool.
            if (null == encryptList || groupSize <= 0) {
                return;
            }
            for (ApiSecurityModel encryptModel : encryptList) {
                if (null == encryptModel) {
                    continue;
                }
                // Each rule draws its own modes and separate encrypt and decrypt groups, so one
                // rule may use different keys in each direction.
                int requestMode = getRandomMode(random, encryptModel.getRequestEncryptMode());
                int responseMode = getRandomMode(random, encryptModel.getResponseEncryptMode());
                encryptModel.setRequestUseMode(requestMode);
                encryptModel.setResponseUseMode(responseMode);
                int indexEncrypt = random.nextInt(groupSize);
                String encryptGroupIndex = validGroups.get(indexEncrypt).toString();
                encryptModel.setEncryptIndex(encryptGroupIndex);
                int indexDecrypt = random.nextInt(groupSize);
                String decryptModel = validGroups.get(indexDecrypt).toString();
                encryptModel.setDecryptIndex(decryptModel);
                encryptModel.setSignDataLength(cipherModel.getSignDataLength());
                sApiEncryptList.add(encryptModel);
            }
        }
    }
}
