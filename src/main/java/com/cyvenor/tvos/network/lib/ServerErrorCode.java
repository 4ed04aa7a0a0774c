package com.cyvenor.tvos.network.lib;

/**
 * @Desc 服务端返回错误码
 */
public class ServerErrorCode {

    /**
     * 服务端请求成功
     */
    public static final String CODE_200 = "200";

    /**
     * 服务器正常返回码
     */
    public static final String CODE_0 = "0";

    /**
     * 为空码
     */
    public static final String CODE_EMPTY_RESULT = "-1";

    /**
     * 参数错误
     */
    public static final String CODE_2050105 = "2050105";

    /**
     * 设备黑名单，不正常的设备厂商，请直接设置为Other
     */
    public static final String CODE_2050113 = "2050113";

    /**
     * 设备token不存在，请先完成开机鉴权
     */
    public static final String CODE_2050208 = "2050208";

    /**
     * 设备ip不存在黑名单
     */
    public static final String CODE_2050102 = "2050102";

    /**
     * 请求头缺少参数，设备guid
     */
    public static final String CODE_2050404 = "2050404";

    /**
     * 请求错误，请先完成确认通讯
     */
    public static final String CODE_2050405 = "2050405";

    /**
     * token校验错误
     */
    public static final String CODE_2050420 = "2050420";

    /**
     * 账户被锁定
     */
    public static final String CODE_2050117 = "2050117";

    /**
     * 获得帐号状态错误
     */
    public static final String CODE_2050116 = "2050116";

    /**
     * 帐号不存在
     */
    public static final String CODE_2050406 = "2050406";

    /**
     * 参数校验错误
     */
    public static final String CODE_2050408 = "2050408";

    /**
     * 跟开机鉴权时的guid不一致
     */
    public static final String CODE_2050403 = "2050403";

    /**
     * creditID无效
     */
    public static final String CODE_2050401 = "2050401";

    /**
     * guidsign无效
     */
    public static final String CODE_2050416 = "2050416";

    /**
     * 缺少token
     */
    public static final String CODE_2050421 = "2050421";

    /**
     * 请求ip不在总开关范围内
     */
    public static final String CODE_2050422 = "2050422";
}
