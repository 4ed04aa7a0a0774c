/*
 * Holds the reply of the GUID request as three strings, errno, msg and data, each reachable
 * directly and through a getter and setter.
 */
package com.cyvenor.tvos.network.lib.model;

/**
 * GUID分配接口的结果 {errno, msg, data}，data为guid
 */
public class GuidModel {

    public String errno;
    public String msg;
    public String data;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
