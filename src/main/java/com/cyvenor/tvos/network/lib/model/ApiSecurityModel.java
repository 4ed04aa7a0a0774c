/*
 * Holds one API's security settings: the name and type that identify it, request and response
 * encrypt modes, a retry-encrypt flag kept as text, a sign data length, encrypt and decrypt index
 * strings and two integer use modes. Every field is public and also has a plain getter and setter,
 * so both routes read or write the same value, and no value is checked.
 */
package com.cyvenor.tvos.network.lib.model;

public class ApiSecurityModel {
    public String apiName;
    public String apiType;
    public String requestEncryptMode;
    public String responseEncryptMode;
    public String retryEncrypt;
    public int signDataLength;
    public String encryptIndex;
    public String decryptIndex;
    /**
     * Both use modes and signDataLength are ints that stay 0 when never set, while unset strings
     * such as the encrypt modes stay null.
     */
    public int requestUseMode;
    public int responseUseMode;

    public String getApiName() {
        return this.apiName;
    }

    public String getApiType() {
        return this.apiType;
    }

    public String getDecryptIndex() {
        return this.decryptIndex;
    }

    public String getEncryptIndex() {
        return this.encryptIndex;
    }

    public String getRequestEncryptMode() {
        return this.requestEncryptMode;
    }

    public int getRequestUseMode() {
        return this.requestUseMode;
    }

    public String getResponseEncryptMode() {
        return this.responseEncryptMode;
    }

    public int getResponseUseMode() {
        return this.responseUseMode;
    }

    public String getRetryEncrypt() {
        return this.retryEncrypt;
    }

    public int getSignDataLength() {
        return this.signDataLength;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public void setDecryptIndex(String decryptIndex) {
        this.decryptIndex = decryptIndex;
    }

    public void setEncryptIndex(String encryptIndex) {
        this.encryptIndex = encryptIndex;
    }

    public void setRequestEncryptMode(String requestEncryptMode) {
        this.requestEncryptMode = requestEncryptMode;
    }

    public void setRequestUseMode(int requestUseMode) {
        this.requestUseMode = requestUseMode;
    }

    public void setResponseEncryptMode(String responseEncryptMode) {
        this.responseEncryptMode = responseEncryptMode;
    }

    public void setResponseUseMode(int responseUseMode) {
        this.responseUseMode = responseUseMode;
    }

    public void setRetryEncrypt(String retryEncrypt) {
        this.retryEncrypt = retryEncrypt;
    }

    public void setSignDataLength(int signDataLength) {
        this.signDataLength = signDataLength;
    }

    /**
     * Prints only apiName, apiType, the two encrypt modes and retryEncrypt; the indexes, use modes
     * and sign data length do not appear in the text.
     */
    public String toString() {
        return "ApiEncryptModel{apiName='" + this.apiName + '\'' + ", apiType='" + this.apiType + '\'' + ", requestEncryptMode='" + this.requestEncryptMode + '\'' + ", responseEncryptMode='" + this.responseEncryptMode + '\'' + ", retryEncrypt='" + this.retryEncrypt + '\'' + '}';
    }
}
