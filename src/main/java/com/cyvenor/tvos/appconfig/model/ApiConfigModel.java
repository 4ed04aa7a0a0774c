/*
 * Raw configuration as three lists that ApiConfigDataProvider's constructor reads through these
 * getters. Any list may be null: a null single-key list sets no fields, and a null common or
 * address list leaves the provider's merged list null.
 */
package com.cyvenor.tvos.appconfig.model;

import java.util.List;

public class ApiConfigModel {
    public final static String CONFIG_FILE_NAME = "manual_config";
    public List<SingleConfigElement> singleKeyConfig;
    public List<CommonApiElement> commonApiConfig;
    /**
     * Read through getApiAddr; the provider stores its merge as apiAddrConfig.
     */
    public List<ApiAddressElement> apiAddr;

    public List<SingleConfigElement> getSingleKeyConfig() {
        return singleKeyConfig;
    }

    public List<CommonApiElement> getCommonApiConfig() {
        return commonApiConfig;
    }

    public List<ApiAddressElement> getApiAddr() {
        return apiAddr;
    }

    public void setSingleKeyConfig(List<SingleConfigElement> element) {
        this.singleKeyConfig = element;
    }

    public void setCommonApiConfig(List<CommonApiElement> element) {
        this.commonApiConfig = element;
    }

    public void setApiAddr(List<ApiAddressElement> element) {
        this.apiAddr = element;
    }
}
