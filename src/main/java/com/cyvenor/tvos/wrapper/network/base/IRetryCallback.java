/*
 * Adds onRetryError, which reports a failed attempt together with the total and current retry
 * counts.
 */
package com.cyvenor.tvos.wrapper.network.base;

/**
 * 带重试通知的请求结果回调
 */
public interface IRetryCallback<T> extends ICallback<T> {

    void onRetryError(ErrorObject errorObject, int totalRetryCount, int currentRetryCount);
}
