/*
 * Result of a request: the parsed value, the raw response it came from, and the time the network
 * attempt took.
 */
package app.core.net.http;

import java.util.Map;

/**
 * 解析后的请求结果
 */
public class NetResponse<T> {

    public interface Listener<T> {
        void onResponse(NetResponse<T> response);
    }

    public interface ErrorListener {
        void onErrorResponse(BaseError error);
    }

    /**
     * 服务端的原始响应
     */
    public static class Info {
        public int statusCode;
        public byte[] body;
        /**
         * HttpStack and DiskBasedCache build it case-insensitive, so header lookups ignore case.
         */
        public Map<String, String> headers;
        /**
         * 响应头 sign，随响应体一起交给解析
         */
        public String data;
        /**
         * 响应头 X-Traceid
         */
        public String traceId;
    }

    public final T result;

    public final Info info;

    /**
     * 请求耗时，单位毫秒
     */
    public long consumeTime;

    /**
     * consumeTime stays 0 here; RequestQueue sets it only for responses from the network, not for
     * those served from the cache.
     */
    public NetResponse(T result, Info info) {
        this.result = result;
        this.info = info;
    }
}
