/*
 * Carries a successful response to TaskCallback.onSuccess: the parsed result of type T, the
 * server's errno and msg, the trace id and request details. NetWorkImpl copies all of these in
 * from the wrapper's result object.
 */
package com.cyvenor.tvos.network.base;

/**
 *
 * <br><b>ClassName:</b> ResultObject
 * <br><b>Description:</b> 请求返回结果对象
 */
public class ResultObject<T> {

    /**
     * 请求消耗的时间 单位：毫秒
     */
    public long mConsumeTime;

    /**
     * 请求方法
     */
    public String requestMethod;

    /**
     * 请求URL
     */
    public String requestUrl;

    /**
     * 请求参数
     */
    public MgtvBaseParameter requestParam;

    /**
     * 服务端串号
     */
    public String traceId;

    /**
     * Kept as a string exactly as copied from the wrapper; nothing here compares it with
     * ErrorObject.CODE_SUCCESS.
     */
    public String errno;

    public String msg;

    /**
     * Filled by MgtvAbstractRequest.parseData(data, resHead, resultObject) with the value the
     * subclass parser returns; it may be null.
     */
    public T result;

    public String getRequestMethod() {
        return requestMethod;
    }

    public MgtvBaseParameter getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(MgtvBaseParameter requestParam) {
        this.requestParam = requestParam;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getConsumeTime() {
        return mConsumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.mConsumeTime = consumeTime;
    }

    public String getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(T result) {
        this.result = result;
    }

}
