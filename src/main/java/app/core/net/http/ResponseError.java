/*
 * Raised by BasicNetwork for a status outside 2xx that is neither an auth failure nor a 5xx.
 */
package app.core.net.http;

/**
 * 服务器返回了错误的状态码
 */
public class ResponseError extends BaseError {

    public ResponseError(NetRequest<?> request, Throwable cause) {
        super(request, cause);
    }
}
