/*
 * Calls "inottpay/client/vip/put" on the in_ott_pay_addr address and parses the reply into
 * VipDynamicEntryNewBeanWrapper. It uses the same endpoint and address as VipPutInfoTask but a
 * different result model.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.userinfo.VipDynamicEntryNewBeanWrapper;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class VipDynamicEntryTask extends MgtvRequestWrapper<VipDynamicEntryNewBeanWrapper> {

    public static final String TAG = "VipDynamicEntryTask";

    public VipDynamicEntryTask(TaskCallback<VipDynamicEntryNewBeanWrapper> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public VipDynamicEntryNewBeanWrapper parseData(String response) {
        Logger.info(TAG, "response = " + response);
        // Empty input and a parse exception both yield null, so a null result does not tell which
        // one happened.
        if (StringUtils2.isNotEmpty(response)) {
            try {
                return JSON.parseObject(response, VipDynamicEntryNewBeanWrapper.class);
            } catch (Exception e) {
                Logger.error(TAG, "paseData error !!! ");
            }
        }
        return null;
    }

    @Override
    public String getApiType() {
        return "in_ott_pay_addr";
    }

    @Override
    public String getApiName() {
        return "inottpay/client/vip/put";
    }
}
