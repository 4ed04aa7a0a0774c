/*
 * Delivers a request's outcome: a ResultObject on success, or an ErrorObject with a message on
 * failure.
 */
package com.cyvenor.tvos.wrapper.network.base;

/**
 * 请求结果回调
 */
public interface ICallback<T> {

    void onSuccess(ResultObject<T> resultObject);

    void onFailure(ErrorObject errorObject, String message);
}
