/*
 * Holds basic app and device identity (app type, version name, channel, device id, MAC, platform)
 * in public fields with plain getters and setters. ServerSideConfigs reads it through getAppInfo,
 * for example comparing the channel name with its NUNAI constant. Unset strings stay null and
 * platform stays 0.
 */
package com.cyvenor.tvos.appconfig.bean;

public class AppConfigInfo {

	public String appType;
	public String appVerName;
	public String channelName;
	public String deviceId;
	public String mac;
	public int platform;

	public String getAppType() {
		return appType;
	}

	public String getAppVerName() {
		return appVerName;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMac() {
		return mac;
	}

	public int getPlatform() {
		return platform;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAppVerName(String appVerName) {
		this.appVerName = appVerName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}
}
