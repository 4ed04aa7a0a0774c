/*
 * Holds the fields of one play-URL response as public fields with getters and setters, with no
 * conversion or checks. isothercdn is an int here, whereas MyAuthDataModel keeps a field of the
 * same name as a String.
 */
package com.cyvenor.auto.vod.data.model.auth;

public class MppPlayUrlModel {

    public String info;
    public int t;
    public String ver;
    public String idc;
    public String loc;
    public String ext;
    /**
     * status is a String, so callers compare it as text rather than as a number.
     */
    public String status;
    public int isothercdn;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(int isothercdn) {
        this.isothercdn = isothercdn;
    }
}
