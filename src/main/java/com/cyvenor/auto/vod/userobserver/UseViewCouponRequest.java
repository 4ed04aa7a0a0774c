/*
 * Network request that useTicket runs; parseData uses fastjson to turn the response text into a
 * UserCouponResponseModel.
 */
package com.cyvenor.auto.vod.userobserver;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class UseViewCouponRequest extends MgtvRequestWrapper<UserCouponResponseModel> {

    public UseViewCouponRequest(TaskCallback<UserCouponResponseModel> callback, MgtvBaseParameter mParams) {
        super(callback, mParams);
    }

    @Override
    public UserCouponResponseModel parseData(String s) {
        // fastjson fills the model by matching JSON keys such as errno, msg and data.coupon_id to
        // its public fields or setters.
        return JSON.parseObject(s,UserCouponResponseModel.class);
    }

    @Override
    public String getApiName() {
        return "aaa/useViewCoupon";
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }
}
