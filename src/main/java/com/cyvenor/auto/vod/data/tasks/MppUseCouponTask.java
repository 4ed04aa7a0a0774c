/*
 * Requests the "client/coupon_use" endpoint on the aaa_api_addr address and parses a non-empty
 * reply into MppUseCouponResModel. Null or empty text gives null.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.model.MppUseCouponResModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class MppUseCouponTask extends MgtvRequestWrapper<MppUseCouponResModel> {
    public MppUseCouponTask(TaskCallback<MppUseCouponResModel> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }


    @Override
    public MppUseCouponResModel parseData(String response) {
        Logger.info("MppUserCouponTask response = ", response);
        // Parse exceptions are not caught, so malformed JSON surfaces from parseData instead of
        // becoming null.
        if(StringUtils2.isNotEmpty(response)){
            return JSON.parseObject(response, MppUseCouponResModel.class);
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "client/coupon_use";
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }
}
