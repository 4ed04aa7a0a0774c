/*
 * Adapts MgtvAbstractRequest to the wrapper network module: execute, stop and clearCache each
 * convert the request with transformRequest and pass the new Request to the NetworkImpl singleton.
 * The conversion copies parameters, settings and the path, and wraps the TaskCallback. Wrapper
 * result and error objects are translated into this package's ResultObject and ErrorObject before
 * the caller sees them. Parsing is delegated back to the original request, with results copied
 * into and out of the wrapper's ResultObject around that call.
 */
package com.cyvenor.tvos.network.base;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.cyvenor.tvos.network.R;
import com.cyvenor.tvos.wrapper.network.NetworkImpl;
import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.IRetryCallback;
import com.cyvenor.tvos.wrapper.network.base.Parameter;
import com.cyvenor.tvos.wrapper.network.base.Request;

import java.util.List;

/**
 *
 * <br><b>ClassName:</b> NetWorkImpl
 * <br><b>Description:</b> wrapper视频网络实现类
 */
public class NetWorkImpl implements INetWorkInterface<Request> {
    public final static String TAG = "NetWorkImpl";

    /**
     * NetWorkFactory compares this with NET_WORK_TYPE to decide whether to instantiate this class.
     */
    public static String DESCRIPTOR = "wrapper";

    @Override
    public void execute(final MgtvAbstractRequest request) {
        // 回调网络请求事件到request进行处理
        NetworkImpl.getInstance().execute(transformRequest(request));
    }

    /**
     * Builds a new Request from the same source object, just as execute does.
     */
    @Override
    public void stop(final MgtvAbstractRequest request) {
        NetworkImpl.getInstance().stop(transformRequest(request));
    }

    @Override
    public void clearCache(final MgtvAbstractRequest request) {
        NetworkImpl.getInstance().clearCache(transformRequest(request));
    }

    @Override
    public <V> Request transformRequest(final MgtvAbstractRequest<V> mgtvAbstractRequest) {
        // A null request yields a null Request, which the callers above still pass to NetworkImpl.
        if (mgtvAbstractRequest == null) {
            return null;
        }
        // 参数
        Parameter parameter = new Parameter();
        // Copies the parameter entries and their type map, so the wrapper sees the value types the
        // request declared.
        parameter.putAll(mgtvAbstractRequest.getParameter());
        parameter.getParamTypeMap().putAll(mgtvAbstractRequest.getParameter().getParamTypeMap());
        // 任务回调
        final TaskCallback<V> taskCallback = mgtvAbstractRequest.getTaskCallback();
        ICallback<V> iCallback = null;
        // With no callback, a no-op ICallback is installed, so the wrapper always receives a
        // callback object.
        if (taskCallback == null) {
            iCallback = new ICallback<V>() {

                @Override
                public void onSuccess(com.cyvenor.tvos.wrapper.network.base.ResultObject<V> resultObject) {

                }

                @Override
                public void onFailure(com.cyvenor.tvos.wrapper.network.base.ErrorObject errorObject, String message) {

                }
            };
        } else if (taskCallback instanceof RetryCallback) {
            // RetryCallback extends TaskCallback, so it must be tested first; in the reverse order
            // retry callbacks would match the plain branch and onRetryError would never be
            // forwarded.
            iCallback = new IRetryCallback<V>() {

                // Retry counts are passed unchanged; only the error object is converted.
                @Override
                public void onRetryError(com.cyvenor.tvos.wrapper.network.base.ErrorObject errorObject,
                        final int totalRetryCount, final int currentRetryCount) {
                    ((RetryCallback<V>) taskCallback)
                            .onRetryError(transformErrorObject(errorObject), totalRetryCount, currentRetryCount);

                }

                @Override
                public void onFailure(com.cyvenor.tvos.wrapper.network.base.ErrorObject errorObject, String message) {
                    ErrorObject mErrorObject = transformErrorObject(errorObject);
                    // When the wrapper supplies no error object, its own message is used;
                    // otherwise the text comes from the converted error's type code.
                    String errorMessage = mErrorObject != null ? mErrorObject.getErrorMsg() : message;
                    taskCallback.onFailure(mErrorObject, errorMessage);
                }

                @Override
                public void onSuccess(com.cyvenor.tvos.wrapper.network.base.ResultObject<V> resultObject) {
                    ResultObject<V> mResultObject = transformResultObject(resultObject);
                    taskCallback.onSuccess(mResultObject);
                }

            };
        } else if (taskCallback instanceof TaskCallback) {
            // Reached by any non-null callback that is not a RetryCallback.
            iCallback = new ICallback<V>() {

                @Override
                public void onSuccess(com.cyvenor.tvos.wrapper.network.base.ResultObject<V> resultObject) {
                    ResultObject<V> mResultObject = transformResultObject(resultObject);
                    taskCallback.onSuccess(mResultObject);
                }

                @Override
                public void onFailure(com.cyvenor.tvos.wrapper.network.base.ErrorObject errorObject, String message) {
                    ErrorObject mErrorObject = transformErrorObject(errorObject);
                    // Unlike the retry branch, a missing error object falls back to the
                    // unknown-error resource text rather than the wrapper's message, and the error
                    // passed on is null.
                    String errorMessage = mErrorObject != null ? mErrorObject.getErrorMsg() : NunaiosContextProvider
                            .getApplicationContext().getResources()
                            .getString(R.string.lib_network_un_know_exception);
                    taskCallback.onFailure(mErrorObject, errorMessage);
                }
            };
        }

        // 用户方包装接口url
        String url = ((AppInfoFetcher) ConfigManager.getInstance().userSession)
                .convertHttps(mgtvAbstractRequest.getRequestPath());
        // The Request gets the converted getRequestPath, not getRequestUrl, so parameters travel
        // separately in parameter.
        int method = mgtvAbstractRequest.getRequestMethod();
        List<String> retryPaths = mgtvAbstractRequest.getRetryPaths();
        long cachePeriod = mgtvAbstractRequest.getCachePeriod();
        Request request = new Request(url, method, parameter, retryPaths, iCallback, cachePeriod) {
            // Converts the wrapper's result into the library type and lets the original request
            // fill in the parsed value. It then copies every field back so the wrapper's object
            // carries the parsed result.
            @Override
            public void parseData(String url, String data,
                    com.cyvenor.tvos.wrapper.network.base.ResultObject resultObject) {
                ResultObject<V> mResultObject = transformResultObject(resultObject);
                mgtvAbstractRequest.parseData(url, data, mResultObject);
                transformResultObject(mResultObject, resultObject);

            }

            /**
             * 对返回结果进行解析
             */
            @Override
            public Object parseData(String data) {
                return mgtvAbstractRequest.parseData(data);
            }

            @Override
            public Object parseData(String url, String data) {
                return mgtvAbstractRequest.parseData(url, data);
            }

        };
        // Settings are copied after construction; the connect timeout defaults to 0 and the read
        // and write timeouts to 5000 ms unless the request changed them.
        request.setCache(mgtvAbstractRequest.isCache());
        request.setMaxRetryCount(mgtvAbstractRequest.mMaxRetryCount);
        request.setConnectTimeOut(mgtvAbstractRequest.mConnectTimeOut);
        request.setReadTimeOut(mgtvAbstractRequest.mReadTimeOut);
        request.setWriteTimeOut(mgtvAbstractRequest.mWriteTimeOut);
        // Passes the raw mRequestUrl field, which holds a value only if getRequestUrl ran earlier
        // or a subclass assigned it; otherwise it is null.
        request.setRequestUrl(mgtvAbstractRequest.mRequestUrl);
        // Hands over the main-looper Handler made in the request's constructor, or null if none
        // was created.
        request.setHandler(mgtvAbstractRequest.mHandler);
        return request;
    }

    /**
     * Null in gives null out; otherwise each field is copied, with the parameters converted
     * through transformParameter.
     */
    private ErrorObject transformErrorObject(com.cyvenor.tvos.wrapper.network.base.ErrorObject errorObject) {
        if (errorObject == null) {
            return null;
        }
        ErrorObject mErrorObject = new ErrorObject();
        mErrorObject.setStatusCode(errorObject.getStatusCode());
        mErrorObject.setErrorType(errorObject.getErrorType());
        mErrorObject.setConsumeTime(errorObject.getConsumeTime());
        mErrorObject.setRequestMethod(errorObject.getRequestMethod());
        mErrorObject.setRequestUrl(errorObject.getRequestUrl());
        mErrorObject.setRequestParam(transformParameter(errorObject.getRequestParam()));
        mErrorObject.setErrorReason(errorObject.getErrorReason());
        mErrorObject.setTraceId(errorObject.getTraceId());
        return mErrorObject;
    }

    /**
     * Copies only the map entries; the type map is not carried over, unlike the copy in
     * transformRequest.
     */
    private MgtvBaseParameter transformParameter(Parameter parameter) {
        if (parameter == null) {
            return null;
        }
        MgtvBaseParameter mgtvBaseParameter = new MgtvBaseParameter();
        mgtvBaseParameter.putAll(parameter);
        return mgtvBaseParameter;
    }

    /**
     * Null in gives null out; the copy lets parseData and onSuccess work with the library's own
     * ResultObject type.
     */
    private <V> ResultObject<V> transformResultObject(com.cyvenor.tvos.wrapper.network.base.ResultObject<V> resultObject) {
        if (resultObject == null) {
            return null;
        }
        ResultObject<V> mResultObject = new ResultObject<V>();
        mResultObject.setResult(resultObject.getResult());
        mResultObject.setConsumeTime(resultObject.getConsumeTime());
        mResultObject.setRequestMethod(resultObject.getRequestMethod());
        mResultObject.setRequestParam(transformParameter(resultObject.getRequestParam()));
        mResultObject.setErrno(resultObject.getErrno());
        mResultObject.setMsg(resultObject.getMsg());
        mResultObject.setTraceId(resultObject.getTraceId());
        mResultObject.setRequestUrl(resultObject.getRequestUrl());
        return mResultObject;
    }

    /**
     * Reverse copy used after parsing; if either side is null it does nothing, so the wrapper's
     * object keeps its earlier values.
     */
    private <V> void transformResultObject(final ResultObject<V> mResultObject,
            com.cyvenor.tvos.wrapper.network.base.ResultObject<V> resultObject) {
        if (mResultObject == null || resultObject == null) {
            return;
        }

        resultObject.setResult(mResultObject.getResult());
        resultObject.setConsumeTime(mResultObject.getConsumeTime());
        resultObject.setRequestMethod(mResultObject.getRequestMethod());
        resultObject.setRequestParam(transformParameter(mResultObject.getRequestParam()));
        resultObject.setErrno(mResultObject.getErrno());
        resultObject.setMsg(mResultObject.getMsg());
        resultObject.setTraceId(mResultObject.getTraceId());
        resultObject.setRequestUrl(mResultObject.getRequestUrl());

    }

    /**
     * Builds a new wrapper Parameter on each call, so the copied-back requestParam is a fresh
     * object holding the same entries.
     */
    private Parameter transformParameter(MgtvBaseParameter mgtvBaseParameter) {
        if (mgtvBaseParameter == null) {
            return null;
        }
        Parameter parameter = new Parameter();
        parameter.putAll(mgtvBaseParameter);
        return parameter;
    }

}
