/*
 * Holds lob values both as public fields and as String entries of the map it extends, so the
 * object itself can serve as a Map<String,String>; only the setters write the map, so assigning a
 * field directly leaves its entry unchanged.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import java.util.HashMap;

/**
 * 操作的lob数据结构
 */

public class StopLobData extends HashMap<String,String> {

    public int isfull;

    public void setColid(String colid) {
        this.colid = colid;
        this.put("colid", colid + "");
    }

    public String colid; //所属栏目id


    public void setIsfull(int isfull) {
        this.isfull = isfull;
        this.put("isfull", isfull + "");
    }

    public String playmod; //播放模式

    public void setPlayMod(String playmod){
        this.playmod = playmod;
        this.put("playmod", playmod);
    }

    public String screen;

    public void setScreen(String screen) {
        this.screen = screen;
        this.put("screen",screen);
    }

    public String sob;


    public void setSob(String sob) {
        this.sob = sob;
        this.put("sob", sob + "");
    }

    public StopLobData() {

    }
}
