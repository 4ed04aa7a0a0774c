/*
 * Base of the request failures: it carries the failed request, the raw response when the server
 * answered, and the time the attempt took, which RequestQueue fills in.
 */
package app.core.net.http;

/**
 * 网络请求错误基类，带耗时、原始响应与描述
 */
public class BaseError extends Exception {

    /**
     * 服务端响应（无响应时为null）
     */
    public NetResponse.Info networkResponse;

    /**
     * 请求耗时，单位毫秒
     */
    public long consumeTime;

    /**
     * When set, getMessage returns this instead of the cause's message; BasicNetwork sets it for
     * bad status codes.
     */
    public String detailMessage;

    public final NetRequest<?> request;

    public BaseError() {
        this(null, null);
    }

    public BaseError(Throwable cause) {
        this(null, cause);
    }

    public BaseError(NetRequest<?> request, Throwable cause) {
        super(cause);
        this.request = request;
    }

    @Override
    public String getMessage() {
        return detailMessage != null ? detailMessage : super.getMessage();
    }
}
