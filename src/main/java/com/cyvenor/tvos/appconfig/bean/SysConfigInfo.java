/*
 * Holds system switches as raw strings and turns each one, except the boot channel id, into a
 * boolean. ServerSideConfigs forwards its barrage and P2P checks to this type.
 */
package com.cyvenor.tvos.appconfig.bean;

public class SysConfigInfo {

	/**
	 * Here "0" means enabled. Each isXxxEnable method returns true only when its field equals "0",
	 * so "1", null or an empty string all read as disabled.
	 */
	public final String ENABLE_STR = "0";
	public final String DISABLE_STR = "1";

	public String dibblep2p;
	public String livep2p;

	public String turnp2p;
	public String httpdns;
	public String bootChannelId;
	public String showBarrage;

	public String getBootChannelId() {
		return bootChannelId;
	}

	public boolean isBarrageEnable() {
		return ENABLE_STR.equals(showBarrage);
	}

	public boolean isCarouselP2PEnable() {
		return ENABLE_STR.equals(turnp2p);
	}

	/** Default disable **/
	public boolean isHttpDnsEnable() {
		return ENABLE_STR.equals(httpdns);
	}

	public boolean isLiveP2PEnable() {
		return ENABLE_STR.equals(livep2p);
	}

	public boolean isVodP2PEnable() {
		return ENABLE_STR.equals(dibblep2p);
	}

	
	public void setBootChannelId(String bootChannelId) {
		this.bootChannelId = bootChannelId;
	}

	public void setDibblep2p(String dibblep2p) {
		this.dibblep2p = dibblep2p;
	}

	public void setHttpdns(String httpdns) {
		this.httpdns = httpdns;
	}

	public void setLivep2p(String livep2p) {
		this.livep2p = livep2p;
	}

	public void setShowBarrage(String showBarrage) {
		this.showBarrage = showBarrage;
	}

	public void setTurnp2p(String turnp2p) {
		this.turnp2p = turnp2p;
	}
}
