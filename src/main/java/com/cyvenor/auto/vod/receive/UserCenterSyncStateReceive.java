/*
 * Handles user login and logout broadcasts for play history. On login, if the parameter provider
 * reports a ticket, local play history is uploaded through PlayHistoryDataManager. On logout, the
 * history is cleared. Nothing happens unless the receiving context's package matches the
 * application's own package.
 */
package com.cyvenor.auto.vod.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.info.UserInfo2;
import app.util2.AppContextHolder;
import app.config.ConfigManager;

import com.cyvenor.auto.vod.histroy.controller.PlayHistoryDataManager;

public class UserCenterSyncStateReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
         if (intent != null && context.getPackageName().equals(AppContextHolder.getContext().getPackageName())) {
            if ("com.cyvenor.auto.user.login".equals(intent.getAction())) {
                // The parameter provider is cast to UserInfo2. Without a ticket, the login event
                // uploads nothing.
                boolean hasTicket = ((UserInfo2) ConfigManager.getInstance().getParamProvider()).hasTicket();
                if (hasTicket) {
                    PlayHistoryDataManager.get().uploadLocalPlayHistory();
                }

            } else if ("com.cyvenor.auto.user.logout".equals(intent.getAction())) {
                PlayHistoryDataManager.get().clearPlayHistory();
            }
        }
    }
}
