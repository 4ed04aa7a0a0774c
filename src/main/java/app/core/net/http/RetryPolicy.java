/*
 * Timeouts that HttpStack applies to each attempt, and the decision RequestQueue asks for after
 * each failed one.
 */
package app.core.net.http;

/**
 * 请求重试策略
 */
public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    int getConnectTimeoutMs();

    int getReadTimeoutMs();

    /**
     * 准备下一次重试；不再重试时抛出错误
     */
    void retry(BaseError error) throws BaseError;
}
