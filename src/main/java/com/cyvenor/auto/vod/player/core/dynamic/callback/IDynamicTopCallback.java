/*
 * Actions the top player view hands to its host: opening login, pay, coupon, detail or jump-URL
 * targets, going full screen, and answering focus searches.
 */
package com.cyvenor.auto.vod.player.core.dynamic.callback;

import android.view.View;

import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;

public interface IDynamicTopCallback {
    /**
     * 跳转到优惠卷页面
     */
    void goToCouponVip();

    /**
     * 内部点击全屏事件
     */
    void playerChangeToFullWindow();

    /**
     * 跳转到登陆
     */
    void goToLogin();

    /**
     * 跳转到唤起支付
     */
    void goToPay(String vodId, String vodName, String payType, int feeFlag);

    /**
     * 跳转到视频详情页
     */
    void goToDetail(VideoInfoDataModel model);

    /**
     * 点击了vipliner，返回是否由自己处理事件
     */
    boolean onClickVipLiner();

    /**
     * 拦截焦点查找，返回对应的 view
     */
    View onInterceptFocusSearch(int direction);

    /**
     * 跳转到schemejumpurl
     */
    void gotoSchemaJumpUrl(String url, int consumeType);

    /**
     * Counterpart of gotoSchemaJumpUrl for VIP jump URLs, taking the URL and a consume type code.
     */
    void gotoVipJumpUrl(String url, int consumType);
}
