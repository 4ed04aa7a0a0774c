/*
 * Carries one purchasable package as public fields with getters and setters, plus two nested
 * lists: channels of Channel and voucherList of Voucher. The fields are nearly all text, with an
 * int sortNo. PageItem holds a list of these packages. Two methods add logic: isSelected and
 * supportVoucher turn the text flags selected and isVoucher into booleans by exact comparison with
 * "1". No field is checked or parsed, so numbers such as price, days and quantity stay as the text
 * received.
 */
package com.cyvenor.auto.pay.net.model.impl.tv;

import android.text.TextUtils;

import com.cyvenor.auto.pay.net.model.IFeePackages;

import java.util.List;

public class FeePackages implements IFeePackages {


    public String clipImageUrl;
    public String descImageUrl;
    public String formTips2;
    public String orderAccountType;
    public String packImageUrl;
    public String packageDesc;
    public String priceDesc;
    public String priceShow;
    public String saleDesc;
    /**
     * Defaults to 0 when never set, unlike the text fields, which default to null.
     */
    public int sortNo;
    public String desDown;
    public String desUp;
    public String days;
    public String formTips;
    public String packageId;
    public String packageShowName;
    /**
     * Kept as text; no code here parses it, so an empty or non-numeric value passes through
     * unchanged.
     */
    public String price;
    public String payType;
    public String productId;
    public String vipDiscount;
    public String productLevel;
    public String quantity;
    /**
     * Raw flag read by isSelected(); only the exact text "1" means selected.
     */
    public String selected;
    public String voucherTips;
    public String goodsId;
    /**
     * Raw flag read by supportVoucher(); only the exact text "1" enables vouchers.
     */
    public String isVoucher;
    public String iconDesc;
    public String taskId;
    public String strategyId;
    /**
     * Null until set; the getter hands out this same list, so edits made by a caller change this
     * package.
     */
    public List<Channel> channels;
    /**
     * Holds concrete Voucher objects; like channels, it is null until set and shared with callers
     * of its getter.
     */
    public List<Voucher> voucherList;


    @Override
    public List<Channel> getChannels() {
        return channels;
    }

    public String getClipImageUrl() {
        return clipImageUrl;
    }

    public String getDays() {
        return days;
    }

    public String getDesDown() {
        return desDown;
    }

    public String getDesUp() {
        return desUp;
    }

    public String getDescImageUrl() {
        return descImageUrl;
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

    @Override
    public String getIconDesc() {
        return iconDesc;
    }

    @Override
    public String getIsVoucher() {
        return isVoucher;
    }

    public String getOrderAccountType() {
        return orderAccountType;
    }

    @Override
    public String getPackImageUrl() {
        return packImageUrl;
    }

    @Override
    public String getPackageDesc() {
        return packageDesc;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public String getPackageShowName() {
        return packageShowName;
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
        return priceDesc;
    }

    public String getPriceShow() {
        return priceShow;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    public String getProductLevel() {
        return productLevel;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public String getSelected() {
        return selected;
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

    public String getVipDiscount() {
        return vipDiscount;
    }

    @Override
    public List<Voucher> getVoucherList() {
        return voucherList;
    }

    public String getVoucherTips() {
        return voucherTips;
    }

    /**
     * Uses TextUtils.equals, which returns false rather than throwing when selected is null: "1"
     * gives true, while "true", "01", " 1" or null give false.
     */
    @Override
    public boolean isSelected() {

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

    public void setDesDown(String desDown) {
        this.desDown = desDown;
    }

    public void setDesUp(String desUp) {
        this.desUp = desUp;
    }

    public void setDescImageUrl(String descImageUrl) {
        this.descImageUrl = descImageUrl;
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

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }

    /**
     * Accepts any text; only "1" makes supportVoucher() return true.
     */
    public void setIsVoucher(String isVoucher) {
        this.isVoucher = isVoucher;
    }

    public void setOrderAccountType(String orderAccountType) {
        this.orderAccountType = orderAccountType;
    }

    public void setPackImageUrl(String packImageUrl) {
        this.packImageUrl = packImageUrl;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageShowName(String packageShowName) {
        this.packageShowName = packageShowName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductLevel(String productLevel) {
        this.productLevel = productLevel;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    /**
     * Stores the text as given; to make isSelected() true a caller must pass exactly "1", and any
     * other value, null included, reads as not selected.
     */
    @Override
    public void setSelected(String selected) {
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

    public void setVipDiscount(String vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public void setVoucherList(List<Voucher> voucherList) {
        this.voucherList = voucherList;
    }

    public void setVoucherTips(String voucherTips) {
        this.voucherTips = voucherTips;
    }

    /**
     * Reads isVoucher, not voucherList, so a package can report voucher support with an empty or
     * null voucher list, or the reverse; for example, isVoucher "1" with no vouchers still returns
     * true.
     */
    @Override
    public boolean supportVoucher() {

        return TextUtils.equals("1", isVoucher);
    }
}
