/*
 * Event parameter holder built on StartEventParamBuilder, with a log type fixed at construction
 * and an sptime value that can be set later.
 */
package com.cyvenor.auto.router.report;

import com.cyvenor.auto.local_miscellaneous.report.base.StartEventParamBuilder;

public class BootEventParam extends StartEventParamBuilder {
    /**
     * String constants offered alongside the logtype field.
     */
    public static final String APP_EXIT = "exit";
    public static final String APP_ST = "st";
    public final String logtype;
    /**
     * Null until setSptime is called.
     */
    public String sptime;

    public BootEventParam(String logtype) {
        this.logtype = logtype;
    }

    public String getLogType() {
        return this.logtype;
    }

    public String getSPTime() {
        return this.sptime;
    }

    public void setSptime(String sptime) {
        this.sptime = sptime;
    }

    public String toString() {
        return "BootEventParam{logtype='" + this.logtype + '\'' + ", sptime='" + this.sptime + '\'' + '}';
    }
}
