/*
 * Process-wide singleton that holds one wake lock for the player, obtained through the app
 * context's PowerManager.
 */
package app.player.support;

import android.content.Context;
import android.os.PowerManager;

import app.player.api.PlayerMarker;
import app.util2.AppContextHolder;
import app.util3.Logger;

public enum WeakLocker implements PlayerMarker {
    INSTANCE;

    public PowerManager.WakeLock wakeLock = null;

    private WeakLocker() {
    }

    public void acquireWakeLock() {
        Context context = AppContextHolder.getContext();
        // Once wakeLock is set, later calls do nothing; with no context or no PowerManager,
        // nothing is acquired.
        if (this.wakeLock == null && context != null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                this.wakeLock = pm.newWakeLock(805306394, WeakLocker.class.getSimpleName());
                // Acquired without a timeout, so the lock stays held until it is released.
                this.wakeLock.acquire();
                Logger.verbose("WeakLockerUtil", "Acquiring wake lock success");
            }
        }
    }
}
