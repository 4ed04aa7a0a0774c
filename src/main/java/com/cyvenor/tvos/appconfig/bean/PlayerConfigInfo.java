/*
 * Carries player settings as raw strings, one per switch or option, and turns a few of them into
 * booleans by comparing them with "1" or "0". Setters store values exactly as given, with no
 * parsing or validation, so callers that read a switch through its string getter must interpret it
 * themselves. ServerSideConfigs reads the soft-decoding and TextureView flags from an instance of
 * this type.
 */
package com.cyvenor.tvos.appconfig.bean;

import java.util.List;

public class PlayerConfigInfo {

	public static final String CONFIG_FILE_NAME = "PlayerConfigInfo";

	/**
	 * These two strings are the only values the boolean helpers below recognize. Each helper calls
	 * equals on the constant, so a null field gives false instead of throwing.
	 */
	public final static String STR_1 = "1";
	public final static String STR_0 = "0";
	
	// 是否软解播放 1：是
	public String isSoft;
	// 播放器类型 1、系统播放器 0、自研播放器
	public String mpType;
	// 渲染类型 1：TextureView
	public String renderType;
	// 强制播放器
	public String forcePlayer;
	// 倍速播放
	public String doublePlay;
	// 倍速播放倍数
	public String doublePlaySpeed;
	// 倍速列表
	public List<Float> mSpeedList;

	// 小窗播放
	public String smallWindowsPlay;
	/**
	 * Like the other fields without a boolean helper, this value is only stored, returned by its
	 * getter and printed by toString. Nothing in this class interprets it.
	 */
	public String flashModuleVideo;
	// ipv6开关
	public String ipv6Switch;

	public String playerPreSwitch;
	// 广告类型
	public String adType;
	// 广告开关
	public String adSwitch;

	// 播放器性能优化开关
	public String perforSwitch;
	// 流量上报类型
	public String flowReportMode;
	
	public String seamlessDefinitionSwitch;
	
	// 4k开关
	public String ability4kFlag;
	
	// Hdr开关
	public String abilityHdr10Flag;
	
	// h265开关 1开
	public String h265Switch;
	
	// Wanos音频开关 1开
	public String wanosAudioSwitch;
	
	// 投屏功能 1：开
	public String castSwitch;

	public String getAbility4kFlag() {
		return ability4kFlag;
	}

	public String getAbilityHdr10Flag() {
		return abilityHdr10Flag;
	}
	
	public String getAdSwitch() {
		return adSwitch;
	}

	public String getAdType() {
		return adType;
	}

	public String getDoublePlay() {
		return doublePlay;
	}

	public String getDoublePlaySpeed() {
		return doublePlaySpeed;
	}

	public String getFlashModuleVideo() {
		return flashModuleVideo;
	}

	public String getFlowReportMode() {
		return flowReportMode;
	}

	public String getForcePlayer() {
		return forcePlayer;
	}

	public String getIpv6Switch() {
		return ipv6Switch;
	}

	public String getIsSoft() {
		return isSoft;
	}

	public String getMpType() {
		return mpType;
	}
	
	public String getPerforSwitch() {
		return perforSwitch;
	}
	
	public String getPlayerPreSwitch() {
		return playerPreSwitch;
	}

	public String getRenderType() {
		return renderType;
	}

	public String getSeamlessDefinitionSwitch() {
		return seamlessDefinitionSwitch;
	}

	public String getSmallWindowsPlay() {
		return smallWindowsPlay;
	}

	/**
	 * This getter and getmSpeedList both return the same field reference, not a copy, so changes a
	 * caller makes to the list also show up here.
	 */
	public List<Float> getSpeedList() {
		return mSpeedList;
	}
	
	public List<Float> getmSpeedList() {
		return mSpeedList;
	}

	/**
	 * Enabled only for the exact string "1". Null or any other value, such as " 1" or "true",
	 * gives false.
	 */
	public boolean isCastEnable() {
		return STR_1.equals(castSwitch);
	}
	
	public boolean isH265Enable() {
		return STR_1.equals(h265Switch);
	}
	
	/**
	 * Unlike the other helpers, this one tests for "0". mpType "0" gives true, while "1", null or
	 * anything else gives false.
	 */
	public boolean isSelfPlayerEnable() {
		return STR_0.equals(mpType);
	}

	public boolean isSoftPlayEnable() {
		return STR_1.equals(isSoft);
	}

	public boolean isTextureViewEnable() {
		return STR_1.equals(renderType);
	}
	
	public boolean isWanosAudioEnable() {
		return STR_1.equals(wanosAudioSwitch);
	}

	public void setAbility4kFlag(String ability4kFlag) {
		this.ability4kFlag = ability4kFlag;
	}

	public void setAbilityHdr10Flag(String abilityHdr10Flag) {
		this.abilityHdr10Flag = abilityHdr10Flag;
	}

	public void setAdSwitch(String adSwitch) {
		this.adSwitch = adSwitch;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setCastSwitch(String castSwitch) {
		this.castSwitch = castSwitch;
	}

	public void setDoublePlay(String doublePlay) {
		this.doublePlay = doublePlay;
	}

	public void setDoublePlaySpeed(String doublePlaySpeed) {
		this.doublePlaySpeed = doublePlaySpeed;
	}

	public void setFlashModuleVideo(String flashModuleVideo) {
		this.flashModuleVideo = flashModuleVideo;
	}

	public void setFlowReportMode(String flowReportMode) {
		this.flowReportMode = flowReportMode;
	}

	public void setForcePlayer(String forcePlayer) {
		this.forcePlayer = forcePlayer;
	}

	public void setH265Switch(String h265Switch) {
		this.h265Switch = h265Switch;
	}

	public void setIpv6Switch(String ipv6Switch) {
		this.ipv6Switch = ipv6Switch;
	}

	public void setIsSoft(String isSoft) {
		this.isSoft = isSoft;
	}

	public void setMpType(String mpType) {
		this.mpType = mpType;
	}
	
	public void setPerforSwitch(String perforSwitch) {
		this.perforSwitch = perforSwitch;
	}

	public void setPlayerPreSwitch(String playerPreSwitch) {
		this.playerPreSwitch = playerPreSwitch;
	}

	public void setRenderType(String renderType) {
		this.renderType = renderType;
	}

	public void setSeamlessDefinitionSwitch(String seamlessDefinitionSwitch) {
		this.seamlessDefinitionSwitch = seamlessDefinitionSwitch;
	}

	public void setSmallWindowsPlay(String smallWindowsPlay) {
		this.smallWindowsPlay = smallWindowsPlay;
	}

	/**
	 * This setter and setmSpeedList both store the passed list itself in one shared field, so
	 * either pair of accessor names reads and writes the same value.
	 */
	public void setSpeedList(List<Float> speedList) {
		this.mSpeedList = speedList;
	}

	public void setWanosAudioSwitch(String wanosAudioSwitch) {
		this.wanosAudioSwitch = wanosAudioSwitch;
	}
	
	public void setmSpeedList(List<Float> speedList) {
		this.mSpeedList = speedList;
	}

	@Override
	public String toString() {
		// The output starts with the label SysPlayerInfo and lists every field in declaration
		// order. String fields appear in single quotes, so an unset one prints as 'null'. The
		// speed list prints through the List's own toString.
		return "SysPlayerInfo{" +
				"isSoft='" + isSoft + '\'' +
				", mpType='" + mpType + '\'' +
				", renderType='" + renderType + '\'' +
				", forcePlayer='" + forcePlayer + '\'' +
				", doublePlay='" + doublePlay + '\'' +
				", doublePlaySpeed='" + doublePlaySpeed + '\'' +
				", mSpeedList=" + mSpeedList +
				", smallWindowsPlay='" + smallWindowsPlay + '\'' +
				", flashModuleVideo='" + flashModuleVideo + '\'' +
				", ipv6Switch='" + ipv6Switch + '\'' +
				", playerPreSwitch='" + playerPreSwitch + '\'' +
				", adType='" + adType + '\'' +
				", adSwitch='" + adSwitch + '\'' +
				", perforSwitch='" + perforSwitch + '\'' +
				", flowReportMode='" + flowReportMode + '\'' +
				", seamlessDefinitionSwitch='" + seamlessDefinitionSwitch + '\'' +
				", ability4kFlag='" + ability4kFlag + '\'' +
				", abilityHdr10Flag='" + abilityHdr10Flag + '\'' +
				", h265Switch='" + h265Switch + '\'' +
				", wanosAudioSwitch='" + wanosAudioSwitch + '\'' +
				", castSwitch='" + castSwitch + '\'' +
				'}';
	}
	
	
}
