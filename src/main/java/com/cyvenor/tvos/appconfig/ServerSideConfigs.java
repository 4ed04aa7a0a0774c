package com.cyvenor.tvos.appconfig;

import android.text.TextUtils;

import app.config.model.ApiPathInfo;

import com.cyvenor.tvos.appconfig.bean.AppConfigInfo;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;
import com.cyvenor.tvos.appconfig.bean.SysConfigInfo;
import com.cyvenor.tvos.appconfig.model.ApiConfigDataProvider;

import java.util.List;

/**
 * Static accessors for frequently used server-side configurations.
 */
public class ServerSideConfigs {

	public final static String CH_NUNAI = "NUNAI";

	/**
	 * @return Abt.
	 */
	public static String getAbt() {
		// Reads straight from the provider singleton on every call; nothing is cached here, so a
		// refreshed server config is seen at once.
		return ServerConfigProvider.getInstance().getAbt();
	}

	/**
	 * @return Action source id.
	 */
	public static String getActionSourceId() {
		return ServerConfigProvider.getInstance().getAsid();
	}

	/**
	 * @return App's black list.
	 */
	public static List<String> getAppBlackPackNames() {
		return getData().getAppBackPackNames();
	}

	/**
	 * @return App id.
	 */
	public static String getAppId() {
		return getData().getAppId();
	}

	/**
	 * @return App basic info
	 */
	public static AppConfigInfo getAppInfo() {
		// Getters that go through this object share its null risk; a missing app info makes them
		// throw rather than return a default.
		return ServerConfigProvider.getInstance().getAppConfigInfo();
	}

	/**
	 * @return Type of Application.
	 */
	public static String getAppType() {
		return getAppInfo().getAppType();
	}

	/**
	 * @return App version name.
	 */
	public static String getAppVerName() {
		return getAppInfo().getAppVerName();
	}

	/**
	 * @return Back yard code.
	 */
	public static String getBackYardCode() {
		return getData().getBackYardCode();
	}

	/**
	 * @return Business id.
	 */
	public static String getBusinessId() {
		return getData().getBusinessId();
	}

	/**
	 * @return Buss id.
	 */
	public static String getBussId() {
		return getData().getBussId();
	}

	/**
	 * @return Carousel media ID.
	 */
	public static String getCarouselMediaId() {
		return getData().getCarouselMediaId();
	}

	/**
	 * @return Channel name.
	 */
	public static String getChannelName() {
		return getAppInfo().getChannelName();
	}

	/**
	 * @return Interval time for fetching configuration.
	 */
	public static int getConfigCheckTime() {
		return getData().getConfigCheckTime();
	}

	/**
	 * @return Contact us, description text.
	 */
	public static String getContactUsDescribetext() {
		return getData().getContactUsDescribetext();
	}

	/**
	 * @return Contact us, QRCode URL.
	 */
	public static String getContactUsQrcodeUrl() {
		return getData().getContactUsQrcodeUrl();
	}

	/**
	 * @return API config info from server-side.
	 */
	public static ApiConfigDataProvider getData() {
		// Most getters below go through this provider object; if it returns null, each of them
		// throws NullPointerException.
		return ServerConfigProvider.getInstance().getApiConfigInfo();
	}

	/**
	 * @return Device ID
	 */
	public static String getDeviceId() {
		return getAppInfo().getDeviceId();
	}

	/**
	 * @return Feedback server URL.
	 */
	public static String getFeedbackUrl() {
		return getData().getFeedbackUrl();
	}

	/**
	 * @return Legal provision URL.
	 */
	public static String getLegalProvisionUrl() {
		return getData().getLegalProvisionUrl();
	}

	/**
	 * @return License.
	 */
	public static String getLicense() {
		return ServerConfigProvider.getInstance().getLicense();
	}

	/**
	 * @return mac.
	 */
	public static String getMac() {
		return getAppInfo().getMac();
	}

	/**
	 * @return Net ID.
	 */
	public static String getNetId() {
		return ServerConfigProvider.getInstance().getNetId();
	}

	/**
	 * @return OS, QQ contact.
	 */
	public static String getOSIntestQQ() {
		return getData().getOSIntestQQ();
	}

	/**
	 * @return OS, user agreement.
	 */
	public static String getOsIntestUserAgreement() {
		return getData().getOsIntestUserAgreement();
	}

	/**
	 * @return Network check server URLs.
	 */
	public static String getOsSyssetNetworkcheckServerUrls() {
		return getData().getOsSyssetNetworkcheckServerUrls();
	}

	/**
	 * @return URLs configured for test speed of network.
	 */
	public static String getOsSyssetTestspeedUrls() {
		return getData().getOsSyssetTestspeedUrls();
	}

	/**
	 * @return Out side IP.
	 */
	public static String getOuterIp() {
		return ServerConfigProvider.getInstance().getOuterIp();
	}

	/**
	 * @return API path info.
	 */
	public static ApiPathInfo getPathInfo(String group, String key) {
		return getData().getPathInfo(group, key);
	}

	/**
	 * @return Platform.
	 */
	public static int getPlatform() {
		return getAppInfo().getPlatform();
	}

	/**
	 * @return Retry domains of the carousel CDN.
	 */
	public static List<String> getRetryDomainOfCarouselCDN() {
		return getData().getRetryDomainOfCarouselCDN();
	}

	/**
	 * @return Session ID.
	 */
	public static String getSessionId() {
		// The session id is the provider's GUID, not a separate value.
		return ServerConfigProvider.getInstance().getGuid();
	}

	/**
	 * @return Setting > about.
	 */
	public static String getSettingAboutMgtv() {
		return getData().getSettingAboutMgtv();
	}

	/**
	 * @return Setting > contact us > QQ.
	 */
	public static String getSettingConnectQQ() {
		return getData().getSettingConnectQQ();
	}

	/**
	 * @return Setting > contact us.
	 */
	public static String getSettingConnectUs() {
		return getData().getSettingConnectUs();
	}

	/**
	 * @param key
	 *            for configuration backend.
	 * @return configuration for a single key.
	 */
	public static String getSingleConfigValueByKey(String key) {
		return getData().getSingleConfigValueByKey(key);
	}

	/**
	 * @return Support.
	 */
	public static String getSupport() {
		return getData().getSupport();
	}

	/**
	 * @return system configuration info
	 */
	public static SysConfigInfo getSysConfigInfo() {
		return ServerConfigProvider.getInstance().getSysConfigInfo();
	}

	/**
	 * @return system player info
	 */
	public static PlayerConfigInfo getSysPlayerInfo() {
		return ServerConfigProvider.getInstance().getSysPlayerInfo();
	}

	/**
	 * @return Interval time of checking upgrades.
	 */
	public static int getUpgradeCheckInterval() {
		// Reads the data provider's upgrade check time under a different public name.
		return getData().getUpgradeCheckTime();
	}

	/**
	 * @return QRCode URL for user feedback.
	 */
	public static String getUserFeedbackQrcodeUrl() {
		return getData().getUserFeedbackQrcodeUrl();
	}

	/**
	 * @return Video licence.
	 */
	public static String getVideoLicence() {
		return getData().getVideoLicence();
	}

	/**
	 * @return Video network licence.
	 */
	public static String getVideoNetworkLicence() {
		return getData().getVideoNetworkLicence();
	}

	/**
	 * @return Whether barrage is enabled.
	 */
	public static boolean isBarrageEnable() {
		// Follows the SysConfigInfo rule where "0" means enabled.
		return getSysConfigInfo().isBarrageEnable();
	}

	/**
	 * @return Whether use p2p for carousel.
	 */
	public static boolean isCarouselP2PEnable() {
		return getSysConfigInfo().isCarouselP2PEnable();
	}

	/**
	 * @return Whether use p2p for live.
	 */
	public static boolean isLiveP2PEnable() {
		return getSysConfigInfo().isLiveP2PEnable();
	}

	/**
	 * @return Whether the channel is NUNAI.
	 */
	public static boolean isMgtvOsApp() {
		// Compares with the constant as receiver, so a null channel name yields false instead of
		// throwing.
		return CH_NUNAI.equals(getChannelName());
	}

	/**
	 * @return whether start AD is enable.
	 */
	public static boolean isShowStartAdService() {
		String enable = getData().getOsShowStartAdService();
		// Only the exact string "0" enables the start AD service; null, empty, "1" or any other
		// value give false, so this flag uses "0" for on, unlike most player switches.
		return !TextUtils.isEmpty(enable) && enable.equals("0") ? true : false;
	}

	/**
	 * @return Always false.
	 */
	public static boolean isSelfPlayerEnable() {
		// Constant false, independent of the mpType value PlayerConfigInfo checks in its own
		// method of the same name.
		return false;
	}

	/**
	 * @return Whether soft play is enabled.
	 */
	public static boolean isSoftPlayEnable() {
		// Follows the PlayerConfigInfo rule where "1" means enabled.
		return getSysPlayerInfo().isSoftPlayEnable();
	}

	/**
	 * @return Whether testing user.
	 */
	public static boolean isTestUser() {
		return ServerConfigProvider.getInstance().isTestUser();
	}

	/**
	 * @return Whether TextureView rendering is enabled.
	 */
	public static boolean isTextureViewEnable() {
		return getSysPlayerInfo().isTextureViewEnable();
	}

	/**
	 * @return Whether use P2P for VOD.
	 */
	public static boolean isVodP2PEnable() {
		return getSysConfigInfo().isVodP2PEnable();
	}

}
