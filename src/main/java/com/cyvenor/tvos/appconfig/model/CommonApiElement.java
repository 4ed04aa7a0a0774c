/*
 * Plain holder for one common-API entry. Lookups match on both apiName and apiType, while merging
 * between providers compares apiName alone.
 */
package com.cyvenor.tvos.appconfig.model;

import java.util.List;

public class CommonApiElement {
    public String apiName;
    public String apiType;
    /**
     * Kept as text and parsed by the provider; zero or less there means clientCache is used
     * instead.
     */
    public String cacheSecond;
    /**
     * Empty strings in this list are skipped when building an ApiPathInfo.
     */
    public List<String> url;

    public String getApiName() {
        return apiName;
    }

    public String getApiType() {
        return apiType;
    }

    public String getCacheSecond() {
        return cacheSecond;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public void setCacheSecond(String cacheSecond) {
        this.cacheSecond = cacheSecond;
    }

    public void setUrl(List<String> list) {
        this.url = list;
    }

    @Override
    public String toString() {
        return "CommonApiElement{"+
                "apiName='"+apiName+'\''+
                ", apiType='"+apiType+'\''+
                ", cacheSecond='"+cacheSecond+'\''+
                ", url="+url+
                '}';
    }
}
