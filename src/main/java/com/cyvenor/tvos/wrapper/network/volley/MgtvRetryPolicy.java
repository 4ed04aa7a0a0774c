/*
 * Implements the http library's RetryPolicy for a wrapped request. It tracks a retry count against
 * a maximum set from outside, and rotates the wrapped and proxy requests through a list of retry
 * urls. Each failure is first reported to an optional IRetryCallback, on the proxy request's
 * handler when it has one. retry() ends retrying by rethrowing the error, while continueRetry adds
 * the request back to the shared queue itself.
 */
package com.cyvenor.tvos.wrapper.network.volley;

import app.core.net.http.BaseError;
import app.core.net.http.NetRequest;
import app.core.net.http.RetryPolicy;

import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.IRetryCallback;
import com.cyvenor.tvos.wrapper.network.base.Request;

import java.util.List;

public class MgtvRetryPolicy implements RetryPolicy {

    public static final String        PREFIX         = "http";
    public static final String        DEFAULT_SCHEMA = "http://";
    /**
     * Starts at 1, so with a maximum of 3 only two retries happen: counts 1 and 2 retry and count
     * 3 stops. Until setMaxRetryCount is called the maximum is 0, so every call is already over.
     */
    public               int          mRetryCount    = 1;
    public               int          mMaxRetryCount;
    public               List<String> mRetryUrls;
    public final         NetRequest    mRequest;
    public final         Request mProxyRequest;
    public               IRetryCallback   mRetryCallback;

    public MgtvRetryPolicy(NetRequest request, Request proxyRequest) {
        mRequest = request;
        mProxyRequest = proxyRequest;
    }

    public void setRetryCallback(IRetryCallback mLogCallback) {
        this.mRetryCallback = mLogCallback;
    }

    @Override
    public int getCurrentTimeout() {
        return 0;
    }

    @Override
    public int getCurrentRetryCount() {
        return mRetryCount;
    }

    @Override
    public int getConnectTimeoutMs() {
        return mProxyRequest.getConnectTimeOut();
    }

    @Override
    public int getReadTimeoutMs() {
        return mProxyRequest.getConnectTimeOut();
    }

    @Override
    public void retry(final BaseError error) throws BaseError {
        // The error is reported before the limit is checked, so the callback also hears about the
        // final failure that ends retrying.
        postRetryError(error);

        if (mRequest == null || isRetryOver()) {
            throw error;
        }

        doRetryLogic();
    }

    private void postRetryError(final BaseError error) {
        if (mRetryCallback == null) {
            return;
        }

        final ErrorObject errorObject = VolleyAdaptee.build(error);
        errorObject.setRequestUrl(mRequest.getUrl());

        if (mProxyRequest.getHandler() == null) {
            mRetryCallback.onRetryError(errorObject, mRetryCount, mMaxRetryCount);
        } else {
            mProxyRequest.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mRetryCallback.onRetryError(errorObject, mRetryCount, mMaxRetryCount);
                }
            });
        }
    }

    private boolean isRetryOver() {
        return mRetryCount >= mMaxRetryCount;
    }

    public boolean continueRetry(final BaseError err) {
        if (mRequest == null || isRetryOver()) {
            return false;
        }

        // Unlike retry(), nothing is reported here once the limit is reached.
        postRetryError(err);
        doRetryLogic();
        VolleyAdaptee.getInstance().getRequestQueue().add(mRequest);
        return true;
    }

    private void doRetryLogic() {
        mRetryCount++;
        if (mRetryUrls == null || mRetryUrls.size() == 0) {
            return;
        }
        // The request is taken off the queue before its url changes; continueRetry adds it back
        // afterwards.
        VolleyAdaptee.getInstance().getRequestQueue().remove(mRequest);
        // Uses the count after the increment minus one: with two urls the first retry takes index
        // 1 and the next one index 0.
        String requestUrl = mRetryUrls.get((mRetryCount - 1) % mRetryUrls.size());
        mProxyRequest.setRequestUrl(requestUrl);
        mRequest.setRetryUrl(requestUrl);
    }

    public void setMaxRetryCount(int maxRetryCount) {
        mMaxRetryCount = maxRetryCount;
    }

    public void setRetryUrls(List<String> retryUrls) {
        this.mRetryUrls = retryUrls;
    }

}
