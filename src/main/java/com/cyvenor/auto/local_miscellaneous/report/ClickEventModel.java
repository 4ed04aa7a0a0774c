/*
 * Holds one click-report record both as public fields and as a string map. Only the vid, plid,
 * vipdc and vloc setters also write their value into the map under the field's own name. The
 * label, mod and pos setters only set the field, so code reading the map never sees those three
 * unless callers put them. Assigning any public field directly skips the map entirely.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import java.util.HashMap;
import java.util.UUID;

/**
 * 点击点位model
 */
public class ClickEventModel extends HashMap<String, String> {

    // 内容id
    public String vid;

    // 标签
    public String label;

    // 模块
    public String mod;

    // 点击位置
    public String pos;

    public String dc;

    public String vipdc;

    public String vloc;

    public String plid;

    public static final String MOD_TYPE_CAR = "car";
    public static final String MOD_TYPE_VIMP = "vimp";

    public static final String LABEL_TYPE_BTN = "btn";
    public static final String LABEL_TYPE_IMG = "img";

    /**
     * Position codes are numeric strings, not ints, and are not declared in numeric order (42
     * comes after 45), so compare them with equals and never rely on their order.
     */
    public static final String POS_VIMP = "1";
    public static final String POS_FULL_FILM = "4";
    public static final String POS_SHORT_FILM = "5";
    public static final String POS_CHOOSE_MEDIA_ASSETS = "14";
    public static final String POS_CHOOSE_MEDIA_EPISODE = "38";
    public static final String POS_VOD_DETAIL_ICON = "39";
    public static final String POS_VOD_PREVIOUS = "43";
    public static final String POS_VOD_NEXT = "44";
    public static final String POS_VOD_PLAY_OR_PAUSE = "45";
    public static final String POS_VOD_DRIVE_CHANGE_PLAY_MODE = "42";
    public static final String POS_VOD_DRIVE_CHANGE_VIDEO = "46";
    public static final String POS_VOD_FLOAT_DRIVE_CLOSE = "56";
    public static final String POS_VOD_FLOAT_DRIVE_RETURN_DRIVE_PAGE = "57";
    public static final String POS_VOD_DRIVE_FULL_FILM = "48";
    public static final String POS_VOD_DRIVE_SHORT_FILM = "49";

    public static final String POS_EPG_ICON = "33";
    public static final String POS_FULL_SCREEN_CAST_ICON = "34";
    public static final String POS_EPG_HOR_ITEM = "35";
    public static final String POS_VOD_USER_TICKETS = "55";
    public static final String POS_VOD_SWITCH_DRIVE_MODE = "58";
    public static final String POS_VOD_QUALITY = "59";

    public static final String VLOC_TYPE_BUY_VIP = "det_4";
    public static final String VLOC_TYPE_REBUY_VIP = "det_5";
    public static final String VLOC_TYPE_TRY_TO_SEE = "vod_2";
    public static final String VLOC_TYPE_OPEN_TO_SEE = "det_6";

    // 每次返回新的随机uuid
    public String getDc() {
        // A fresh UUID string in the 8-4-4-4-12 hex form is built on every call and the dc field
        // is not read, so a caller that needs one id across several uses must call once and keep
        // the result.
        return UUID.randomUUID().toString();
    }

    public String getLabel() {
        return label;
    }

    public String getMod() {
        return mod;
    }

    public String getPlid() {
        return plid;
    }

    public String getPos() {
        return pos;
    }

    public String getVid() {
        return vid;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    /**
     * Unlike setLabel, setMod and setPos, this setter also stores the value in the map; because
     * HashMap allows null values, a null argument is stored under the plid key rather than
     * skipped.
     */
    public void setPlid(String plid) {
        this.plid = plid;
        put("plid", plid);
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setVid(String vid) {
        this.vid = vid;
        put("vid", vid);
    }

    public void setVipdc(String vipdc) {
        this.vipdc = vipdc;
        put("vipdc", vipdc);
    }

    public void setVloc(String vloc) {
        this.vloc = vloc;
        put("vloc", vloc);
    }
}
