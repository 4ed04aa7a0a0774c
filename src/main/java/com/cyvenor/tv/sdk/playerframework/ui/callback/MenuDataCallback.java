/*
 * Callback that receives the list of available qualities and the currently selected one.
 */
package com.cyvenor.tv.sdk.playerframework.ui.callback;

import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

public interface MenuDataCallback {
	void onSetQuality(List<QualityInfo> qInfo);

	void onSetCurQuality(QualityInfo qInfo);
}
