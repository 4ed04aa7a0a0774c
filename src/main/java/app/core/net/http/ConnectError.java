/*
 * Raised by BasicNetwork when a connection is refused or the host name does not resolve.
 */
package app.core.net.http;

/**
 * 无法连接到服务器
 */
public class ConnectError extends BaseError {

    public ConnectError(Throwable cause) {
        super(cause);
    }
}
