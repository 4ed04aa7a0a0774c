/*
 * Supplies fixed click-report parameters for a button on the VIP order details page, with only the
 * position chosen by the caller.
 */
package com.cyvenor.auto.pay.report;

import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;

import java.util.UUID;

public class PayClickEvent extends ClickEventParamBuilder {

    public final String pos;

    public PayClickEvent(String pos) {
        this.pos = pos;
    }

    @Override
    public String getDc() {
        // A new random UUID on every call, so two reads from the same event give different values.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getPos() {
        return pos;
    }

    @Override
    public String getCNTP() {
        return "vip_orderDetails";
    }

    @Override
    public String getLabel() {
        return "btn";
    }

    @Override
    public String getMod() {
        return "car";
    }
}
