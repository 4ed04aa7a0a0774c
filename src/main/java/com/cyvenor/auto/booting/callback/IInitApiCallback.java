/*
 * Callback contract for startup initialization: each API call reports its success or failure under
 * its name, and a final call signals that all succeeded.
 */
package com.cyvenor.auto.booting.callback;

import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

public interface IInitApiCallback {

    /**
     * 单接口初始化，访问成功回调
     */
    void onApiSuccess(String apiName, ResultObject resultObject);

    /**
     * 单接口初始化，访问失败回调
     */
    void onApiFailure(String apiName, ErrorObject errorObject);

    /**
     * 访问初始化接口全部成功后的回调
     */
    void onInitialSuccess();
}
