package com.cyvenor.auto.setting.request;

import com.cyvenor.auto.vod.histroy.model.PlayHistoryResponseModel;

/**
 * The setSync answer, the raw {code, msg} body of the history server (200 is success).
 */
public class PlayHistorySetSyncResponse extends PlayHistoryResponseModel {
}
