/*
 * Runs one request through HttpStack and turns each failure into a BaseError: I/O exceptions by
 * kind, and a status outside 200 to 299 by its code. On success it also copies the sign and
 * trace-id headers into the response info for parsing.
 */
package app.core.net.http.impl;

import app.core.net.http.BaseError;
import app.core.net.http.ConnectError;
import app.core.net.http.NetRequest;
import app.core.net.http.NetResponse;
import app.core.net.http.ResponseError;
import app.net.error.AuthFailureError;
import app.net.error.NetworkError;
import app.net.error.ServerError;
import app.net.error.TimeoutError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 执行请求并把失败归类为对应的错误类型
 */
public class BasicNetwork {

    public static final String HEADER_SIGN = "sign";
    public static final String HEADER_TRACE_ID = "X-Traceid";

    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    public NetResponse.Info performRequest(NetRequest<?> request) throws BaseError {
        NetResponse.Info info;
        try {
            // Catch order matters: the timeout and connect exceptions are IOExceptions too, so
            // they must come before the general case.
            info = mHttpStack.performRequest(request);
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e);
        } catch (ConnectException | UnknownHostException e) {
            throw new ConnectError(e);
        } catch (IOException e) {
            throw new NetworkError(e);
        }
        // A missing header leaves the field null; lookups ignore case because the header map is
        // case-insensitive.
        info.data = info.headers.get(HEADER_SIGN);
        info.traceId = info.headers.get(HEADER_TRACE_ID);
        if (info.statusCode >= 200 && info.statusCode < 300) {
            return info;
        }
        BaseError error;
        // Example: 401 or 403 gives an auth failure, 503 a server error, and 404 or a 3xx a
        // ResponseError; each keeps the response and a message with the code and URL.
        if (info.statusCode == 401 || info.statusCode == 403) {
            error = new AuthFailureError(request, null);
        } else if (info.statusCode >= 500) {
            error = new ServerError(request, null);
        } else {
            error = new ResponseError(request, null);
        }
        error.networkResponse = info;
        error.detailMessage = "Unexpected response code " + info.statusCode + " for " + request.getUrl();
        throw error;
    }
}
