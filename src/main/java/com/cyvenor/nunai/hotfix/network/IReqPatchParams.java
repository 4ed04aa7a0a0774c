package com.cyvenor.nunai.hotfix.network;

/**
 * The device and build values the host sends with a patch query.
 */
public interface IReqPatchParams {
    /**
     * HttpUtil.doGetRequest sends a null parameter value as an empty one.
     */
    String getUUid();

    String getMacId();

    String getDevice();

    String getVersion();

    String getBaseVersion();

    String getCode();

    String getNetId();

    String getPackage();

    String getPlatformNo();
}
