/*
 * Sends VOD error reports through ReportUtils.reportError, accessed through the single enum
 * constant INSTANCE. Several report methods start from buildResultObjMap, which copies a
 * ResultObject's request URL, server code, method, message and trace id into a string map. They
 * then add clip or paging details and send the map under a fixed event id or one chosen by data
 * type. The static buildErrorObject builds an ErrorObject from a ResultObject instead of a map.
 */
package com.cyvenor.auto.vod.utils;

import app.util3.Logger;

import com.cyvenor.auto.local_miscellaneous.jump.model.PayJumpParams;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.HashMap;

/**
 * 页面的错误上报帮助类
 *
 */

public enum VodErrorReporter {

    INSTANCE;

    /**
     * 根据请求结果构建错误对象
     * @param resultObject
     * @return
     */
    public static ErrorObject buildErrorObject(ResultObject resultObject) {
        // resultObject must be non-null, because its getters are called directly.
        ErrorObject errorObject = new ErrorObject();
        errorObject.setErrorReason(resultObject.getMsg());
        errorObject.setRequestMethod("get");
        errorObject.setRequestUrl(resultObject.getRequestUrl());
        try {
            // A null or non-numeric errno fails to parse: the failure is logged and the status
            // code is left unset, while the trace id is still copied.
            errorObject.setStatusCode(Integer.parseInt(resultObject.getErrno()));
        } catch (Exception e) {
            Logger.e(VodErrorReporter.class.getSimpleName(), "buildErrorObject Exception:" + e.toString());
        }
        errorObject.setTraceId(resultObject.getTraceId());
        return errorObject;
    }

    /**
     * 上报server错误编码相关数据,适用于非播放接口的错误上报，如节目单
     * @param errorMsg
     */
    public void reportServerError(String errCode, ResultObject errorMsg) {

        HashMap<String, String> map = buildResultObjMap(errorMsg);

        ReportUtils.reportError(errCode, map);
    }

    /**
     * 上报server错误编码相关数据,适用于鉴权接口
     * @param videoInfo
     * @param errorMsg
     */
    public void reportAuthServerError(VideoInfoDataModel videoInfo, ResultObject errorMsg) {

        HashMap<String, String> map = buildResultObjMap(errorMsg);

        if (null != videoInfo) {
            map.put("clipId", videoInfo.getClipId());
            map.put("videoId", videoInfo.getVideoId());
        }

        // Auth failures always use event id "04020606"; clipId and videoId are added only when
        // videoInfo is given.
        ReportUtils.reportError("04020606", map);
    }

    /**
     * 上报节目单数据（节目单、节目列表）为空或者数据类型错误的情况
     * @param eventId
     * @param dataModel
     */
    public void reportEpgDataEmptyError(String interfaceName, BaseEpgModel dataModel ,String eventId) {
        HashMap<String, String> params = new HashMap<>();
        // eventId is stored under key name and interfaceName under vodId.
        params.put("name", eventId);
        params.put("vodId", interfaceName);
        String errorCode = "";
        // dataType 1 or 3 selects "04020603" and 2 selects "04020605"; any other type is still
        // reported, with an empty error code. dataModel must not be null.
        switch (dataModel.getDataType()){
            case 1:
            case 3:
                errorCode = "04020603";
                break;
            case 2:
                errorCode = "04020605";
                break;
             default:
        }
        params.put("dataType", "" + dataModel.getDataType());
        params.put("showType", "" + dataModel.getShowType());
        params.put("pageNo", "" + dataModel.getPageNo());
        params.put("pageSize", "" + dataModel.getPageSize());
        ReportUtils.reportError(errorCode, params);
    }

    /**
     * 上报节目单请求错误
     */
    public void reportEpgServerErrorIfNeed(ResultObject<BaseEpgModel> result,
                                           VideoInfoDataModel playerData, String pageNo, String pageSize){
        // Reports only when both result and its payload exist and the payload code is neither 0
        // nor 200. For example, code 500 with dataType 2 is sent as "04020604", and with dataType
        // 1 as "04020602".
        if (null != result && null != result.getResult()) {
            int errorCode = result.getResult().getCode();
            // 服务器返回成功后进行查询 返回状态码是0或者是200认为返回正常，其他均认为返回错误
            if (0 != errorCode && 200 != errorCode) {
                BaseEpgModel epgModel = result.getResult();
                HashMap<String, String> map = buildResultObjMap(result);
                if(null != playerData) {
                    map.put("clipId", playerData.getClipId());
                    map.put("name", playerData.getShowTitle());
                }
                // pageNo and pageSize are stored under the keys pageNum and pageSize.
                map.put("pageNum", pageNo);
                map.put("pageSize", pageSize);

                String eventId;
                switch (epgModel.getDataType()){
                    case 1:
                    case 3:
                        eventId = "04020602";
                        break;
                    default:
                        eventId = "04020604";
                }
                ReportUtils.reportError(eventId, map);
            }
        }
    }

    public void reportJumpError(String eventId,String tipsMessage){
        ReportUtils.reportError(eventId,tipsMessage);
    }

    public void reportJump2PayError(PayJumpParams params){
        HashMap<String, String> map = new HashMap<>();
        if(null != params) {
            map.put("clipId", params.getClipId());
            map.put("partId", params.getPartId());
            map.put("definition", params.getDefinition());
            map.put("playlistId", params.getPlaylistId());
        }
        // page is always set to Vod, so a null params still sends a one-entry map.
        map.put("page", "Vod");
        ReportUtils.reportError("04030401",map);
    }

    /**
     * 上报视频信息请求的错误信息
     */
    public void reportVideoInfoError(VodPlayerData player, ResultObject os){
        HashMap<String, String> map = buildResultObjMap(os);
        if(null != player) {
            // Concatenating with "" turns the ids into text; playUrl is stored as returned.
            map.put("partId", "" + player.getPartId());
            map.put("clipId", "" + player.getClipId());
            map.put("pllid", "" + player.getPllid());
            map.put("playUrl", player.getPlayUrl());
        }
        ReportUtils.reportError("04020601", map);
    }

    /**
     * 根据请求结果构建上报参数
     */
    private HashMap<String, String> buildResultObjMap(ResultObject os) {
        HashMap<String, String> map = new HashMap<>();
        // A null ResultObject gives an empty map, so callers can still add their own keys.
        if(null != os) {
            map.put("requestUrl", os.getRequestUrl());
            map.put("serverCode", os.getErrno());
            map.put("requestMethod", os.getRequestMethod());
            map.put("errorMsg", os.getMsg());
            map.put("traceId", os.getTraceId());
        }
        return map;
    }

    public void reportPlayerError(HashMap<String, String> playInfoMap) {
        // Player errors always use event id "04020611", with the caller's map passed as given.
        ReportUtils.reportError("04020611", playInfoMap);
    }

    /**
     * 上报Vod内部错误
     * @param errorTitle
     * @param errorMsg
     */
    public void reportVodError(String errorTitle, String errorMsg) {
        // Internal errors use event id "04020612" with the title and message.
        ReportUtils.reportError("04020612", errorTitle, errorMsg);
    }

    /**
     * 上报Vod内部错误
     * @param errorTitle
     * @param errorMsg
     * @param error
     */
    public void reportVodError(String errorTitle, String errorMsg, JobError error) {
        // With an error, the detail reads requestUrl=URL[errorCode=CODE&errorMsg=MSG]; without
        // one, it is an empty string.
        StringBuilder sb = new StringBuilder();
        if(null != error){
            sb.append("requestUrl=");
            sb.append(error.getRequestUrl());
            sb.append("[errorCode=");
            sb.append(error.getErrorCode());
            sb.append("&");
            sb.append("errorMsg=");
            sb.append(error.getErrmsg());
            sb.append("]");
        }
        ReportUtils.reportError(errorTitle, errorMsg, sb.toString());
    }

    /**
     * 上报节目请求错误信息
     * @param errorCode
     * @param errorObject
     * @param requestTag
     */
    public void reportRequestError(String errorCode, ErrorObject errorObject, String requestTag) {
        // Passes all three values unchanged to ReportUtils.reportError.
        ReportUtils.reportError(errorCode, errorObject, requestTag);
    }
}
