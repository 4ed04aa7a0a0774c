/*
 * Groups per-API security settings with a list of key groups, a sign data length and a validGroup
 * string. The getters return the same list references the setters stored, so changing a list taken
 * from a getter changes this model.
 */
package com.cyvenor.tvos.network.lib.model;

import java.util.List;

public class EncryptInfoModel {
    public List<ApiSecurityModel> apiEncrypt;
    public List<SecretKeyModel> secretKeys;
    public int signDataLength;
    public String validGroup;

    public List<ApiSecurityModel> getApiEncrypt() {
        return this.apiEncrypt;
    }

    public List<SecretKeyModel> getSecretKeys() {
        return this.secretKeys;
    }

    public int getSignDataLength() {
        return this.signDataLength;
    }

    public String getValidGroup() {
        return this.validGroup;
    }

    public void setApiEncrypt(List<ApiSecurityModel> apiEncrypt) {
        this.apiEncrypt = apiEncrypt;
    }

    public void setSecretKeys(List<SecretKeyModel> secretKeys) {
        this.secretKeys = secretKeys;
    }

    public void setSignDataLength(int signDataLength) {
        this.signDataLength = signDataLength;
    }

    public void setValidGroup(String validGroup) {
        this.validGroup = validGroup;
    }

    /**
     * The lists print through each element's own toString, so SecretKeyModel entries show their
     * key strings in full.
     */
    public String toString() {
        return "EncryptInfoModel{apiEncrypt=" + this.apiEncrypt + ", secretKeys=" + this.secretKeys + ", signDataLength=" + this.signDataLength + ", validGroup='" + this.validGroup + '\'' + '}';
    }
}
