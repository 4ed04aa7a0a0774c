/*
 * Builds ServerErrorObject instances for error reporting and maps internal result codes to common
 * code strings. Playback failures are recorded with server code "0" and method "get", plus the
 * play API address and the player's own error code. The six-argument builder copies every field it
 * is given. The two switch methods return a fixed default code, a matched code, or, for some auth
 * codes, null.
 */
package com.cyvenor.auto.vod.utils;

import com.cyvenor.auto.vod.data.error.VodErrorObject;
import com.cyvenor.auto.vod.data.model.auth.OttAuthDataModel;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.lib.ServerErrorObject;

/**
 * 页面的错误上报帮助类
 */

public class VodErrorReportHelper {

    /**
     * Format for a playback error message; what 1 and extra "100" give "what:1&extra:100".
     */
    public static final String STR_ERR_MSG = "what:%s&extra:%s";

    /**
     * 播放Api错误信息
     * @param apiUrl
     * @param errorCode
     * @param what
     * @param extra
     * @return
     */
    public static ServerErrorObject getPlayErrorApiData(String apiUrl, String errorCode, int what, String extra) {
        ServerErrorObject.Builder errObjBuilder = new ServerErrorObject.Builder();
        errObjBuilder.buildServerCode("0");//无服务端错误,默认填0
        errObjBuilder.buildRequestMethod("get");
        errObjBuilder.buildRequestUrl(apiUrl);//播放Api地址
        errObjBuilder.buildErrorCode(errorCode);//播放器自身错误码
        // what is an int, but %s still formats it as its decimal text.
        errObjBuilder.buildErrorMessage(String.format(STR_ERR_MSG, what, extra));
        return errObjBuilder.build();
    }

    /**
     * 获取VodErrorObject
     *
     * @param authDataModel
     * @return
     */
    public static VodErrorObject geVodErrorObject(OttAuthDataModel authDataModel) {
        if (null == authDataModel) {
            return null;
        }
        return new VodErrorObject.Builder().build();
    }

    /**
     * 获取播放器错误码
     * @param authDataModel
     * @param errCode
     * @return
     */
    public static ServerErrorObject getPlayErrorApiData(OttAuthDataModel authDataModel, String errCode) {
        // Returns null when there is no auth model. The URL comes from authDataModel.getUrl(), and
        // no error message is set, unlike the four-argument overload.
        if (null == authDataModel) {
            return null;
        }
        ServerErrorObject.Builder errObjBuilder = new ServerErrorObject.Builder();
        errObjBuilder.buildServerCode("0");//无服务端错误,默认填0
        errObjBuilder.buildRequestMethod("get");
        errObjBuilder.buildRequestUrl(authDataModel.getUrl());//播放Api地址
        errObjBuilder.buildErrorCode(errCode);//播放器自身错误码
        return errObjBuilder.build();
    }

    /**
     * Copies each argument to the matching builder field, with no defaults applied.
     */
    public static ServerErrorObject getServerErrorObject(String serverCode , String errorMessage, String method, String url, String traceId, String errorCode) {
        ServerErrorObject.Builder errObjBuilder = new ServerErrorObject.Builder();
        errObjBuilder.buildErrorCode(errorCode);
        errObjBuilder.buildServerCode(serverCode);
        errObjBuilder.buildErrorMessage(errorMessage);
        errObjBuilder.buildRequestMethod(method);
        errObjBuilder.buildRequestUrl(url);
        errObjBuilder.buildTraceId(traceId);
        return errObjBuilder.build();
    }

    /**
     * 获取ServerError
     * @param url
     * @param resultObject
     * @return
     */
    public static ServerErrorObject getServerErrorObject(String url, ResultObject resultObject) {
        ServerErrorObject.Builder errObjBuilder = new ServerErrorObject.Builder();
        return errObjBuilder.build();
    }

    /**
     * 返回码转换,作为节目单上报需要
     * @param what
     * @return
     */
    public static String switchVideoInfoErrorToCommonCode(int what) {
        boolean isMatch = false;
        String code = "2010204";
        // Codes 10000 to 10013 inclusive map to "2010261"; anything else, for example 9999 or
        // 10014, keeps the default "2010204".
        switch (what) {
            case 10000:
            case 10001:
            case 10002:
            case 10003:
            case 10004:
            case 10005:
            case 10006:
            case 10007:
            case 10008:
            case 10009:
            case 10010:
            case 10011:
            case 10012:
            case 10013:
                isMatch = true;
                break;
            default:
        }
        if(isMatch){
            code = "2010261";
        }

        return code;
    }

    /**
     * 返回码转换,作为鉴权上报需要
     * @param what
     * @return
     */
    public static String switchAuthUrlCodeToCommonCode(int what) {
        boolean isMatch = false;
        String code = "2010204";
        // Three codes map to "2010261", six are excluded and return null, and all others get
        // "2010204"; callers must handle the null result.
        switch (what) {
            case 2040303:
            case 2040304:
            case 2040353:
                isMatch = true;
                break;
            case 2040340:
            case 2040341:
            case 2040342:
            case 2040350:
            case 2040351:
            case 2040352:
                // 这些错误码不转换为通用错误码
                return null;
            default:
                break;
        }
        if(isMatch){
            code = "2010261";
        }

        return code;
    }

}
