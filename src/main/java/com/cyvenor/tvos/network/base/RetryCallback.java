package com.cyvenor.tvos.network.base;

/**
 *
 * <br><b>ClassName:</b> RetryCallback
 * <br><b>Description:</b> 任务回调接口--支持重试机制
 */
public interface RetryCallback<V> extends TaskCallback<V> {

    /**
     * 重试中失败回调
     */
    void onRetryError(ErrorObject errorObj, int totalRetryCount, int currentRetryCount);
}
