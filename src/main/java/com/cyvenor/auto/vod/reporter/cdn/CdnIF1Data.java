/*
 * Mutable holder for one IF1 request report, covering the step, outcome, timing and identifiers of
 * a request. It is filled through setters or its public fields and read by
 * CdnReportHelper.reportCdnIF1Event, which converts values on the way out. isSuccess becomes flag
 * "0"/"-1", isFinalInvoke becomes z "1"/"0" and isSoft becomes codec "1"/"0". costTime becomes
 * seconds with one decimal, and a playerType of -1 becomes an empty string.
 */
package com.cyvenor.auto.vod.reporter.cdn;

public class CdnIF1Data {
    public String action;
    public String asid;
    public String bitRate;
    /**
     * Taken as milliseconds by CdnReportHelper.getCdnCostTime, which divides by 1000: a value of
     * 1530 is reported as "1.5".
     */
    public long costTime;// 调度或者CDN接口请求耗时
    public String errorCode;
    public String ip;
    public boolean isFinalInvoke;
    public boolean isSuccess;
    public boolean isSoft;
    public String step;
    /**
     * The reporter appends "" to type and subType, so a null value is sent as the text "null".
     */
    public String type;
    public String subType;
    /**
     * -1 is reported as an empty string; an unset field stays 0 and is reported as "0".
     */
    public int playerType;
    public String url;
    public String uuid;

    public String getAction() {
        return action;
    }

    public String getAsid() {
        return asid;
    }

    public String getBitRate() {
        return bitRate;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getIp() {
        return ip;
    }

    public int getPlayerType() {
        return playerType;
    }

    public String getStep() {
        return step;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isFinalInvoke() {
        return isFinalInvoke;
    }

    public boolean isSoft() {
        return isSoft;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAsid(String asid) {
        this.asid = asid;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFinalInvoke(boolean finalInvoke) {
        isFinalInvoke = finalInvoke;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setSoft(boolean soft) {
        isSoft = soft;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Used for the log line in reportCdnIF1Event; costTime is printed unquoted and every other
     * field, including the booleans, is quoted.
     */
    @Override
    public String toString() {
        return "CdnIF1Data{" +
                "isSuccess='" + isSuccess + '\'' +
                ", step='" + step + '\'' +
                ", action='" + action + '\'' +
                ", isFinalInvoke='" + isFinalInvoke + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", isSoft='" + isSoft + '\'' +
                ", bitRate='" + bitRate + '\'' +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                ", playerType='" + playerType + '\'' +
                ", ip='" + ip + '\'' +
                ", uuid='" + uuid + '\'' +
                ", asid='" + asid + '\'' +
                ", costTime=" + costTime +
                ", url='" + url + '\'' +
                '}';
    }
}
