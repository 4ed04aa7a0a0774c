/*
 * Holds compile-time constants for the play-history feature: relative request paths, request
 * parameter keys, callback tags, the local table name and small int codes. Because they are static
 * final primitives and strings, Java inlines them into calling classes at compile time, so
 * changing a value needs those callers recompiled too. PLAYHISTORY_TABLE_NAME is read by the table
 * annotation on PlayHistoryModel, so renaming it changes where records are stored.
 */
package com.cyvenor.auto.vod.histroy;

/**
 * Description： 播放历史记录-常量
 */
public class PlayHistoryConstant {
  /**
   * 不过滤
   */
  public static final int FILTER_NONE = 0;
  /**
   * 过滤短时观看记录
   */
  public static final int FILTER_SHORT = 1;
  /**
   * 播放历史常量 获取播放历史
   */
  public static final String REQUEST_GET = "playHistory/v2/get";
  /**
   * 常量 清空历史播放记录
   */
  public static final String REQUEST_CLEAR = "playHistory/v2/clear";
  /**
   * 常量 软件添加/删除某个视频播放记录
   */
  public static final String REQUEST_ADD = "playHistory/v2/add";
  /**
   * Shares the add comment above and, like every other REQUEST_ path here, starts with
   * REQUEST_PREFIX.
   */
  public static final String REQUEST_DELETE = "playHistory/v2/delete";
  /**
   * 获取剧集播放历史
   */
  public static final String REQUEST_GET_HISTORYINFO = "playHistory/v2/getHistoryInfo";
  /**
   * 播放记录心跳
   */
  public static final String REQUEST_HEARTBEAT = "playHistory/v2/heartbeat";
  /**
   * 设置或取消播放列表同步
   */
  public static final String REQUEST_SETSYNC = "playHistory/v2/setSync";
  /**
   * 获取当前播放列表同步状态
   */
  public static final String REQUEST_GETSYNC = "playHistory/v2/getSync";

  /**
   * 请求前缀
   */
  public static final String REQUEST_PREFIX = "playHistory/v2/";

  /**
   * 播放历史数据表
   */
  public static final String PLAYHISTORY_TABLE_NAME = "tb_playhistory";

  /**
   * Unlike the REQUEST_ paths, this path lacks the "v2/" segment and so does not start with
   * REQUEST_PREFIX.
   */
  public static final String PLAYHISTORY_WATCHED_VIDEO_API_INFO = "playHistory/getWatchedVideo";

  /**
   * 获取播放历史请求参数
   */
  public static final String PARAMETER_TICKET = "ticket";
  /**
   * Keys for the request fields that identify the user, device and page; each value is the literal
   * key text.
   */
  public static final String PARAMETER_UID = "uid";
  public static final String PARAMETER_MAC_ID = "mac_id";
  public static final String PARAMETER_BUSS_ID = "buss_id";
  public static final String PARAMETER_NET_ID = "net_id";
  public static final String PARAMETER_DEVICE_ID = "device_id";
  public static final String PARAMETER_DID = "did";
  public static final String PARAMETER_BEFOREPOS = "beforePos";
  public static final String PARAMETER_BEFORETIME = "beforeTime";
  public static final String PARAMETER_FROM = "from";
  public static final String PARAMETER_CALLBACK = "callback";
  public static final String PARAMETER_PAGESIZE = "pageSize";
  public static final String PARAMETER_DATATYPE = "dataType";
  public static final String PARAMETER_HISTORYFROM = "historyFrom";

  /**
   * These key strings equal the field names of HistoryItem, and "playId" equals the
   * PlayHistoryModel field of that name.
   */
  public static final String PARAMETER_VID = "vid";
  public static final String PARAMETER_PID = "pid";
  public static final String PARAMETER_CID = "cid";
  public static final String PARAMETER_SID = "sid";
  public static final String PARAMETER_WATCHTIME = "watchTime";
  public static final String PARAMETER_DURATION = "duration";
  public static final String PARAMETER_ISFILTER = "isFilter";
  public static final String PARAMETER_VIDEOTYPE = "videoType";
  public static final String PARAMETER_FSTLVLTYPE = "fstlvlType";
  public static final String PARAMETER_ISEND = "isEnd";
  public static final String PARAMETER_PLAYID = "playId";

  /**
   * 是否同步
   */
  public static final String PARAMETER_SYNC = "sync";
  /**
   * Same text as the playList field of PlayHistoryDataModel.
   */
  public static final String PARAMETER_PLAYLIST = "playList";

  /**
   * 删除历史播放记录通知Action
   */
  public static final String TAG_DELETE_PLAY_HISTORY_ACTION = "deletePlayHistory";

  /**
   * 接口回调TAG，用来区分接口
   */
  public static final String TAG_GET_HISTORYINFO_CALLBACK = "getHistoryInfoCallback";
  /**
   * Each tag is a distinct string, so a callback can tell the two requests apart by comparing its
   * tag.
   */
  public static final String TAG_GET_PLAYHISTORY_CALLBACK = "getPlayHistoryCallback";

  /**
   * 播放历史来源，分app和ott
   */
  public static final int TYPE_HISTORY_FROM_APP = 2; // app
  /**
   * The two source codes are different values, 2 for app and 4 for ott.
   */
  public static final int TYPE_HISTORY_FROM_OTT = 4; // ott

  /**
   * 剧集全集
   */
  public static final int VALUE_INTACT_FILM = 1;
  public static final int THOUSAND = 1000;
  public static final String PARAMETER_VERSION = "version";
  /**
   * Unlike the other keys, this one begins with an underscore.
   */
  public static final String PARAMETER_SUPPORT = "_support";
  public static final String PARAMETER_LICENSE = "license";
  public static final String PARAMETER_PLATFORM = "platform";
}
