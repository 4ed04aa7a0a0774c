/*
 * Plain holder for one API address entry: an API type, an encrypt flag kept as a string, and a URL
 * list. ApiConfigDataProvider merges and looks up these entries by apiType alone.
 */
package com.cyvenor.tvos.appconfig.model;

import java.util.List;

public class ApiAddressElement {
    public String apiType;
    /**
     * Never parsed; the provider copies it unchanged into ApiPathInfo.encryptFlag.
     */
    public String isEncrypt;
    public List<String> url;

    public String getApiType() {
        return apiType;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setApiType(String key) {
        this.apiType = key;
    }

    public void setIsEncrypt(String key) {
        this.isEncrypt = key;
    }

    public void setUrl(List<String> key) {
        this.url = key;
    }

    @Override
    public String toString() {
        return "ApiAddressElement{"+
                "apiType='"+apiType+'\''+
                ", isEncrypt='"+isEncrypt+'\''+
                ", url="+url+
                '}';
    }
}
