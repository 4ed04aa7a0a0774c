/*
 * One request as the queue runs it: the URL, method and body that HttpStack sends, the retry
 * policy and cache settings the queue reads, and a cancel flag. Subclasses parse the raw response
 * into T and deliver it, and errors go to the error listener given at construction.
 */
package app.core.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 一次网络请求：地址、方法、请求体、重试策略与缓存设置
 */
public abstract class NetRequest<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int mMethod;
    /**
     * Volatile because setRetryUrl can replace it between attempts, and the worker reads it again
     * for each attempt and for the cache key.
     */
    private volatile String mUrl;
    private final NetResponse.ErrorListener mErrorListener;
    private RetryPolicy mRetryPolicy;
    private boolean mShouldCache = true;
    /**
     * How long a stored response counts as fresh; 0 or less means RequestQueue does not store the
     * response at all.
     */
    private long mCachePeriod;
    /**
     * How long a stored entry is kept; the queue uses the larger of this and the cache period.
     */
    private long mCompleteCacheTime;
    /**
     * Volatile because cancel can be called from any thread while a worker or the main thread
     * checks it.
     */
    private volatile boolean mCanceled;
    private Object mTag;

    public NetRequest(int method, String url, NetResponse.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mErrorListener = errorListener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 重试时换用的地址
     */
    public void setRetryUrl(String url) {
        mUrl = url;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public NetRequest<T> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public NetRequest<T> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return this;
    }

    public long getCachePeriod() {
        return mCachePeriod;
    }

    public void setCachePeriod(long cachePeriod) {
        mCachePeriod = cachePeriod;
    }

    public long getCompleteCacheTime() {
        return mCompleteCacheTime;
    }

    public void setCompleteCacheTime(long completeCacheTime) {
        mCompleteCacheTime = completeCacheTime;
    }

    public Object getTag() {
        return mTag;
    }

    public NetRequest<T> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    /**
     * Only sets a flag: the queue checks it before the first attempt, after a failed attempt and
     * before delivery, so an attempt already running still completes.
     */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * POST表单参数，默认无
     */
    public Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    /**
     * 请求体：默认为编码后的表单参数，无参数时为null
     */
    public byte[] getBody() {
        // Example: params a=1 and b=x y, iterated in that order, give a=1&b=x+y& with a trailing
        // ampersand; a null value gives just key=.
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING)).append('=');
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(entry.getValue(), DEFAULT_PARAMS_ENCODING));
                }
                builder.append('&');
            }
            return builder.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to
            // happen.
            throw new RuntimeException("Encoding not supported: " + DEFAULT_PARAMS_ENCODING, e);
        }
    }

    /**
     * 把原始响应转换为结果
     */
    protected abstract NetResponse<T> parseNetworkResponse(NetResponse.Info info);

    /**
     * Called on the main thread by RequestQueue, and only if the request was not canceled.
     */
    protected abstract void deliverResponse(NetResponse<T> response);

    /**
     * Also called on the main thread; does nothing when no error listener was given.
     */
    public void deliverError(BaseError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
