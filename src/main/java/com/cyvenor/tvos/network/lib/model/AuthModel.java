/*
 * Carries the four text fields of an auth result (ip, isWithin, license and netId), each with a
 * plain getter and setter and no validation.
 */
package com.cyvenor.tvos.network.lib.model;

public class AuthModel {
    public String ip;
    public String isWithin;
    public String license;
    public String netId;

    public String getIp() {
        return this.ip;
    }

    public String getIsWithin() {
        return this.isWithin;
    }

    public String getLicense() {
        return this.license;
    }

    public String getNetId() {
        return this.netId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsWithin(String isWithin) {
        this.isWithin = isWithin;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    /**
     * Writes isWithin under the key is_within, so log text differs from the field name, and unset
     * fields print as null.
     */
    public String toString() {
        return "AuthModel{netId='" + this.netId + '\'' + ", license='" + this.license + '\'' + ", ip='" + this.ip + '\'' + ", is_within='" + this.isWithin + '\'' + '}';
    }
}
