/*
 * Hooks that let a host resize or reposition the player's views to match its design dimensions.
 * Each method receives views that already exist, and some also receive their parent. An
 * implementation is registered through CustomBinder under FUNCTION_TYPE_DESIGNFIT.
 */
package com.cyvenor.tv.sdk.playerframework.custom;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public interface ICustomDesignFit extends IBaseCustom {

    void fitTitleLayout(View titleView);

    void fitTitleContentLayout(View titleLayout, View parentView, TextView clockView);

    void fitTitleClockView(TextView clockView);

    void fitTitleQualityView(TextView qualityView);

    void fitTitleSpeedView(TextView speedView);

    void fitControllerBgLayout(View controllerLayout);

    void fitFullScreenView(View fullScreenView, View parent);

    void fitQualitySwitchView(TextView qualityView);

    void fitSeekLayout(View seekLayout, TextView seekPas, TextView seekDuration,
                       SeekBar seekBar);

    void fitPlayStateView(View statePreviewView, View parent);

}
