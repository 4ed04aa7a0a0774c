/*
 * Hybrid encryption of request parameters and responses. encrypt turns the parameter map into
 * JSON, encrypts it with AES using freshly created arguments, encrypts those arguments with RSA
 * using the private key from the security model, and packs both parts. decrypt reverses this: it
 * reads the RSA part with the public key to recover the AES arguments, then decrypts the rest. The
 * packed layout is one leading byte, a two-byte little-endian length of the RSA part, the RSA
 * part, then the AES ciphertext.
 */
package com.cyvenor.tvos.network.lib.security.algorithm;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.security.CipherDataModel;
import com.cyvenor.tvos.network.lib.security.EncryptUtils;
import com.cyvenor.tvos.network.lib.security.IEncryptInterface;
import com.cyvenor.tvos.network.lib.security.PlainDataModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.network.util.StringUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 1、aes + rsa加密算法
 * 2、秘文格式：[1byte]+[rsa秘文长度(2byte)]+[rsa加密的AES key及偏移参数（秘文）]+[aes的秘文]
 */
public class RsaWithAes implements IEncryptInterface {

    public static final int ENCRYPT_DATA_SIGN = 2;

    public static RsaWithAes mInstance;

    /**
     * Lazily creates the shared instance on first call; the class keeps no per-call state, so all
     * callers can use one object.
     */
    public static RsaWithAes getInstance() {
        if (mInstance == null) {
            synchronized (RsaWithAes.class) {
                mInstance = new RsaWithAes();
            }
        }
        return mInstance;
    }

    @Override
    public PlainDataModel decrypt(ApiSecurityModel securityModel, MgtvRequestWrapper MgtvRequestWrapper, CipherDataModel cipherDataModel) {
        PlainDataModel plainDataModel = new PlainDataModel();
        byte[] dataArray = new byte[0];
        try {
            dataArray = Base64.decode(cipherDataModel.getResponseWrapper().getData(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the model while it is still invalid, so callers can tell that nothing was
            // decrypted.
            return plainDataModel;
        }

        //获取aes加密,rsa私钥加密的秘文部分
        if (dataArray.length < 3) {
            return plainDataModel;
        }
        // Little-endian length: byte 1 is the low byte and byte 2 the high byte. For bytes 0x80
        // and 0x01 this gives 0x0180 = 384, so the AES data starts at offset 387. Masking with
        // 0xFF stops a negative byte from sign-extending.
        int rsaLength = (dataArray[1] & 0x00FF) | ((dataArray[2] << 8) & 0xFF00);
        int aesStartOffset = 3 + rsaLength;
        PublicKey rsaPublicKey = EncryptUtils.getPublicKey(securityModel);
        if (rsaPublicKey == null) {
            return plainDataModel;
        }
        //使用rsa公钥解密，获取aes的偏移参数
        byte[] rsaCipher = Arrays.copyOfRange(dataArray, 3, aesStartOffset);
        // The decrypted text is a JSON object whose "pass", "init" and "mode" keys feed the AES
        // step below.
        String aesPass = EncryptUtils.decryptByRsa(rsaCipher, rsaPublicKey);
        if (StringUtils.isStringEmpty(aesPass)) {
            return plainDataModel;
        }

        //使用aes key解密实体加密库
        try {
            JSONObject aesArgs = JSON.parseObject(aesPass);
            byte[] aesCipher = Arrays.copyOfRange(dataArray, aesStartOffset, dataArray.length);
            String plainContent = EncryptUtils.decryptByAes(aesCipher, aesArgs.getString("pass"), aesArgs.getString("init"), aesArgs.getString("mode"));
            // The model becomes valid only once AES decryption has returned without throwing.
            plainDataModel.setValid(true);
            plainDataModel.setPlainText(plainContent);
        } catch (Exception e) {
            e.printStackTrace();
            return plainDataModel;
        }
        return plainDataModel;
    }

    @Override
    public Map<String, String> encrypt(ApiSecurityModel securityModel,
                                       MgtvRequestWrapper MgtvRequestWrapper, Map<String, String> paramMap) {
        if (paramMap == null) {
            // A null map comes back unchanged. An empty map still goes through as the JSON "{}".
            return paramMap;
        }
        JSONObject paramJsonObj = new JSONObject();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramJsonObj.put(entry.getKey(), entry.getValue());
        }

        // The same JSON holding "pass", "init" and "mode" is RSA-encrypted below, so the receiver
        // can rebuild the AES key.
        JSONObject aesParam = EncryptUtils.createAesArguments();
        //aes的实体加密
        byte[] aesContent = new byte[0];
        try {
            aesContent = EncryptUtils.encryptByAes(paramJsonObj.toJSONString(),
                    aesParam.getString("pass"),
                    aesParam.getString("init"),
                    aesParam.getString("mode"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //rsa的key加密AES的key和偏移量
        PrivateKey rsaPrivateKey = EncryptUtils.getPrivateKey(securityModel);
        if (rsaPrivateKey == null) {
            // Without a private key, the caller gets the original unencrypted parameters back.
            return paramMap;
        }
        byte[] aesKeyContent = EncryptUtils.encryptByRsa(aesParam.toJSONString(), rsaPrivateKey);

        //组装参数
        byte[] aesKeyLength = EncryptUtils.int2byteArray16(aesKeyContent.length);
        String paramEncrypt = EncryptUtils.buildPackArgs(aesKeyLength, aesKeyContent, aesContent);
        // The hash is taken over the same plain JSON string that was AES-encrypted, not over the
        // packed bytes.
        String dataSign = EncryptUtils.md5(paramJsonObj.toJSONString());
        Map<String, String> dataList = new HashMap<>();
        dataList.put("pack", paramEncrypt);
        dataList.put("hash", dataSign);
        return dataList;
    }
}
