/*
 * Request parameters carrying a place and a cpn value. Both can be changed through setters until
 * combineParams runs, which adds the common params first and then puts both values
 * unconditionally, so nulls are still passed to put.
 */
package com.cyvenor.auto.vod.data.paramers;

import app.config.ConfigManager;
import app.info.DeviceInfoFetcher;
import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class VipPutParameter extends CommonParams{

    public static final String PLACE = "place";
    public static final String CPN = "cpn";

    public String place;
    public String cpn;

    public VipPutParameter(String place, String cpn) {
        this.place = place;
        this.cpn = cpn;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        put(PLACE, place);
        put(CPN, cpn);
        return this;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" VideoInfoParameter[ hashCode: ").append(hashCode());
        sb.append(", place : ").append(place)
                .append(", cpn: ").append(cpn)
                .append(", mac : ").append(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress())
                .append("]");
        return sb.toString();
    }

}
