/*
 * Wraps one QualityInfo as a radio choice. Its stream, name and VIP flag are copied at
 * construction, and the enabled and checked states are kept alongside them.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.support.annotation.NonNull;

import com.cyvenor.auto.vod.R;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

public class SettingQualityItem implements ISettingRadioItem {
	public QualityInfo qualityInfo;
	public String qualityName;
	public int qualityCode;
	public boolean isVipQuality;
	public boolean enabled;
	public boolean checked;

	public SettingQualityItem(@NonNull QualityInfo quality, boolean enabled) {
	    qualityInfo = quality;
		// RadioSettingQualityItem compares this stream code against the current quality's stream
		// to find the selected row.
		qualityCode = quality.getStream();
		qualityName = quality.getName();
		isVipQuality = quality.isVip();
		this.enabled = enabled;
		this.checked = false;
	}

	public int getQualityCode() {
		return qualityCode;
	}

	public QualityInfo getQualityInfo() {
		return qualityInfo;
	}

	@Override
	public String getName() {
		return qualityName;
	}

	@Override
	public boolean hasSpecialFlag() {
		// Only VIP qualities report the special flag, so the drawable from getSpecialFlagRes is
		// meant for them alone, even though it is returned for every item.
		return isVipQuality;
	}

	@Override
	public int getSpecialFlagRes() {
		return R.drawable.vodplayer_dynamic_setting_radio_item_vip_flag_new;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

}
