/*
 * Builds the parameters for deleting play-history records. The stored id list is joined into one
 * comma-separated playId value and sent along with the from and uid values read from the app's
 * config singletons.
 */
package com.cyvenor.auto.main.request;

import app.info.PlayConfig;
import app.config.ConfigManager;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

import java.util.List;

/**
 * 播放记录删除
 */
public class PlayHistoryDelParams extends MgtvParameterWrapper {


    public final List<String> playIdList;

    public PlayHistoryDelParams(List<String> playIdList) {
        this.playIdList = playIdList;
    }

    /**
     * Joins the ids in list order with commas and no spaces, so ["a","b","c"] gives "a,b,c". An
     * empty or null list gives "".
     */
    private String transformList() {
        StringBuilder fc = new StringBuilder();
        if (playIdList != null) {
            for (int i = 0; i < playIdList.size(); i++) {
                if (i != 0) {
                    fc.append(",");
                }
                fc.append(playIdList.get(i));
            }
            return fc.toString();
        } else {
            return "";
        }
    }

    /**
     * The list is read here, not in the constructor, so any changes made to it after construction
     * are included in the request.
     */
    @Override
    public MgtvBaseParameter combineParams() {
        MgtvBaseParameter parameter = super.combineParams();
        parameter.put("playId", transformList());
        parameter.put("from", PlayConfig.getInstance().getFrom());
        parameter.put("uid", ConfigManager.getInstance().getUuid());
        return parameter;
    }
}
