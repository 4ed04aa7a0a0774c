/*
 * Carries a play list string as the "playList" parameter for the V2 add call, on top of the shared
 * user and source fields.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class PlayHistoryV2AddParameter extends PlayHistoryBaseParameter {
    public String playList;

    public PlayHistoryV2AddParameter(String playList, String isHijack) {
        this.playList = playList;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("playList", playList);
        return super.combineParams();
    }
}
