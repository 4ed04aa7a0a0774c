/*
 * Builder contract for buffer events: it fixes logtype and bid, leaves per-playback values
 * abstract for subclasses, and gives defaults for lob, bsid, plid and bdid. BufferEventReport
 * reads each of these getters in buildPrivateData.
 */
package com.cyvenor.auto.local_miscellaneous.report.base;

import java.util.Map;

public abstract class BufferEventParamBuilder extends AutoPublicParamBuilder {

    public String getLogType() {
        return AutoParamConstants.LogType.BUFFER;
    }

    public String getBid() {
        // Returns the bid value shared with the drag, hb and stop events.
        return AutoParamConstants.Bid.BID_BUFFER;
    }

    public abstract String getCNTP();

    public abstract int getVid();

    public abstract String getSuuid();

    public abstract int getIdx();

    public abstract int getPt();

    public abstract int getCpt();

    public abstract int getDef();

    public abstract int getPay();

    public Map<String, String> getLob() {
        // A null map becomes an empty lob string through getLobStr.
        return null;
    }

    public abstract int getCid();

    public abstract int getCt();

    public abstract int getIstry();

    public abstract int getCf();

    public abstract int getAp();

    public abstract int getVts();

    public abstract int getSwitcher();

    public abstract int getSubmit();

    public int getBsid() {
        // The default -1 here and in getPlid and getBdid is sent as the text "-1" when a subclass
        // keeps it.
        return -1;
    }

    public int getPlid() {
        return -1;
    }

    public int getBdid() {
        return -1;
    }

    public abstract int getBftype();

    public abstract String getLastP();

    public static final String TYPE_NAME = BufferEventReport.class.getName();
    @Override
    public String getReportType() {
        return TYPE_NAME;
    }
}
