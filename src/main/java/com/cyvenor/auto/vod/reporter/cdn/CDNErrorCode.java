/*
 * Builds CDN error code strings for three stages: media info requests (codes starting 10 or 11.),
 * dispatcher requests (20 or 22.), and cache download or player errors (30, 33., 3. or 9.). Fixed
 * six-digit codes are returned as they are, while the helpers join a prefix and a caller's code by
 * plain string concatenation. getCdnErrCodeWhenFail picks among these from a numeric failure type
 * and a dispatcher flag. getPlayerErrorIF1 maps three known player codes to fixed cache codes and
 * formats the rest.
 */
package com.cyvenor.auto.vod.reporter.cdn;

public final class CDNErrorCode {

    public static final String OK = "200";
    /**
     * 获取媒资信息错误码
     */
    public static final String MEDIA_REQ_FAIL_PREFIX = "101";
    public static final String MEDIA_REQUEST_TIMEOUT = "103000";
    public static final String MEDIA_RESOLVE_ERROR = "102000";
    public static final String MEDIA_RETURN_NO_LICENSE = "105000";
    public static final String MEDIA_RETURN_ERROR = "104000";
    public static final String MEDIA_DNS_FAILED = "103001";
    /**
     * The trailing dot separates the prefix from the code: getMediaUnknownError("-5") gives
     * "11.-5".
     */
    public static final String MEDIA_UNKNOWN_ERROR = "11.";


    /**
     * 获取调度地址错误码
     */
    public static final String DISPATCHER_REQ_FAIL_PREFIX = "201";
    public static final String DISPATCHER_REQUEST_TIMEOUT = "203000";
    public static final String DISPATCHER_RESOLVE_ERROR = "202000";
    public static final String DISPATCHER_RETURN_ERROR = "204000";
    public static final String DISPATCHER_DISPATCHER_DNS_FAILED = "203001";
    public static final String DISPATCHER_UNKNOWN_ERROR = "22.";

    /**
     * 缓存下载相关错误码
     */
    public static final String CACHE_DOWNLOAD_FIRST_FRAME_TIMEOUT = "302000";
    public static final String CACHE_DOWNLOAD_TIMEOUT = "303000";
    public static final String CACHE_DNS_FAILED = "303001";
    public static final String CACHE_UNKNOWN_ERROR = "33.";


    /**
     * Prefix for getPlayerErrorIF1 results that match none of the three mapped codes.
     */
    public static final String CACHE_PLAYER_ERROR_IF1 = "3.";


    public static final String CACHE_PLAYER_ERROR_IF2 = "9.";

    public static String getMediaError(String error) {
        return MEDIA_REQ_FAIL_PREFIX + error;
    }

    public static final String getMediaUnknownError(String error) {
        return MEDIA_UNKNOWN_ERROR + error;
    }

    public static String getDispatcherError(String error) {
        return DISPATCHER_REQ_FAIL_PREFIX + error;
    }

    public static String getDispatcherUnknownError(String error) {
        return DISPATCHER_UNKNOWN_ERROR + error;
    }

    public static String getCacheUnknownError(String error) {
        return CACHE_UNKNOWN_ERROR + error;
    }

    // type: 3 超时, 1 解析错误, -1 未知错误, 其余按请求失败处理
    public static String getCdnErrCodeWhenFail(int ec, int type, boolean isDispatcherError) {
        if (type == 3) {
            return isDispatcherError ? DISPATCHER_REQUEST_TIMEOUT : MEDIA_REQUEST_TIMEOUT;
        } else if (type == 1) {
            return isDispatcherError ? DISPATCHER_RESOLVE_ERROR : MEDIA_RESOLVE_ERROR;
        } else if (type == -1) {
            return isDispatcherError ? getDispatcherUnknownError(String.valueOf(ec)) : getMediaUnknownError(String.valueOf(ec));
        } else {
            return isDispatcherError ? getDispatcherError(String.valueOf(ec)) : getMediaError(String.valueOf(ec));
        }
    }

    // 7002001 => 302000 缓存下载首屏超时, 7002002 => 303000 缓存下载超时, 300600 => 303001 DNS失败
    // 其余拼接为 3.错误码.描述
    public static String getPlayerErrorIF1(int errorcode, String errDesc) {
        if (errorcode == 7002001) {
            return CACHE_DOWNLOAD_FIRST_FRAME_TIMEOUT;
        } else if (errorcode == 7002002) {
            return CACHE_DOWNLOAD_TIMEOUT;
        } else if (errorcode == 300600) {
            return CACHE_DNS_FAILED;
        } else {
            // For example, (404, "not found") gives "3.404.not found"; a null errDesc becomes the
            // text "null" through concatenation.
            return CACHE_PLAYER_ERROR_IF1 + errorcode + "." + errDesc;
        }
    }

    /**
     * Has no mapped codes: ("12", "x") always gives "9.12.x".
     */
    public static String getPlayerErrorIF2(String errorCode, String errorMsg) {

        return CACHE_PLAYER_ERROR_IF2 + errorCode + "." + errorMsg;
    }
}
