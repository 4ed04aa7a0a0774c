/*
 * JSON-backed config for user settings whose values come only from its setters, since init loads
 * nothing; it always reports itself valid.
 */
package app.player.config;

public class UserSettingConfig extends JsonConfig {
    @Override
    public void init() {

    }

    @Override
    public String getTag() {
        return "UserSettingConfigs";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getVideoRatio() {
        return super.getVideoRatio();
    }

    public void setDrmResSuffix(int suffix) {
        // Stored as an int under the "drmResSuffix" key through JsonConfig.
        setConfigInt("drmResSuffix", suffix);
    }

    public void setAdResSuffix(int suffix) {
        setConfigInt("adResSuffix", suffix);
    }
}
