/*
 * Builds the query parameters for the channel content request: a page index and a channel class
 * id, which are written into the wrapper's parameters when combineParams runs.
 */
package com.cyvenor.auto.main.request;

import android.text.TextUtils;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class ChannelContentParams extends MgtvParameterWrapper {
    public String nextIndex;
    public final String vclassId;

    public ChannelContentParams(String vclassId) {
        this.vclassId = vclassId;
    }

    public ChannelContentParams(String nextIndex, String vclassId) {
        this.nextIndex = nextIndex;
        this.vclassId = vclassId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // A null or empty nextIndex is sent as 0, so the one-argument constructor always requests
        // index 0.
        this.put("next_index", TextUtils.isEmpty(nextIndex) ? "0" : nextIndex);
        this.put("vclassId", vclassId);
        return super.combineParams();
    }
}
