/*
 * A network-level BaseError built from a cause throwable only.
 */
package app.net.error;

import app.core.net.http.BaseError;

public class NetworkError extends BaseError {
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
