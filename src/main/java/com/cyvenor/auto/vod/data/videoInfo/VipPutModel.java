/*
 * Holds the cpn and place strings of a VIP put response, as public fields with getters and setters
 * and no other logic.
 */
package com.cyvenor.auto.vod.data.videoInfo;

/**
 * Vip权益课位接口返回参数
 **/
public class VipPutModel {

    public String cpn;
    public String place;

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }


}
