/*
 * Lists the layout adjustments a detail screen asks of the current design;
 * DesignFit4VodDetailManager picks the implementation, and each view is passed to its matching fit
 * method.
 */
package com.cyvenor.auto.vod.designfit;

import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvenor.auto.local_resource.views.LoadingView;
import com.cyvenor.auto.local_resource.views.TitleTopBar;

/**
 * 详情页设计适配接口
 */
public interface IDesignFit4VodDetail {

    void fitDetailContentView(TextView contentView);

    void fitDetailEpgButton(TextView epgBtnTxtView);

    void fitDetailPayButton(TextView payButTxtView);

    void fitDetailScrollView(ScrollView contentRootView);

    void fitDetailTagView(TextView contentTagView);

    void fitDetailTitleView(TextView titleTextView);

    void fitLoadingView(LoadingView loadingView);

    void fitTitleTopBar(TitleTopBar topBar);

    /**
     * Both getters return layout params whose pixel sizes and top and left margins are already
     * computed.
     */
    FrameLayout.LayoutParams getDetailLayoutParams();

    FrameLayout.LayoutParams getDynamicPlayerLayoutParams();

}
