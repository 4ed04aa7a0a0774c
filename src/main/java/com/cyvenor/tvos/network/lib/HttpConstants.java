package com.cyvenor.tvos.network.lib;

/**
 * @Desc 请求地址常量类
 */
public class HttpConstants {

    /**
     * Each list holds base addresses that end in a slash, so the relative paths below can be
     * appended straight onto them.
     */
    public static final String[] BASE_URL = {"https://api1.example/v1/", "http://api2.example/v1/", "http://api3.example/v1/"};
    public static final String[] DEBUG_URL = {"http://test-api.example/v1/"};

    // 启动操作鉴权接口
    public static final String START_AUTH = "inott/start/startAuth";
    // 获取配置接口
    public static final String CONFIG_INFO = "inott/start/getConfig";
    // 加密通讯接口
    public static final String ENCRYPT_TALK = "inott/start/encryptTalk";
    // 时间获取接口
    public static final String SYSTEM_TIME = "inott/start/getSysTime";
    // guid请求地址
    public static final String GUID_URL = "http://guid.example/ott/distribute.do";

    /**
     * JVM system property naming the server every request goes to, e.g. "http://127.0.0.1:8080/".
     * Unset, URLs stay as written.
     */
    public static final String SERVER_PROPERTY = "auto.server";

    /**
     * Points an absolute http(s) URL at the server named by {@link #SERVER_PROPERTY}, keeping its path
     * and query: "https://api1.example/v1/a?b=1" becomes "http://127.0.0.1:8080/v1/a?b=1". URLs that
     * already name this machine (127.0.0.1, localhost) and other schemes are left alone.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int pathStart = url.indexOf('/', hostStart);
        String authority = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
        String host = authority.contains(":") ? authority.substring(0, authority.indexOf(':')) : authority;
        if ("127.0.0.1".equals(host) || "localhost".equals(host)) {
            return url;
        }
        String rest = pathStart < 0 ? "" : url.substring(pathStart + 1);
        return (server.endsWith("/") ? server : server + "/") + rest;
    }

}
