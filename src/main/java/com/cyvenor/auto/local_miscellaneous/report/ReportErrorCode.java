/*
 * Builds report error codes by string concatenation. Every EC_ code starts with the prefix
 * EC_OS_APP_ERR, then a two-digit type (TYPE_BASIC_ERR, TYPE_BIZ_ERR or TYPE_JUMP_ERR) equal to
 * the middle pair in the constant's name, then a four-digit suffix equal to its last part, giving
 * an eight-character string. All parts are compile-time constants, so each code is folded into a
 * literal and inlined into callers, and changing a prefix or type needs every user recompiled.
 * Within a type, suffixes are grouped by hundreds, one block per stage.
 */
package com.cyvenor.auto.local_miscellaneous.report;

/**
 * 错误代码
 */
public class ReportErrorCode {

    /************************************ 操作系统/应用级错误 ec=04 ************************************/
    public static final String EC_OS_APP_ERR = "04";

    /**
     * 基础接口请求次数大于多少次的异常
     * 如用户设置信息 / 用户观看历史(5)
     * 播放请求 / 播放鉴权 / 获取网关(5)
     */
    public static final String TYPE_BASIC_ERR = "01";
    /**
     * Worked value: "04" + "01" + "0001" gives "04010001".
     */
    public static final String EC_01_0001 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0001";
    /**
     * Gives "04010002"; the two codes in this block differ only in the last digit.
     */
    public static final String EC_01_0002 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0002";

    /**
     * 播放阶段 投放SDK
     */
    public static final String EC_01_0101 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0101";
    /**
     * Gives "04010102", the second code of the 01xx block.
     */
    public static final String EC_01_0102 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0102";

    /**
     * 播放阶段 播放SDK
     */
    public static final String EC_01_0201 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0201";
    /**
     * Gives "04010202"; the 02xx block holds four codes, 0201 to 0204.
     */
    public static final String EC_01_0202 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0202";
    public static final String EC_01_0203 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0203";
    /**
     * Gives "04010204", the last code of the 02xx block.
     */
    public static final String EC_01_0204 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0204";

    /**
     * 播放阶段 播控
     */
    public static final String EC_01_0301 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0301";
    /**
     * Gives "04010302"; this block runs without gaps from 0301 to 0309.
     */
    public static final String EC_01_0302 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0302";
    public static final String EC_01_0303 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0303";
    public static final String EC_01_0304 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0304";
    public static final String EC_01_0305 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0305";
    public static final String EC_01_0306 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0306";
    public static final String EC_01_0307 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0307";
    public static final String EC_01_0308 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0308";
    /**
     * Gives "04010309", the highest code that uses TYPE_BASIC_ERR.
     */
    public static final String EC_01_0309 = EC_OS_APP_ERR + TYPE_BASIC_ERR + "0309";

    /**
     * 业务类错误,不同接口 错误码不同的异常
     */
    public static final String TYPE_BIZ_ERR = "02";

    /**
     * 登录阶段 user
     */
    public static final String EC_02_0001 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0001"; // 发送验证码接口异常
    /**
     * Gives "04020002"; business codes all share the 02 type, so only the suffix tells them apart.
     */
    public static final String EC_02_0002 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0002"; // 验证码登录接口异常
    /**
     * One code covers both password login and token refresh, so a report carrying "04020003" alone
     * cannot say which call failed.
     */
    public static final String EC_02_0003 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0003"; // 密码登录接口异常/token刷新接口异常

    /**
     * 点播首页阶段 vod
     */
    public static final String EC_02_0101 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0101"; // 频道列表接口异常
    /**
     * Gives "04020102"; this block uses suffixes 0101 to 0103.
     */
    public static final String EC_02_0102 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0102"; // 标签列表接口异常
    /**
     * Gives "04020103", the last code of the 01xx business block.
     */
    public static final String EC_02_0103 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0103"; // 结果列表接口异常

    /**
     * 播放阶段 vod
     */
    public static final String EC_02_0301 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0301"; // 鉴权接口异常
    public static final String EC_02_0302 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0302"; // 详情接口异常
    /**
     * Gives "04020303". It differs from "04020301" and "04020304" even though all three notes read
     * the same, so reports stay separable by value.
     */
    public static final String EC_02_0303 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0303"; // 鉴权接口异常
    public static final String EC_02_0304 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0304"; // 鉴权接口异常

    /**
     * 直播模块阶段 live
     */
    public static final String EC_02_0401 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0401"; // 直播频道列表接口异常
    /**
     * Gives "04020402"; this block ends at 0403.
     */
    public static final String EC_02_0402 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0402"; // 直播播放清晰度列表接口异常
    public static final String EC_02_0403 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0403"; // ETag-req接口异常

    /**
     * 支付阶段 pay
     */
    public static final String EC_02_0501 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0501"; // VIP信息接口异常
    /**
     * Gives "04020502"; this block stops at 0503.
     */
    public static final String EC_02_0502 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0502"; // 二维码接口异常
    public static final String EC_02_0503 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0503"; // 用户会员信息接口异常

    /**
     * 播放阶段 商城相关
     */
    public static final String EC_02_0601 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0601"; // 播放态商城接口发送弹幕失败
    /**
     * Gives "04020602".
     */
    public static final String EC_02_0602 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0602"; // 播放态商城接口分享失败
    public static final String EC_02_0603 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0603"; // 播放态商城接口集齐奖励失败
    public static final String EC_02_0604 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0604"; // 播放态商城接口签到失败
    public static final String EC_02_0605 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0605"; // 播放态商城接口现金红包解包，开涮，砸蛋失败
    public static final String EC_02_0606 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0606"; // 播放态商城接口看视频领豆子失败
    public static final String EC_02_0607 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0607"; // 播放态商城接口获取互动活动列表失败
    public static final String EC_02_0608 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0608"; // 播放态商城接口获取红包信息失败
    public static final String EC_02_0609 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0609"; // 播放态商城接口获取签到信息失败
    public static final String EC_02_0610 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0610"; // 播放态商城接口数据加载失败
    /**
     * Gives "04020611"; 0610 to 0612 share one note but are separate values.
     */
    public static final String EC_02_0611 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0611"; // 播放态商城接口数据加载失败
    public static final String EC_02_0612 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0612"; // 播放态商城接口数据加载失败
    public static final String EC_02_0613 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0613"; // 领取观影勋章奖励失败error
    /**
     * The suffix jumps from 0613 to 0621, so this gives "04020621"; 0613, 0621 and 0622 share the
     * same note.
     */
    public static final String EC_02_0621 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0621"; // 领取观影勋章奖励失败error
    public static final String EC_02_0622 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0622"; // 领取观影勋章奖励失败error

    /**
     * 播放阶段 投放SDK
     */
    public static final String EC_02_0701 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0701"; // DLNA投屏SDK异常-1
    /**
     * Gives "04020702"; the four DLNA codes 0701 to 0704 differ only in their last digit.
     */
    public static final String EC_02_0702 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0702"; // DLNA投屏SDK异常-2
    public static final String EC_02_0703 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0703"; // DLNA投屏SDK异常-3
    public static final String EC_02_0704 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0704"; // DLNA投屏SDK异常-4
    public static final String EC_02_0705 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0705"; // 投屏SDK异常 设置地址失败
    public static final String EC_02_0706 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0706"; // 投屏SDK异常 加入房间失败
    public static final String EC_02_0707 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0707"; // 投屏SDK异常 离开房间失败
    /**
     * Gives "04020708", the last code of the 07xx block.
     */
    public static final String EC_02_0708 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0708"; // 投屏失败

    /**
     * 播放阶段 弹幕SDK
     */
    public static final String EC_02_0801 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0801"; // 弹幕接口异常
    /**
     * Gives "04020802"; 0801 to 0804 share one note and differ only by value.
     */
    public static final String EC_02_0802 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0802"; // 弹幕接口异常
    public static final String EC_02_0803 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0803"; // 弹幕接口异常
    public static final String EC_02_0804 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0804"; // 弹幕接口异常

    /**
     * 播放阶段 sohu SDK
     */
    public static final String EC_02_0901 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0901"; // sohu SDK解析URL失败
    /**
     * Gives "04020902"; the five 09xx codes share one note, so only the value separates them.
     */
    public static final String EC_02_0902 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0902"; // sohu SDK解析URL失败
    public static final String EC_02_0903 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0903"; // sohu SDK解析URL失败
    public static final String EC_02_0904 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0904"; // sohu SDK解析URL失败
    public static final String EC_02_0905 = EC_OS_APP_ERR + TYPE_BIZ_ERR + "0905"; // sohu SDK解析URL失败

    /**
     * 跳转类异常
     */
    public static final String TYPE_JUMP_ERR = "03";

    // 无对应跳转业务的跳转失败
    public static final String EC_03_0000 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0000";

    /**
     * 用户管理
     */
    public static final String EC_03_0001 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0001"; // 进入设置界面失败
    /**
     * Gives "04030002"; jump-type codes carry "03" as their middle pair.
     */
    public static final String EC_03_0002 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0002"; // 进入观看历史界面失败
    public static final String EC_03_0003 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0003"; // 观看用户个人信息界面
    public static final String EC_03_0004 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0004"; // 进入关于界面失败
    public static final String EC_03_0005 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0005"; // 进入意见反馈界面失败
    public static final String EC_03_0006 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0006"; // 进入意见反馈详情
    public static final String EC_03_0007 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0007"; // 进入密码登录界面失败
    public static final String EC_03_0008 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0008"; // 进入扫码登录界面失败
    public static final String EC_03_0009 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0009"; // 进入短信登录界面失败
    public static final String EC_03_0010 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0010"; // VIP详情界面跳转失败
    /**
     * A single code, "04030011", covers the four settings actions listed in its note, so the
     * description text must say which one failed.
     */
    public static final String EC_03_0011 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0011"; // 简体中文/内容个性化推荐/更新新版本/密码修改失败
    public static final String EC_03_0012 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0012"; // 进入历史记录失败
    public static final String EC_03_0013 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0013"; // 进入收藏界面失败
    public static final String EC_03_0014 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0014"; // 跳转说明页
    public static final String EC_03_0015 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0015"; // 跳转版本更新页
    /**
     * Gives "04030016", the highest suffix in this block.
     */
    public static final String EC_03_0016 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0016"; // 进入版本管理页


    /**
     * 搜索
     */
    public static final String EC_03_0101 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0101"; // 进入搜索列表

    /**
     * 语音
     */
    public static final String EC_03_0201 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0201"; // 语音搜索出错

    /**
     * 片库
     */
    public static final String EC_03_0301 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0301"; // 片库Fragment进入报错
    /**
     * Gives "04030302".
     */
    public static final String EC_03_0302 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0302"; // 片库Fragment失败退出

    /**
     * 每周免费
     */
    public static final String EC_03_0401 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0401"; // 跳转详情页失败
    /**
     * Gives "04030402".
     */
    public static final String EC_03_0402 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0402"; // 播放中跳转详情页面失败

    /**
     * 商城
     */
    public static final String EC_03_0501 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0501"; // 手机扫码领豆主页跳转失败
    /**
     * Gives "04030502"; 0501 to 0503 share one note but stay distinct values.
     */
    public static final String EC_03_0502 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0502"; // 手机扫码领豆主页跳转失败
    public static final String EC_03_0503 = EC_OS_APP_ERR + TYPE_JUMP_ERR + "0503"; // 手机扫码领豆主页跳转失败

}
