/*
 * Pairs a video id, held here as a String, with an int watched time, whereas the other models use
 * int vid and long watchTime.
 */
package com.cyvenor.auto.vod.histroy;

/**
 * Description： 播放历史
 */
public class PlayHistoryQueryDataModel {
  /**
   * 视频ID
   */
  public String vid;
  /**
   * 已观看时长
   */
  public int watchTime;

  public String getVid() {
    return vid;
  }

  public int getWatchTime() {
    return watchTime;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  public void setWatchTime(int watchTime) {
    this.watchTime = watchTime;
  }
}
