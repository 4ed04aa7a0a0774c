/*
 * Sends one request over HttpURLConnection and returns the status, headers and body for any status
 * code, leaving the mapping of codes to errors to BasicNetwork. Timeouts come from the request's
 * retry policy, or 2500 ms each without one. The connection is disconnected on every path,
 * including when an exception leaves the method.
 */
package app.core.net.http.impl;

import app.core.net.http.NetRequest;
import app.core.net.http.NetResponse;
import app.core.net.http.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用HttpURLConnection执行一次请求，返回状态码、响应头与响应体（任何状态码都返回）
 */
public class HttpStack {

    public static final int DEFAULT_TIMEOUT_MS = 2500;

    public NetResponse.Info performRequest(NetRequest<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            RetryPolicy policy = request.getRetryPolicy();
            // Read on each attempt, so a policy that changes its timeouts between retries affects
            // the next try.
            connection.setConnectTimeout(policy != null ? policy.getConnectTimeoutMs() : DEFAULT_TIMEOUT_MS);
            connection.setReadTimeout(policy != null ? policy.getReadTimeoutMs() : DEFAULT_TIMEOUT_MS);
            // Turns off the platform's own HTTP cache; caching is done by RequestQueue.
            connection.setUseCaches(false);
            connection.setDoInput(true);
            if (request.getMethod() == NetRequest.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                // A POST with no form parameters is sent without a body or Content-Type.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            } else {
                connection.setRequestMethod("GET");
            }

            NetResponse.Info info = new NetResponse.Info();
            info.statusCode = connection.getResponseCode();
            info.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            // Only the first value of each header is kept; the null-keyed entry, which
            // HttpURLConnection uses for the status line, is skipped.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    info.headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // For a status of 400 or more the body is on the error stream, since getInputStream
            // throws for such codes.
            InputStream in = info.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            info.body = readAll(in);
            return info;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getErrorStream can return null when there is no body, which gives an empty array.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
