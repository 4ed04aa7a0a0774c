/*
 * Signature-based protection of requests. encrypt turns the parameters into JSON, signs that JSON
 * with SHA1-with-RSA using the private key, and packs the signature in front of the plain JSON
 * bytes. It returns "pack" together with an md5 "hash" of the JSON. decrypt uses the same layout
 * (one leading byte, a two-byte little-endian signature length, the signature, then the data),
 * skips past the signature and returns the trailing bytes as text.
 */
package com.cyvenor.tvos.network.lib.security.algorithm;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.security.CipherDataModel;
import com.cyvenor.tvos.network.lib.security.EncryptUtils;
import com.cyvenor.tvos.network.lib.security.IEncryptInterface;
import com.cyvenor.tvos.network.lib.security.PlainDataModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.network.util.MGLog;

import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;

/**
 * 1、sha1 + rsa加密算法
 * 2、秘文格式：[1byte]+[签名秘文长度(2byte)]+[rsa加密的签名的秘文]+[data]
 */
public class RsaWithSha implements IEncryptInterface {
    public static RsaWithSha mInstance;

    public static final int ENCRYPT_RAS_SHA = 1;

    public static final String TAG = "RsaWithSha";

    /**
     * Lazily creates the shared instance on first call; only static fields exist, so the single
     * object serves every caller.
     */
    public static RsaWithSha getInstance() {
        if (mInstance == null) {
            synchronized (RsaWithSha.class) {
                mInstance = new RsaWithSha();
            }
        }
        return mInstance;
    }

    @Override
    public PlainDataModel decrypt(ApiSecurityModel securityModel, MgtvRequestWrapper MgtvRequestWrapper, CipherDataModel cipherDataModel) {
        PlainDataModel plainDataModel = new PlainDataModel();
        String responseData = cipherDataModel.getResponseWrapper().getData();
        byte[] dataArray = new byte[0];

        try {
            // A flag of 0 is the same as Base64.DEFAULT.
            dataArray = Base64.decode(responseData, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return plainDataModel;
        }

        if (dataArray.length < 3) {
            return plainDataModel;
        }
        // Unlike in RsaWithAes, the 3-byte header is added here, so this value is the offset where
        // the data starts. For bytes 0x00 and 0x01 it is 256 + 3 = 259, and a 300-byte buffer then
        // yields 41 bytes of text.
        int rsaLength = (dataArray[1] & 0x00FF) + ((dataArray[2] << 8) & 0xFF00) + 3;
        //只获取数据部分
        int plainTextLegnth = dataArray.length - rsaLength;
        // A negative length means the declared signature runs past the buffer. Zero still gives a
        // valid empty string.
        if (plainTextLegnth < 0) {
            return plainDataModel;
        }
        plainDataModel.setValid(true);
        // The bytes are turned into text with the platform default charset.
        plainDataModel.setPlainText(new String(dataArray, rsaLength, plainTextLegnth));
        return plainDataModel;
    }

    @Override
    public Map<String, String> encrypt(ApiSecurityModel securityModel,
                                       MgtvRequestWrapper MgtvRequestWrapper, Map<String, String> paramMap) {
        if (paramMap == null) {
            return paramMap;
        }
        JSONObject paramJsonObj = new JSONObject();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramJsonObj.put(entry.getKey(), entry.getValue());
        }

        //计算数据的sha1并rsa加密
        PrivateKey rsaPrivteKey = EncryptUtils.getPrivateKey(securityModel);
        // A null result means signing failed, and the original unsigned map is returned instead.
        byte[] signature = EncryptUtils.sha1WithRsa(paramJsonObj.toJSONString(), rsaPrivteKey);
        if (signature == null) {
            MGLog.e(TAG, "encrypt params has occur error");
            return paramMap;
        }

        //封装加密后的sha1值,以及长度
        byte[] signautureLength = EncryptUtils.int2byteArray16(signature.length);
        Map<String, String> dataList = new HashMap<>();
        // The data segment is the raw JSON, so the parameters travel readable, with the signature
        // in front of them.
        String paramEncrypt = EncryptUtils.buildPackArgs(signautureLength, signature, paramJsonObj.toJSONString().getBytes());
        String dataSign = EncryptUtils.md5(paramJsonObj.toJSONString());
        dataList.put("pack", paramEncrypt);
        dataList.put("hash", dataSign);
        return dataList;
    }
}
