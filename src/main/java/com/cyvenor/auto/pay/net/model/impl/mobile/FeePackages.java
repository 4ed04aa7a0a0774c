/*
 * Holds one billing package from the mobile response and adapts its raw fields to IFeePackages.
 * Several interface getters read fields under other names: getPackageShowName returns name,
 * getPackageDesc returns promotion, getPriceDesc returns promotion2, getIconDesc returns header,
 * getIsVoucher returns v_s and getVoucherList returns vs. Flags arrive as strings, and isSelected
 * and supportVoucher turn them into booleans by comparing with "1". Channels and vouchers reuse
 * the Channel and Voucher classes from the tv package.
 */
package com.cyvenor.auto.pay.net.model.impl.mobile;

import android.text.TextUtils;

import com.cyvenor.auto.pay.net.model.IChannel;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.net.model.IVoucher;
import com.cyvenor.auto.pay.net.model.impl.tv.Channel;
import com.cyvenor.auto.pay.net.model.impl.tv.Voucher;

import java.util.List;

/**
 * 计费包
 */
public class FeePackages implements IFeePackages {

    /**
     * Handed out as List<? extends IChannel> through getChannels, so callers holding the interface
     * type can read elements but not add new ones.
     */
    public List<Channel> channels;
    public String clipImageUrl;
    public String days;
    public String des_down;
    public String des_up;
    public String descImageUrl;
    public String discount_tips;
    public String formTips;
    public String formTips2;
    public String goodsId;
    public String header;
    public String name;
    public String orderAccountType;
    public String original_price;
    public String packImageUrl;
    public String packageId;
    public String payType;
    public String price;
    public String prod_level;
    public String prod_type;
    public String productId;
    public String promotion;
    public String promotion2;
    public String quantity;
    public String saleDesc;
    /**
     * Raw selection flag; isSelected is true only when it equals "1", so null, "0" or "true" all
     * read as unselected.
     */
    public String selected;
    /**
     * Plain int, so it stays 0 unless setSortNo is called.
     */
    public int sortNo;
    public String strategyId;
    public String taskId;
    public String v_s;
    /**
     * Voucher support flag read by both getIsVoucher, which returns it raw, and supportVoucher,
     * which tests it against "1".
     */
    public String v_t;
    public String vipDiscount;
    /**
     * Exposed twice, as List<Voucher> through getVs and as List<? extends IVoucher> through
     * getVoucherList; both return this same list object.
     */
    public List<Voucher> vs;

    @Override
    public List<? extends IChannel> getChannels() {
        // Returns the stored list itself, which may be null; removals made through it show up in
        // this package.
        return channels;
    }

    public String getClipImageUrl() {
        return clipImageUrl;
    }

    public String getDays() {
        return days;
    }

    public String getDes_down() {
        return des_down;
    }

    public String getDes_up() {
        return des_up;
    }

    public String getDescImageUrl() {
        return descImageUrl;
    }

    public String getDiscount_tips() {
        return discount_tips;
    }

    public String getFormTips() {
        return formTips;
    }

    public String getFormTips2() {
        return formTips2;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public String getIconDesc() {
        // Icon text is taken from header, so getHeader and getIconDesc always return the same
        // value.
        return header;
    }

    @Override
    public String getIsVoucher() {
        // Returns v_s unchanged, unlike supportVoucher, which reduces the same field to a boolean.
        return v_s;
    }

    public String getName() {
        return name;
    }

    public String getOrderAccountType() {
        return orderAccountType;
    }

    public String getOriginal_price() {
        return original_price;
    }

    @Override
    public String getPackImageUrl() {
        return packImageUrl;
    }

    @Override
    public String getPackageDesc() {
        // Package description comes from promotion; promotion2 feeds getPriceDesc instead.
        return promotion;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public String getPackageShowName() {
        // Display name is the name field, the same value getName returns.
        return name;
    }

    public String getPayType() {
        return payType;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getPriceDesc() {
        // Price description comes from promotion2, not from price or original_price.
        return promotion2;
    }

    public String getProd_level() {
        return prod_level;
    }

    public String getProd_type() {
        return prod_type;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getPromotion2() {
        return promotion2;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public String getSelected() {
        return this.selected;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getV_s() {
        return v_s;
    }

    public String getV_t() {
        return v_t;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    @Override
    public List<? extends IVoucher> getVoucherList() {
        // Same list as getVs, seen through the IVoucher interface; null when no vouchers were set.
        return vs;
    }

    public List<Voucher> getVs() {
        return vs;
    }

    @Override
    public boolean isSelected() {
        // TextUtils.equals accepts a null selected and returns false for it.
        return TextUtils.equals("1", selected);
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setClipImageUrl(String clipImageUrl) {
        this.clipImageUrl = clipImageUrl;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDes_down(String des_down) {
        this.des_down = des_down;
    }

    public void setDes_up(String des_up) {
        this.des_up = des_up;
    }

    public void setDescImageUrl(String descImageUrl) {
        this.descImageUrl = descImageUrl;
    }

    public void setDiscount_tips(String discount_tips) {
        this.discount_tips = discount_tips;
    }

    public void setFormTips(String formTips) {
        this.formTips = formTips;
    }

    public void setFormTips2(String formTips2) {
        this.formTips2 = formTips2;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderAccountType(String orderAccountType) {
        this.orderAccountType = orderAccountType;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPackImageUrl(String packImageUrl) {
        this.packImageUrl = packImageUrl;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProd_level(String prod_level) {
        this.prod_level = prod_level;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setPromotion2(String promotion2) {
        this.promotion2 = promotion2;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    @Override
    public void setSelected(String selected) {
        // Stores the flag as given; pass "1" to make isSelected true, while any other value, such
        // as setSelected("0") or setSelected(null), makes it false.
        this.selected = selected;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setV_s(String v_s) {
        this.v_s = v_s;
    }

    public void setV_t(String v_t) {
        this.v_t = v_t;
    }

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public void setVs(List<Voucher> vs) {
        this.vs = vs;
    }

    @Override
    public boolean supportVoucher() {
        // Argument order differs from isSelected but the result is the same: true only for exactly
        // "1", false for null.
        return TextUtils.equals(v_s, "1");
    }
}
