/*
 * Response envelope that carries an errno and a msg string, a server timestamp and a list of VIP
 * entry beans.
 */
package com.cyvenor.auto.vod.data.userinfo;

import java.util.List;

public class VipDynamicEntryNewBeanWrapper {
    public String errno;
    public String msg;
    /**
     * Has a setter but no getter, so read the public field directly.
     */
    public long serverTime;
    /**
     * Null when never set; getData returns this same list, so changes made through it alter this
     * wrapper.
     */
    public List<VipDynamicEntryNewBean> data;

    public List<VipDynamicEntryNewBean> getData() {
        return data;
    }


    public String getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }



    public void setData(List<VipDynamicEntryNewBean> data) {
        this.data = data;
    }


    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
