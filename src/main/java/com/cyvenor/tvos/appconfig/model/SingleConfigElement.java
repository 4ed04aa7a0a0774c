/*
 * Holds one configuration entry as a key string and its value string; the class only stores and
 * returns them, with no parsing or checks.
 */
package com.cyvenor.tvos.appconfig.model;

/**
 * getConfig下发的单项配置：configKey -> configValue
 */
public class SingleConfigElement {

    public String configKey;
    public String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
