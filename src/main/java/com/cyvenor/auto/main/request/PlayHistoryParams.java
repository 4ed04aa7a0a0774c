/*
 * Builds the parameters for fetching play history. The constructor's beforeTime and filter strings
 * are sent as beforeTime and isFilter, together with the shared page size and the from and uid
 * config values.
 */
package com.cyvenor.auto.main.request;

import app.info.PlayConfig;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class PlayHistoryParams extends MgtvParameterWrapper {

    /**
     * This field is public, static and not final, so changing it alters the pageSize sent by every
     * later call on any instance.
     */
    public static int DEFAULT_HISTORY_PAGE_SIZE = 20;

    public final String beforeTime;
    public final String filter;

    public PlayHistoryParams(String beforeTime, String isFilter) {
        this.beforeTime = beforeTime;
        this.filter = isFilter;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        MgtvBaseParameter parameter = super.combineParams();

        parameter.put("beforeTime", beforeTime);
        parameter.put("pageSize", DEFAULT_HISTORY_PAGE_SIZE);
        parameter.put("isFilter", filter);
        parameter.put("from", PlayConfig.getInstance().getFrom());
        parameter.put("uid", ConfigManager.getInstance().getUuid());
        return parameter;
    }
}
