/*
 * Click-report record for list items, kept as a string map. Every setter assigns its public field
 * and puts the same value into the map under a key spelled exactly like the field, so the map is
 * what holds the set values. Assigning a field directly leaves the map unchanged. Equality and
 * hashing come from HashMap, so two instances with the same entries are equal whatever their
 * fields hold.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import java.util.HashMap;

/**
 * 列表点击上报model
 */

public class ClickLobData extends HashMap<String, String> {

    // 动作
    public String act;

    // 频道分类ID
    public String ch_1;

    /**
     * Keys such as det_4 and vod_2 keep their underscores; a reader of the map must use this exact
     * spelling.
     */
    public String det_4;

    // 入口
    public String entrance;

    public String fstlvlid;

    public String h_2;

    public String h_3;

    // 频道子分类id
    public String libchannel;

    public String logintype;

    public String my_1;

    public String my_2;

    public String plid;

    public String so_query;

    public String status;

    public String tabid;

    public String tagid;

    public String typeid;

    // 实体id（内容id）/频道id
    public String vid;

    public String vod_2;

    /**
     * The constructor runs buildInitParams, which adds no entries, so every new instance starts as
     * an empty map.
     */
    public ClickLobData() {
        buildInitParams();
    }

    private void buildInitParams() {
        // do nothing
    }

    /**
     * Calling a setter again replaces the earlier map value, and a null argument stores a null
     * value under the key instead of removing it.
     */
    public void setAct(String act) {
        this.act = act;
        put("act", act);
    }

    public void setCh_1(String ch_1) {
        this.ch_1 = ch_1;
        put("ch_1", ch_1);
    }

    public void setDet_4(String det_4) {
        this.det_4 = det_4;
        put("det_4", det_4);
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
        put("entrance", entrance);
    }

    public void setFstlvlid(String fstlvlid) {
        this.fstlvlid = fstlvlid;
        put("fstlvlid", fstlvlid);
    }

    public void setH_2(String h_2) {
        this.h_2 = h_2;
        put("h_2", h_2);
    }

    public void setH_3(String h_3) {
        this.h_3 = h_3;
        put("h_3", h_3);
    }

    public void setLibchannel(String libchannel) {
        this.libchannel = libchannel;
        put("libchannel", libchannel);
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
        put("logintype", logintype);
    }

    public void setMy_1(String my_1) {
        this.my_1 = my_1;
        put("my_1", my_1);
    }

    public void setMy_2(String my_2) {
        this.my_2 = my_2;
        put("my_2", my_2);
    }

    public void setPlid(String plid) {
        this.plid = plid;
        put("plid", plid);
    }

    public void setSo_query(String so_query) {
        this.so_query = so_query;
        put("so_query", so_query);
    }

    public void setStatus(String status) {
        this.status = status;
        put("status", status);
    }

    public void setTabid(String tabid) {
        this.tabid = tabid;
        put("tabid", tabid);
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
        put("tagid", tagid);
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
        put("typeid", typeid);
    }

    public void setVid(String vid) {
        this.vid = vid;
        put("vid", vid);
    }

    public void setVod_2(String vod_2) {
        this.vod_2 = vod_2;
        put("vod_2", vod_2);
    }
}
