/*
 * Turns one PlayHistoryModel into heartbeat parameters. The constructor copies the playback fields
 * and initPid routes the model's id by its type. combineParams then sends pid, cid and sid only
 * when they are non-zero.
 */
package com.cyvenor.auto.vod.histroy.parameter;

import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 播放历史上报V2 参数
 */

public class PlayHistoryV2HeartbeatParameter extends PlayHistoryBaseParameter {
    public int vid;
    public int pid;
    public long watchTime;
    public int isEnd;
    public int videoType;
    public long duration;
    public int cid;
    public int sid;
    public int fstlvlType;

    public PlayHistoryV2HeartbeatParameter(PlayHistoryModel model) {
        // With a null model every field stays 0, so only the keys that are always put are sent,
        // each as 0.
        if (model == null) {
            return;
        }

        vid = model.getVid();
        watchTime = model.getWatchTime();
        isEnd = model.getIsEnd();
        videoType = model.getVideoType();
        duration = model.getDuration();
        fstlvlType = model.getFstlvlType();
        initPid(model);
    }

    /**
     * pType 2 stores the id as pid and pType 3 stores it as cid; any other type sets neither. For
     * example, pType 3 with id 123 gives cid 123 and pid 0, so only "cid" is sent.
     */
    private void initPid(PlayHistoryModel model) {
        if (model.getPType() == 2) {
            pid = model.getPid();
        } else if (model.getPType() == 3) {
            cid = model.getPid();
        }
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put("vid", vid);
        if (pid != 0) {
            put("pid", pid);
        }
        if (cid != 0) {
            put("cid", cid);
        }
        // Nothing here sets sid, so it is sent only if a caller sets the public field to a
        // non-zero value.
        if (sid != 0) {
            put("sid", sid);
        }
        put("watchTime", watchTime);
        put("isEnd", isEnd);
        put("videoType", videoType);
        put("duration", duration);
        put("fstlvlType", fstlvlType);
        return super.combineParams();
    }
}
