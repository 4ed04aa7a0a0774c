/*
 * Adapts the app's own Request objects onto an HTTP request queue that has a disk cache, and
 * routes results back to each request's callback. execute turns a Request into a GET, a form or
 * custom-body POST, or a multipart NetRequest, attaches a retry policy with retry URLs and a
 * maximum count, queues it, and records the pair in mRequestCache. When the queue answers, the
 * listeners parse on the calling thread, or, when the request carries a Handler, parse on a worker
 * thread and post the callback to that Handler. A parse failure may clear the cached entry and ask
 * the retry policy whether to try again before reporting the failure.
 */
package com.cyvenor.tvos.wrapper.network.volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import app.util3.Logger;
import app.util3.StringUtils2;
import app.net.error.AuthFailureError;
import app.core.net.http.BaseError;
import app.core.net.http.Cache;
import app.core.net.http.ConnectError;
import app.core.net.http.NetRequest;
import app.core.net.http.NetResponse;
import app.net.error.NetworkError;
import app.net.error.ParseError;
import app.core.net.http.RequestQueue;
import app.core.net.http.ResponseError;
import app.net.error.ServerError;
import app.net.error.TimeoutError;
import app.core.net.http.impl.BasicNetwork;
import app.core.net.http.impl.DiskBasedCache;
import app.core.net.http.impl.HttpStack;
import app.core.net.http.impl.StringRequest;
import app.text.TextBuilder;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.cyvenor.tvos.wrapper.network.INetworkAdaptee;
import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.cyvenor.tvos.wrapper.network.base.Constents;
import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.IRetryCallback;
import com.cyvenor.tvos.wrapper.network.base.Parameter;
import com.cyvenor.tvos.wrapper.network.base.Request;
import com.cyvenor.tvos.wrapper.network.base.ResultObject;
import com.cyvenor.tvos.wrapper.network.util.ThreadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;

public class VolleyAdaptee implements INetworkAdaptee {

    public final static String TAG = VolleyAdaptee.class.getSimpleName();

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static VolleyAdaptee volleyAdaptee = null;

    /**
     * Prefix for log lines; each line is followed by the request's hashCode so that the lines of
     * one request can be matched.
     */
    public final static String REQUEST_ID = "requestID:";

    /**
     * Maps each executed Request to the NetRequest built for it, so stop can cancel it and
     * continueRetry can reach its retry policy. It is a synchronized map because entries are
     * removed from response callbacks and from the parse worker thread in syncHandleResponse.
     */
    public Map<Request, NetRequest> mRequestCache = Collections.synchronizedMap(new HashMap<Request, NetRequest>());
    public final RequestQueue mRequestQueue;
    public static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Field initializers run before the constructor body, so the context is already set when the
     * constructor reads it.
     */
    public final Context mContext = NunaiosContextProvider.getApplicationContext();

    public VolleyAdaptee() {
        Context context = mContext;
        int sdkInt = Build.VERSION.SDK_INT;
        // Cached responses are stored in a "volley" folder under the app's cache directory;
        // clearCache later removes entries from this same DiskBasedCache.
        File folder = new File(context.getCacheDir(), "volley");
        HttpStack stack = new HttpStack();
        String userAgent;
        // A failed package lookup is caught, and construction continues.
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        BasicNetwork network = new BasicNetwork(stack);
        // The queue pairs the disk cache with a BasicNetwork over an HttpStack, and it is started
        // here, so requests added by execute are processed without any further setup.
        mRequestQueue = new RequestQueue(new DiskBasedCache(folder), network);
        mRequestQueue.start();
        mRequestQueue.start();
    }

    /**
     * 构建错误对象
     */
    public static ErrorObject build(BaseError error) {
        // Turns any BaseError, or null, into an ErrorObject. The status code is copied only when a
        // network response exists. Consume time and message are copied whenever error is non-null.
        ErrorObject result = new ErrorObject();
        if (error != null && error.networkResponse != null) {
            int resultCode = error.networkResponse.statusCode;
            result.setStatusCode(resultCode);
        }
        if (error != null) {
            result.setConsumeTime(error.consumeTime);
            result.setErrorReason(error.getMessage());
        }

        // The first matching instanceof check wins, so if one of these types extends an earlier
        // one, the earlier code is used. A null error or an unlisted type keeps -1. For example, a
        // TimeoutError that matches none of the earlier checks gets 7, and a ParseError gets 1.
        int errorTypeInt = -1;
        if (error instanceof NetworkError) {
            errorTypeInt = 2;
        } else if (error instanceof ResponseError) {
            errorTypeInt = 3;
        } else if (error instanceof ConnectError) {
            errorTypeInt = 4;
        } else if (error instanceof ServerError) {
            errorTypeInt = 5;
        } else if (error instanceof AuthFailureError) {
            errorTypeInt = 6;
        } else if (error instanceof ParseError) {
            errorTypeInt = 1;
        } else if (error instanceof TimeoutError) {
            errorTypeInt = 7;
        }

        result.setErrorType(errorTypeInt);
        return result;
    }

    /**
     * 创建Volley请求
     *
     * @param request 本地封装的请求配置
     */
    private <V> NetRequest buildDefaultVolleyRequest(final Request<V> request) {
        // Chooses the builder by method code: 0 builds a GET and 1 builds a POST. Any other code
        // leaves null, which makes transformRequest return null and execute drop the request.
        String requestUrl = request.getRequestUrl();
        NetRequest volleyRequest = null;
        int requestMethod = request.getRequestMethod();
        if (requestMethod == 0) {
            volleyRequest = buildGetRequest(requestUrl, request);
        } else if (requestMethod == 1) {
            volleyRequest = buildPostRequest(requestUrl, request);
        }

        return volleyRequest;
    }

    /**
     * 构建Get请求
     *
     * @param url     请求路径
     * @param request 外层的请求封装
     */
    private <V> NetRequest buildGetRequest(String url, final Request<V> request) {
        // The listeners below close over request and callback, so the eventual response is matched
        // to the right caller without any lookup.
        final ICallback<V> callback = request.getCallback();
        Logger.debug(TAG, TextBuilder.start(REQUEST_ID).append(request.hashCode())
                .append(",request " + "method: GET ,requestUrl:").append(url)
                .toString());
        NetResponse.Listener<String> listener = new NetResponse.Listener<String>() {

            @Override
            public void onResponse(NetResponse<String> response) {
                // A request with a Handler is parsed off-thread and answered on that Handler.
                // Otherwise parsing and the callback happen on the thread that delivers the
                // response.
                if (request.getHandler() != null) {
                    syncHandleResponse(request, callback, response);
                } else {
                    handleResponse(request, callback, response);
                }
            }
        };

        NetResponse.ErrorListener errListener = new NetResponse.ErrorListener() {

            @Override
            public void onErrorResponse(BaseError error) {
                handleError(request, callback, error);
            }
        };

        // Method code 0 here is the same GET code that buildDefaultVolleyRequest checks.
        return new StringRequest(0, url, listener, errListener);
    }

    /**
     * 构建Part Post请求
     *
     * @param request 外层的请求封装
     */
    private <V> NetRequest buildMultPartRequest(final Request<V> request) {
        // Used when at least one parameter is typed FILE (see isMultPartRequest). Every parameter
        // becomes a Part, whether it is a file or a plain string.
        String url = request.getRequestUrl();
        final ICallback<V> callback = request.getCallback();
        final Parameter parameter = request.getParameter();
        Logger.debug(TAG, TextBuilder.start(REQUEST_ID).append(request.hashCode())
                .append(",request method: Part post," + "requestUrl:")
                .append(url)
                .toString());
        NetResponse.Listener<String> listener = new NetResponse.Listener<String>() {

            @Override
            public void onResponse(NetResponse<String> response) {
                if (request.getHandler() != null) {
                    syncHandleResponse(request, callback, response);
                } else {
                    handleResponse(request, callback, response);
                }
            }
        };

        NetResponse.ErrorListener errListener = new NetResponse.ErrorListener() {

            @Override
            public void onErrorResponse(BaseError error) {
                handleError(request, callback, error);
            }
        };
        // combinePartParams can return null when the counts differ or a file is missing; that case
        // is reported through the error listener and no request is built.
        List<Part> list = combinePartParams(parameter);
        // The error is delivered at once through the same path as a network failure, so the caller
        // gets onFailure with type -1, and handleError also removes any mapping for the request.
        if (list == null) {
            errListener.onErrorResponse(new BaseError());
            return null;
        }
        // The list is copied into a correctly sized array because MultipartRequest takes the parts
        // as an array.
        Part[] parts = new Part[list.size()];
        parts = list.toArray(parts);
        return new MultipartRequest(url, parts, listener, errListener);
    }

    /**
     * 构建Post请求
     *
     * @param url     请求路径
     * @param request 外层的请求封装
     */
    private <V> NetRequest buildPostRequest(String url, final Request<V> request) {
        final ICallback<V> callback = request.getCallback();
        final Parameter parameter = request.getParameter();

        // buildParameter is used only for the debug log line here; the form body itself comes from
        // getParams below.
        final String requestParam = parameter != null ? parameter.buildParameter() : null;
        final String postEntity = parameter != null ? parameter.getCustomBody() : null;
        Logger.debug(TAG, TextBuilder.start(REQUEST_ID).append(request.hashCode())
                .append(",request method: POST ,requestUrl:").append(url).append(" , " + "params:")
                .append(requestParam).append(", custom body:").append(postEntity)
                .toString());
        NetResponse.Listener<String> listener = new NetResponse.Listener<String>() {

            @Override
            public void onResponse(NetResponse<String> response) {
                if (request.getHandler() != null) {
                    syncHandleResponse(request, callback, response);
                } else {
                    handleResponse(request, callback, response);
                }
            }
        };

        NetResponse.ErrorListener errListener = new NetResponse.ErrorListener() {

            @Override
            public void onErrorResponse(BaseError error) {
                handleError(request, callback, error);
            }
        };

        StringRequest onePostRequest;
        // A custom body takes precedence over form parameters; when one is set, the parameters are
        // not sent as a form.
        if (postEntity != null) {
            onePostRequest = new StringRequest(1, url, listener, errListener) {
                @Override
                public byte[] getBody() {
                    try {
                        // The body is encoded as UTF-8 to match PROTOCOL_CHARSET. If that encoding
                        // is refused, the error is logged and null is returned as the body.
                        return postEntity.getBytes(PROTOCOL_CHARSET);
                    } catch (UnsupportedEncodingException uee) {
                        Logger.error(TAG, TextBuilder.start("Unsupported Encoding while trying to get " + "the bytes of ")
                                .append(postEntity)
                                .append(" using ")
                                .append(PROTOCOL_CHARSET)
                                .toString());
                        return null;
                    }
                }
            };
        } else {
            onePostRequest = new StringRequest(1, url, listener, errListener) {
                @Override
                public Map<String, String> getParams() {
                    // Parameter is itself a string map, so it is handed over as the form fields.
                    // When it is null, getParams returns null.
                    return parameter;
                }
            };
        }

        return onePostRequest;
    }

    /**
     * Retries only when the request is still mapped in mRequestCache and its policy is a
     * MgtvRetryPolicy; that policy decides from the error. In every other case the answer is
     * false, and the caller reports a failure.
     */
    private <V> boolean continueRetry(Request<V> request, BaseError error) {
        NetRequest netRequest = null;
        if (mRequestCache.containsKey(request)) {
            netRequest = mRequestCache.get(request);
            if (netRequest.getRetryPolicy() instanceof MgtvRetryPolicy) {
                //提供判断当前错误是否继续重试的机会
                MgtvRetryPolicy retryPolicy = (MgtvRetryPolicy) netRequest.getRetryPolicy();
                return retryPolicy.continueRetry(error);
            }
        }
        return false;
    }

    public static VolleyAdaptee getInstance() {
        // The null check is repeated inside the class lock, so two threads that both pass the
        // first check still construct only one instance.
        if (volleyAdaptee == null) {
            synchronized (VolleyAdaptee.class) {
                if (volleyAdaptee == null) {
                    volleyAdaptee = new VolleyAdaptee();
                }
            }
        }
        return volleyAdaptee;
    }

    /**
     * Appends the query string to every non-empty retry path and drops empty ones. For example,
     * quest "?a=1" with paths ["/a", "", "/b"] gives ["/a?a=1", "/b?a=1"]. A null path list, or an
     * empty or null quest, returns the list unchanged.
     */
    private List<String> getRetryUrls(String quest, List<String> retryRequestUrls) {
        if (retryRequestUrls == null || StringUtils2.isEmpty(quest)) {
            return retryRequestUrls;
        }

        List<String> retryUrls = new ArrayList<String>();
        for (int i = 0; i < retryRequestUrls.size(); i++) {
            String retryUrl = retryRequestUrls.get(i);
            if (!StringUtils2.isEmpty(retryUrl)) {
                retryUrls.add(retryUrl + quest);
            }
        }
        return retryUrls;
    }

    /**
     * A request is multipart as soon as any parameter's type is FILE. A null Parameter means a
     * plain request.
     */
    private boolean isMultPartRequest(Parameter params) {
        if (params == null)
            return false;
        Map<String, Constents.ParamType> map = params.getParamTypeMap();
        Iterator<Map.Entry<String, Constents.ParamType>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (Constents.ParamType.FILE == it.next().getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析请求到调用结果对象 不同的远程数据需要实现该方法（可配合gson序列化） 发生解析错误也会回调onFailure；
     */
    private <T> ResultObject<T> parseToResultObject(Request<T> request, NetResponse<String> response) {
        // request.parseData fills the result from the raw body string and response.info.data. Any
        // exception it throws propagates to handleResponse or syncHandleResponse, which turn it
        // into a failure or a retry. The metadata is copied only after parsing succeeds.
        ResultObject<T> result = new ResultObject<T>();
        request.parseData(response.result, response.info.data, result);

        int requestMethodInt = request.getRequestMethod();
        String requestMethod = getRequestMethodName(requestMethodInt);
        result.setRequestMethod(requestMethod);
        result.setConsumeTime(response.consumeTime);
        String requestUrl = request.getRequestUrl();
        result.setRequestUrl(requestUrl);
        result.setRequestParam(request.getParameter());
        result.setTraceId(response.info.traceId);
        return result;
    }

    /**
     * A JSONException becomes a ParseError, which build maps to error type 1. Any other exception
     * becomes a plain BaseError, which build maps to -1. The exception message and the response's
     * consume time are carried over.
     */
    private BaseError parseToVolleyError(Exception e, NetResponse<String> response) {
        BaseError result = null;
        e.printStackTrace();
        if (e instanceof JSONException) {
            result = new ParseError();
        } else {
            result = new BaseError();
        }
        result.detailMessage = e.getMessage();
        result.consumeTime = response.consumeTime;
        return result;
    }

    private NetRequest transformRequest(Request request) {
        if (request == null) {
            return null;
        }
        // Builds the request, then attaches caching, retry and cache-period settings. When no
        // request can be built, null is returned and nothing is configured.
        NetRequest volleyRequest = buildVolleyRequest(request);
        if (volleyRequest != null) {
            volleyRequest.setShouldCache(request.isCache());
            MgtvRetryPolicy policy = new MgtvRetryPolicy(volleyRequest, request);
            String quest = null;
            // Only GET requests carry their parameters in the URL, so only for them is "?" plus
            // the built parameters appended to the retry paths. For example, parameters that build
            // "a=1" give "?a=1". POST retry paths are used as given.
            if(request.getRequestMethod()==0) {
                Parameter params = request.getParameter();
                if (params != null) {
                    quest = TextBuilder.start("?").append(params.buildParameter()).toString();
                }
            }
            policy.setRetryUrls(getRetryUrls(quest, request.getRetryPaths()));
            policy.setMaxRetryCount(request.getMaxRetryCount());
            volleyRequest.setRetryPolicy(policy);
            // Callers whose callback implements IRetryCallback are handed to the policy as its
            // retry callback.
            if (request.getCallback() instanceof IRetryCallback) {
                IRetryCallback retryCallback = (IRetryCallback) request.getCallback();
                policy.setRetryCallback(retryCallback);
            }

            volleyRequest.setCachePeriod(request.getCachePeriod());
            volleyRequest.setCompleteCacheTime(request.getCompleteCacheTime());
        }
        return volleyRequest;
    }

    /**
     * 构建请求对象
     */
    public <V> NetRequest buildVolleyRequest(Request<V> request) {
        NetRequest volleyRequest;
        //分类构建不同的请求
        if (isMultPartRequest(request.getParameter())) {
            volleyRequest = buildMultPartRequest(request);
        } else {
            volleyRequest = buildDefaultVolleyRequest(request);
        }
        return volleyRequest;
    }

    @Override
    public void cancelAll(Object tag) {
        try {
            // Any exception thrown while cancelling by tag is caught and not passed on.
            mRequestQueue.cancelAll(tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearCache(Request request) {
        // Cache entries are keyed by the request URL. The cast holds because the constructor
        // always builds the queue on a DiskBasedCache.
        Cache cache = mRequestQueue.cache;
        String requestUrl = request.getRequestUrl();
        ((DiskBasedCache) cache).remove(requestUrl);
    }

    public List<Part> combinePartParams(Parameter paramters) {
        // Every value must have a type entry, or null is returned. For example, 2 values with only
        // 1 type gives null.
        int totalSize = paramters.size();
        int fileSize = paramters.getParamTypeMap().size();
        if (totalSize != fileSize) {
            return null;
        }

        List<Part> list = new CopyOnWriteArrayList<Part>();
        try {
            Set<Map.Entry<String, String>> entrySet = paramters.entrySet();
            Iterator<Map.Entry<String, String>> it = entrySet.iterator();

            // Values and types are paired by position in their two iteration orders, not looked up
            // by key, so the result is right only when both maps iterate the same keys in the same
            // order.
            Set<Map.Entry<String, Constents.ParamType>> entrySet1 = paramters.getParamTypeMap().entrySet();
            Iterator<Map.Entry<String, Constents.ParamType>> it1 = entrySet1.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> model = it.next();
                Map.Entry<String, Constents.ParamType> model1 = it1.next();
                Constents.ParamType pt = model1.getValue();
                // A FILE value is treated as a file path, and a DEFAULT value is sent as a text
                // part. Any other type adds no part.
                switch (pt) {
                    case FILE:
                        Part part1 = new FilePart(model.getKey(), new File(model.getValue()));
                        list.add(part1);
                        break;
                    case DEFAULT:
                        Part part2 = new StringPart(model.getKey(), model.getValue());
                        list.add(part2);
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
    public void execute(Request request){
        // A null request, or one that cannot be converted, is ignored without calling its
        // callback, except when a multipart build has already reported an error.
        if (request == null) {
            return;
        }
        NetRequest volleyRequest = transformRequest(request);
        if (volleyRequest == null) {
            return;
        }
        // The request is queued before it is recorded, so a response that arrives very quickly may
        // find no mapping in continueRetry.
        mRequestQueue.add(volleyRequest);

        //save the transformed request
        mRequestCache.put(request, volleyRequest);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Network-level failure path. The callback, when present, receives an ErrorObject enriched
     * with the method name, URL and parameters, and the mapping is always removed afterwards.
     */
    public void handleError(Request request, ICallback callback, BaseError error) {
        Logger.debug(TAG, TextBuilder.start(REQUEST_ID).append(request.hashCode())
                .append("error:").append(error.getMessage()).toString());
        if (callback != null) {
            ErrorObject errorObj = build(error);
            int requestMethodInt = request.getRequestMethod();
            String requestMethod = getRequestMethodName(requestMethodInt);
            errorObj.setRequestMethod(requestMethod);
            errorObj.setRequestUrl(request.getRequestUrl());
            errorObj.setRequestParam(request.getParameter());
            String allMessage = errorObj.getErrorMsg();
            callback.onFailure(errorObj, allMessage);
        }
        mRequestCache.remove(request);
    }

    /**
     * Synchronous path: parses on the current thread and calls onSuccess, or turns a parse
     * exception into an onFailure with status 200.
     */
    public <V> void handleResponse(Request<V> request, ICallback callback, NetResponse<String> response) {
        //记录原始的远程数据
        TextBuilder.log(TextBuilder.start(REQUEST_ID).append(request.hashCode()).append(",result:"), response.result, TAG);
        if (callback != null) {
            try {
                ResultObject<V> result = parseToResultObject(request, response);
                callback.onSuccess(result);
            } catch (Exception e) {
                //this request has cached，should clear it.
                if (request.isCache()) {
                    clearCache(request);
                }
                BaseError error = parseToVolleyError(e, response);
                //判断是否继续重试
                if (continueRetry(request, error)) {
                    return;
                }
                ErrorObject errorObj = build(error);
                errorObj.setStatusCode(200);//还是请求成功的，但是解析数据出错
                errorObj.setTraceId(response.info.traceId);
                int requestMethodInt = request.getRequestMethod();//请求方式
                String requestMethod = getRequestMethodName(requestMethodInt);
                errorObj.setRequestMethod(requestMethod);
                errorObj.setRequestUrl(request.getRequestUrl());
                errorObj.setRequestParam(request.getParameter());
                callback.onFailure(errorObj, errorObj.getErrorMsg());
            }
        }
        // Reached after success or a reported failure, including when the callback is null.
        mRequestCache.remove(request);
    }

    @Override
    public void stop(Request request){
        // Cancels the underlying request if one is still mapped, then forgets it; an unknown
        // request is a no-op.
        NetRequest volleyRequest = mRequestCache.get(request);
        if (volleyRequest != null) {
            volleyRequest.cancel();
        }
        mRequestCache.remove(request);
    }

    /**
     * 在单独的线程中解析数据，并通过请求的Handler回调结果。
     *
     * @param request  外层的请求封装
     * @param callback 结果回调
     * @param response 原始响应
     */
    public <V>  void syncHandleResponse(final Request<V> request, final ICallback callback, final NetResponse<String> response) {
        // Parsing runs on a single worker thread, and only the callback invocations are posted to
        // the request's Handler, so the callbacks run on the Handler's thread.
        final Handler handler = request.getHandler();
        if (response != null) {
            //记录响应的原始数据
            TextBuilder.log(TextBuilder.start(REQUEST_ID).
                    append(request.hashCode()).append(",result:"), response.result, TAG);
        }

        if (callback != null) {
            final Runnable parseTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        final ResultObject<V> result = parseToResultObject(request, response);
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        };
                        handler.post(runnable);
                        // The mapping is dropped right after onSuccess is posted, so onSuccess may
                        // run after the request is no longer tracked.
                        mRequestCache.remove(request);
                    } catch (Exception e) {
                        //this request has cached，should clear it.
                        if (request.isCache()) {
                            clearCache(request);
                        }

                        final BaseError dataParseError = parseToVolleyError(e, response);
                        // On a retry the task returns before the final remove, keeping the mapping
                        // for the retry policy.
                        if (continueRetry(request, dataParseError)) {
                            return;
                        }

                        Runnable parseErrorRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The ErrorObject is built inside the posted runnable, so it is
                                // created on the Handler's thread, as is onFailure.
                                ErrorObject errorObj = build(dataParseError);
                                errorObj.setStatusCode(200);//还是请求成功的，但是解析数据出错
                                int requestMethodInt = request.getRequestMethod();
                                String requestMethod = getRequestMethodName(requestMethodInt);
                                errorObj.setRequestMethod(requestMethod);
                                errorObj.setRequestUrl(request.getRequestUrl());
                                errorObj.setRequestParam(request.getParameter());
                                callback.onFailure(errorObj, errorObj.getErrorMsg());
                            }

                        };
                        handler.post(parseErrorRunnable);
                    }
                    mRequestCache.remove(request);
                }
            };
            ThreadUtils.startRunInSingleThread(parseTask);
        }
    }

    /**
     * Maps method codes to lower-case names for results and errors. Codes 1 and 2 both give
     * "post", and any code not listed, for example 9, gives "unknown".
     */
    public String getRequestMethodName(int requestMethodInt) {
        String requestMethod = "unknown";
        switch (requestMethodInt) {
            case 0:
                requestMethod = "get";
                break;
            case 1:
                requestMethod = "post";
                break;
            case 3:
                requestMethod = "delete";
                break;
            case 4:
                requestMethod = "head";
                break;
            case 5:
                requestMethod = "options";
                break;
            case 6:
                requestMethod = "trace";
                break;
            case 7:
                requestMethod = "patch";
                break;
            // Case 2 falls through into default, which only breaks, so "post" is kept.
            case 2:
                requestMethod = "post";
            default:
                break;
        }
        return requestMethod;
    }
}
