/*
 * Holds one page of play-history results: a flag for more pages, a last-record time, a sync flag
 * and the list of PlayHistoryModel entries.
 */
package com.cyvenor.auto.vod.histroy;

import java.util.List;

/**
 * Description： 播放历史
 */
public class PlayHistoryDataModel {
  /**
   * 是否有下一页
   */
  public int hasNext;
  /**
   * 上次记录时间
   */
  public int lastRecondTime;

  /**
   * 播放历史实体
   */
  public List<PlayHistoryModel> playList;
  /**
   * 是否同步播放列表
   */
  public int sync;

  public int getHasNext() {
    return hasNext;
  }

  public int getLastRecondTime() {
    return lastRecondTime;
  }

  public List<PlayHistoryModel> getPlayList() {
    return playList;
  }

  public int getSync() {
    return sync;
  }

  public void setHasNext(int hasNext) {
    this.hasNext = hasNext;
  }

  public void setLastRecondTime(int lastRecondTime) {
    this.lastRecondTime = lastRecondTime;
  }

  public void setPlayList(List<PlayHistoryModel> playList) {
    this.playList = playList;
  }

  /**
   * Not a field setter: it writes the same seqId into each non-null entry of the current playList.
   * It does nothing when the list is null, and entries added later are not stamped, so call it
   * after setPlayList.
   */
  public void setPlayListSeqId(String seqId) {
    if(playList != null){
      for(PlayHistoryModel model : playList){
        if(model != null){
          model.setSeqid(seqId);
        }
      }
    }
  }

  public void setSync(int sync) {
    this.sync = sync;
  }

}
