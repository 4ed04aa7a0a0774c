/*
 * Builds V2 play-history requests from parameter objects and executes them, wrapping the caller's
 * PlayHistoryBaseCallback where results need adjusting. Wrappers copy request flags such as
 * isFilter and isLoadMore onto the response model before forwarding. They also override getTag so
 * the base callback routes error reports by request type; of these overrides, only the add
 * request's tag matches a reporting constant. Heartbeat and add-local requests pass the caller's
 * callback straight through, so that callback's own tag decides reporting.
 */
package com.cyvenor.auto.vod.histroy.controller;

import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.callback.PlayHistoryBaseCallback;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;
import com.cyvenor.auto.vod.histroy.parameter.PlayHistoryV2AddParameter;
import com.cyvenor.auto.vod.histroy.parameter.PlayHistoryV2GetHistoryInfoParameter;
import com.cyvenor.auto.vod.histroy.parameter.PlayHistoryV2GetParameter;
import com.cyvenor.auto.vod.histroy.parameter.PlayHistoryV2HeartbeatParameter;
import com.cyvenor.auto.vod.histroy.parameter.PlayHistoryV2HeartbeatRequest;
import com.cyvenor.auto.vod.histroy.request.PlayHistoryV2AddRequest;
import com.cyvenor.auto.vod.histroy.request.PlayHistoryV2GetHistoryInfoRequest;
import com.cyvenor.auto.vod.histroy.request.PlayHistoryV2GetRequest;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvAbstractRequest;

import java.util.List;

public class PlayHistoryApiController {

    public static final String TAG = "PlayHistoryApiController";

    /**
     * 获取服务端同步开关的请求
     */
    public void getSyncTask() {

    }

    /**
     * 设置服务端同步开关的请求
     *
     * @param flag
     */
    public void setSyncTask(int flag) {

    }

    /**
     * 删除播放历史的请求
     *
     * @param playId
     */
    public void deletePlayHistoryTask(List<String> playId) {
        if (playId != null && playId.size() <= 0) {
        }
    }

    /**
     * 根据影片ID获取历史记录的请求
     *
     * @param playId
     * @param isFilter
     * @param callback
     */
    public void getPlayHistoryInfoTask(String playId, final int isFilter, final PlayHistoryBaseCallback callback) {
        PlayHistoryV2GetHistoryInfoParameter parameter = new PlayHistoryV2GetHistoryInfoParameter(playId, isFilter);
        PlayHistoryV2GetHistoryInfoRequest request = new PlayHistoryV2GetHistoryInfoRequest(new PlayHistoryBaseCallback() {

            @Override
            public void onResultOk(PlayHistoryResponseModel model) {
                // The model is changed before forwarding so the caller sees the isFilter it asked
                // for. The null check lets callers pass no callback.
                model.setIsFilter(isFilter);
                if (null != callback) {
                    callback.onResultOk(model);
                }
            }

            @Override
            public void onResultFailure(ErrorObject msg) {
                if (null != callback) {
                    callback.onResultFailure(msg);
                }
            }

            @Override
            public String getTag() {
                // This tag matches neither reporting constant in PlayHistoryBaseCallback, so
                // failures here are only logged and forwarded, not reported.
                return "PlayHistoryV2GetHistoryInfoRequest";
            }
        }, parameter);
        request.execute(MgtvAbstractRequest.RequestMethod.POST,false);
    }

    /**
     * 添加播放历史的请求
     *
     * @param playId    电影ID
     * @param lastWatch 最新观看电影ID
     */
    public void addPlayHistoryTask(String playId, String lastWatch, final PlayHistoryBaseCallback callback) {

        PlayHistoryV2AddParameter parameter = new PlayHistoryV2AddParameter(playId, lastWatch);
        PlayHistoryV2AddRequest request = new PlayHistoryV2AddRequest(new PlayHistoryBaseCallback() {
            @Override
            public void onResultFailure(ErrorObject msg) {
                // Forwards through the caller's onFailure rather than onResultFailure, so the
                // caller also logs and reports by its own getTag. callback must be non-null here,
                // since it is not checked.
                callback.onFailure(msg,msg.getErrorMsg());
            }

            @Override
            public void onResultOk(PlayHistoryResponseModel model) {
                callback.onResultOk(model);
            }

            @Override
            public String getTag() {
                // Equals TAG_PLAY_HISTORY_V2_ADD_REQUEST, so this wrapper's failures are reported
                // under the add request's error code.
                return "PlayHistoryV2AddRequest";
            }
        }, parameter);
        request.execute(MgtvAbstractRequest.RequestMethod.POST,false);
    }

    /**
     * 添加本地即时查询的历史记录到服务器的请求
     *
     * @param playId    电影ID
     * @param lastWatch 最新观看电影ID
     */
    public void addLocalNotSaveInServrHistory(String playId, String lastWatch, final PlayHistoryBaseCallback callback) {

        PlayHistoryV2AddParameter parameter = new PlayHistoryV2AddParameter(playId, lastWatch);
        // The caller's callback is used as-is. To be reported as an add failure, its getTag must
        // return TAG_PLAY_HISTORY_V2_ADD_REQUEST, for example via the String constructor.
        PlayHistoryV2AddRequest request = new PlayHistoryV2AddRequest(callback,parameter);
        request.execute(MgtvAbstractRequest.RequestMethod.POST,false);
    }

    /**
     * 心跳更新播放历史
     *
     * @param model
     */
    public void doHeartBeatPlayHistoryTask(PlayHistoryModel model, final PlayHistoryBaseCallback callback) {

        PlayHistoryV2HeartbeatParameter parameter = new PlayHistoryV2HeartbeatParameter(model);
        // Reporting happens here only if the callback's tag is TAG_PLAY_HISTORY_V2_HEART_BEAT.
        PlayHistoryV2HeartbeatRequest request = new PlayHistoryV2HeartbeatRequest(callback,parameter);
        request.execute(MgtvAbstractRequest.RequestMethod.POST,false);

    }

    /**
     * 获取历史记录的请求
     *
     * @param pageSize 每页的播放记录数量
     */
    public void getPlayHistoryTask(int pageSize, int beforePos, long beforeTime, int historyFrom, int isFilter, final boolean isLoadMore, final PlayHistoryBaseCallback callback) {

        PlayHistoryV2GetParameter parameter = new PlayHistoryV2GetParameter(pageSize, beforePos, beforeTime, historyFrom, isFilter);
        PlayHistoryV2GetRequest request = new PlayHistoryV2GetRequest(new PlayHistoryBaseCallback() {
            @Override
            public void onResultOk(PlayHistoryResponseModel model) {
                // isLoadMore and isFilter are copied from this call's arguments onto the model, so
                // the caller can tell which request a response answers.
                model.setLoadMore(isLoadMore);
                model.setIsFilter(isFilter);
                if (null != callback) {
                    callback.onResultOk(model);
                }
            }

            @Override
            public void onResultFailure(ErrorObject msg) {
                if (null != callback) {
                    callback.onResultFailure(msg);
                }
            }

            @Override
            public String getTag() {
                // Matches neither reporting constant, so failures are forwarded but not reported.
                return "PlayHistoryV2GetRequest";
            }
        }, parameter);
        // Uses the request's no-argument execute, unlike the other requests, which pass POST and
        // false explicitly.
        request.execute();
    }

    /**
     * 清空播放历史的请求
     */
    public void clearPlayHistoryTask() {
    }
}
