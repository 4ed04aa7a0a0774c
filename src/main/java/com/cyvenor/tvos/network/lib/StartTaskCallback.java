package com.cyvenor.tvos.network.lib;

import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

/**
 * @Desc 启动任务的回调
 */
public interface StartTaskCallback<T> {

    // 请求成功
    void onSuccess(ResultObject<T> resultObject);

    // 请求异常
    void onRequestFailure(ErrorObject errorObject, String reason);

    // 请求失败
    void onStartTaskFailure(ServerErrorObject serverErrorObject);

}
