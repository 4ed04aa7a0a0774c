/*
 * Holds the paging inputs for the V2 history list call: page size, a position and a time to read
 * before, an optional source, and a filter flag.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 播放历史查询V2参数
 */

public class PlayHistoryV2GetParameter extends PlayHistoryBaseParameter {
    public int pageSize;
    public int beforePos;
    public long beforeTime;
    public int historyFrom;
    public int isFilter;

    public PlayHistoryV2GetParameter(int pageSize, int beforePos, long beforeTime, int historyFrom, int isFilter) {
        this.pageSize = pageSize;
        this.beforePos = beforePos;
        this.beforeTime = beforeTime;
        this.historyFrom = historyFrom;
        this.isFilter = isFilter;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("pageSize", pageSize);
        put("beforePos", beforePos);
        put("beforeTime", beforeTime);
        // Zero means no source, and the key is left out entirely. For example, historyFrom 0 sends
        // no historyFrom parameter, while 5 sends historyFrom=5.
        if (historyFrom != 0) {
            put("historyFrom", historyFrom);
        }
        put("isFilter", isFilter);
        return super.combineParams();
    }
}
