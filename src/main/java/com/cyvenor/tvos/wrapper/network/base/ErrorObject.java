/*
 * Describes one failed request: its type, timing, method, address, parameters, reason, trace id
 * and retry-after value, all set through setters. getErrorMsg turns the type into a localized
 * message from the string resources, resolved through the application context that
 * NunaiosContextProvider returns, and toString gives a short summary for logs.
 */
package com.cyvenor.tvos.wrapper.network.base;

import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.cyvenor.tvos.network.R;

/**
 * 请求错误对象；错误类型与 com.cyvenor.tvos.network.base.ErrorObject 的类型常量一致
 */
public class ErrorObject {

    private int statusCode;
    /**
     * Starts at -1, which falls to the unknown-error message until a type is set.
     */
    private int errorType = -1;
    private long mConsumeTime;
    private String requestMethod;
    private String requestUrl;
    /**
     * The setter stores the given Parameter reference, so later changes to that object show here.
     */
    private Parameter requestParam;
    private String errorReason;
    private String traceId;
    /**
     * Kept as the text it was set with; nothing here parses it.
     */
    private String retryAfter;

    /**
     * 按错误类型给出的提示语
     */
    public String getErrorMsg() {
        // Types 1 to 7 each pick their own message: 1 data parse, 2 network, 3 timeout, 4 server,
        // 5 client, 6 auth, 7 no connection. Any other value, such as -1, 0 or 8, gives the
        // unknown-error message; e.g. a type of 3 returns the timeout text.
        int resId;
        switch (errorType) {
            case 1:
                resId = R.string.lib_network_data_parse_exception;
                break;
            case 2:
                resId = R.string.lib_network_network_exception;
                break;
            case 3:
                resId = R.string.lib_network_timeout_exception;
                break;
            case 4:
                resId = R.string.lib_network_sever_exception;
                break;
            case 5:
                resId = R.string.lib_network_client_exception;
                break;
            case 6:
                resId = R.string.lib_network_auth_exception;
                break;
            case 7:
                resId = R.string.lib_network_no_connect_exception;
                break;
            default:
                resId = R.string.lib_network_un_know_exception;
                break;
        }
        // The text is read on each call, so it follows the application's current locale.
        return NunaiosContextProvider.getApplicationContext().getString(resId);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public long getConsumeTime() {
        return mConsumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.mConsumeTime = consumeTime;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public Parameter getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(Parameter requestParam) {
        this.requestParam = requestParam;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getRetryAfter() {
        return retryAfter;
    }

    public void setRetryAfter(String retryAfter) {
        this.retryAfter = retryAfter;
    }

    @Override
    public String toString() {
        // Only status code, type, address and reason are printed; timing, parameters, trace id and
        // retry-after are left out.
        return "ErrorObject{statusCode=" + statusCode + ", errorType=" + errorType + ", requestUrl=" + requestUrl
                + ", errorReason=" + errorReason + '}';
    }
}
