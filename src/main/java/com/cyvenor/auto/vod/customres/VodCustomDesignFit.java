/*
 * Sizes the player controller's views with the DesignFit builder. Each method builds on one view,
 * sets a default value and a 1760x670 value for each dimension, then applies them with fit(). The
 * framework passes in its own views, no state is kept between calls, and methods with empty bodies
 * leave their view as laid out.
 */
package com.cyvenor.auto.vod.customres;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.tv.sdk.playerframework.custom.ICustomDesignFit;
import com.cyvenor.tvos.designfit.DesignFit;

public class VodCustomDesignFit implements ICustomDesignFit {
    @Override
    public void fitControllerBgLayout(View controllerBgLayout) {
        // Height is 198 by default and 232 in the 1760x670 set, and the two sets use different
        // padding values.
        DesignFit.build(controllerBgLayout)
                .buildDefaultScaleHeight(198)
                .build1760x670ScaleHeight(232)
                .buildDefaultScalePadding(45,0,45,0)
                .build1760x670ScalePadding(20,0,30,0)
                .fit();
    }

    @Override
    public void fitTitleLayout(View titleLayout) {
        DesignFit.build(titleLayout)
                .buildDefaultScaleHeight(198).build1760x670ScaleHeight(223)
                .buildDefaultScalePadding(48,38,100,0).build1760x670ScalePadding(40,38,100,0)
                .fit();
    }

    @Override
    public void fitTitleContentLayout(View titleContentLayout, View titleQualityView, TextView titleTextView) {
        // The quality icon is square in both sets, 48 by default and 44 at 1760x670, with a right
        // margin that keeps it apart from the title text.
        DesignFit.build(titleQualityView)
                .buildDefaultScaleHeight(48).build1760x670ScaleHeight(44)
                .buildDefaultScaleWidth(48).build1760x670ScaleWidth(44)
                .buildDefaultScaleMarginRight(24).build1760x670ScaleMarginRight(22)
                .fit();

        // Both sets give the title text size 40, so its size is the same in the two layouts.
        DesignFit.build(titleTextView)
                .buildDefaultScaleTextSize(40).build1760x670ScaleTextSize(40)
                .fit();
    }

    @Override
    public void fitTitleSpeedView(TextView speedView) {

    }

    @Override
    public void fitTitleQualityView(TextView qualityView) {

    }

    @Override
    public void fitTitleClockView(TextView clockView) {

    }

    @Override
    public void fitSeekLayout(View seekLayout, TextView beginTimeView, TextView totalTimeView, SeekBar seekBar) {
        // Only the container's bottom and left margins are set, and the time labels and seek bar
        // keep their own layout.
        DesignFit.build(seekLayout)
                .buildDefaultScaleMarginBottom(46).build1760x670ScaleMarginBottom(60)
                .buildDefaultScaleMarginLeft(10).build1760x670ScaleMarginLeft(0)
                .fit();
    }

    @Override
    public void fitQualitySwitchView(TextView qualitySwitchView) {
        // Width and height are 110 in both sets, so only the text size and the bottom and left
        // margins differ.
        DesignFit.build(qualitySwitchView)
                .buildDefaultScaleTextSize(40).build1760x670ScaleTextSize(36)
                .buildDefaultScaleWidth(110).buildDefaultScaleHeight(110)
                .build1760x670ScaleWidth(110).build1760x670ScaleHeight(110)
                .buildDefaultScaleMarginBottom(6).build1760x670ScaleMarginBottom(12)
                .buildDefaultScaleMarginLeft(0).build1760x670ScaleMarginLeft(10)
                .fit();
    }

    @Override
    public void fitPlayStateView(View playStateLayout, View playStateView) {
        // The layout box is 100 square by default and 80 at 1760x670, while the inner view only
        // gets a width of 56 or 50.
        DesignFit.build(playStateLayout)
                .buildDefaultScaleWidth(100).build1760x670ScaleWidth(80)
                .buildDefaultScaleHeight(100).build1760x670ScaleHeight(80)
                .buildDefaultScaleMarginLeft(6).build1760x670ScaleMarginLeft(0)
                .buildDefaultScaleMarginBottom(18).build1760x670ScaleMarginBottom(40)
                .fit();

        DesignFit.build(playStateView)
                .buildDefaultScaleWidth(56).build1760x670ScaleWidth(50)
                .fit();
    }

    @Override
    public void fitFullScreenView(View fullScreenLayout, View fullScreenView) {
        // The container grows from 100 to 110 square at 1760x670, while the inner view narrows
        // from 56 to 50, the same widths as the play-state view.
        DesignFit.build(fullScreenLayout)
                .buildDefaultScaleWidth(100).build1760x670ScaleWidth(110)
                .buildDefaultScaleHeight(100).build1760x670ScaleHeight(110)
                .buildDefaultScaleMarginBottom(18).build1760x670ScaleMarginBottom(23)
                .fit();

        DesignFit.build(fullScreenView)
                .buildDefaultScaleWidth(56)
                .build1760x670ScaleWidth(50)
                .fit();
    }

}
