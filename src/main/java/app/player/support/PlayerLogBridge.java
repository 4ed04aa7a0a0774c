/*
 * Connects the player library's logging to the app Logger and sets global report parameters. init
 * starts the DRM controller, installs logCallback and sets the library's debug mode. It then
 * copies the device model and manufacturer into ReportParams.GlobalSet.
 */
package app.player.support;

import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.drm.DrmController;
import app.text.TextBuilder;

import com.rallerel.media.player.MgtvPlayerLogger;
import com.rallerel.media.report.ReportParams;

import app.util3.Logger;

public class PlayerLogBridge {
    public static MgtvPlayerLogger.OnLogCallback logCallback = new MgtvPlayerLogger.OnLogCallback() {
        @Override
        public void onLogCb(int level, String tag, String prefix, String message) {
            // A non-null tag is joined in front of the prefix with an underscore; for example, tag
            // "A" and prefix "B" log under "A_B".
            if (tag != null) {
                prefix = TextBuilder.concat(tag, "_", prefix);
            }
            // Levels 0 to 3 map to verbose, debug, error and info, in that order; any other level
            // is dropped.
            switch (level) {
                case 0:
                    Logger.verbose(prefix, message);
                    return;
                case 1:
                    Logger.debug(prefix, message);
                    return;
                case 2:
                    Logger.error(prefix, message);
                    return;
                case 3:
                    Logger.info(prefix, message);
                    return;
                default:
                    return;
            }
        }
    };

    public static void init(boolean debugMode) {
        DrmController.getInstance().init();
        MgtvPlayerLogger.setLogCallback(logCallback);
        MgtvPlayerLogger.openDebugMode(debugMode);
        // Requires ConfigManager's deviceInfo to be a DeviceInfoBase, or the cast throws.
        ReportParams.GlobalSet.setMod(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel());
        ReportParams.GlobalSet.setMf(((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getManufacturer());
    }
}
