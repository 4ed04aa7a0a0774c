/*
 * Runnable that loads the bundled DefaultPlayerConfig.json asset into its DefaultConfig. When the
 * asset is missing or empty, the JSON set earlier by DefaultConfig.init stays in place.
 */
package app.player.config;

import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.util3.Logger;

public class DefaultConfigLoader implements Runnable {
    public final DefaultConfig owner;

    public DefaultConfigLoader(DefaultConfig owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String jsonConfig = null;
        byte[] bytes = PreferenceStore.readAsset("DefaultPlayerConfig.json");
        if (null != bytes) {
            // Decoded with the platform default charset.
            jsonConfig = new String(bytes);
        }

        if (!TextUtils.isEmpty(jsonConfig)) {
            owner.getTag();
            Logger.debug("DefaultConfigs", "readLocalConfig: get config from asset DefaultPlayerConfig.json");
        }

        if (!TextUtils.isEmpty(jsonConfig)) {
            owner.setConfigJson(jsonConfig);
        }
    }
}
