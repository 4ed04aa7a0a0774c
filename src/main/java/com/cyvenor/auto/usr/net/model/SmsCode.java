/*
 * Plain data holder with an int num and a String chknum, each exposed through a getter and setter.
 */
package com.cyvenor.auto.usr.net.model;

public class SmsCode {
    public int num;
    public String chknum;

    public String getChknum() {
        return chknum;
    }

    public int getNum() {
        return num;
    }

    public void setChknum(String chknum) {
        this.chknum = chknum;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
