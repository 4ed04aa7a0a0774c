/*
 * Retry policy that permits one retry and doubles the current timeout on every call to retry. The
 * connect and read timeouts stay at a fixed 2500 ms whatever currentTimeoutMs holds.
 */
package app.net.error;

import app.core.net.http.BaseError;
import app.core.net.http.RetryPolicy;

public class DefaultRetryPolicy implements RetryPolicy {
    /**
     * 当前已经重试的次数
     */
    public int retryCount;

    /**
     * 最多重试次数
     */
    public final int maxRetries = 1;

    /**
     * Timeout Multiple
     */
    public final float backoffMultiplier = 1f;

    public int currentTimeoutMs = 2500;

    public DefaultRetryPolicy() {
    }

    @Override
    public int getConnectTimeoutMs() {
        return 2500;
    }

    @Override
    public int getReadTimeoutMs() {
        return 2500;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }


    @Override
    public void retry(BaseError error) throws BaseError {
        // Trace from a fresh policy. The first call sets retryCount to 1 and raises the timeout
        // from 2500 to 5000, and 1 <= 1, so it returns. The second call sets retryCount to 2 and
        // the timeout to 10000, then rethrows the given error.
        retryCount++;
        /**
         * 重试次数 =1 馈递乘数 = 1
         * currentTimeoutMs = 2500 + 2500 * 1
         */
        currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);

        boolean hasAttemptRemaining = retryCount <= maxRetries;
        if (!hasAttemptRemaining) {
            throw error;
        }
    }

}
