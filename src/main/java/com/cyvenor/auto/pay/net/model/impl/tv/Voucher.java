/*
 * Holds one voucher as seven text fields; FeePackages keeps a list of these. Only getAmount,
 * getName and getVoucherId are marked as IVoucher overrides, and no method checks or converts a
 * value.
 */
package com.cyvenor.auto.pay.net.model.impl.tv;

import com.cyvenor.auto.pay.net.model.IVoucher;

public class Voucher implements IVoucher {

    /**
     * Kept as text; nothing here parses it, so callers must handle empty or non-numeric values.
     */
    public String amount;
    /**
     * Start and end times are raw text; nothing here parses them or checks that beginTime comes
     * before deadTime.
     */
    public String beginTime;
    public String deadTime;
    public String des;
    public String limit;
    public String name;
    public String voucherId;

    @Override
    public String getAmount() {
        return amount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public String getDes() {
        return des;
    }

    public String getLimit() {
        return limit;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVoucherId() {
        return voucherId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
