/*
 * Signs outgoing request parameters and checks the sign returned with a response, both as a
 * lowercase SHA-1 digest over lowercased text with a sign key from EncryptUtils appended. On the
 * way out, encrypt sorts the parameters, adds a codec value and hashes "k=v" pairs joined by "&"
 * plus "&key=" and the key, then returns the caller's parameters plus "sign". On the way back,
 * decrypt hashes a slice of the raw response taken from its midpoint and compares the result with
 * the sign the response carries. The response data itself is passed through unchanged.
 */
package com.cyvenor.tvos.network.lib.security.algorithm;

import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.security.CipherDataModel;
import com.cyvenor.tvos.network.lib.security.EncryptUtils;
import com.cyvenor.tvos.network.lib.security.IEncryptInterface;
import com.cyvenor.tvos.network.lib.security.PlainDataModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.network.util.MGLog;
import com.cyvenor.tvos.network.util.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 返回一段密文，使用sha1计算当前待加密的sign内容，并追加secret_key,随后使再sha1之后用以校验
 */
public class DataSign implements IEncryptInterface {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DataSign mInstance;

    public static final int ENCRYPT_DATA_SIGN = 3;

    public static final String TAG = "DataSign";

    public static DataSign getInstance() {
        if (mInstance == null) {
            synchronized (DataSign.class) {
                mInstance = new DataSign();
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the response has no sign. Otherwise it always returns a model holding the
     * wrapper's data as is, with the valid flag set by the sign comparison.
     */
    @Override
    public PlainDataModel decrypt(ApiSecurityModel securityModel, MgtvRequestWrapper MgtvRequestWrapper, CipherDataModel cipherDataModel) {
        //判断sign是否存在
        if (StringUtils.isStringEmpty(cipherDataModel.getSign())) {
            MGLog.i(TAG, "data sign value is null");
            return null;
        }

        String sourceData = cipherDataModel.getOriginlResponse();

        int signLength = securityModel.getSignDataLength();

        // For a 10-character response and a sign length of 4, this hashes characters 5 to 8.
        String signData = getSignString(signLength, sourceData);

        String signKey = EncryptUtils.getDecryptSignKey(securityModel);

        // The digest is lowercased and equals is case-sensitive, so a received sign must be in
        // lowercase hex to match.
        String localSignValue = EncryptUtils.doSha1((signData + signKey).toLowerCase()).toLowerCase();
        MGLog.d(TAG, "signStr=" + signData + "\nlocalSignValue=" + localSignValue);
        PlainDataModel plainDataModel = new PlainDataModel();
        plainDataModel.setPlainText(cipherDataModel.getResponseWrapper().getData());
        plainDataModel.setValid(cipherDataModel.getSign().equals(localSignValue));
        return plainDataModel;
    }

    @Override
    public Map<String, String> encrypt(ApiSecurityModel securityModel, MgtvRequestWrapper MgtvRequestWrapper, Map<String, String> paramMap) {
        // A null map is returned as is, unsigned.
        if (paramMap == null) {
            return paramMap;
        }

        // The TreeMap orders keys alphabetically, so the signed text does not depend on the
        // caller's map order. The codec put here replaces any codec the caller passed.
        TreeMap<String, String> dataList = new TreeMap<>();
        dataList.putAll(paramMap);
        dataList.put("codec", EncryptUtils.buildCodec(securityModel));
        Iterator<Map.Entry<String, String>> entryIterator = dataList.entrySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (entryIterator.hasNext()) {
            Map.Entry<String, String> entry = entryIterator.next();
            // Empty values are left out of the signed text but still come back in the returned
            // map.
            if (StringUtils.isStringEmpty(entry.getValue())) {
                continue;
            }

            stringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
            if (entryIterator.hasNext()) {
                stringBuilder.append("&");
            }
        }
        String signKey = EncryptUtils.getEncryptSignKey(securityModel);
        stringBuilder.append("&key=").append(signKey);
        // For {b=2, a=1} with codec c and key K, this hashes "a=1&b=2&codec=c&key=k".
        String sign = EncryptUtils.doSha1(stringBuilder.toString().toLowerCase()).toLowerCase();

        // The map is rebuilt from the caller's parameters, so codec helps form the sign but is not
        // in the result.
        dataList.clear();
        dataList.putAll(paramMap);
        dataList.put("sign", sign);

        return dataList;
    }

    /**
     * Starts at half the length, rounded down. If the response is too short for the full sign
     * length, it returns everything from the midpoint on. For example, length 10 with signLength 8
     * gives midCount 13, so the last 5 characters are used.
     */
    private String getSignString(int signLength, String originData) {
        //计算前半部分长度
        int headLength = originData.length() / 2;

        //数据总长度
        int tailLength = originData.length();

        //签名截取的结束位置
        int midCount = headLength + signLength;
        if (tailLength <= midCount) {
            return originData.substring(headLength);
        } else {
            return originData.substring(headLength, midCount);
        }
    }
}
