/*
 * Payment part of a scan result. isPayed() is true only when the integer flag equals PAYED, so an
 * unset flag of 0 reads as unpaid.
 */
package com.cyvenor.auto.usr.net.model;

public class PayInfo {
    public static final int PAYED = 1;

    public int isPayed; //付费成功：1
    public String aaaStatus;

    public String getAaaStatus() {
        return aaaStatus;
    }

    public int getIsPayed() {
        return isPayed;
    }

    public boolean isPayed() {
        return PAYED == isPayed;
    }

    public void setAaaStatus(String aaaStatus) {
        this.aaaStatus = aaaStatus;
    }

    public void setIsPayed(int isPayed) {
        this.isPayed = isPayed;
    }
}
