/*
 * Collects lob values as public fields and mirrors each setter's argument into the map it extends
 * under the field's own name, so the object can be encoded as one Map<String,String>.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import java.util.HashMap;

/**
 * 操作的lob数据结构
 */

public class VVLobData extends HashMap<String,String> {

    public void setAbt(String abt) {
        this.abt = abt;
        // Values go into the map as given, so a null argument is stored as a null entry; assigning
        // a public field directly leaves the map entry unchanged.
        this.put("abt", abt);
    }

    public String abt;

    public void setAcp(String acp) {
        this.acp = acp;
        this.put("acp",acp);
    }

    public String acp;

    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
        this.put("cdnip", cdnip);
    }


    public String cdnip; //播放实际使用的cdn ip


    public void setFpa(String fpa) {
        this.fpa = fpa;
        this.put("fpa", fpa);
    }

    public String fpa;

    public void setIsdrm(String isdrm) {
        this.isdrm = isdrm;
        this.put("isdrm", isdrm);
    }

    public String isdrm;

    public void setPlayMod(String playmod){
        this.playmod = playmod;
        this.put("playmod", playmod);
    }
    public String playmod; //播放模式

    public void setSbs(String sbs) {
        this.sbs = sbs;
        this.put("sbs", sbs);
    }

    public String sbs;

    public VVLobData() {

    }
}
