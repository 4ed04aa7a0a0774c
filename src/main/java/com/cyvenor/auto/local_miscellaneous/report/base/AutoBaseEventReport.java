/*
 * Base for event reports: it fills the public parameters shared by all events into the inherited
 * mProperties, while each subclass adds its own keys in buildPrivateData and names its endpoint in
 * getReportUrl. The type parameter fixes which builder subclass a report accepts, and the two
 * overrides below ask for POST requests and no caching.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import app.util3.Logger;
import app.report.base.BaseReporter;

public abstract class AutoBaseEventReport<T extends AutoPublicParamBuilder> extends BaseReporter<T> {

	/**
	 * Tag passed to Logger when buildData receives a null builder.
	 */
	public final String TAG = "BaseEventReport";

	public AutoBaseEventReport() {
		super();
		
	}


	@Override
	public boolean needCache() {
		return false;
	}

	@Override
	public String getRequestMethod() {
		return "POST";
	}

	@Override
	public void buildData(AutoPublicParamBuilder autoBaseParamBuilder) {
		// A null builder is logged and skipped, leaving mProperties without any public keys.
		if (autoBaseParamBuilder == null) {
			Logger.log(TAG, "autoBaseParamBuilder == null");
			return;
		}
		// Each getter runs at build time, so values such as ntime reflect the moment buildData is
		// called; key names come from AutoParamConstants.PublicParam.
		mProperties.setProperty(AutoParamConstants.PublicParam.NTIME, autoBaseParamBuilder.getNTime());
		mProperties.setProperty(AutoParamConstants.PublicParam.SID, autoBaseParamBuilder.getSID());
		mProperties.setProperty(AutoParamConstants.PublicParam.MAC, autoBaseParamBuilder.getMAC());
		mProperties.setProperty(AutoParamConstants.PublicParam.DID, autoBaseParamBuilder.getDID());
		mProperties.setProperty(AutoParamConstants.PublicParam.UUID, autoBaseParamBuilder.getUUID());
		mProperties.setProperty(AutoParamConstants.PublicParam.NET, autoBaseParamBuilder.getNET());
		// getISDebug returns an int, turned here into decimal text, e.g. 0 becomes "0".
		mProperties.setProperty(AutoParamConstants.PublicParam.ISDEBUG, String.valueOf(autoBaseParamBuilder.getISDebug()));
		mProperties.setProperty(AutoParamConstants.PublicParam.MF, autoBaseParamBuilder.getMF());
		mProperties.setProperty(AutoParamConstants.PublicParam.MODEL, autoBaseParamBuilder.getModel());
		mProperties.setProperty(AutoParamConstants.PublicParam.SVER, autoBaseParamBuilder.getSver());

		mProperties.setProperty(AutoParamConstants.PublicParam.PATCHID, autoBaseParamBuilder.getPatchid());
		mProperties.setProperty(AutoParamConstants.PublicParam.NET, autoBaseParamBuilder.getNET());
		mProperties.setProperty(AutoParamConstants.PublicParam.AVER, autoBaseParamBuilder.getAver());
		mProperties.setProperty(AutoParamConstants.PublicParam.LICS, autoBaseParamBuilder.getLics());
		mProperties.setProperty(AutoParamConstants.PublicParam.UVIP, autoBaseParamBuilder.getUVIP());
		mProperties.setProperty(AutoParamConstants.PublicParam.ASID, autoBaseParamBuilder.getASID());
		mProperties.setProperty(AutoParamConstants.PublicParam.OSVER, autoBaseParamBuilder.getOSVer());
		mProperties.setProperty(AutoParamConstants.PublicParam.CH, autoBaseParamBuilder.getCH());
		mProperties.setProperty(AutoParamConstants.PublicParam.SRC, autoBaseParamBuilder.getSrc());//数据来源标记
	}

}
