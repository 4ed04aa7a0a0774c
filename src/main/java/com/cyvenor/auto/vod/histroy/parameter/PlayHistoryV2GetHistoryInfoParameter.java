/*
 * Builds the parameters for the V2 history-info call: did, the play list and a filter flag, plus
 * the shared fields.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class PlayHistoryV2GetHistoryInfoParameter extends PlayHistoryBaseParameter {

    public int did;
    public String playList;
    public int isFilter;

    public PlayHistoryV2GetHistoryInfoParameter(String playList, int isFilter) {
        this.playList = playList;
        this.isFilter = isFilter;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The constructor does not set did, so it is sent as 0 unless a caller first assigns the
        // public field.
        put("did", did);
        put("playList", playList);
        put("isFilter", isFilter);
        return super.combineParams();
    }
}
