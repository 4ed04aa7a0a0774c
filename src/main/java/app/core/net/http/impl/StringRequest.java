/*
 * Request whose result is the response body decoded as text, using the charset in the Content-Type
 * header, or UTF-8 when the header has none or names one the platform does not know. Results go to
 * the listener on the main thread, and a null listener drops them.
 */
package app.core.net.http.impl;

import app.core.net.http.NetRequest;
import app.core.net.http.NetResponse;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 结果为字符串的请求，按响应头中的charset解码（缺省UTF-8）
 */
public class StringRequest extends NetRequest<String> {

    private final NetResponse.Listener<String> mListener;

    public StringRequest(int method, String url, NetResponse.Listener<String> listener,
            NetResponse.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected NetResponse<String> parseNetworkResponse(NetResponse.Info info) {
        // Also used for cached entries, whose headers come back from disk, so cached and fresh
        // bodies decode alike.
        return new NetResponse<>(new String(info.body, charsetOf(info.headers)), info);
    }

    @Override
    protected void deliverResponse(NetResponse<String> response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private static Charset charsetOf(Map<String, String> headers) {
        String contentType = headers != null ? headers.get("Content-Type") : null;
        if (contentType != null) {
            // Example: text/html; charset=GBK splits into text/html and charset=GBK, so GBK is
            // used; the parameter name is matched without regard to case.
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && "charset".equalsIgnoreCase(pair[0])) {
                    try {
                        return Charset.forName(pair[1].trim());
                    } catch (Exception ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return Charset.forName(DEFAULT_PARAMS_ENCODING);
    }
}
