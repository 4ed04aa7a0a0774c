/*
 * Holds the details of a failed server request: server and error codes, message, URL, method,
 * trace id and the parameter object sent. The constructor is private, so instances come only from
 * the nested Builder. Its chainable build methods fill the builder's own fields, and build()
 * copies them into a new object. After that, the fields stay changeable through public setters or
 * direct field access. getRequestDomain derives the host from the stored URL.
 */
package com.cyvenor.tvos.network.lib;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.util.StringUtils;

import java.net.URI;

/**
 * @Desc 请求错误返回码对象
 */
public class ServerErrorObject {

    public String serverCode;

    public String errorCode;

    public String errorMessage;

    public String requestUrl;

    public String requestMethod;

    public String traceId;

    public MgtvBaseParameter requestParam;

    private ServerErrorObject() {

    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getRequestDomain() {
        if (StringUtils.equalsNull(requestUrl)) {
            return null;
        }
        return URI.create(requestUrl).getHost();
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public MgtvBaseParameter getRequestParam() {
        return requestParam;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRequestParam(MgtvBaseParameter requestParam) {
        this.requestParam = requestParam;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Performs the same assignment as setErrorCode, replacing the earlier code.
     */
    public void updateErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class Builder {

        public String serverCode;

        public String errorCode;

        public String errorMessage;

        public String requestUrl;

        public String requestMethod;

        public String traceId;

        public MgtvBaseParameter requestParam;

        public Builder() {
        }

        /**
         * Each call returns a new object holding the builder's current values, so one builder can
         * produce several objects. Fields never set stay null.
         */
        public ServerErrorObject build() {
            ServerErrorObject errorObject = new ServerErrorObject();
            errorObject.serverCode = serverCode;
            errorObject.errorCode = errorCode;
            errorObject.requestUrl = requestUrl;
            errorObject.errorMessage = errorMessage;
            errorObject.traceId = traceId;
            errorObject.requestMethod = requestMethod;
            errorObject.requestParam = requestParam;
            return errorObject;
        }

        /**
         * Each of these setters returns the same builder, so calls can be chained before build().
         */
        public Builder buildErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder buildErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder buildRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder buildRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        /**
         * Stores a reference to the parameter object, so later changes to that object show through
         * the built error.
         */
        public Builder buildRquestParam(MgtvBaseParameter requestParam) {
            this.requestParam = requestParam;
            return this;
        }

        public Builder buildServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public Builder buildTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }
    }

}
