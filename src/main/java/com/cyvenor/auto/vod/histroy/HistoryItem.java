/*
 * A mutable record of one played video: ids for video, series, platform and column, plus total
 * length, watched length and the last play time. The fields are public, and each has a plain
 * getter and setter with no checks. Several field names match request parameter keys in
 * PlayHistoryConstant (vid, pid, cid, sid, watchTime, duration, videoType, fstlvlType, isEnd).
 */
package com.cyvenor.auto.vod.histroy;

/**
 * Description： 播放历史记录
 */
public class HistoryItem {
  /**
   * 栏目id
   */
  public int cid;
  /**
   * 视频总长度
   */
  public long duration;
  /**
   * 节目类型
   */
  public int fstlvlType;
  /**
   * 是否是完整版
   */
  public int isEnd;
  /**
   * 平台id
   */
  public int pid;
  /**
   * 剧集id
   */
  public int sid;
  /**
   * 上次播放时间
   */
  public long updateTime;
  /**
   * 视频id
   */
  public int vid;
  /**
   * 视频类型标识
   */
  public int videoType;
  /**
   * 已观看时长
   */
  public long watchTime;

  public int getCid() {
    return cid;
  }

  public long getDuration() {
    return duration;
  }

  public int getFstlvlType() {
    return fstlvlType;
  }

  public int getIsEnd() {
    return isEnd;
  }

  public int getPid() {
    return pid;
  }

  public int getSid() {
    return sid;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public int getVid() {
    return vid;
  }

  public int getVideoType() {
    return videoType;
  }

  public long getWatchTime() {
    return watchTime;
  }

  public void setCid(int cid) {
    this.cid = cid;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFstlvlType(int fstlvlType) {
    this.fstlvlType = fstlvlType;
  }

  /**
   * Any int is stored as given; no range check ties this to the 0 and 1 values described on
   * PlayHistoryModel.isEnd.
   */
  public void setIsEnd(int isEnd) {
    this.isEnd = isEnd;
  }

  public void setPid(int pid) {
    this.pid = pid;
  }

  public void setSid(int sid) {
    this.sid = sid;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setVid(int vid) {
    this.vid = vid;
  }

  public void setVideoType(int videoType) {
    this.videoType = videoType;
  }

  /**
   * Stores any value, negatives included, unlike PlayHistoryModel.setWatchTime, which ignores
   * values below zero.
   */
  public void setWatchTime(long watchTime) {
    this.watchTime = watchTime;
  }

}
