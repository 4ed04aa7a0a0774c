/*
 * Supplies app configuration strings by name or key, plus endpoint settings as ApiPathInfo;
 * ConfigManager checks getSingleConfigValueByKey("app_debug_mode") as one of its debug sources.
 */
package app.config.provider;

import app.config.model.ApiPathInfo;

public interface AppConfigProvider {

    String getConfigData(String configDataName);

    String getUserFeedbackQrcodeUrl();

    String getSettingAboutMgtv();

    String getSettingConnectQQ();

    String getSettingConnectUs();

    String getAbt();

    String getNetId();

    String getOutIp();

    String getSessionId();

    String getLics();

    String getBussId();

    String getBusinessId();

    String getVideoLicence();

    String getSingleConfigValueByKey(String key);

    ApiPathInfo getPathInfo(String apiType, String apiName);
}
