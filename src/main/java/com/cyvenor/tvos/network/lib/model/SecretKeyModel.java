/*
 * Holds one group of keys: an int groupIndex with request-encrypt, response-encrypt and sign key
 * strings, each exposed through plain accessors with no checks.
 */
package com.cyvenor.tvos.network.lib.model;

public class SecretKeyModel {
    public int groupIndex;
    public String requestEncryptKey;
    public String responseEncryptKey;
    public String signKey;

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getRequestEncryptKey() {
        return requestEncryptKey;
    }

    public String getResponseEncryptKey() {
        return responseEncryptKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setRequestEncryptKey(String requestEncryptKey) {
        this.requestEncryptKey = requestEncryptKey;
    }

    public void setResponseEncryptKey(String responseEncryptKey) {
        this.responseEncryptKey = responseEncryptKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * Quotes groupIndex like the strings even though it is an int, so group 2 prints as
     * groupIndex='2'; keys print verbatim and null ones as null.
     */
    public String toString() {
        return "SecretKeyModel{groupIndex='" + groupIndex + '\'' + ", requestEncryptKey='" + this.requestEncryptKey + '\'' + ", responseEncryptKey='" + this.responseEncryptKey + '\'' + ", signKey='" + this.signKey + '\'' + '}';
    }
}
