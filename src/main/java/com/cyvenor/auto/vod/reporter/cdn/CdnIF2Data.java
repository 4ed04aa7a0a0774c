/*
 * Mutable holder for an IF2 playback report, read by CdnReportHelper.reportCdnIF2Event. Most
 * fields are forwarded unchanged, including flag, which the caller sets as text, unlike CdnIF1Data
 * where the flag comes from a boolean. playerType -1 is reported as an empty string, and type and
 * subType are turned into text with + "".
 */
package com.cyvenor.auto.vod.reporter.cdn;

public class CdnIF2Data {
    public String bitRate;
    public String drmType;
    public String errorCode;
    /**
     * Sent as given, so the caller chooses the exact text; no conversion is applied.
     */
    public String flag;
    /**
     * An unset field stays 0 and is reported as "0"; only -1 becomes an empty string.
     */
    public int playerType;
    public String position;
    public String r;
    public String subType;
    public String type;
    public String url;

    public String getBitRate() {
        return bitRate;
    }

    public String getDrmType() {
        return drmType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getFlag() {
        return flag;
    }

    public int getPlayerType() {
        return playerType;
    }

    public String getPosition() {
        return position;
    }

    public String getR() {
        return r;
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

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Used for the log line in reportCdnIF2Event; position and playerType are printed without
     * quotes.
     */
    @Override
    public String toString() {
        return "CdnIF2Data{" +
                "r='" + r + '\'' +
                ", flag='" + flag + '\'' +
                ", position=" + position +
                ", errorCode='" + errorCode + '\'' +
                ", drmType='" + drmType + '\'' +
                ", bitRate='" + bitRate + '\'' +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                ", playerType=" + playerType +
                ", url='" + url + '\'' +
                '}';
    }
}
