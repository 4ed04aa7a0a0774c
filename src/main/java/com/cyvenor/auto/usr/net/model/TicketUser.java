/*
 * Holds a ticket lookup result as public fields with getters and setters: ticket, scan sequence
 * id, QR status, expiry and user. There is no logic beyond plain access.
 */
package com.cyvenor.auto.usr.net.model;

public class TicketUser {

    public String ticket;//用户登录凭证
    public String seqid;//本次扫码序列号
    public String status;//二维码状态
    /**
     * A String here, whereas LoginInfo holds expire as a long, so moving a value between the two
     * needs parsing.
     */
    public String expire;
    public UserInfo userinfo;

    public String getExpire() {
        return expire;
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

    public void setExpire(String expire) {
        this.expire = expire;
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
