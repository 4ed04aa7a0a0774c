/*
 * One play-history entry, stored through ORMLite in the table named by
 * PlayHistoryConstant.PLAYHISTORY_TABLE_NAME, with vid as the primary key. equals and hashCode
 * also use only vid, so one video counts as one record both in the table and in Java collections.
 * The class is Serializable and implements IExposureItemData. getName supplies vName, and the
 * other five interface getters return null. setWatchTime is the only setter that rejects input: it
 * skips negative values.
 */
package com.cyvenor.auto.vod.histroy;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyvenor.auto.vod.data.base.IExposureItemData;

import java.io.Serializable;

/**
 * Description： 播放历史
 */
@DatabaseTable(tableName = PlayHistoryConstant.PLAYHISTORY_TABLE_NAME)
public class PlayHistoryModel implements Serializable, IExposureItemData {
  /**
   * vid
   */
  @DatabaseField(id = true)
  public int vid;
  /**
   * 平台id
   */
  @DatabaseField
  public int pid;
  /**
   * 视频总长度
   */
  @DatabaseField
  public long duration;
  /**
   * 最近已观看时长
   */
  @DatabaseField
  public long watchTime;
  /**
   * 最后观看时间
   */
  @DatabaseField
  public long updateTime;
  /**
   * 一级栏目名称
   */
  @DatabaseField
  public String fstlvlName;
  /**
   * 视频数据来源标识
   */
  @DatabaseField(columnName = "fromX")
  public int from;
  /**
   * 视频类型
   */
  @DatabaseField
  public int videoType;
  /**
   * 一级栏目类型
   */
  @DatabaseField
  public int fstlvlType;
  /**
   * 视频更新状态
   */
  @DatabaseField
  public String updateInfo;
  /**
   * 视频名称
   */
  @DatabaseField
  public String vName;
  /**
   * 在线状态
   */
  @DatabaseField
  public String online;
  /**
   * 总集数
   */
  @DatabaseField
  public String totalNumber;
  /**
   * 视频图片
   */
  @DatabaseField
  public String vImage;
  /**
   * 节目图片
   */
  @DatabaseField
  public String pImage;
  /**
   * 竖图
   */
  @DatabaseField
  public String verImage;
  /**
   * 是否为完整版类型 0 片段、1 整集
   */
  @DatabaseField
  public int isEnd;
  /**
   * 节目分类
   */
  @DatabaseField
  public int pType;
  /**
   * 节目名称
   */
  @DatabaseField
  public String pName;
  /**
   * 是否保存在服务端
   */
  @DatabaseField
  public boolean isSaveInServer = true;
  /**
   * 下一个视频的vid
   */
  @DatabaseField
  public int nextVid;
  /**
   * serialno
   */
  @DatabaseField
  public String serialno;
  /**
   * 展示模式
   */
  @DatabaseField
  public int showMode;
  /**
   * seqid
   */
  @DatabaseField
  public String seqid;

  /**
   * vip信息
   */
  @DatabaseField
  public String vipInfo;

  /**
   * playId
   */
  @DatabaseField
  public String playId;

  /**
   * Only vid is compared. instanceof also accepts subclasses, so a PlayHistoryWrapper equals a
   * plain model with the same vid even if its other fields differ.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof PlayHistoryModel) {
      return getVid() == ((PlayHistoryModel) o).getVid();
    }
    return false;
  }

  /**
   * Returns vid itself, so equal objects hash alike; for example, vid 1024 hashes to 1024.
   */
  @Override
  public int hashCode() {
    return getVid();
  }

  public long getDuration() {
    return duration;
  }

  public int getFrom() {
    return from;
  }

  public String getFstlvlName() {
    return fstlvlName;
  }

  public int getFstlvlType() {
    return fstlvlType;
  }

  public int getIsEnd() {
    return isEnd;
  }

  /**
   * The IExposureItemData name is the video name vName, not the program name pName.
   */
  @Override
  public String getName() {
    return vName;
  }

  public int getNextVid() {
    return nextVid;
  }

  public String getOnline() {
    return online;
  }

  public String getPImage() {
    return pImage;
  }

  public String getPName() {
    return pName;
  }

  public int getPType() {
    return pType;
  }

  public int getPid() {
    return pid;
  }

  public String getPlayId() {
    return playId;
  }

  public String getSeqid() {
    return seqid;
  }

  public String getSerialno() {
    return serialno;
  }

  public int getShowMode() {
    return showMode;
  }

  public String getTotalNumber() {
    return totalNumber;
  }

  public String getUpdateInfo() {
    return updateInfo;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public String getVImage() {
    return vImage;
  }

  public String getVName() {
    return vName;
  }

  public String getVerImage() {
    return verImage;
  }

  public int getVid() {
    return vid;
  }

  public int getVideoType() {
    return videoType;
  }

  public String getVipInfo() {
    return vipInfo;
  }

  public long getWatchTime() {
    return watchTime;
  }

  /**
   * The field starts as true, so a new instance reports true until setSaveInServer(false) is
   * called.
   */
  public boolean isSaveInServer() {
    return isSaveInServer;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * The value is stored in the database column "fromX", not "from".
   */
  public void setFrom(int from) {
    this.from = from;
  }

  public void setFstlvlName(String fstlvlName) {
    this.fstlvlName = fstlvlName;
  }

  public void setFstlvlType(int fstlvlType) {
    this.fstlvlType = fstlvlType;
  }

  /**
   * PlayHistoryConstant.VALUE_INTACT_FILM is 1, the value the field comment gives for a full
   * episode.
   */
  public void setIsEnd(int isEnd) {
    this.isEnd = isEnd;
  }

  public void setNextVid(int nextVid) {
    this.nextVid = nextVid;
  }

  public void setOnline(String online) {
    this.online = online;
  }

  public void setPImage(String pImage) {
    this.pImage = pImage;
  }

  public void setPName(String pName) {
    this.pName = pName;
  }

  public void setPType(int pType) {
    this.pType = pType;
  }

  public void setPid(int pid) {
    this.pid = pid;
  }

  public void setPlayId(String playId) {
    this.playId = playId;
  }

  public void setSaveInServer(boolean saveInServer) {
    isSaveInServer = saveInServer;
  }

  /**
   * PlayHistoryDataModel.setPlayListSeqId calls this for every non-null entry in its list.
   */
  public void setSeqid(String seqid) {
    this.seqid = seqid;
  }

  public void setSerialno(String serialno) {
    this.serialno = serialno;
  }

  public void setShowMode(int showMode) {
    this.showMode = showMode;
  }

  public void setTotalNumber(String totalNumber) {
    this.totalNumber = totalNumber;
  }

  public void setUpdateInfo(String updateInfo) {
    this.updateInfo = updateInfo;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setVImage(String vImage) {
    this.vImage = vImage;
  }

  public void setVName(String vName) {
    this.vName = vName;
  }

  public void setVerImage(String verImage) {
    this.verImage = verImage;
  }

  /**
   * vid is the primary key and the only input to equals and hashCode. Changing it on an object
   * already held in a HashSet, or used as a HashMap key, leaves the object in the wrong hash
   * bucket.
   */
  public void setVid(int vid) {
    this.vid = vid;
  }

  public void setVideoType(int videoType) {
    this.videoType = videoType;
  }

  public void setVipInfo(String vipInfo) {
    this.vipInfo = vipInfo;
  }

  /**
   * A negative value leaves the old watchTime in place. For example, 300 followed by
   * setWatchTime(-1) stays 300, while zero is accepted.
   */
  public void setWatchTime(long watchTime) {
    if (watchTime < 0) {
      return;
    }
    this.watchTime = watchTime;
  }

  /**
   * This and the four getters below always return null for this type, so IExposureItemData callers
   * receive null for jump id, ott title, asset id, child id and jump kind.
   */
  @Override
  public String getJumpId() {
    return null;
  }

  @Override
  public String getOttTitle() {
    return null;
  }

  @Override
  public String getAssetId() {
    return null;
  }

  @Override
  public String getChildId() {
    return null;
  }

  @Override
  public String getJumpKind() {
    return null;
  }

}
