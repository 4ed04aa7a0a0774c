/*
 * Holds one page of play history: page-level flags kept as strings and a list of HistoryItemData
 * entries, one per watched item. Each entry carries the server fields plus two local booleans,
 * deleteMode and mRequest2Remove, which only their setters change and which toString leaves out.
 * HistoryItemData is a non-static inner class, so each entry is tied to an enclosing
 * PlayHistoryModel instance.
 */
package com.cyvenor.auto.main.request;

import java.util.List;

public class PlayHistoryModel {

    /**
     * These page flags are plain strings, not booleans, so callers must compare their text rather
     * than test them as truth values.
     */
    public String hasNext;
    public String isFilter;
    public String lastRecondTime;
    public String sync;

    /**
     * Holds null when no list has been set; getPlayList returns it as is, with no null check.
     */
    public List<HistoryItemData> playList;

    public String getHasNext() {
        return hasNext;
    }

    public String getIsFilter() {
        return isFilter;
    }

    public String getLastRecondTime() {
        return lastRecondTime;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list change this
     * model.
     */
    public List<HistoryItemData> getPlayList() {
        return playList;
    }

    public String getSync() {
        return sync;
    }

    /**
     * Accepts any string, null included; no check is made on the value.
     */
    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public void setIsFilter(String isFilter) {
        this.isFilter = isFilter;
    }

    public void setLastRecondTime(String lastRecondTime) {
        this.lastRecondTime = lastRecondTime;
    }

    /**
     * Stores the given list by reference, so later changes to that list are seen by this model.
     */
    public void setPlayList(List<HistoryItemData> playList) {
        this.playList = playList;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    /**
     * Prints the list through each entry's own toString, so a full page can produce a long string.
     */
    @Override
    public String toString() {
        return "PlayHistoryModel{" +
                "isFilter='" + isFilter + '\'' +
                ", lastRecondTime='" + lastRecondTime + '\'' +
                ", hasNext='" + hasNext + '\'' +
                ", sync='" + sync + '\'' +
                ", playList=" + playList +
                '}';
    }

    /**
     * Because this class is non-static, creating an entry outside this class needs an enclosing
     * instance, as in model.new HistoryItemData().
     */
    public class HistoryItemData {

        public String updateInfo;
        public String totalNumber;
        public String vName;
        public String pid;
        public String showMode;
        public String point;
        public String serialno;
        public String vid;
        /**
         * Of the server fields, only duration and watchTime are ints. They read 0 until set, while
         * the string fields read null.
         */
        public int duration;
        public String playId;
        public String pName;
        public String vImage;
        public String pType;
        public String verImage;
        public String from;
        public String contentType;
        public String pImage;
        public String videoType;
        public String updateTime;
        public String isEnd;
        public String vipInfo;
        public String fstlvlType;
        public String online;
        public int watchTime;
        public String fstlvlName;
        /**
         * Local selection state, false on creation; setDeleteMode is the only method that changes
         * it.
         */
        public boolean deleteMode = false;

        /**
         * A second local flag, also false on creation and changed only through setRequest2Remove.
         * It is separate from deleteMode, so both can be true at once.
         */
        public boolean mRequest2Remove = false;

        public String getContentType() {
            return contentType;
        }

        /**
         * Returns 0 when no value has been set, since an int field cannot be null.
         */
        public int getDuration() {
            return duration;
        }

        public String getFrom() {
            return from;
        }

        public String getFstlvlName() {
            return fstlvlName;
        }

        public String getFstlvlType() {
            return fstlvlType;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public String getOnline() {
            return online;
        }

        public String getPid() {
            return pid;
        }

        public String getPlayId() {
            return playId;
        }

        public String getPoint() {
            return point;
        }

        public String getSerialno() {
            return serialno;
        }

        public String getShowMode() {
            return showMode;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getVerImage() {
            return verImage;
        }

        public String getVid() {
            return vid;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getVipInfo() {
            return vipInfo;
        }

        /**
         * Like duration, this reads 0 until set, with no way to tell an absent value from a real
         * zero.
         */
        public int getWatchTime() {
            return watchTime;
        }

        /**
         * Accessors for the p- and v-prefixed fields keep the field's lowercase letter, as in
         * getpImage and setvName, so callers must use these exact names.
         */
        public String getpImage() {
            return pImage;
        }

        public String getpName() {
            return pName;
        }

        public String getpType() {
            return pType;
        }

        public String getvImage() {
            return vImage;
        }

        public String getvName() {
            return vName;
        }

        /**
         * Reports the local flag set through setDeleteMode; nothing in this class sets it from
         * server data.
         */
        public boolean isDeleteMode() {
            return deleteMode;
        }

        public boolean isRequest2Remove() {
            return mRequest2Remove;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        /**
         * Changes only this entry; other entries in the same playList keep their own flags.
         */
        public void setDeleteMode(boolean enable) {
            this.deleteMode = enable;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setFstlvlName(String fstlvlName) {
            this.fstlvlName = fstlvlName;
        }

        public void setFstlvlType(String fstlvlType) {
            this.fstlvlType = fstlvlType;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPlayId(String playId) {
            this.playId = playId;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * Marks only this entry, and the flag stays set until this setter is called again with
         * false.
         */
        public void setRequest2Remove(boolean remove) {
            this.mRequest2Remove = remove;
        }

        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        public void setShowMode(String showMode) {
            this.showMode = showMode;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber;
        }

        public void setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVerImage(String verImage) {
            this.verImage = verImage;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setVipInfo(String vipInfo) {
            this.vipInfo = vipInfo;
        }

        public void setWatchTime(int watchTime) {
            this.watchTime = watchTime;
        }

        public void setpImage(String pImage) {
            this.pImage = pImage;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

        public void setpType(String pType) {
            this.pType = pType;
        }

        public void setvImage(String vImage) {
            this.vImage = vImage;
        }

        public void setvName(String vName) {
            this.vName = vName;
        }

        /**
         * The two ints are printed inside quotes like the string fields, so a duration of 120
         * prints as duration='120'. The two local flags are not printed.
         */
        @Override
        public String toString() {
            return "HistoryItemData{" +
                    "updateInfo='" + updateInfo + '\'' +
                    ", totalNumber='" + totalNumber + '\'' +
                    ", vName='" + vName + '\'' +
                    ", pid='" + pid + '\'' +
                    ", showMode='" + showMode + '\'' +
                    ", point='" + point + '\'' +
                    ", serialno='" + serialno + '\'' +
                    ", vid='" + vid + '\'' +
                    ", duration='" + duration + '\'' +
                    ", playId='" + playId + '\'' +
                    ", pName='" + pName + '\'' +
                    ", vImage='" + vImage + '\'' +
                    ", pType='" + pType + '\'' +
                    ", verImage='" + verImage + '\'' +
                    ", from='" + from + '\'' +
                    ", contentType='" + contentType + '\'' +
                    ", pImage='" + pImage + '\'' +
                    ", videoType='" + videoType + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", isEnd='" + isEnd + '\'' +
                    ", vipInfo='" + vipInfo + '\'' +
                    ", fstlvlType='" + fstlvlType + '\'' +
                    ", online='" + online + '\'' +
                    ", watchTime='" + watchTime + '\'' +
                    ", fstlvlName='" + fstlvlName + '\'' +
                    '}';
        }
    }
}
