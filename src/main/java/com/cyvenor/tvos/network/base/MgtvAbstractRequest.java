/*
 * Base class for concrete requests: a subclass supplies the path and parses the response body,
 * while this class holds the parameters, callback, timeouts, retry count and cache flag. execute
 * records the method and cache choice, then hands the request to the shared INetWorkInterface from
 * NetWorkFactory. That implementation converts the request and reports back through the
 * TaskCallback. getRequestUrl builds and stores the full URL on first use. The parseData overloads
 * form a chain that ends in the abstract single-argument parser.
 */
package com.cyvenor.tvos.network.base;

import android.os.Handler;
import android.os.Looper;

import app.info.AppInfoFetcher;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.util.StringUtils;

import java.util.List;

/**
 *
 * <br><b>ClassName:</b> MgtvAbstractRequest
 * <br><b>Description:</b> 网络请求抽象父类
 */
public abstract class MgtvAbstractRequest<V> {

    /**
     * Only these two values reach execute, which translates them to the int codes kept in
     * mRequestMethod.
     */
    public enum RequestMethod {
        GET, POST
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes, the same value as DEFAULT_CACHE_PERIOD.
     */
    public static final long DEFAULT_COMPLETE_CACHE_TIME = 30 * 60 * 1000;
    public static final long DEFAULT_CACHE_PERIOD = 30 * 60 * 1000;
    /**
     * 请求方法-默认
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 请求方法-文件上传
     */
    public static final int TYPE_FILESTREAM = 1;

    /**
     * 请求方式--缺省为GET
     */
    public int mRequestMethod = TYPE_DEFAULT;
    /**
     * 最大重试次数
     */
    public int mMaxRetryCount = 0;

    /**
     * 任务回调
     */
    public final TaskCallback<V> mCallback;

    /**
     * 请求时携带的参数
     */
    public MgtvBaseParameter mBaseParameter;

    /**
     * handler
     */
    public Handler mHandler;

    /**
     * 请求url
     */
    public String mRequestUrl;

    /**
     * 连接超时时间
     */
    public int mConnectTimeOut;

    /**
     * 读超时时间
     */
    public int mReadTimeOut = 5 * 1000;

    /**
     * 写超时时间
     */
    public int mWriteTimeOut = 5 * 1000;

    /**
     * 是否使用缓存
     */
    public boolean mIsCache;

    /**
     * The Handler is tied to the main looper and later handed to the wrapper Request through
     * setHandler; it stays null when Looper.getMainLooper() returns null.
     */
    public MgtvAbstractRequest(TaskCallback<V> callback, MgtvBaseParameter param) {
        if (Looper.getMainLooper() != null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        this.mCallback = callback;
        if (param != null) {
            // Keeps whatever combineParams returns; a null param leaves mBaseParameter null.
            mBaseParameter = param.combineParams();
        }
    }

    /**
     * 执行网络请求
     */
    public void execute() {
        // Same as execute(false), which is a GET without cache.
        execute(false);
    }

    /**
     * 执行网络请求
     */
    public void execute(boolean isCache) {
        execute(RequestMethod.GET, isCache);
    }

    /**
     * 执行网络请求
     */
    public void execute(RequestMethod method, boolean isCache) {
        // GET becomes TYPE_DEFAULT (0) and POST becomes TYPE_FILESTREAM (1), which
        // getRequestMethodName reports as "post"; any other value leaves the previous code in
        // place.
        if (method == RequestMethod.GET) {
            this.mRequestMethod = TYPE_DEFAULT;
        } else if (method == RequestMethod.POST) {
            this.mRequestMethod = TYPE_FILESTREAM;
        }

        // Set before dispatch so the converted request and a later clearCache see the same flag.
        this.mIsCache = isCache;

        // Dispatch goes through the shared factory instance; NetWorkImpl converts this object into
        // a new wrapper Request on each call.
        NetWorkFactory.newInstance().execute(this);
    }

    /**
     * 停止网络请求
     */
    public void stop() {
        NetWorkFactory.newInstance().stop(this);
    }

    /**
     * 清除本地缓存
     */
    public void clearCache() {
        // Only requests whose cache flag is set reach the network layer; after execute(false) this
        // does nothing.
        if (isCache()) {
            NetWorkFactory.newInstance().clearCache(this);
        }
    }

    /**
     * 是否使用缓存
     *
     * @return 是否使用缓存
     */
    public boolean isCache() {
        return mIsCache;
    }

    /**
     * 设置连接超时时间（单位：毫秒）
     */
    public void setConnectTimeOutMS(int timeOutMS) {
        this.mConnectTimeOut = timeOutMS;
    }

    public void setReadTimeOutMS(int timeOutMS) {
        this.mReadTimeOut = timeOutMS;
    }

    public void setWriteTimeOut(int timeOutMS) {
        this.mWriteTimeOut = timeOutMS;
    }

    /**
     * 获取完整的请求URL
     *
     * @return 请求URL
     */
    public String getRequestUrl() {
        // Once mRequestUrl holds a value that StringUtils.equalsNull does not flag, it is reused,
        // so later parameter changes do not alter the URL.
        if (!StringUtils.equalsNull(mRequestUrl)) {
            return ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(mRequestUrl);
        }

        // For GET (0) the parameters are appended: path "/list" with parameters "a=1" becomes
        // "/list?a=1", while "/list?x=2" becomes "/list?x=2&a=1". Every other method uses the bare
        // path.
        if (getRequestMethod() == 0) {
            MgtvBaseParameter params = getParameter();
            if (params != null) {
                if (getRequestPath() != null && !getRequestPath().contains("?")) {
                    mRequestUrl = getRequestPath() + "?" + params.buildParameter();
                } else {
                    mRequestUrl = getRequestPath() + "&" + params.buildParameter();
                }
            } else {
                mRequestUrl = getRequestPath();
            }
        } else {
            mRequestUrl = getRequestPath();
        }

        // mRequestUrl keeps the unconverted form, so convertHttps is applied again on every call.
        return ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(mRequestUrl);
    }

    /**
     * 获取重试接口列表
     *
     * @return 重试接口列表
     */
    public List<String> getRetryPaths() {
        // Subclasses override this to supply alternate paths for retries; the value is passed to
        // the wrapper Request as is.
        return null;
    }

    /**
     * 获得完整的缓存时间，默认为缓存时间
     *
     * @return 缓存时间
     */
    public long getCompleteCacheTime() {
        // Defaults to getCachePeriod, so overriding getCachePeriod alone changes both.
        return getCachePeriod();
    }

    /**
     * 获得缓存时间。
     *
     * @return 缓存时间
     */
    public long getCachePeriod() {
        return DEFAULT_CACHE_PERIOD;
    }

    /**
     * 获取请求参数
     *
     * @return 请求参数
     */
    public MgtvBaseParameter getParameter() {
        return mBaseParameter;
    }

    /**
     * 请求类型
     *
     * @return 默认为{@link #TYPE_DEFAULT}
     */
    public int getRequestMethod() {
        return mRequestMethod;
    }

    /**
     * execute sets only 0 or 1; the other codes arise only from writing the public mRequestMethod
     * directly, and 1 and 2 both report "post".
     */
    public String getRequestMethodName() {
        switch (mRequestMethod) {
            case 0:
                return "get";
            case 1:
            case 2:
                return "post";
            case 3:
                return "delete";
            case 4:
                return "head";
            case 5:
                return "options";
            case 6:
                return "trace";
            case 7:
                return "patch";
            default:
                return "unknown";
        }
    }

    /**
     * 获取回调
     */
    public TaskCallback<V> getTaskCallback() {
        return mCallback;
    }

    /**
     * 获取请求路径
     *
     * @return 请求路径
     */
    public abstract String getRequestPath();

    /**
     * 解析结果数据
     *
     * @param data 返回的结果data字段数据
     */
    public abstract V parseData(String data);

    /**
     * 解析返回结果，回调到resultObject；data为响应体，resHead为响应头中的签名
     */
    public void parseData(String data, String resHead, ResultObject<V> resultObject) {
        // Stores the two-argument parser's value in resultObject, which NetWorkImpl then copies
        // back onto the wrapper's result.
        resultObject.setResult(parseData(data, resHead));
    }

    /**
     * 解析结果数据
     *
     * @param data 响应体
     */
    public V parseData(String data, String resHead) {
        // By default resHead is ignored and only the body is parsed; override this to use the
        // header value.
        return parseData(data);
    }

}
