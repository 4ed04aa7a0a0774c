/*
 * Plain holder of system-level settings, with int fields, one String field and a getter/setter
 * pair for each. It holds no logic: each getter returns what was last set, or the default if
 * nothing was.
 */
package com.cyvenor.tvos.appconfig.model;

public class SysConfigModel {
    public int bootChannelId;
    public int livep2p;
    public int dibblep2p;
    public int turnp2p;
    public int httpdns;
    /**
     * The only String field, so it reads as null when never set, while every int field reads as 0.
     */
    public String quality;
    public int showBarrage;
    public int isUsePlayMiddleware;

    public int getBootChannelId() {
        return bootChannelId;
    }

    public void setBootChannelId(int id) {
        this.bootChannelId = id;
    }

    public int getLivep2p() {
        return livep2p;
    }

    public void setLivep2p(int livep2p) {
        this.livep2p = livep2p;
    }

    public int getDibblep2p() {
        return dibblep2p;
    }

    public void setDibblep2p(int dibblep2p) {
        this.dibblep2p = dibblep2p;
    }

    public int getTurnp2p() {
        return turnp2p;
    }

    public void setTurnp2p(int turnp2p) {
        this.turnp2p = turnp2p;
    }

    public int getHttpdns() {
        return httpdns;
    }

    public void setHttpdns(int httpdns) {
        this.httpdns = httpdns;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getShowBarrage() {
        return showBarrage;
    }

    public void setShowBarrage(int showBarrage) {
        this.showBarrage = showBarrage;
    }

    public int getIsUsePlayMiddleware() {
        return isUsePlayMiddleware;
    }

    public void setIsUsePlayMiddleware(int isUsePlayMiddleware) {
        this.isUsePlayMiddleware = isUsePlayMiddleware;
    }
}
