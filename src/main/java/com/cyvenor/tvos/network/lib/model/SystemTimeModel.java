/*
 * Carries one long time value from the server reply; toString prints it for logging.
 */
package com.cyvenor.tvos.network.lib.model;

/**
 * getSysTime的结果：服务端时间，单位秒
 */
public class SystemTimeModel {

    public long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SystemTimeModel{time=" + time + '}';
    }
}
