/*
 * Request body for the corner-icon call, turned into JSON by AAAGetIconsParameter; fastjson
 * derives keys from the getters, so snake_case names such as asset_id appear as written.
 */
package com.cyvenor.auto.vod.data.corner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetIconsParamModel implements Serializable {
    public String asset_id;
    public String fstlvl_id;
    public String part_ids;
    /**
     * Starts as an empty list, but AAAGetIconsParameter sets it to null before serialising, so it
     * is not part of that request.
     */
    public List<Integer> posList = new ArrayList<>();
    public String serial_nos;

    public String getAsset_id() {
        return asset_id;
    }

    public String getFstlvl_id() {
        return fstlvl_id;
    }

    public String getPart_ids() {
        return part_ids;
    }

    public List<Integer> getPosList() {
        return posList;
    }

    public String getSerial_nos() {
        return serial_nos;
    }

    public void setAsset_id(String asset_id) {
        this.asset_id = asset_id;
    }

    public void setFstlvl_id(String fstlvl_id) {
        this.fstlvl_id = fstlvl_id;
    }

    public void setPart_ids(String part_ids) {
        this.part_ids = part_ids;
    }

    public void setPosList(List<Integer> posList) {
        this.posList = posList;
    }

    public void setSerial_nos(String serial_nos) {
        this.serial_nos = serial_nos;
    }
}
