/*
 * One network request that a subclass completes by implementing parseData(String) to turn a
 * response body into its result type. It holds the address, method (0 GET, 1 POST), parameters,
 * optional retry addresses, callback, cache period, timeouts, handler and tag. execute hands the
 * request to the NetworkImpl singleton. getRequestUrl builds the full address once and caches it,
 * and every address it or getRetryPaths returns is passed through HttpConstants.serverUrl.
 */
package com.cyvenor.tvos.wrapper.network.base;

import android.os.Handler;

import com.cyvenor.tvos.network.lib.HttpConstants;
import com.cyvenor.tvos.wrapper.network.NetworkImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次网络请求：地址、方法（0 GET / 1 POST）、参数、重试地址、缓存与超时设置，以及结果解析。
 * 地址经 {@link HttpConstants#serverUrl} 取用，设置了服务器时指向该服务器。
 */
public abstract class Request<T> {

    /**
     * 30 minutes, i.e. 1,800,000 milliseconds.
     */
    public static final long DEFAULT_CACHE_PERIOD = 30 * 60 * 1000;

    /**
     * 完整请求地址（GET时含参数）；重试时换为重试地址
     */
    public String mRequestUrl;

    /**
     * Defaults to 0 until setMaxRetryCount is called.
     */
    public int mMaxRetryCount;

    private final String mUrl;
    private final int mRequestMethod;
    private final Parameter mParameter;
    private final List<String> mRetryPaths;
    private final ICallback<T> mCallback;
    private final long mCachePeriod;
    private boolean mIsCache;
    private int mConnectTimeOut;
    private int mReadTimeOut;
    private int mWriteTimeOut;
    private Handler mHandler;
    private Object mTag;

    public Request(String url, int method, Parameter parameter, ICallback<T> callback) {
        // No retry addresses and the default cache period.
        this(url, method, parameter, null, callback, DEFAULT_CACHE_PERIOD);
    }

    public Request(String url, int method, Parameter parameter, List<String> retryPaths, ICallback<T> callback,
            long cachePeriod) {
        mUrl = url;
        mRequestMethod = method;
        mParameter = parameter;
        mRetryPaths = retryPaths;
        mCallback = callback;
        mCachePeriod = cachePeriod;
    }

    /**
     * GET请求把参数拼在地址后（已有'?'时用'&'）
     */
    public String getRequestUrl() {
        // Built only while mRequestUrl is null or empty, so a value set through setRequestUrl is
        // kept as is and not rebuilt.
        if (mRequestUrl == null || mRequestUrl.isEmpty()) {
            if (mRequestMethod == 0 && mParameter != null && !mParameter.isEmpty() && mUrl != null) {
                mRequestUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + mParameter.buildParameter();
            } else {
                mRequestUrl = mUrl;
            }
        }
        return HttpConstants.serverUrl(mRequestUrl);
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public List<String> getRetryPaths() {
        if (mRetryPaths == null) {
            return null;
        }
        // A new list is built on each call, so editing it does not change the stored retry paths.
        List<String> paths = new ArrayList<>();
        for (String path : mRetryPaths) {
            paths.add(HttpConstants.serverUrl(path));
        }
        return paths;
    }

    public int getRequestMethod() {
        return mRequestMethod;
    }

    public String getRequestMethodName() {
        // Any method other than 0 or 1 is named "unknown".
        return mRequestMethod == 0 ? "get" : mRequestMethod == 1 ? "post" : "unknown";
    }

    public Parameter getParameter() {
        return mParameter;
    }

    public ICallback<T> getCallback() {
        return mCallback;
    }

    public int getMaxRetryCount() {
        return mMaxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        mMaxRetryCount = maxRetryCount;
    }

    public long getCachePeriod() {
        return mCachePeriod;
    }

    /**
     * Returns the same value as getCachePeriod.
     */
    public long getCompleteCacheTime() {
        return mCachePeriod;
    }

    public boolean isCache() {
        return mIsCache;
    }

    public void setCache(boolean isCache) {
        mIsCache = isCache;
    }

    public int getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        mReadTimeOut = readTimeOut;
    }

    public void setWriteTimeOut(int writeTimeOut) {
        mWriteTimeOut = writeTimeOut;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Returns this request so the call can be chained.
     */
    public Request<T> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public void execute() {
        NetworkImpl.getInstance().execute(this);
    }

    /**
     * 解析响应，结果写入resultObject
     *
     * @param data    响应体
     * @param resHead 响应头中的签名（可为null）
     */
    public void parseData(String data, String resHead, ResultObject<T> resultObject) {
        // Parsing runs through three steps: this overload stores the result in resultObject, the
        // two-argument one drops resHead, and the abstract one does the parsing, so a subclass
        // that needs the header overrides the two-argument form.
        resultObject.setResult(parseData(data, resHead));
    }

    public T parseData(String data, String resHead) {
        return parseData(data);
    }

    public abstract T parseData(String data);
}
