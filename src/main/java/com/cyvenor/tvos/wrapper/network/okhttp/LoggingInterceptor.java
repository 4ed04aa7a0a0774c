/*
 * Logs each outgoing request and the response it gets back through the app logger: the URL,
 * headers and body object are written, the request is passed down the chain, and the response is
 * then logged the same way and returned unchanged.
 */
package com.cyvenor.tvos.wrapper.network.okhttp;

import app.util3.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class LoggingInterceptor implements Interceptor {
    public static final String TAG = "LoggingInterceptor";

    @Override @NotNull public Response intercept(@NotNull Chain chain) throws IOException
    {
        Response response = null;
        Request request = chain.request();
        // The body is appended as an object, so the log shows its string form rather than the
        // bytes sent; a request with no body, such as a GET, logs "null".
        Logger.debug(TAG, new StringBuilder("URL:").append(request.url().url()).append("headers:").append(request.headers().toString()).append("body:").append(request.body()).toString());
        response=chain.proceed(request);
        // The URL is taken from response.request(), which can differ from the logged request when
        // later steps of the chain have changed it.
        Logger.debug(TAG, new StringBuilder("URL:").append(response.request().url().url()).append("headers:").append(response.headers().toString()).append("body:").append(response.body()).toString());
        return response;
    }

}
