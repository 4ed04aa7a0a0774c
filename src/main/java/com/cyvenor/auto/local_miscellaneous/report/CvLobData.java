/*
 * Exposure-report record carrying only plid and vid; each setter writes its field and mirrors the
 * value into the map under the same key.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import java.util.HashMap;

/**
 * 频道曝光上报model
 */

public class CvLobData extends HashMap<String, String> {
    // 专辑id
    public String plid;
    // 视频id
    public String vid;

    public String getPlid() {
        return plid;
    }

    public String getVid() {
        return vid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
        put("plid", plid);
    }

    public void setVid(String vid) {
        this.vid = vid;
        put("vid", vid);
    }
}
