/*
 * Extends the history base params with a "sync" field. combineParams puts that field first, then
 * chains up so "from" and "uid" are added too.
 */
package com.cyvenor.auto.setting.request;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class PlayHistoryV2SetSyncParameter extends PlayHistoryBaseParams {

    public int sync;

    public PlayHistoryV2SetSyncParameter(int sync) {
        this.sync = sync;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("sync", sync);
        return super.combineParams();
    }
}
