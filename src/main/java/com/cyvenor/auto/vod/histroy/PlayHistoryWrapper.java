/*
 * Extends a play-history entry with display data: vertical images for the video and the program, a
 * variety text, a numeric-series flag, and the entry's index and the total count in its series
 * history. The added fields carry no DatabaseField annotation, so ORMLite does not map them to
 * table columns.
 */
package com.cyvenor.auto.vod.histroy;

/**
 * Inherits equals and hashCode based only on vid, so two wrappers with the same vid but different
 * index or images compare equal.
 */
public class PlayHistoryWrapper extends PlayHistoryModel {
  /**
   * 视频竖版图片
   */
  public String mVideoVerticalImage;
  /**
   * 历史视频信息
   */
  public String mVarietyInfo;
  /**
   * 是否为数字集
   */
  public boolean mIsNumSeires;
  /**
   * 在历史剧集中的位置
   */
  public int mIndex;
  /**
   * 历史剧集的总数
   */
  public int mTotalSize;
  /**
   * 节目竖版图片
   */
  public String mPVerticalImage;

  public int getIndex() {
    return mIndex;
  }

  public String getPVerticalImage() {
    return mPVerticalImage;
  }

  public int getTotalSize() {
    return mTotalSize;
  }

  public String getVarietyInfo() {
    return mVarietyInfo;
  }

  public String getVideoVerticalImage() {
    return mVideoVerticalImage;
  }

  public boolean isNumSeires() {
    return mIsNumSeires;
  }

  /**
   * No check ties index to totalSize; each value is stored as given.
   */
  public void setIndex(int index) {
    this.mIndex = index;
  }

  public void setNumSeires(boolean numSeires) {
    mIsNumSeires = numSeires;
  }

  public void setPVerticalImage(String PVerticalImage) {
    mPVerticalImage = PVerticalImage;
  }

  public void setTotalSize(int totalSize) {
    this.mTotalSize = totalSize;
  }

  public void setVarietyInfo(String varietyInfo) {
    mVarietyInfo = varietyInfo;
  }

  public void setVideoVerticalImage(String videoVerticalImage) {
    mVideoVerticalImage = videoVerticalImage;
  }

}
