/*
 * Drives retries of an OkHttp call for a wrapper Request. The constructor builds a list of retry
 * urls and picks up the request's retry callback. Each failure passed to continueRetry either ends
 * retrying or re-enqueues a copy of the built request on the next url. For GET requests the
 * request's parameters are appended as a query string to every retry path, so each retry url
 * carries the same parameters. setCallback must be called before continueRetry, because that one
 * okhttp Callback receives every retried call.
 */
package com.cyvenor.tvos.wrapper.network.okhttp;

import android.os.Handler;

import app.text.TextBuilder;
import app.util3.Logger;

import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.IRetryCallback;
import com.cyvenor.tvos.wrapper.network.base.Parameter;
import com.cyvenor.tvos.wrapper.network.base.Request;
import com.cyvenor.tvos.wrapper.network.util.NetStringUtils;

import okhttp3.OkHttpClient;
import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.internal.connection.RealCall;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class OkhttpRetryPolicy {
    public static final String TAG = "OkhttpRetryPolicy";
    public final Request mRequest;
    public okhttp3.Request mBuildRequest;
    public int mMaxRetryCount;
    public List<String> mRetryUrls;

    /**
     * Number of retries already enqueued; it starts at 0 and grows by one each time continueRetry
     * enqueues a call.
     */
    public int mRetryCount = 0;
    public final int mRequestID;
    public IRetryCallback mRetryCallback;
    public Callback mCallback;

    public OkhttpRetryPolicy(Request request, okhttp3.Request buildRequest) {
        mRequest = request;
        mRequestID = request.hashCode();
        mBuildRequest = buildRequest;

        if (mRequest == null || buildRequest == null) {
            return;
        }

        // A non-positive count leaves mMaxRetryCount at 0, so isRetryOver reports over on the
        // first failure and no retry happens.
        if (mRequest.mMaxRetryCount > 0) {
            mMaxRetryCount = mRequest.mMaxRetryCount;
        }

        String extraParam = null;
        // Only GET requests get the parameters appended; other methods keep their retry paths
        // unchanged.
        if (mBuildRequest.method().equals("GET")) {
            Parameter parameter = request.getParameter();
            if (parameter != null) {
                String params = parameter.buildParameter();
                extraParam = TextBuilder.of("?").append(params).toString();
            }
        }
        mRetryUrls = getRetryUrls(extraParam, request.getRetryPaths());
        if (mRetryUrls == null) {
            mRetryUrls = new ArrayList<String>();
        }

        // Only a callback that also implements IRetryCallback is told about each retry.
        if (request.getCallback() != null && request.getCallback() instanceof IRetryCallback) {
            mRetryCallback = (IRetryCallback) request.getCallback();
        }
    }

    private boolean isRetryOver(ErrorObject errorObject) {
        // A 503 with a positive Retry-After value ends the retries at once.
        if (errorObject != null
                && HttpURLConnection.HTTP_UNAVAILABLE == errorObject.getStatusCode()
                && NetStringUtils.isInteger(errorObject.getRetryAfter())
                && Integer.parseInt(errorObject.getRetryAfter()) > 0) {
            return true;
        }
        // Allows mMaxRetryCount - 1 retries: with a maximum of 3, counts 0 and 1 retry and count 2
        // stops, so two retries follow the first attempt.
        return mRetryCount >= mMaxRetryCount - 1;
    }

    public boolean continueRetry(final OkHttpClient err, final ErrorObject errorObject, Handler handler) {
        // Without a client, or a callback to deliver the result, false is returned and the caller
        // handles the failure itself.
        if (err == null || mCallback == null) {
            return false;
        }
        if (isRetryOver(errorObject)) {
            TextBuilder.print(TextBuilder.of("retry is over for requestID ="), mRequestID, TAG);
            return false;
        }
        if (mRetryUrls == null || mRetryUrls.size() == 0) {
            return false;
        }
        if (mRetryCallback != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRetryCallback.onRetryError(errorObject, mRetryCount, mMaxRetryCount);
                }
            });
        }
        // The count is incremented before the url is picked, so with three urls the first retry
        // uses index 1, the second index 2 and the third index 0.
        mRetryCount++;
        if (mRetryUrls != null && mRetryUrls.size() > 0) {
            // Cycle through the retry urls, bypassing any cached response.
            String requestUrl = mRetryUrls.get(mRetryCount % mRetryUrls.size());
            mRequest.mRequestUrl = requestUrl;
            // Rebuilds from the current request, so method, headers and body carry over and only
            // the url and cache control change; the result is kept so later retries start from it.
            mBuildRequest = mBuildRequest.newBuilder().url(requestUrl).cacheControl(CacheControl.FORCE_NETWORK).build();
            // Retry urls are non-empty here, so a retry is always enqueued before true is returned.
            new RealCall(err, mBuildRequest, false).enqueue(mCallback);
            Logger.info(TAG, "okhttp retry: " +
                    "" +
                    " urlSize:" + mRetryUrls.size() +
                    " , maxRetryCount:" + mMaxRetryCount +
                    " , requestCount: " + mRetryCount +
                    " , requestID: " + mRequestID +
                    " , requestUrl: " + requestUrl
            );
        }
        return true;
    }


    public okhttp3.Request getBuildRequest() {
        return mBuildRequest;
    }

    public List<String> getRetryUrls(String extraParam, List<String> retryRequestUrls) {
        // When there is no query to add, the given list is returned as is, which may be null; the
        // constructor replaces null with an empty list.
        if (retryRequestUrls == null || NetStringUtils.equalsNull(extraParam)) {
            return retryRequestUrls;
        }
        List<String> retryUrls = new ArrayList<String>();
        for (int i = 0; i < retryRequestUrls.size(); i++) {
            String retryPath = retryRequestUrls.get(i);
            if (!NetStringUtils.equalsNull(retryPath)) {
                retryUrls.add(retryPath + extraParam);
            }
        }
        return retryUrls;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }
}
