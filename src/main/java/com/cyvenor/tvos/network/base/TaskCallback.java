package com.cyvenor.tvos.network.base;

/**
 *
 * <br><b>ClassName:</b> TaskCallback
 * <br><b>Description:</b> 任务回调接口
 */
public interface TaskCallback<V> {

    /**
     * 请求正确回调
     */
    void onSuccess(ResultObject<V> resultObj);

    /**
     * 请求失败回调
     */
    void onFailure(ErrorObject errorObj, String message);
}
