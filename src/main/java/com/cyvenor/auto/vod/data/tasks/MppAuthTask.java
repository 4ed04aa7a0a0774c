/*
 * Requests the "video/source" endpoint on the odin_vod_v2_api_addr address with default encryption
 * off, and turns a non-empty reply into MppAuthDataResponse.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataResponse;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class MppAuthTask extends MgtvRequestWrapper<MppAuthDataResponse> {

    public MppAuthTask(TaskCallback<MppAuthDataResponse> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }


    @Override
    public MppAuthDataResponse parseData(String response) {
        Logger.info("MppAuthTask response = ", response);
        // A null or empty reply gives null without parsing; exceptions from fastjson are not
        // caught and propagate out of parseData.
        if(StringUtils2.isNotEmpty(response)){
            return JSON.parseObject(response, MppAuthDataResponse.class);
        }
        return null;

    }

    @Override
    public String getApiName() {
        return "video/source";
    }

    @Override
    public String getApiType() {
        return "odin_vod_v2_api_addr";
    }

    @Override
    public boolean isDefaultEncrypt() {
        return false;
    }
}
