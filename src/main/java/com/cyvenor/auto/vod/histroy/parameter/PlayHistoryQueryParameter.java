/*
 * Builds the query parameters for one watched video. The cpid field is sent under the key "cid",
 * together with vid.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import app.info.PlayConfig;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 播放历史查询参数
 */

public class PlayHistoryQueryParameter extends PlayHistoryBaseParameter {

    public String cpid;
    public String vid;

    public PlayHistoryQueryParameter(String cpid, String vid) {
        this.cpid = cpid;
        this.vid = vid;
    }


    @Override
    public MgtvBaseParameter combineParams() {
        put("cid", cpid);
        put("vid", vid);
        // The base class puts "from" again after this step, reading it from the same PlayConfig
        // source.
        put("from", PlayConfig.getInstance().getFrom());
        return super.combineParams();
    }
}
