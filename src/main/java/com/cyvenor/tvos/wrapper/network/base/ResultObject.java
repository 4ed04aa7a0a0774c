/*
 * Describes one successful request: its timing, method, address, parameters, trace id, errno, msg
 * and the parsed result, each set through a setter. Request.parseData fills the result from the
 * response body through setResult; toString prints only the address, errno and result, with the
 * result shown through its own toString.
 */
package com.cyvenor.tvos.wrapper.network.base;

/**
 * 请求返回结果对象
 */
public class ResultObject<T> {

    private long mConsumeTime;
    private String requestMethod;
    private String requestUrl;
    /**
     * The setter stores the given Parameter reference, not a copy.
     */
    private Parameter requestParam;
    private String traceId;
    private String errno;
    private String msg;
    /**
     * Typed to match the Request that produced it.
     */
    private T result;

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

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResultObject{requestUrl=" + requestUrl + ", errno=" + errno + ", result=" + result + '}';
    }
}
