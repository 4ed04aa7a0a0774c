/*
 * Requests the "video/info" endpoint on the odin_vod_v2_api_addr address, logs the raw reply and
 * parses it into VideoInfoModel.
 */
package com.cyvenor.auto.vod.data.tasks;

import app.util3.Logger;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public class VideoInfoTask extends MgtvRequestWrapper<VideoInfoModel> {
    public static final String TAG = "VideoInfoTask";

    public VideoInfoTask(TaskCallback callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public VideoInfoModel parseData(String data) {
        Logger.debug(TAG, "response = " + data);
        // Any parse failure is logged and turned into null, so callers must treat null as a failed
        // parse; the failing text itself is not logged here.
        try {
            return JSON.parseObject(data, VideoInfoModel.class);
        } catch (Exception e) {
            Logger.error(TAG, "paseData error !!! ");
            return null;
        }
    }

    @Override
    public String getApiType() {
        return "odin_vod_v2_api_addr";
    }

    @Override
    public String getApiName() {
        return "video/info";
    }
}
