/*
 * Mutable holder that pairs an integer payment result code with a unique-number string, exposed
 * both as public fields and through accessors.
 */
package com.cyvenor.auto.vod.data.userinfo;

/**
 * 支付结果信息
 */

public class PayResultInfo {

    /**
     * Reads 0 until it is set.
     */
    public int paySucResult;
    public String uniqueNum;

    public int getPaySucResult() {
        return paySucResult;
    }

    public String getUniqueNum() {
        return uniqueNum;
    }

    public void setPaySucResult(int paySucResult) {
        this.paySucResult = paySucResult;
    }

    public void setUniqueNum(String uniqueNum) {
        this.uniqueNum = uniqueNum;
    }
}
