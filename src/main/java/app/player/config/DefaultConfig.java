/*
 * Supplies the built-in defaults. init first loads the JSON of a freshly built GlobalConfigBean
 * synchronously, then schedules DefaultConfigLoader, which may replace it with the bundled asset.
 */
package app.player.config;

import app.prefs.PreferenceStore;
import player.config.bean.GlobalConfigBean;
import com.alibaba.fastjson.JSON;

public class DefaultConfig extends JsonConfig {
    @Override
    public String getTag() {
        return "DefaultConfigs";
    }

    public boolean isSpecialPlayType() {
        // Reads the JsonConfig play type directly, bypassing any override.
        return super.getPlayType() == 2;
    }

    @Override
    public void init() {
        // default内置的config
        GlobalConfigBean configBean = new GlobalConfigBean();
        String defaultConfig = JSON.toJSONString(configBean);
        setConfigJson(defaultConfig);
        PreferenceStore.runAsync(new DefaultConfigLoader(this));
    }
}
