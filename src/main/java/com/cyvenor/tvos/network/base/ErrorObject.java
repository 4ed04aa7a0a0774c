/*
 * Describes one failed request for TaskCallback.onFailure. NetWorkImpl fills it from the wrapper's
 * own error object: status code, error type, timing, method, URL, parameters, reason and trace id.
 * getErrorMsg turns the type code into a user-facing string. The message constants are read from
 * Android string resources when the class is first initialized, so NunaiosContextProvider must
 * already hold a context by then. Otherwise getApplicationContext throws during static
 * initialization and the class cannot be used. Because the messages are resolved once and stored
 * as final fields, each keeps the text read at that moment.
 */
package com.cyvenor.tvos.network.base;

import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.cyvenor.tvos.network.R;

/**
 *
 * <br><b>ClassName:</b> ErrorObject
 * <br><b>Description:</b> 请求异常对象
 */
public class ErrorObject {

    /**
     * 数据解析异常类型
     */
    public static final int TYPE_DATA_PARSE_ERROR = 1;

    /**
     * 网络异常类型
     */
    public static final int TYPE_NETWORK_ERROR = 2;

    /**
     * 超时异常类型
     */
    public static final int TYPE_TIMEOUT_ERROR = 3;

    /**
     * 服务端异常类型
     */
    public static final int TYPE_SERVER_ERROR = 4;

    /**
     * 客户端异常类型
     */
    public static final int TYPE_CLIENT_ERROR = 5;

    /**
     * 鉴权错误类型
     */
    public static final int TYPE_AUTH_ERROR = 6;

    /**
     * 无网络连接类型
     */
    public static final int TYPE_NO_CONNECT_ERROR = 7;

    /**
     * 其他未知异常类型
     */
    public static final int TYPE_UN_KNOW_ERROR = -1;

    /**
     * 网络异常信息
     */
    public static final String NET_WORK_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext().getResources()
            .getString(R.string.lib_network_network_exception);

    /**
     * 服务端异常信息
     */
    public static final String SEVER_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext().getResources()
            .getString(R.string.lib_network_sever_exception);

    /**
     * 客户端异常信息
     */
    public static final String CLIENT_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext().getResources()
            .getString(R.string.lib_network_client_exception);

    /**
     * 鉴权异常信息
     */
    public static final String AUTH_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext().getResources()
            .getString(R.string.lib_network_auth_exception);

    /**
     * 其他未知异常信息
     */
    public static final String UN_KNOW_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext().getResources()
            .getString(R.string.lib_network_un_know_exception);

    /**
     * 数据解析异常信息
     */
    public static final String DATA_PARSER_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext()
            .getResources().getString(R.string.lib_network_data_parse_exception);

    /**
     * 超时异常信息
     */
    public static final String TIME_OUT_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext().getResources()
            .getString(R.string.lib_network_timeout_exception);

    /**
     * 无网络连接异常信息
     */
    public static final String NO_CONNECT_ERROR_MESSAGE = NunaiosContextProvider.getApplicationContext()
            .getResources().getString(R.string.lib_network_no_connect_exception);

    /**
     * 接口返回成功的code
     */
    public static final String CODE_SUCCESS = "200";

    /**
     * Numeric status copied from the wrapper's error; toString prints it next to errorType.
     */
    public int statusCode;

    /**
     * 异常类型
     */
    public int errorType = TYPE_UN_KNOW_ERROR;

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
     * 错误原因
     */
    public String errorReason;

    /**
     * 请求的唯一标识
     */
    public String traceId;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Elapsed request time in milliseconds, as copied from the wrapper.
     */
    public long getConsumeTime() {
        return mConsumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.mConsumeTime = consumeTime;
    }

    /**
     * 获取异常码
     * 参考异常类型
     * int
     */
    public int getErrorType() {
        // Returns the raw code; it starts as TYPE_UN_KNOW_ERROR (-1) and changes only through
        // setErrorType or direct writes to the public field.
        return errorType;
    }

    /**
     * 返回错误的消息提示
     * String
     */
    public String getErrorMsg() {
        String message;

        // Maps the type code to its resource message. For example, errorType 4 gives
        // SEVER_ERROR_MESSAGE, while an unlisted code such as 9 falls to default and gives the
        // same unknown-error text as -1.
        switch (errorType) {
            case TYPE_CLIENT_ERROR:
                message = CLIENT_ERROR_MESSAGE;
                break;
            case TYPE_DATA_PARSE_ERROR:
                message = DATA_PARSER_ERROR_MESSAGE;
                break;
            case TYPE_NETWORK_ERROR:
                message = NET_WORK_ERROR_MESSAGE;
                break;
            case TYPE_SERVER_ERROR:
                message = SEVER_ERROR_MESSAGE;
                break;
            case TYPE_AUTH_ERROR:
                message = AUTH_ERROR_MESSAGE;
                break;
            case TYPE_TIMEOUT_ERROR:
                message = TIME_OUT_ERROR_MESSAGE;
                break;
            case TYPE_NO_CONNECT_ERROR:
                message = NO_CONNECT_ERROR_MESSAGE;
                break;
            // -1 shares the default branch, so the unknown type and every unmapped code produce
            // one message.
            case TYPE_UN_KNOW_ERROR:
            default:
                message = UN_KNOW_ERROR_MESSAGE;
                break;
        }
        return message;
    }

    /**
     * 返回导致错误的原因
     * String
     */
    public String getErrorReason() {
        // Free-text cause supplied by the wrapper, separate from getErrorMsg, which depends only
        // on errorType; null when never set.
        return errorReason;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public MgtvBaseParameter getRequestParam() {
        return requestParam;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Any int is accepted; codes outside the TYPE_ constants are not rejected and read back
     * through getErrorMsg as the unknown-error message.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestParam(MgtvBaseParameter requestParam) {
        this.requestParam = requestParam;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only statusCode and errorType are printed, e.g. "ErrorObject{statusCode=500,
        // errorType=4}"; URL, reason and trace id are left out.
        builder.append("ErrorObject{statusCode=").append(statusCode).append(", errorType=").append(errorType)
                .append('}');
        return builder.toString();
    }
}
