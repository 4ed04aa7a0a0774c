/*
 * Holds one channel record as five text fields, each a public field with a getter and setter;
 * FeePackages keeps these in its channels list. Only getName and getSupportVoucher are marked as
 * IChannel overrides, and no method changes or checks a value.
 */
package com.cyvenor.auto.pay.net.model.impl.tv;

import com.cyvenor.auto.pay.net.model.IChannel;

public class Channel implements IChannel {


    public String name;
    public String discount;
    public String promotion;
    /**
     * Stored exactly as given; nothing in this class reads it as a flag.
     */
    public String supportVoucher;
    public String classCode;

    public String getClassCode() {
        return classCode;
    }

    public String getDiscount() {
        return discount;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getPromotion() {
        return promotion;
    }

    @Override
    public String getSupportVoucher() {
        return supportVoucher;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setSupportVoucher(String supportVoucher) {
        this.supportVoucher = supportVoucher;
    }
}
