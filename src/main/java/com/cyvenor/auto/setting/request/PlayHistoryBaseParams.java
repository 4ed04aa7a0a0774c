/*
 * Adds the play source from PlayConfig and the uuid from ConfigManager as "from" and "uid" before
 * the common request parameters are combined.
 */
package com.cyvenor.auto.setting.request;

import app.info.PlayConfig;
import app.common.params.CommonParams;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 播放历史设置的公共入参部分
 */
public class PlayHistoryBaseParams extends CommonParams {

    @Override
    public MgtvBaseParameter combineParams() {
        put("from", PlayConfig.getInstance().getFrom());
        put("uid", ConfigManager.getInstance().getUuid());
        return super.combineParams();
    }
}
