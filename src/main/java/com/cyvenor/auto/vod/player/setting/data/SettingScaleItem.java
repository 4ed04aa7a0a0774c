/*
 * Wraps one AdjustType as a radio choice for the picture ratio row, resolving its label once in
 * the constructor from the type number. Checked state is not kept: isChecked is always false and
 * setChecked does nothing, and every choice is enabled.
 */
package com.cyvenor.auto.vod.player.setting.data;

import android.content.Context;
import android.support.annotation.NonNull;

import app.player.support.AdjustType;

import com.cyvenor.auto.vod.R;

public class SettingScaleItem implements ISettingRadioItem {
	public AdjustType mAdjustType;
	public String mAdjustName;

	public SettingScaleItem(@NonNull Context context, @NonNull AdjustType type) {
		mAdjustType = type;
		// 1: 4:3, 2: 16:9, 3: 2.35:1, others: source ratio
		switch (mAdjustType.type) {
			case 1:
				mAdjustName = context.getString(R.string.sdkplayer_menu_scaling_item_4X3);
				break;
			case 2:
				mAdjustName = context.getString(R.string.sdkplayer_menu_scaling_item_16X9);
				break;
			case 3:
				mAdjustName = context.getString(R.string.sdkplayer_menu_scaling_item_2P35_1);
				break;
			// Any type other than 1, 2 or 3, including 0, gets the source-ratio label.
			default:
				mAdjustName = context.getString(R.string.sdkplayer_menu_scaling_item_src);
				break;
		}
	}

	/**
	 * @return 宽高比
	 */
	public AdjustType getAdjustType() {
		return mAdjustType;
	}

	/**
	 * @return 宽高比对应的类型值。参考{@link AdjustType#type}
	 */
	public int getAdjustTypeCode() {
		// Returns 0 when no type is held, a value the constructor's switch would label as source
		// ratio.
		return mAdjustType != null ? mAdjustType.type : 0;
	}

	@Override
	public String getName() {
		return mAdjustName;
	}

	@Override
	public boolean hasSpecialFlag() {
		return false;
	}

	@Override
	public int getSpecialFlagRes() {
		return 0;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {

	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
