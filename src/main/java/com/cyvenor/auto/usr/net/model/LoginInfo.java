/*
 * Holds the login part of a scan result as public fields with getters and setters. isLogin turns
 * the integer isLogined flag into a boolean by comparing it with HAS_LOGIN.
 */
package com.cyvenor.auto.usr.net.model;

public class LoginInfo {

    /**
     * 登录成功：1
     */
    public static final int HAS_LOGIN = 1;

    /**
     * Kept as an int rather than a boolean so it matches the server's 1/other convention that
     * isLogin checks.
     */
    public int isLogined;// 是否登录成功 登录成功：1
    public String status;
    public String ticket;
    public String seqid;
    public long expire;
    public UserInfo userinfo;

    public long getExpire() {
        return expire;
    }

    public int getIsLogined() {
        return isLogined;
    }

    public String getSeqid() {
        return seqid;
    }

    public String getStatus() {
        return status;
    }

    public String getTicket() {
        return ticket;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    /**
     * Only the value 1 counts as logged in; the default 0 of an unset field, and any other value,
     * give false.
     */
    public boolean isLogin() {
        return HAS_LOGIN == isLogined;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setIsLogined(int isLogined) {
        this.isLogined = isLogined;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
