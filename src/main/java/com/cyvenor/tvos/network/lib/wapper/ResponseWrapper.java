/*
 * Holds the common reply envelope: errno and msg as text, and data kept as an unparsed string,
 * leaving any parsing of its JSON to the caller.
 */
package com.cyvenor.tvos.network.lib.wapper;

/**
 * 服务端返回的统一结构 {errno, msg, data}；data保留为原始JSON文本
 */
public class ResponseWrapper {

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
