/*
 * Holds network authorization values and a flag that marks test users.
 */
package com.cyvenor.tvos.appconfig.bean;

public class NetAuthConfigInfo {

	public String license;
	public String ip;
	public String netId;

	public final String TAG_TEST_USER = "1";
	public boolean mIsTestUser;

	public String getIp() {
		return ip;
	}

	public String getLicense() {
		return license;
	}

	public String getNetId() {
		return netId;
	}

	public boolean isTestUser() {
		return mIsTestUser;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	/**
	 * Only the exact string "1" marks a test user. Null, "0", "true" or any other value store
	 * false, and the raw flag string is not kept.
	 */
	public void setTestUser(String istestingUserFlag) {
		mIsTestUser = TAG_TEST_USER.equals(istestingUserFlag);
	}
}
