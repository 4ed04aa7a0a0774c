/*
 * JSON-backed config for server values that adds a check for play type 2, read from the JsonConfig
 * value.
 */
package app.player.config;

public class ServerConfig extends JsonConfig {
    @Override
    public String getTag() {
        return "ServerConfigs";
    }

    public boolean isSpecialPlayType() {
        return super.getPlayType() == 2;
    }
}
