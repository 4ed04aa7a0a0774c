/*
 * Query for polling a payment code: the common VIP fields plus the code sent as qrcode, written
 * after the base fields on each combineParams call.
 */
package com.cyvenor.auto.pay.net.mobile.params;

import com.cyvenor.auto.pay.net.BaseVipParameter;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class MobilePollingParams extends BaseVipParameter {

    public final String pcode;

    public MobilePollingParams(String pCode) {
        this.pcode = pCode;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put("qrcode", pcode);
        return this;
    }
}
