/*
 * Receives a config-event broadcast and writes one debug setting into the shared ConfigManager's
 * debugConfig, choosing the setter by an integer setting tag. Only broadcasts with the expected
 * action and a "type" extra equal to "onSettingChange" are acted on; every other intent returns
 * without writing anything.
 */
package com.cyvenor.tv.lib.coreplayer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.player.config.ConfigManager;

public class ConfigBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (!"com.cyvenor.tv.action.TO_CORE_PLAYER_CONFIG_EVENT".equals(action)) {
            return;
        }

        if ("onSettingChange".equals(intent.getStringExtra("type"))) {
            // A missing tag defaults to -1, which matches neither the tag 6 check nor any switch
            // case, so nothing is written.
            int settingTag = intent.getIntExtra("settingTag", -1);
            if (settingTag == 6) {
                // this tag carries a boolean value instead of an int
                boolean isDecodeSoft = intent.getBooleanExtra("settingValue", false);
                // True is stored as the string "1" and false as "0", under the same "playType" key
                // that tag 5 writes as an int.
                ConfigManager.getInstance().debugConfig.setConfigStr("playType", isDecodeSoft ? "1" : "0");
                return;
            }

            // A missing value defaults to -1 and is still passed to the setter for tags 1 to 5.
            int value = intent.getIntExtra("settingValue", -1);

            switch (settingTag) {
                case 1:
                    ConfigManager.getInstance().debugConfig.setConfigInt("forcePlayType", value);
                    break;
                case 2:
                    ConfigManager.getInstance().debugConfig.setVideoRatio(value);
                    break;
                case 3:
                    ConfigManager.getInstance().debugConfig.setDrmResSuffix(value);
                    break;
                case 4:
                    ConfigManager.getInstance().debugConfig.setAdResSuffix(value);
                    break;
                case 5:
                    ConfigManager.getInstance().debugConfig.setConfigInt("playType", value);
                    break;
                default:
                    break;
            }
        }
    }
}
