package app.net.error;

import app.core.net.http.NetRequest;
import app.core.net.http.ResponseError;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends ResponseError {
    /**
     * This adds nothing over ResponseError; the separate type lets callers catch server responses
     * on their own.
     */
    public ServerError(NetRequest request, Throwable cause) {
        super(request, cause);
    }

}
