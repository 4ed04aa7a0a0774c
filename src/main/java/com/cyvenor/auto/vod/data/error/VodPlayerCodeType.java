/*
 * Collects int return codes for the playback interfaces as named constants, in groups: MPP
 * authorization codes, two success codes, video-info V2 codes and an AUTH_CODE group. The class
 * has no behavior; callers compare a response code against these names.
 */
package com.cyvenor.auto.vod.data.error;

/**
 * 播放接口返回码类型常量
 */

public class VodPlayerCodeType {

    /**
     * Values are not declared in numeric order, and the V2 group further down reuses 10000 to
     * 10013, so 10001 is both MPP_AUTH_CODE_VIDEO_OFF_LINE and VIDEO_INFO_V2_NOT_OFFLINE. A bare
     * number cannot tell the groups apart, and one switch cannot hold two names with the same
     * value as case labels.
     */
    public static final int MPP_AUTH_CODE_GET_3A_FAILED = 10004;
    public static final int MPP_AUTH_CODE_GET_VIDEO_INFO_FAILED = 10003;
    public static final int MPP_AUTH_CODE_VIDEO_NOT_FIND_VIDEO = 10002;
    public static final int MPP_AUTH_CODE_VIDEO_OFF_LINE = 10001;
    public static final int MPP_AUTH_CODE_GET_VIDEO_FILE_INFO_FAILED = 10005;
    public static final int MPP_AUTH_CODE_GET_COPY_RIGHT_FAILED = 10006;
    public static final int MPP_AUTH_CODE_PLAYLIST_NOT_FIND = 10007;

    public static final int MPP_AUTH_CODE_PLAY_VIDEO_ID_NOT_FIND = 10008;
    public static final int MPP_AUTH_CODE_PLAY_VIDEO_OFF_LINE = 1008;
    public static final int MPP_AUTH_CODE_VIDEO_COPY_RIGHT_NOT_SUPPORT = 10010;
    public static final int MPP_AUTH_CODE_AUTH_FAILED = 10022;
    public static final int MPP_AUTH_CODE_USER_CENTER_TICKET_EXPIRED = 60002;
    public static final int MPP_AUTH_FAILED_STREAM_NEED_PAY_CODE = 3040348;
    public static final int MPP_AUTH_CODE_PLAYLIST_OFFLINE = 100012;

    /**
     * Success has two separate values, 0 and 200, and a check against one of them does not match
     * the other.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_SUCCESS_200 = 200;

    // 视频信息V2中下架
    public static final int VIDEO_INFO_V2_NOT_OFFLINE = 10001;
    // 视频信息V2中视频被删除
    public static final int VIDEO_INFO_V2_NOT_DELETE = 10002;
    //视频信息V2接口系统异常
    public static final int VIDEO_INFO_V2_ERROR = 10003;
    //视频信息V2中请求授权失败
    public static final int VIDEO_INFO_V2_NOT_AUTH = 10004;
    //视频信息V2中关联失败
    public static final int VIDEO_INFO_V2_NOT_ATTACH = 10005;
    //请求是owner不是mpp侧返回的响应
    public static final int VIDEO_INFO_V2_NOT_MPP = 10006;
    //有归属，单播单被删
    public static final int VIDEO_INFO_V2_NOT_PLAYLIST_DELETE = 10007;
    //有归属，单播单下架
    public static final int VIDEO_INFO_V2_NOT_PLAYLIST_OFFLINE = 10008;
    //有归属，片段被删
    public static final int VIDEO_INFO_V2_NOT_CLIP_DELETE = 10010;
    //有归属，片段下架
    public static final int VIDEO_INFO_V2_NOT_CLIP_OFFLINE = 10009;
    //有归属，但文件被删
    public static final int VIDEO_INFO_V2_NOT_FILE_FOUND = 10011;
    //有归属，单播单被删找不到
    public static final int VIDEO_INFO_V2_NOT_PLAYLIST_FOUND = 10012;
    //有归属，片段被删找不到
    public static final int VIDEO_INFO_V2_NOT_CLIP_FOUND = 10013;
    //视频信息V2中未找到
    public static final int VIDEO_INFO_V2_NOT_FOUND = 10000;

    /**
     * All of these are compile-time constants that Java copies into calling classes, so changing a
     * value takes effect only after those callers are recompiled.
     */
    public static final int AUTH_CODE_CDN_FAILED = 2040302; // cdn鉴权failed
    public static final int AUTH_CODE_VIDEO_INVAILD = 2040303; // 视频参数错误
    public static final int AUTH_CODE_VIDEO_OFF_LINE = 2040304; // 视频已下线

    public static final int AUTH_CODE_VIDEO_THIRD_ERROR = 2040321;
    public static final int AUTH_CODE_THIRD_PARAME_MISS = 2040329; // 参数缺失
    public static final int AUTH_CODE_THIRD_JSON_MISS = 2040330; // JSON 解析失败
    public static final int AUTH_CODE_AUTH_FAILED = 2040352; // 授权失败
    public static final int AUTH_CODE_USER_CENTER_FAILED = 2040340; // 用户中心鉴权失败 不能继续播放
    public static final int AUTH_CODE_USER_CENTER_TICKET_EXPIRED = 2040341; // 用户中心鉴权失败 ticket失效
    public static final int AUTH_CODE_USER_LOGIN_REPEAT = 2040342; // 用户中心鉴权失败 登陆重复登陆

    public static final int AUTH_CODE_BILL_CENTER_FAILED = 2040351; // 内部错误 计费中心返回结果不符合预期
    public static final int AUTH_CODE_BILL_CENTER_ERROR = 2040350; // 内部错误 计费中心鉴权失败
    public static final int AUTH_CODE_PARAME_MISS = 2040113; // 内部错误  参数缺失
    public static final int AUTH_CODE_PARAME_ERROR = 2040116; // 内部错误  参数错误

    /**
     * Marked deprecated, so uses draw a compiler warning, though the value still compiles and
     * compares as usual.
     */
    @Deprecated
    public static final int AUTH_CODE_AUTH_NEED_PAY = 2040348; // 需要付费

    /**
     * The CDN group is not sequential in declaration order, so compare by name rather than by
     * range.
     */
    public static final int AUTH_CODE_CDN_ERROR = 2040354; // CDN错误  CDN内部错误
    public static final int AUTH_CODE_CDN_NOT_FIND_VIDEO = 2040353; // CDN错误  CDN未找到video
    public static final int AUTH_CODE_CDN_UNKOWN_ERROR = 2040355; // CDN错误  CDN未知错误
}
