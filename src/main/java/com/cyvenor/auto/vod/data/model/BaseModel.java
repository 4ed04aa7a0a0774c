/*
 * Carries the common response header fields code, msg and server_time, each with a plain getter
 * and setter that do no checks.
 */
package com.cyvenor.auto.vod.data.model;

public class BaseModel {
    public int code;
    public String msg;
    public long server_time;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Prints the three fields in declaration order; a null msg prints as the text null.
     */
    @Override
    public String toString() {
        return "code: " + code + ", msg: " + msg + ", server_time: " + server_time;
    }
}
