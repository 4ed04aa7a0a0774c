/*
 * Copies player options carried as string extras of a settings broadcast into shared preferences,
 * each under its own "coreplayer_" key. Each of the nine extras is optional and handled on its
 * own: a value is stored only when StringUtils2 reports it non-empty, so for an absent extra this
 * receiver writes nothing and leaves that key untouched. The total timeout is the one value that
 * is also kept in a static field of SharePreferTools.
 */
package com.cyvenor.tv.lib.coreplayer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.player.support.SharePreferTools;
import app.util3.Logger;
import app.util3.StringUtils2;

/**
 * 播放器的设置广播接收器
 * 通过发这个广播，可以动态设置播放器的某些信息
 *
 */
public class PlayerSettingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is logged before it is filtered, so unrelated actions delivered here also
        // show up in the log.
        Logger.info("PlayerSettingReceiver", "---->onReceive:" + action);
        // TextUtils.equals accepts a null action, which simply fails to match.
        if (TextUtils.equals(action, "com.cyvenor.tv.coreplayer.setting")) {
            //改变播放器
            String changePlayer = intent.getStringExtra("changePlayer");
            if (!StringUtils2.isEmpty(changePlayer)) {
                SharePreferTools.setStringValue("coreplayer_ChangePlayer", changePlayer);
            }

            //是否使用DRM
            String drm = intent.getStringExtra("isUseDrm");
            if (!StringUtils2.isEmpty(drm)) {
                SharePreferTools.setStringValue("coreplayer_IsUseDrm", drm);
            }

            //P2P
            String p2p = intent.getStringExtra("isUseP2p");
            if (!StringUtils2.isEmpty(p2p)) {
                SharePreferTools.setStringValue("coreplayer_IsUseP2p", p2p);
            }

            //超时时长
            String playerTimeout = intent.getStringExtra("playerTimeout");
            if (!StringUtils2.isEmpty(playerTimeout)) {
                // Values are saved exactly as received strings; nothing here parses them or checks
                // ranges, so a value such as "abc" is stored unchanged.
                SharePreferTools.setStringValue("coreplayer_PlayerTimeout", playerTimeout);
            }

            //选取playerType
            String playerType = intent.getStringExtra("playerType");
            if (!StringUtils2.isEmpty(playerType)) {
                SharePreferTools.setStringValue("coreplayer_PlayerType", playerType);
            }

            ////选取playerViewType类型
            String playerViewType = intent.getStringExtra("playerViewType");
            if (!StringUtils2.isEmpty(playerViewType)) {
                SharePreferTools.setStringValue("coreplayer_PlayerViewType", playerViewType);
            }

            ////选取软解硬解解码方式
            String isSoft = intent.getStringExtra("isSoft");
            if (!StringUtils2.isEmpty(isSoft)) {
                SharePreferTools.setStringValue("coreplayer_IsSoft", isSoft);
            }

            //总超时时间
            String totalTimeout = intent.getStringExtra("totalTimeout");
            if (!StringUtils2.isEmpty(totalTimeout)) {
                //储存时间
                SharePreferTools.totalTimeout = totalTimeout;
                SharePreferTools.setStringValue("coreplayer_TotalTimeout", totalTimeout);
            }

            //设置是否使用VideoView接口
            String videoViewApi = intent.getStringExtra("isVideoViewApi");
            if (!StringUtils2.isEmpty(videoViewApi)) {
                SharePreferTools.setStringValue("coreplayer_IsVideoViewApi", videoViewApi);
            }
        }
    }
}
