/*
 * Contract for the algorithms chosen by mode. The map returned by encrypt must accept put, since
 * EncryptManager adds the codec to it. decrypt turns a response into a PlainDataModel.
 */
package com.cyvenor.tvos.network.lib.security;

import com.cyvenor.tvos.network.lib.model.ApiSecurityModel;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

import java.util.Map;

public interface IEncryptInterface {

    Map<String, String> encrypt(ApiSecurityModel encryptModel,
                                MgtvRequestWrapper request,
                                Map<String, String> requestMap);

    PlainDataModel decrypt(ApiSecurityModel encryptModel,
                           MgtvRequestWrapper request,
                           CipherDataModel cipherModel);
}
