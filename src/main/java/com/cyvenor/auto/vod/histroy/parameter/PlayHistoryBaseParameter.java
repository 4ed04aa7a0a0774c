/*
 * Adds the user id and the play "from" value to each play-history request's parameters after the
 * subclass fields are put, then passes control to the wrapper's own combineParams.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import app.info.PlayConfig;

import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

/**
 * 播放历史参数基类
 */

public abstract class PlayHistoryBaseParameter extends MgtvParameterWrapper {

    @Override
    public MgtvBaseParameter combineParams() {
        put("uid", AdapterUserPayUtil.getInstance().getUuid());
        put("from", PlayConfig.getInstance().getFrom());
        return super.combineParams();
    }
}
