/*
 * Calls "inottpay/client/vip/put" on the in_ott_pay_addr address and parses the reply into
 * VipPutResultInfo. It shares endpoint and address with VipDynamicEntryTask.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.videoInfo.VipPutResultInfo;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class VipPutInfoTask extends MgtvRequestWrapper<VipPutResultInfo> {
    public static final String TAG = "VipPutInfoTask";

    public VipPutInfoTask(TaskCallback<VipPutResultInfo> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public VipPutResultInfo parseData(String data) {
        Logger.debug(TAG, "response = " + data);
        // No empty check is made before parsing; any exception from fastjson is logged and becomes
        // null.
        try {
            return JSON.parseObject(data, VipPutResultInfo.class);
        } catch (Exception e) {
            Logger.error(TAG, "paseData error !!! ");
            return null;
        }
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
