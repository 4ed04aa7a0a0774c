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

}
