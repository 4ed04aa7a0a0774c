package app.util3.service;

import app.config.ConfigManager;

/**
 * The app's shared service slots under the name some player code uses: they are ConfigManager's
 * (deviceInfo, userSession, ...), so this hands out that one instance.
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    /**
     * Returns the same object as ConfigManager.getInstance(), so state is shared.
     */
    public static ConfigManager getInstance() {
        return ConfigManager.getInstance();
    }
}
