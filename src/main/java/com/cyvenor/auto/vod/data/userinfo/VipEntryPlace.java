/*
 * Source-retained annotation whose String constants name VIP entry placement codes; the compiler
 * discards the annotation itself, so only the constants matter at runtime.
 */
package com.cyvenor.auto.vod.data.userinfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VipEntryPlace {
    /**  频道页顶部banner位*/
    String CHANNEL_TOP_BANNER = "1";
    /**  频道页顶部按钮位*/
    String CHANNEL_TOP_BUTTON = "2";
    /*** 视频页顶部banner位*/
    String VOD_TOP_BANNER = "3";
    /*** 视频页简介上banner*/
    String VOD_INTRO_BANNER = "4";
    /*** 视频页按钮右侧banner*/
    String VOD_BUTTON_RIGHT_BANNER = "5";
    /*** 前贴广告提示*/
    String VOD_FRONT_AD_TIP = "6";
    /*** 试看提示*/
    String VOD_TRY_SEE_TIP = "7";
    /*** 付费成功提示*/
    String PAY_SUCCESS_TIP = "8";
    /*** 登录背景图*/
    String LOGIN_BG = "9";
    /*** 登录引导区*/
    String LOGIN_GUIDE = "10";
    /*** 会员中心开通会员位*/
    String CHANNEL_VIP_OPEN_BTN = "11";
    /**
     * Codes run from "1" to "13" with no gaps, so a new placement needs a distinct string.
     */
    String CHANNEL_VIP_BANNER = "12";
    /*** 视频页会员按钮*/
    String VOD_VIP_BTN = "13";
}
