/*
 * Runs the app's own Request objects on one OkHttp client. execute converts a request into an
 * OkHttp GET, or a POST with a form-encoded or multipart body, enqueues it, and keeps the Call in
 * mRequestCache so that stop and cancelAll can cancel it. On OkHttp's threads, a 200 body is read
 * as text, parsed by the request into a ResultObject and posted to the callback on the handler,
 * which is the main-thread handler by default. Every other outcome is turned into an ErrorObject
 * by build and handleError, offered to the retry policy, and otherwise posted to the callback's
 * onFailure.
 */
package com.cyvenor.tvos.wrapper.network.okhttp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.util3.Logger;
import app.util3.UiHandler;

import com.alibaba.fastjson.JSONException;
import com.cyvenor.tvos.wrapper.network.INetworkAdaptee;
import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.cyvenor.tvos.wrapper.network.base.Constents;
import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.Parameter;
import com.cyvenor.tvos.wrapper.network.base.Request;
import com.cyvenor.tvos.wrapper.network.base.ResultObject;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

import okio.BufferedSource;
import okio.ByteString;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OkHttpAdaptee implements INetworkAdaptee {
    public static final String TAG = OkHttpAdaptee.class.getSimpleName();

    public static final int CONNECT_TIMEOUT = 5000;
    public static final int READ_TIMEOUT = 5000;
    public static final int WRITE_TIMEOUT = 5000;
    public static final String FILE_MEDIA_TYPE = "multipart/form-data";
    public static final String DEFAULT_MEDIA_TYPE = "application/x-www-form-urlencoded; charset=utf-8";
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Exception messages that build matches to tell a canceled call (type 8) and a timeout (type
     * 3) apart.
     */
    public static final String MSG_CANCELED = "Canceled";
    public static final String MSG_TIMEOUT  = "timeout";
    public static final String REASON_UNKNOW = "unknow error";
    /**
     * Response header names whose values handleError copies into the error object.
     */
    public static final String RETRY_AFTER = "Retry-After";
    public static final String TRACE_ID = "X-Traceid";
    /**
     * Prefix for log lines, which identify a request by its hashCode.
     */
    public static final String REQUEST_ID = "requestID:";

    /**
     * Created lazily by getInstance; the constructor is public, so further instances can also be
     * made.
     */
    public static OkHttpAdaptee okHttpAdaptee = null;
    /**
     * Set on first use by getHandler; volatile, so a value written by one thread is seen by the
     * others.
     */
    public volatile Handler mHandler ;
    /**
     * Maps each request in flight to its OkHttp call so that stop can cancel it. Entries are added
     * after enqueue and removed when the call ends or is stopped, and all of them are dropped by
     * cancelAll. Lookup uses the Request's equals and hashCode.
     */
    public Map<Request, Call> mRequestCache = Collections.synchronizedMap(new HashMap<Request, Call>());

    public final OkHttpClient mClient;
    public final Context mContext;

    /**
     * Takes the application context from the provider and builds a client from an unchanged
     * OkHttpClient.Builder; every call made through this instance shares that client's dispatcher
     * and connection pool.
     */
    public OkHttpAdaptee() {
        mContext = NunaiosContextProvider.getApplicationContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mClient = new OkHttpClient(builder);
    }

    /**
     * The unlocked check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static OkHttpAdaptee getInstance() {
        if (okHttpAdaptee == null) {
            synchronized (OkHttpAdaptee.class) {
                if (okHttpAdaptee == null) {
                    okHttpAdaptee = new OkHttpAdaptee();
                }
            }
        }
        return okHttpAdaptee;
    }



    /**
     * Runs the request asynchronously; its outcome reaches the request's callback on the handler
     * thread through the anonymous Callback below.
     */
    @Override public void execute(final Request request) {
        final okhttp3.Request okhttpRequest = transformRequest(request);
        final ICallback taskCallback = request.getCallback();
        // A null okhttpRequest means buildOkhttpRequest has already sent the failure to the
        // callback; a request without a callback is dropped unsent.
        if (okhttpRequest == null || taskCallback == null) {
            return;
        }
        // A new policy is made for each execute and is handed to every notifyOnFailure call, so it
        // can decide whether a failure is retried.
        final OkhttpRetryPolicy okhttpRetryPolicy = new OkhttpRetryPolicy(request,okhttpRequest);
        // The handler is fetched once and captured, so every callback for this request posts to
        // the same thread.
        final Handler handler = getHandler();

        if(null != mClient)
        {
            Call call = mClient.newCall(okhttpRequest);
            Callback callback = new Callback() {
                @Override public void onFailure(Call call, IOException exception) {
                    // A call canceled through stop or cancelAll reports nothing; those methods
                    // have already removed its cache entry.
                    if(call !=null && ((RealCall)call).isCanceled()){
                         return;
                    }
                    mRequestCache.remove(request);
                    notifyOnFailure(request, null, exception, null, taskCallback, handler, "onFailure", okhttpRetryPolicy);
                }

                @Override public void onResponse(Call call, final Response response) {
                    // Unlike onFailure, the entry is removed before the cancel check here;
                    // removing a key that is already gone does nothing.
                    mRequestCache.remove(request);
                    if(call !=null && ((RealCall)call).isCanceled()){
                         return;
                    }
                    // Any status other than 200 counts as a failure, including 204. The body is
                    // not read, so result is null, and build returns errorType -1 with the HTTP
                    // status message as the reason.
                    if (null == response || 200 != response.code()) {
                        notifyOnFailure(request, response, null, null, taskCallback, handler, "codeError", okhttpRetryPolicy);
                        // The unread error body is closed after the failure has been reported.
                        ResponseBody errorBody = null == response ? null : response.body();
                        if (null != errorBody) {
                            errorBody.close();
                        }
                        return;
                    }
                    String result = null;
                    try {
                        ResponseBody body = response.body();
                        BufferedSource source = body.source();
                        try {
                            // charset from the content type, UTF-8 when none is given
                            MediaType contentType = body.contentType();
                            Charset charset;
                            if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                                charset = Charsets.UTF_8;
                            }
                            // readBomAsCharset reads a leading byte-order mark, if there is one,
                            // and decodes with the charset that mark names; otherwise the charset
                            // chosen above is used.
                            result = source.readString(Util.readBomAsCharset(source, charset));
                        } catch (Throwable e) {
                            // closeFinally closes the source and attaches any error from closing
                            // to e as a suppressed exception before e is rethrown; on the success
                            // path it is closed with no cause.
                            CloseableKt.closeFinally(source, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(source, null);

                        Logger.debug(TAG, "requestID: " + request.hashCode() + "; response: " + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read failure passes the response, the exception and a null result, so
                        // build takes the reason from the exception and keeps errorType 5.
                        notifyOnFailure(request, response, e, result, taskCallback, handler, "readString", okhttpRetryPolicy);
                        return;
                    }

                    try {
                        // parseData runs on the OkHttp thread, and only the finished ResultObject
                        // is posted, so onSuccess runs on the handler's thread.
                        final ResultObject resultObj = parseToResultObject(request, response, result);
                        handler.post(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override public void run() {
                                taskCallback.onSuccess(resultObj);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearCache(request);
                        // With response, result and exception all set, build gives type 1 for a
                        // fastjson JSONException, 2 for UnknownHostException and -1 for anything
                        // else.
                        notifyOnFailure(request, response, e, result, taskCallback, handler, "parseDataError", okhttpRetryPolicy);
                    }
                }
            };
            // The policy receives the same Callback before enqueue, so a retried call reports
            // through these handlers.
            okhttpRetryPolicy.setCallback(callback);
            call.enqueue(callback);
            // Stored so that stop can find this call by its request.
            mRequestCache.put(request, call);
        }
    }

    /**
     * Falls back to the shared main-thread handler when none has been set, so callbacks run on the
     * UI thread by default.
     */
    public Handler getHandler() {
        if (null == mHandler) {
            mHandler = UiHandler.MainThreadHandler;
        }
        return mHandler;
    }

    public okhttp3.Request transformRequest(Request request) {
        return null == request ? null : buildOkhttpRequest(request);
    }

    /**
     * Maps a numeric method code to the lowercase name stored in result and error objects. The
     * codes are not in name order (3 is delete, 7 is patch), and any value outside 0 to 7 gives
     * "unknown".
     */
    public String getRequestMethodName(int requestMethod) {
        switch (requestMethod) {
            case 0:
                return "get";
            case 1:
                return "post";
            case 2:
                return "put";
            case 7:
                return "patch";
            case 3:
                return "delete";
            case 4:
                return "head";
            case 5:
                return "options";
            case 6:
                return "trace";
            default:
                return "unknown";
        }
    }

    /**
     * Returns null after calling the callback's onFailure directly when the URL is rejected, the
     * method is neither 0 (GET) nor 1 (POST), or the body cannot be built. That onFailure call
     * runs on the caller's thread and does not go through the handler.
     */
    public okhttp3.Request buildOkhttpRequest(Request request) {
        if (null == request) {
            return null;
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        try {
            // Builder.url throws IllegalArgumentException for a string that does not parse as an
            // http or https URL, for example one with no scheme.
            builder.url(request.getRequestUrl());
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, new StringBuilder("URL: ").append(request.getRequestUrl()).toString());
            Logger.error(TAG, e.getMessage());
            //CallbackToClient
            if (request.getCallback() != null) {
                ErrorObject error = new ErrorObject();
                // Every local rejection in this class reports error type 1 with status 400,
                // whether it comes from the URL, the method or the body.
                error.setErrorType(1);
                error.setStatusCode(HttpURLConnection.HTTP_BAD_REQUEST);
                error.setRequestMethod(getRequestMethodName(request.getRequestMethod()));
                error.setRequestUrl(request.getRequestUrl());
                error.setRequestParam(request.getParameter());
                error.setErrorReason(e.getMessage());

                request.getCallback().onFailure(error, error.getErrorMsg());
            }

            return null;
        }

        switch (request.getRequestMethod()) {
            case 0:
                Logger.debug(TAG, new StringBuilder(REQUEST_ID).append(request.hashCode()).append(",request method: GET ,requestUrl:").append(request.getRequestUrl()).toString());
                // GET carries no body; OkHttp refuses a body on GET.
                builder.method("GET", null);
                break;

            case 1:
                // This log reads the custom body only when parameters are set, so a POST without
                // parameters reaches buildBody.
                Logger.debug(TAG, new StringBuilder(REQUEST_ID).append(request.hashCode()).append(",request method: POST ,requestUrl:")
                        .append(request.getRequestUrl()).append(" , params:")
                        .append(request.getParameter()).append(", custom body:")
                        .append(null == request.getParameter() ? null : request.getParameter().getCustomBody()).toString());
                // On false, buildBody has already reported the failure, so only null is returned
                // here.
                if (!buildBody(request, builder)) {
                    return null;
                }
                break;

            default:
                // Every method code other than 0 and 1 ends here, so put, delete and the other
                // names in getRequestMethodName never reach the network.
                Logger.error(TAG, new StringBuilder("Method not support:").append(request.getRequestMethod()).toString());
                //CallbackToClient
                if (request.getCallback() != null) {
                    ErrorObject error = new ErrorObject();
                    error.setErrorType(1);
                    error.setStatusCode(HttpURLConnection.HTTP_BAD_REQUEST);
                    error.setRequestMethod(getRequestMethodName(request.getRequestMethod()));
                    error.setRequestUrl(request.getRequestUrl());
                    error.setRequestParam(request.getParameter());
                    error.setErrorReason("Method not support:" + request.getRequestMethod());

                    request.getCallback().onFailure(error, error.getErrorMsg());
                }

                return null;
        }

        return builder.build();
    }

    @Override public void clearCache(Request request) {
        try {
            if (null != mClient) {
                mClient.cache();
            }
            Logger.error(TAG, "null == mClient || null == mClient.cache()");
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Cancels the call tracked for this request, if there is one, and drops the entry; the
     * canceled call's callback then returns early on isCanceled, so the caller's callback receives
     * nothing.
     */
    @Override public void stop(Request request) {
        Call call = mRequestCache.get(request);
        if (null != call) {
            ((RealCall)call).cancel();
        }
        mRequestCache.remove(request);
    }

    /**
     * Cancels every queued and running call on this client's dispatcher whatever the tag is, then
     * empties the cache; those calls' callbacks see isCanceled and stay silent.
     */
    @Override public void cancelAll(Object tag) {
        if (null != mClient) {
            Dispatcher dispatcher = mClient.dispatcher();
            if (null != dispatcher) {
                dispatcher.cancelAll();
            }
        }
        if (null != mRequestCache) {
            mRequestCache.clear();
        }
    }

    /**
     * A custom body string is used as it is; otherwise the parameter map is form-encoded. Returns
     * null for a null request, null parameters, or an empty map with no custom body.
     */
    public String getRequestBody(Request request) {
        final Parameter parameter;
        if (null == request) {
            Logger.error(TAG, "null request");
            return null;
        }
        if (null == (parameter = request.getParameter())) {
            Logger.error(TAG, "null request parameter");
            return null;
        }

        return parameter.getCustomBody() != null ?
                parameter.getCustomBody() :
                parseParam2Str(parameter);
    }

    /**
     * A POST without parameters is accepted with no body set. When building throws, the callback
     * is told and false is returned.
     */
    private boolean buildBody(Request request, okhttp3.Request.Builder builder) {
        if (null == request || null == builder) {
            Logger.debug(TAG, "buildBody failed");
            return false;
        }

        try {
            if (null == request.getParameter()) {
                // Returning here sets no method, so the built request keeps the builder's default
                // method, GET.
                return true;
            }

            if (request.getParameter().isMultPartRequest()) {
                RequestBody body = buildMultipartRequestBody(request.getParameter());
                Intrinsics.checkNotNullParameter(body, "body");
                builder.method("POST", body);
            } else {
                // The body string is sent with the UTF-8 form media type. A null string, from an
                // empty map with no custom body, makes create throw, and the catch below reports
                // that as a 400.
                MediaType mediaType = MediaType.Companion.parse(OkHttpAdaptee.DEFAULT_MEDIA_TYPE);
                String bodyStr=getRequestBody(request);
                RequestBody body = RequestBody.Companion.create(mediaType, bodyStr);
                Intrinsics.checkNotNullParameter(body, "body");
               builder.method("POST", body);
            }
            return true;
        } catch (Exception e) {
            // Only Exceptions are caught; after the callback is told, control falls through to
            // return false.
            Logger.error(TAG, new StringBuilder("buildBody failed, reason:").append(e.getMessage()).toString());

            // CallbackToClient
            if (request.getCallback() != null) {
                ErrorObject error = new ErrorObject();
                error.setErrorType(1);
                error.setStatusCode(HttpURLConnection.HTTP_BAD_REQUEST);
                error.setRequestMethod(getRequestMethodName(request.getRequestMethod()));
                error.setRequestUrl(request.getRequestUrl());
                error.setRequestParam(request.getParameter());
                error.setErrorReason(e.getMessage());

                request.getCallback().onFailure(error, error.getErrorMsg());
            }
        }

        return false;
    }


    /**
     * Builds a multipart/form-data body through MultipartBody's constructor with a random UUID as
     * the boundary. DEFAULT entries become plain form fields, FILE entries become file parts, and
     * entries of any other type are skipped.
     */
    private RequestBody buildMultipartRequestBody(Parameter parameter) {
        String boundary = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(boundary, "UUID.randomUUID().toString()");
        Intrinsics.checkNotNullParameter(boundary, "boundary");
        ByteString boundaryByte = ByteString.Companion.encodeUtf8(boundary);
        MediaType mediaType = MultipartBody.MIXED;
        List<MultipartBody.Part> parts= new ArrayList<MultipartBody.Part>();
        MediaType type = MultipartBody.FORM;
        Intrinsics.checkNotNullParameter(type, "type");
        String typeString = "multipart";
        if (!Intrinsics.areEqual((Object)type.type(), (Object)typeString)) {
            String message = "multipart != " + type;
            throw new IllegalArgumentException(message.toString());
        }
        try {
            // parameters and their types are walked side by side
            Iterator<Map.Entry<String, String>> paramsIterator = parameter.entrySet().iterator();
            Iterator<Map.Entry<String, Constents.ParamType>> paramTypeIterator = parameter.getParamTypeMap().entrySet().iterator();
            while ( paramsIterator.hasNext() ) {
                Map.Entry<String, String> entryParams = paramsIterator.next();
                // The type map must iterate in the same order as the parameters and be at least as
                // long; if it runs out first, next() throws, and the catch below keeps only the
                // parts built so far.
                Map.Entry<String, Constents.ParamType> entryParamsType = paramTypeIterator.next();

                switch (entryParamsType.getValue()) {
                    case DEFAULT:
                        Intrinsics.checkNotNullParameter(entryParams.getKey(), "name");
                        Intrinsics.checkNotNullParameter(entryParams.getValue(), "value");
                        MultipartBody.Part bodyPart = MultipartBody.Part.Companion.createFormData(entryParams.getKey(), entryParams.getValue());
                        Intrinsics.checkNotNullParameter(bodyPart, "part");
                        parts.add(bodyPart);
                        break;
                    case FILE:
                        // The value is taken as a file path; its last segment, for example
                        // "photo.jpg" from "/sdcard/photo.jpg", becomes the part's filename, and
                        // the file's bytes are read when the body is written.
                        File file = new File(entryParams.getValue());
                        Intrinsics.checkNotNullParameter(entryParams.getKey(), "name");
                        String name = file.getName();
                        MediaType fileMediaType = MediaType.Companion.parse("multipart/form-data");
                        RequestBody body = RequestBody.Companion.create(fileMediaType, file);
                        Intrinsics.checkNotNullParameter(body, "body");
                        MultipartBody.Part bodyPart2 = MultipartBody.Part.Companion.createFormData(entryParams.getKey(), name, body);
                        Intrinsics.checkNotNullParameter(bodyPart2, "part");
                        parts.add(bodyPart2);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (Exception e) {

            // Errors during the walk are logged and not rethrown, so a partly built list of parts
            // is still used.
            Logger.error(OkHttpAdaptee.TAG, e.getMessage());
        }

        if (parts.isEmpty()) {
            // This exception reaches buildBody's catch, so the caller's callback receives it as a
            // 400 error.
            throw new IllegalStateException("Multipart body must have at least one part.".toString());
        }
        return new MultipartBody(boundaryByte, type, Util.toImmutableList(parts));
    }


    /**
     * Null or empty parameters give null rather than an empty string.
     */
    private String parseParam2Str(Parameter parameter) {
        return (null != parameter && parameter.size() > 0) ?
                encodeParameters(parameter, DEFAULT_PARAMS_ENCODING) : null;
    }

    /**
     * Entries with a null or empty key are skipped, and a null or empty value still writes "key=".
     * Each kept entry ends with '&', so {a=1, b=""} encodes as "a=1&b=&", in the map's iteration
     * order. URLEncoder turns spaces into '+'.
     */
    private String encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry: params.entrySet()) {
                if (entry.getKey() != null && !"".equals(entry.getKey()) ){
                    stringBuilder.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    stringBuilder.append('=');
                    if( entry.getValue() != null && !"".equals(entry.getValue()) ){
                        stringBuilder.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                    }
                    stringBuilder.append('&');
                }
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            // The only encoding passed in is UTF-8, which every Java platform supports.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

    /**
     * The request's own parseData fills the object from the body string; the other fields are
     * metadata. Consume time is the gap between OkHttp's send and receive timestamps: sent at 1000
     * ms and received at 1250 ms gives 250. The trace id is set to an empty string.
     */
    private <T> ResultObject<T> parseToResultObject(Request<T> request, Response response, String result) {
        ResultObject<T> resultObject = new ResultObject<>();
        request.parseData(result, null, resultObject);
        resultObject.setRequestMethod(getRequestMethodName(request.getRequestMethod()));
        resultObject.setConsumeTime(response.receivedResponseAtMillis()-response.sentRequestAtMillis());
        resultObject.setRequestUrl(request.getRequestUrl());
        resultObject.setRequestParam(request.getParameter());
        resultObject.setTraceId("");
        return resultObject;
    }

    /**
     * Returns the description of the exception's cause, or of the exception itself when it has no cause.
     */
    public static String processExceptionInfo(Exception exception) {
        if (exception == null) {
            return REASON_UNKNOW;
        }
        if (exception.getCause() == null) {
            // toString gives the class name and message, for example
            // "java.net.SocketTimeoutException: timeout".
            return exception.toString();
        } else {
            return exception.getCause().toString();
        }
    }
    /**
     * Builds an error object from the response, the exception and the result string.
     */
    public static ErrorObject build(Response response, Exception exception, String result) {
        ErrorObject error = new ErrorObject();
        String errorReason;
        // Type 5 stays when no branch below sets another, for example a response with a result
        // string, no exception and status 404.
        int errorType=5;
        //find out error reason from exception
        if( null == response)
        {
            if(exception !=null) {
                errorReason=processExceptionInfo(exception);
                if (exception instanceof UnknownHostException) {
                    errorType = 2;
                } else if (exception instanceof InterruptedIOException) {
                    if (exception instanceof SocketTimeoutException
                            || MSG_TIMEOUT.equals(exception.getMessage())) {
                        errorType = 3;
                    } else {
                        errorType = -1;
                    }
                } else if (exception instanceof IOException) {
                    if (exception instanceof ConnectException) {
                        errorType =7;
                    } else if (MSG_CANCELED.equals(exception.getMessage())){
                        errorType = 8;
                    } else {
                        errorType = -1;
                    }
                } else if (exception instanceof IllegalStateException) {
                    //just use currently processing code
                } else {
                    errorType = -1;
                }
            }
            else
                {//no response no exception
                // With neither a response nor an exception, the type is 7, the same as for
                // ConnectException.
                errorType =7;
                errorReason = REASON_UNKNOW;
            }
        }
        else
        {
            // With a response, the reason starts as the HTTP status message and is replaced by the
            // exception's description whenever there is an exception.
            errorReason = response.message();
            // With a non-empty result and no exception, status 401 or 403 gives 6, a status
            // outside 400 to 499 (such as 500) gives 4, and any other 4xx keeps 5.
            if (TextUtils.isEmpty(result)) {
                if (exception != null) {
                    errorReason = processExceptionInfo(exception);
                } else {
                    errorType = -1;
                }
            } else if(exception == null) {
                //fail but can get result string from server
                if (response.code() == 401 || response.code() == 403) {
                    //permission error from server
                    errorType = 6;
                } else if(response.code() < 400 || response.code() > 499) {
                    //error from server
                    errorType = 4;
                }
            } else {
                //response && result && exception != null
                errorReason = processExceptionInfo(exception);

                if (exception instanceof JSONException) {
                    errorType =1;
                } else if (exception instanceof UnknownHostException) {
                    errorType = 2;
                } else {
                    errorType = -1;
                }
            }
        }
        error.setErrorReason(errorReason);
        error.setErrorType(errorType);
        // The status code is copied only from an actual response.
        if(null !=response)
        {
            error.setStatusCode(response.code());
        }
        return error;
    }

    /**
     * The error is built first so that the retry policy can judge it; when continueRetry returns
     * true, no callback is called here. Otherwise onFailure is posted to the handler thread.
     */
    private <V> void notifyOnFailure(Request<V> request, Response response, Exception e
            , String result, final ICallback<V> taskCallback
            , Handler handler, final String way, OkhttpRetryPolicy okhttpRetryPolicy) {
        final ErrorObject errorObject = handleError(request, response, e, result, false, way);
        if (okhttpRetryPolicy != null && okhttpRetryPolicy.continueRetry(mClient, errorObject, handler)) {
            return;
        }
        handler.post(new Runnable() {
            @Override public void run() {
                if (taskCallback != null) {
                    taskCallback.onFailure(errorObject, errorObject.getErrorMsg());
                }
            }
        });
    }

    /**
     * Adds the request's method, URL and parameters and the trace-id and Retry-After headers to
     * the error from build, then logs it. fromRetry only changes the log wording, and the single
     * call shown passes false.
     */
    private ErrorObject handleError(Request request, Response response, Exception e,
                                    String result, boolean fromRetry, String way) {
        ErrorObject errorObject = build(response, e, result);
        if (null !=  request) {
            errorObject.setRequestMethod(request.getRequestMethodName());
            errorObject.setRequestUrl(request.getRequestUrl());
            errorObject.setRequestParam(request.getParameter());
        }

        if (null != response ) {
            errorObject.setTraceId(response.header(TRACE_ID, null));
            errorObject.setRetryAfter(response.header(RETRY_AFTER, null));
        }
        // A null request is logged with ID 0.
        int hashCode = null == request ? 0 : request.hashCode();
        if (fromRetry) {
            Logger.error(TAG, "request: onFailure, requestID: " + hashCode
                    + ", way:" + way + ", Exception:" + e);

        } else {
            Logger.error(TAG, "response: onFailure, requestID: " + hashCode
                    + ", result:" + result + ", way:" + way
                    + ", Exception:" + e);
        }
        return errorObject;
    }
}
