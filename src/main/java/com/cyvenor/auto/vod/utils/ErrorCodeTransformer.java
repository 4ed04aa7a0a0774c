/*
 * Maps internal network error types to external error code strings with a single switch. Types -1
 * and 2 to 6 share one code, while 1, 7 and TYPE_APP_START_TIMEOUT_ERROR each have their own. Any
 * other value gets the default code.
 */
package com.cyvenor.auto.vod.utils;

/**
 * 错误码转换 ：
 * 将内部使用的错误码转换为对外的错误码
 */

public class ErrorCodeTransformer {

    /**
     * 应用启动超时错误
     */
    public static final int TYPE_APP_START_TIMEOUT_ERROR = 101;
    /**
     * 将网络错误类型转换为对外错误码
     */
    public static String transformNetErrorCode(int errorTpe) {
        String errorCode;
        switch (errorTpe) {
            case 1:
                errorCode = "2010205";
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                errorCode = "2010203";
                break;
            case 7:
                errorCode = "2010206";
                break;
            case TYPE_APP_START_TIMEOUT_ERROR:
                errorCode = "2010207";
                break;

            default:
                errorCode = "2010101";
                break;

        }

        return errorCode;

    }
}
