package com.cyvenor.nunai.hotfix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

/**
 * Storage and screen helpers of the hotfix SDK.
 */
public class Utils {

    /**
     * True when the data partition has more than the given number of bytes free.
     */
    public static boolean checkRomSpaceEnough(long limitSize) {
        long free = Environment.getDataDirectory().getUsableSpace();
        // Strictly greater, so exactly the limit counts as not enough.
        return free > limitSize;
    }

    /**
     * Calls back once, the next time the screen turns off.
     */
    public static class ScreenState {
        public interface IOnScreenOff {
            void onScreenOff();
        }

        public ScreenState(final Context context, final IOnScreenOff onScreenOffInterface) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Registered on the given context, which stays referenced until the receiver is
            // removed.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && onScreenOffInterface != null) {
                        onScreenOffInterface.onScreenOff();
                    }
                    // Unregisters after the first broadcast it gets, so the callback runs at most
                    // once.
                    context.unregisterReceiver(this);
                }
            }, filter);
        }
    }
}
