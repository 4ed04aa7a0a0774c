/*
 * Loads a config file's text into a DebugConfig when run: the manager first judges whether the
 * file is valid, the file is then read whole, and the text is passed to the manager's
 * setConfigJson.
 */
package app.player.config;

import android.text.TextUtils;

import app.util3.FileUtils;
import app.util3.Logger;

@SuppressWarnings("WeakerAccess")
public class ConfigFileLoader implements Runnable {
    public final DebugConfig manager;
    public final String fileName;

    public ConfigFileLoader(DebugConfig manager, String fileName) {
        this.manager = manager;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        if (!manager.isValidFile(fileName)) {
            return;
        }

        String fileStr = FileUtils.readFile(fileName);
        // An empty result leaves the manager's current config untouched.
        if (!TextUtils.isEmpty(fileStr)) {
            manager.getTag();
            Logger.info("DebugConfigs", "readDebugFileConfig: get player config from local DebugPlayerConfig.json");
            manager.setConfigJson(fileStr);
        }
    }
}
