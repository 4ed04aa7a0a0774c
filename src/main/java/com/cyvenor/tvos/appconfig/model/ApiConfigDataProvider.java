/*
 * Turns a parsed ApiConfigModel into settings that can be queried. The constructor routes each
 * single key/value entry to a typed field and into mSingleKeyConfigMap. It then merges the model's
 * common-API and address lists with those of an earlier provider, keeping every new entry and
 * adding old ones whose name or type the new list lacks. getPathInfo and getManualPathInfo combine
 * a common entry, matched by name and type, with an address entry, matched by type, into an
 * ApiPathInfo, filling retry count and cache seconds from single-key values.
 */
package com.cyvenor.tvos.appconfig.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.config.model.ApiPathInfo;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.util.DataParseUtils;
import com.cyvenor.tvos.network.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiConfigDataProvider {
    /**
     * Keys compared exactly and case-sensitively against each entry's configKey in
     * initSingleConfigElement; a few other keys there are written inline.
     */
    public static final String KEY_BACKYARD_CODE = "ott_preview_order";
    public static final String KEY_CLIENT_CACHE = "client_cache_second";
    public static final String KEY_FEEDBACK_URL = "ott_user_feedback_url";
    public static final String KEY_http_retry = "ott_http_retry";
    public static final String KEY_SUPPORT = "ott_support_index_value";
    public static final String KEY_CONFIG_CHECK_TIME = "ott_config_check_update_minute";
    public static final String KEY_UPGRADE_CHECK_TIME = "ott_update_check_update_minute";
    public static final String KEY_APP_BLACK_PACKNAMES = "os_app_black_packnames";
    public static final String KEY_VIDEO_NETWORK_LICENCE = "video_network_licence";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_CONTACT_US_QRCODE_URL = "contact_us_qrcode_url";
    public static final String KEY_CONTACT_US_DESCRIBE_TEXT = "contact_us_describe_text";

    public static final String KEY_OS_SYSSET_TESTSPEED_URL = "os_sysset_testspeed_urls";

    public static final String KEY_OS_SYSSET_NETWORK_CHECK_SERVER_URL = "os_sysset_networkcheck_server_urls";
    public static final String KEY_LEGAL_PROVISION_URL = "legal_provision_url";

    public static final String KEY_OS_INTEST_QQ = "os_intest_qq";
    public static final String KEY_OS_INTEST_USER_AGREEMENT = "os_intest_user_agreement";
    public static final String KEY_OS_SHOW_START_AD = "os_show_start_ad_service";

    /**
     * Length of the flag string getSupport builds, covering positions 0 to 9.
     */
    public static final int SUPPRT_SIZE = 10;
    /**
     * Position in that string that is always 1, whatever the support JSON says.
     */
    public static final int SUPPRT_DRM_INFO_INDEX = 9;
    public static final String KEY_TURNPLAY_ROUTE_DOMAIN = "turnplay_route_domain";

    /**
     * Unlike the other keys this one is an instance field rather than static, so it can only be
     * read through an object.
     */
    public final String KEY_CAROUSEL_MEDIA_ID = "media_asset_id";

    public static final String CONFIG_NEED_ENCRYPT = "1";
    public static final String CONFIG_NO_NEED_ENCRYPT = "0";
    /**
     * Single-key fields stay null (or 0 for ints) when their key is absent; a repeated key leaves
     * the last value.
     */
    public String bussId;
    public String businessId;
    public String carouselMediaId;
    public String backYardCode;
    public String videoLicence;
    public String appId;
    public String contactUsQrcodeUrl;
    public String contactUsDescribetext;
    public String osSyssetTestspeedUrls;
    public String osSyssetNetworkcheckServerUrls;
    public String legalProvisionUrl;
    public String osIntestQQ;
    /**
     * clientCache is the fallback cache seconds and httpRetry the retry count put into every
     * ApiPathInfo built below.
     */
    public int clientCache;
    public int httpRetry;
    public String feedbackUrl;
    public String settingAboutMgtv;
    public String settingConnectUs;
    public String settingConnectQQ;
    public String videoNetworkLicence;
    /**
     * Kept as raw text; it is parsed on each getSupport call, not during construction.
     */
    public String supportJson;
    public int configCheckTime;
    public int upgradeCheckTime;
    public List<String> appBlackPackNames;
    public List<String> turnplayRouteDomains;
    /**
     * Both merged lists stay null when the new model's list is null, even if an earlier provider
     * had entries.
     */
    public List<CommonApiElement> commonApiConfig;
    public List<ApiAddressElement> apiAddrConfig;
    public String osIntestUserAgreement;
    /**
     * Every single-key entry under its raw key, including keys no field handles; a later duplicate
     * overwrites the earlier value.
     */
    public final Map<String, String> mSingleKeyConfigMap = new HashMap<>();
    public String osShowStartAdService;
    public String userFeedbackQrcodeUrl;


    /**
     * Empty provider with default fields and null lists; the merging constructor uses one when no
     * currentData is given.
     */
    public ApiConfigDataProvider() {
    }

    public ApiConfigDataProvider(ApiConfigModel config) {
        // No earlier provider, so the lists hold only this model's entries.
        this(config, null);
    }

    /**
     * currentData contributes only list entries to carry over; its single-key fields and map are
     * not copied.
     */
    public ApiConfigDataProvider(ApiConfigModel config, ApiConfigDataProvider currentData) {
        if (config == null) {
            // A null model leaves every field at its default and both lists null.
            return;
        }

        List<SingleConfigElement> configElement = config.getSingleKeyConfig();
        if (configElement != null) {
            for (SingleConfigElement element : configElement) {
                // Each entry sets at most one typed field and is always recorded in the map.
                initSingleConfigElement(element);
            }
        }

        if (currentData == null) {
            // An empty provider has null lists, so the merges below just copy the new lists.
            currentData = new ApiConfigDataProvider();
        }

        List<CommonApiElement> comModels = config.getCommonApiConfig();
        List<CommonApiElement> curComModel = currentData.getCommonApiConfig();
        // Common entries are merged first, then address entries; the two merges share no state.
        updateCommonApiConfig(comModels, curComModel);

        List<ApiAddressElement> addressElements = config.getApiAddr();
        List<ApiAddressElement> curAddressModel = currentData.getApiAddrConfig();
        updateApiAddrConfig(addressElements, curAddressModel);
    }

    /**
     * Walks an if-else chain, so only the first branch whose key matches runs; numeric and list
     * values are converted with DataParseUtils, others stored as given.
     */
    private void initSingleConfigElement(SingleConfigElement element) {
        String key = element.getConfigKey();
        String value = element.getConfigValue();
        if (isMatch(key, "buss_id")) {
            bussId = value;
        } else if (isMatch(key, "business_id")) {
            businessId = value;
        } else if (isMatch(key, KEY_CAROUSEL_MEDIA_ID)) {
            carouselMediaId = value;
        } else if (isMatch(key, KEY_BACKYARD_CODE)) {
            backYardCode = value;
        } else if (isMatch(key, KEY_VIDEO_NETWORK_LICENCE)) {
            videoLicence = value;
        } else if (isMatch(key, KEY_CLIENT_CACHE)) {
            clientCache = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_http_retry)) {
            httpRetry = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_FEEDBACK_URL)) {
            feedbackUrl = value;
        } else if (isMatch(key, "about_page_desc")) {
            settingAboutMgtv = value;
        } else if (isMatch(key, "about_page_phonenumber")) {
            settingConnectUs = value;
        } else if (isMatch(key, "about_page_qq")) {
            settingConnectQQ = value;
        } else if (isMatch(key, KEY_SUPPORT)) {
            supportJson = value;
        } else if (isMatch(key, KEY_CONFIG_CHECK_TIME)) {
            configCheckTime = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_UPGRADE_CHECK_TIME)) {
            upgradeCheckTime = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_APP_BLACK_PACKNAMES)) {
            appBlackPackNames = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_TURNPLAY_ROUTE_DOMAIN)) {
            turnplayRouteDomains = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_APP_ID)) {
            appId = value;
        } else if (isMatch(key, "userfeedback_qrcode_url")) {
            userFeedbackQrcodeUrl = value;
        } else if (isMatch(key, KEY_OS_SYSSET_TESTSPEED_URL)) {
            osSyssetTestspeedUrls = value;
        } else if (isMatch(key, KEY_OS_SYSSET_NETWORK_CHECK_SERVER_URL)) {
            osSyssetNetworkcheckServerUrls = value;
        } else if (isMatch(key, KEY_LEGAL_PROVISION_URL)) {
            legalProvisionUrl = value;
        } else if (isMatch(key, KEY_CONTACT_US_QRCODE_URL)) {
            contactUsQrcodeUrl = value;
        } else if (isMatch(key, KEY_CONTACT_US_DESCRIBE_TEXT)) {
            contactUsDescribetext = value;
        } else if (isMatch(key, KEY_VIDEO_NETWORK_LICENCE)) {
            videoNetworkLicence = value;
        } else if (isMatch(key, KEY_OS_INTEST_QQ)) {
            osIntestQQ = value;
        } else if (isMatch(key, KEY_OS_INTEST_USER_AGREEMENT)) {
            osIntestUserAgreement = value;
        } else if (isMatch(key, KEY_OS_SHOW_START_AD)) {
            osShowStartAdService = value;
        }
        if (mSingleKeyConfigMap != null) {
            mSingleKeyConfigMap.put(key, value);
        }
    }

    /**
     * Calls equals on the non-null anchor, so a null candidate key matches nothing instead of
     * throwing.
     */
    private boolean isMatch(String candiGtes, @NonNull String anchor) {
        return anchor.equals(candiGtes);
    }

    /**
     * Example: new types [live, vod] and old types [vod, pay] give [live, vod from the new list,
     * pay]; the new vod wins and pay is kept.
     */
    private void updateApiAddrConfig(
            List<ApiAddressElement> origElement, List<ApiAddressElement> needAddElement) {
        if (origElement == null) {
            // No new list: returns at once and apiAddrConfig is not assigned, so old entries are
            // not carried over either.
            return;
        }
        List<ApiAddressElement> models = new ArrayList<>();
        // Every new entry is kept in its original order, null ones included, before any old entry
        // is appended.
        models.addAll(origElement);
        if (needAddElement != null) {
            for (ApiAddressElement testElement : needAddElement) {
                if (testElement == null) {
                    continue;
                }
                String testType = testElement.getApiType();
                boolean added = false;
                for (ApiAddressElement element : origElement) {
                    if (element == null) {
                        continue;
                    }
                    String type = element.getApiType();
                    // A new entry with an empty type never blocks an old one, and an old entry
                    // with a null type is always appended.
                    if (!TextUtils.isEmpty(type) && type.equals(testType)) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    models.add(testElement);
                }
            }
        }
        apiAddrConfig = models;
    }

    /**
     * Same merge as for addresses, but keyed on apiName only: an old entry is dropped when any new
     * entry shares its name, even with a different apiType, although getCommElement matches name
     * and type together.
     */
    private void updateCommonApiConfig(
            List<CommonApiElement> origElement, List<CommonApiElement> needAddElement) {
        if (origElement == null) {
            return;
        }
        List<CommonApiElement> models = new ArrayList<>();
        models.addAll(origElement);
        if (needAddElement != null) {
            for (CommonApiElement testElement : needAddElement) {
                if (testElement == null) {
                    continue;
                }
                String testName = testElement.getApiName();
                boolean added = false;
                for (CommonApiElement element : origElement) {
                    if (element == null) {
                        continue;
                    }
                    String name = element.getApiName();
                    if (!TextUtils.isEmpty(name) && name.equals(testName)) {
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    models.add(testElement);
                }
            }
        }
        commonApiConfig = models;
    }

    public List<CommonApiElement> getCommonApiConfig() {
        return commonApiConfig;
    }

    public List<ApiAddressElement> getApiAddrConfig() {
        return apiAddrConfig;
    }

    public String getBussId() {
        return bussId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCarouselMediaId() {
        return carouselMediaId;
    }

    public String getBackYardCode() {
        return backYardCode;
    }

    public String getVideoLicence() {
        return videoLicence;
    }

    public String getAppId() {
        return appId;
    }

    public int getClientCache() {
        return clientCache;
    }

    public int getHttpRetry() {
        return httpRetry;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getUserFeedbackQrcodeUrl() {
        return userFeedbackQrcodeUrl;
    }

    public String getSettingAboutMgtv() {
        return settingAboutMgtv;
    }

    public String getSettingConnectUs() {
        return settingConnectUs;
    }

    public String getSettingConnectQQ() {
        return settingConnectQQ;
    }

    public String getVideoNetworkLicence() {
        return videoNetworkLicence;
    }

    public String getOsSyssetTestspeedUrls() {
        return osSyssetTestspeedUrls;
    }

    public String getOsSyssetNetworkcheckServerUrls() {
        return osSyssetNetworkcheckServerUrls;
    }

    public String getLegalProvisionUrl() {
        return legalProvisionUrl;
    }

    public String getContactUsQrcodeUrl() {
        return contactUsQrcodeUrl;
    }

    public String getContactUsDescribetext() {
        return contactUsDescribetext;
    }

    public String getOSIntestQQ() {
        return osIntestQQ;
    }

    public String getOsIntestUserAgreement() {
        return osIntestUserAgreement;
    }

    public String getOsShowStartAdService() {
        return osShowStartAdService;
    }

    /**
     * A null or empty key gives an empty string, while a key never seen gives null, so callers
     * must handle both.
     */
    public String getSingleConfigValueByKey(String key) {
        if (mSingleKeyConfigMap != null && !TextUtils.isEmpty(key)) {
            return mSingleKeyConfigMap.get(key);
        } else {
            return "";
        }
    }

    public String getSupport() {
        // Recomputed from supportJson on every call.
        return getSupportByJs(supportJson);
    }

    public int getConfigCheckTime() {
        return configCheckTime;
    }

    public int getUpgradeCheckTime() {
        return upgradeCheckTime;
    }

    /**
     * Returns the list parsed from the os_app_black_packnames value.
     */
    public List<String> getAppBackPackNames() {
        return appBlackPackNames;
    }

    /**
     * Returns the list parsed from the turnplay_route_domain value.
     */
    public List<String> getRetryDomainOfCarouselCDN() {
        return turnplayRouteDomains;
    }

    /**
     * Example: [{"i":0,"v":1},{"i":3,"v":2},{"i":3,"v":1}] gives 1 at position 0, 0 at position 3
     * because the first i=3 bean has v=2, 1 at position 9, and 0 elsewhere: "1000000001".
     */
    private String getSupportByJs(String support) {
        StringBuffer bf = new StringBuffer();
        List<SupportBean> it = null;
        try {
            it = JSON.parseArray(support, SupportBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for (int i = 0; i < SUPPRT_SIZE; i++) {
            // Position 9 skips the lookup and is always 1.
            if (i == SUPPRT_DRM_INFO_INDEX) {
                bf.append(1);
                continue;
            }
            int temp = 0;
            int index = 0;
            if (it != null && it.size() > 0) {
                // The first bean with a matching i decides; later duplicates are ignored, and
                // beans whose i lies outside 0 to 9 never match.
                for (SupportBean ele : it) {
                    index = ele.getI();
                    if (index == i) {
                        temp = ele.getV();
                        break;
                    }
                }
            }
            // Only a value of exactly 1 gives 1; 0, 2, negatives and unmatched positions all give
            // 0.
            if (temp == 1) {
                bf.append(1);
            } else {
                bf.append(0);
            }
        }
        return bf.toString();
    }

    /**
     * Linear scan returning the first entry whose type equals apiType, or null when the list is
     * null or nothing matches.
     */
    private ApiAddressElement getApiAddrElement(@NonNull String apiType) {
        if (apiAddrConfig == null) {
            return null;
        }
        for (ApiAddressElement element : apiAddrConfig) {
            String type = element.getApiType();
            if (apiType.equals(type)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose name equals key and whose type equals apiType; a match on one
     * alone is not enough.
     */
    private CommonApiElement getCommElement(@NonNull String apiType, @NonNull String key) {
        if (commonApiConfig == null) {
            return null;
        }
        for (CommonApiElement element : commonApiConfig) {
            String name = element.getApiName();
            String type = element.getApiType();
            boolean result = false;
            if (key.equals(name) && apiType.equals(type)) {
                result = true;
            }

            if (result) {
                return element;
            }
        }
        return null;
    }

    /**
     * Returns null when apiType is empty or when neither a common nor an address entry matches.
     * Otherwise URLs come from the common entry if it has non-empty ones, else from the address
     * entry.
     */
    public ApiPathInfo getManualPathInfo(String apiType, String key) {
        if (StringUtils.isStringEmpty(apiType)) {
            return null;
        }
        CommonApiElement commElement = null;

        // With an empty key the common lookup is skipped, so only the address entry can
        // contribute.
        if (!StringUtils.isStringEmpty(key)) {
            commElement = getCommElement(apiType, key);
        }
        ApiPathInfo pathInfo = null;
        if (commElement != null) {
            pathInfo = new ApiPathInfo();
            List<String> commUrls = commElement.getUrl();
            List<String> urls = new ArrayList<>();
            // Empty URL strings are dropped; if none remain, urls stays unset so the address entry
            // can fill it below.
            if (commUrls != null && commUrls.size() > 0) {
                for (String s : commUrls) {
                    if (StringUtils.isStringEmpty(s)) {
                        continue;
                    }
                    urls.add(s);
                }
            }
            if (urls.size() > 0) {
                pathInfo.urls = urls;
            }
            // cacheSecond is parsed with -1 passed in, and any result of zero or less is replaced
            // by clientCache further down.
            pathInfo.cacheSecond = DataParseUtils.parseInt(commElement.getCacheSecond(), -1);
        }
        // The address entry is looked up by type alone; its encrypt flag is always taken, but its
        // URLs only when the common entry supplied none.
        ApiAddressElement apiAddrElement = getApiAddrElement(apiType);
        if (apiAddrElement != null) {
            if (pathInfo == null) {
                pathInfo = new ApiPathInfo();
            }
            pathInfo.encryptFlag = apiAddrElement.getIsEncrypt();
            if (pathInfo.urls == null) {
                // Assigns the address entry's own list object rather than a filtered copy.
                pathInfo.urls = apiAddrElement.getUrl();
            }
        }
        // Reached only when at least one entry matched. apiName is set to key even when key was
        // empty.
        if (pathInfo != null) {
            pathInfo.apiName = key;
            pathInfo.retryCount = getHttpRetry();
            // Example: a common cacheSecond of "300" keeps 300, while "0" gives 0 here and is
            // replaced by clientCache.
            if (pathInfo.cacheSecond <= 0) {
                pathInfo.cacheSecond = getClientCache();
            }
        }
        return pathInfo;
    }

    /**
     * Same combination as getManualPathInfo, but emptiness is tested with StringUtils.equalsNull.
     * Once apiType passes, it always returns an ApiPathInfo; when nothing matches, that object
     * carries only retryCount, cacheSecond and possibly apiName.
     */
    public ApiPathInfo getPathInfo(String apiType, String key) {
        if (StringUtils.equalsNull(apiType)) {
            return null;
        }
        ApiPathInfo pathInfo = new ApiPathInfo();
        CommonApiElement commElement = null;
        if (!StringUtils.equalsNull(key)) {
            commElement = getCommElement(apiType, key);
            // apiName is set only when key passes the check, unlike getManualPathInfo.
            pathInfo.apiName = key;
        }
        ApiAddressElement apiAddrElement = getApiAddrElement(apiType);

        if (commElement != null) {
            List<String> commUrls = commElement.getUrl();
            List<String> urls = new ArrayList<>();
            if (commUrls != null && commUrls.size() > 0) {
                for (String s : commUrls) {
                    if (StringUtils.equalsNull(s)) {
                        continue;
                    }
                    urls.add(s);
                }
            }
            if (commUrls != null && urls.size() > 0) {
                pathInfo.urls = urls;
            }
            pathInfo.cacheSecond = DataParseUtils.parseInt(commElement.getCacheSecond(), -1);
        }
        if (apiAddrElement != null) {
            pathInfo.encryptFlag = apiAddrElement.getIsEncrypt();
            if (pathInfo.urls == null) {
                pathInfo.urls = apiAddrElement.getUrl();
            }
        }
        // Filled whether or not any entry matched.
        pathInfo.retryCount = getHttpRetry();
        if (pathInfo.cacheSecond <= 0) {
            pathInfo.cacheSecond = getClientCache();
        }
        return pathInfo;
    }
}
