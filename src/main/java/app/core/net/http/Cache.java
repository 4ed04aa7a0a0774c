/*
 * Response cache keyed by request URL; an entry is fresh until softTtl and kept until ttl, both
 * absolute times in milliseconds.
 */
package app.core.net.http;

/**
 * 响应缓存，以请求url为键
 */
public interface Cache {

    class Entry {
        public NetResponse.Info info;
        /**
         * 在此时间（毫秒）之前可直接使用
         */
        public long softTtl;
        /**
         * 在此时间（毫秒）之后删除
         */
        public long ttl;

        public boolean isExpired() {
            return System.currentTimeMillis() >= softTtl;
        }
    }

    Entry get(String key);

    void put(String key, Entry entry);

    void remove(String key);
}
