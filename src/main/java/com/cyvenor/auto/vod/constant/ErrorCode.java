/*
 * Seven-digit error codes kept as strings, grouped by prefix. 20101xx–20105xx come from the
 * video-info request, and 20106xx from the auth and play-URL request. The inline notes say which
 * check produced each code. The codes carry no logic and are only compared or reported by callers.
 */
package com.cyvenor.auto.vod.constant;

/**
 * description：帮助从视频信息以及获取视频带宽和视频地址两个接口 获取错误码
 */

public class ErrorCode {
    //视频信息接口错误，增加错误码信息
    public static final String CODE_2010101 = "2010101";//视频未获取到
    public static final String CODE_2010201 = "2010201";//基本信息未获取到
    public static final String CODE_2010202 = "2010202";//基本信息异常
    public static final String CODE_2010203 = "2010203";//clipBaseInfo未获取到
    public static final String CODE_2010204 = "2010204";//clipBaseInfo异常
    public static final String CODE_2010205 = "2010205";//clipBaseInfo异常2 片源和码率列表为null
    public static final String CODE_2010206 = "2010206";//码率不可切换码流
    public static final String CODE_2010207 = "2010207";
    public static final String CODE_2010261 = "2010261";//clip列表为null
    public static final String CODE_2010262 = "2010262";//networkSourceInfo请求失败
    public static final String CODE_2010263 = "2010263";//clipBaseInfo异常3 片源和码率列表为null
    public static final String CODE_2010264 = "2010264";//clipBaseInfo异常4
    public static final String CODE_2010265 = "2010265";//clip重复ID

    /**
     * The 20103xx group covers playlist and next-video lookups, from an empty playlist to a
     * repeated video ID.
     */
    public static final String CODE_2010301 = "2010301";//Playlist异常
    public static final String CODE_2010302 = "2010302";//playlist为空
    public static final String CODE_2010303 = "2010303";//nextVideo异常
    public static final String CODE_2010304 = "2010304";//第一次用nextvideo找到了
    public static final String CODE_2010305 = "2010305";//nextVideo没有下一个
    public static final String CODE_2010306 = "2010306";//nextVideo视频为null
    public static final String CODE_2010307 = "2010307";//nextVideo 重复ID
    public static final String CODE_2010308 = "2010308";//playlist异常2
    public static final String CODE_2010401 = "2010401";
    public static final String CODE_2010402 = "2010402";
    public static final String CODE_2010501 = "2010501";

    //鉴权接口错误，改造后的错误码
    public static final String CODE_2010601 = "2010601";//参数异常
    public static final String CODE_2010602 = "2010602";//业务码异常
    public static final String CODE_2010603 = "2010603";//剪辑列表有为空的clip
    public static final String CODE_2010604 = "2010604";//多片源码率字段为空
    public static final String CODE_2010605 = "2010605";//clip异常
    public static final String CODE_2010606 = "2010606";//url为空
    public static final String CODE_2010607 = "2010607";//clip有子集异常
    public static final String CODE_2010608 = "2010608";//多码流列表字段为空
}
