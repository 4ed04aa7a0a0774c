/*
 * Carries the playback options for an on-demand jump, on top of the common fields inherited from
 * BaseJumpParams. Fields are public with matching accessors, so callers may use either. Several
 * numeric fields start at a sentinel such as -1 or -999 rather than 0, and the getters return
 * those values untouched until something assigns them. isJumpDefaultDrivePlay is the one derived
 * check: it compares the stored type id with a fixed constant. toString builds a one-line dump of
 * most playback fields.
 */
package com.cyvenor.auto.local_miscellaneous.jump.model;

public class VodJumpParams extends BaseJumpParams {
    public static final String TAG = "VodJumpParams";

    /**
     * part id
     */
    public int mPartId = -1;
    /**
     * clip id
     */
    public int mClipId = -1;
    /**
     * Like mPartId and mClipId, this starts at -1, and getPllid returns -1 until a setter runs.
     */
    public int mPllid = -1;
    /**
     * 默认直接跳驾驶播放时，使用的固定type id
     */
    public static final int VOD_JUMP_DEFAULT_TYPE_ID = 3510;
    /**
     * 是否需要直接跳转首页频道列表的点播tab页处理
     */
    public boolean mJumpToChannelVodTab;

    /**
     * 跳转时使用的type id, 等于VOD_JUMP_DEFAULT_TYPE_ID时直接跳驾驶播放
     */
    public int mJumpDefaultTypeId = -1;

    /**
     * 保存动态剧集的状态
     */
    public int mSavedDynamicSate = -1;

    /**
     * 时长
     */
    public int mPlayTime = -1;

    /**
     * 码流
     */
    public int mBitStream = -999;
    /**
     * Has no setter of its own: setBitStream writes it together with mBitStream. toString leaves
     * it out.
     */
    public String mBitStreamName;

    /**
     * 序号
     */
    public int mIndex = 0;

    /**
     * 播放进入回调列表哪一个item
     */
    public int mPlayerOrder = 0;

    /**
     * 数据类型
     */
    public int mDataType;
    /**
     * 类型
     */
    public int mType = 1;
    /**
     * 日期
     */
    public String mOnDate;
    /**
     * 外部设置是否自动播放
     */
    public boolean mIsAutoPlay = false;

    /**
     * 是否关闭epg
     */
    public boolean mIsCloseEpg = false;

    /**
     * The getter and setter keep the same spelling, getTitile and setTitile.
     */
    public String mTitile;

    /**
     * 播放器类型
     */
    public static final int VOD_PALYER_V1 = 0x10;
    /**
     * The two player constants are 16 and 17. mPlayerType starts at 17 (V2), and setPlayerType
     * accepts any int, not only these two.
     */
    public static final int VOD_PALYER_V2 = 0x11;
    public int mPlayerType = VOD_PALYER_V2;

    /**
     * 来源类型
     */
    public static int FROM_TYPE_DEFAULT;
    /**
     * These statics are not final. FROM_TYPE_DEFAULT has no initializer and so is 0. mFromType
     * copies its value when each instance is created, so a later change to the static does not
     * alter objects that already exist.
     */
    public static int FROM_TYPE_AD_JUMP = 1;// 广告跳转
    public int mFromType = FROM_TYPE_DEFAULT;

    // 是否清空内存中的所有数据
    public boolean mIsClearCache = true;

    // 是否全屏播放
    public boolean mIsFullPlay = false;

    // 是否是外部进来的
    public boolean mIsFromOut;

    // 是否跳过前贴广告
    public boolean mIsSkipFrontAd;

    // 标识 change
    public int mChange;

    // 是否浮窗驾驶
    public boolean mIsFloat2DrivePlay = false;

    /**
     * Returns -999 until setBitStream runs.
     */
    public int getBitStream() {
        return mBitStream;
    }

    public String getBitStreamName() {
        return mBitStreamName;
    }

    public int getChange() {
        return mChange;
    }

    public int getClipId() {
        return mClipId;
    }

    public int getDataType() {
        return mDataType;
    }

    public int getFromType() {
        return mFromType;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getJumpDefaultTypeId() {
        return mJumpDefaultTypeId;
    }

    public String getOnDate() {
        return mOnDate;
    }

    public int getPartId() {
        return mPartId;
    }

    public int getPlayTime() {
        return mPlayTime;
    }

    public int getPlayerOrder() {
        return mPlayerOrder;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public int getPllid() {
        return mPllid;
    }

    public int getSavedDynamicSate() {
        return mSavedDynamicSate;
    }

    public String getTitile() {
        return mTitile;
    }

    /**
     * Returns 1 until setType changes it, unlike mDataType, which starts at 0.
     */
    public int getType() {
        return mType;
    }

    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    /**
     * True by default; only setClearCache(false) or a direct field write turns it off.
     */
    public boolean isClearCache() {
        return mIsClearCache;
    }

    public boolean isCloseEpg() {
        return mIsCloseEpg;
    }

    public boolean isFloat2DrivePlay() {
        return mIsFloat2DrivePlay;
    }

    public boolean isFromOut() {
        return mIsFromOut;
    }

    public boolean isFullPlay() {
        return mIsFullPlay;
    }

    /**
     * Compares the stored id with VOD_JUMP_DEFAULT_TYPE_ID. A fresh instance holds -1 and returns
     * false, and after setJumpDefaultTypeId(3510) it returns true. Any other id also gives false.
     */
    public boolean isJumpDefaultDrivePlay() {
        return mJumpDefaultTypeId == VOD_JUMP_DEFAULT_TYPE_ID;
    }

    public boolean isJumpToChannelVodTab() {
        return mJumpToChannelVodTab;
    }

    public boolean isSkipFrontAd() {
        return mIsSkipFrontAd;
    }

    public void setAutoPlay(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
    }

    /**
     * 设置码流
     *
     * @param bitStream     int 类型的码流
     * @param bitStreamName 码流名称
     */
    public void setBitStream(int bitStream, String bitStreamName) {
        // The value and its name are written in one call so they stay paired; passing a null name
        // clears the stored name.
        mBitStream = bitStream;
        mBitStreamName = bitStreamName;
    }

    public void setChange(int change) {
        mChange = change;
    }

    public void setClearCache(boolean clearCache) {
        mIsClearCache = clearCache;
    }

    public void setClipId(int clipId) {
        mClipId = clipId;
    }

    public void setCloseEpg(boolean closeEpg) {
        mIsCloseEpg = closeEpg;
    }

    public void setDataType(int dataType) {
        mDataType = dataType;
    }

    /**
     * 设置是否浮窗驾驶播放
     */
    public void setFloat2DrivePlay(boolean float2DrivePlay) {
        mIsFloat2DrivePlay = float2DrivePlay;
    }

    public void setFromOut(boolean fromOut) {
        mIsFromOut = fromOut;
    }

    /**
     * Any int is stored; nothing limits it to the FROM_TYPE constants.
     */
    public void setFromType(int fromType) {
        mFromType = fromType;
    }

    public void setFullPlay(boolean fullPlay) {
        mIsFullPlay = fullPlay;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setJumpDefaultTypeId(int jumpDefaultTypeId) {
        mJumpDefaultTypeId = jumpDefaultTypeId;
    }

    public void setJumpToChannelVodTab(boolean jumpToChannelVodTab) {
        mJumpToChannelVodTab = jumpToChannelVodTab;
    }

    public void setOnDate(String onDate) {
        mOnDate = onDate;
    }

    public void setPartId(int partId) {
        mPartId = partId;
    }

    public void setPlayTime(int playTime) {
        mPlayTime = playTime;
    }

    public void setPlayerOrder(int playerOrder) {
        mPlayerOrder = playerOrder;
    }

    public void setPlayerType(int playerType) {
        this.mPlayerType = playerType;
    }

    public void setPllid(int pllid) {
        mPllid = pllid;
    }

    public void setSavedDynamicSate(int savedDynamicSate) {
        mSavedDynamicSate = savedDynamicSate;
    }

    public void setSkipFrontAd(boolean skipFrontAd) {
        mIsSkipFrontAd = skipFrontAd;
    }

    public void setTitile(String titile) {
        mTitile = titile;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Returns the fallback text if building the string throws. The dump uses Object's identity
     * hashCode, labels mPlayerType as mPlayType, and leaves out mBitStreamName,
     * mJumpToChannelVodTab, mIsSkipFrontAd, mChange and every inherited field. A fresh instance
     * prints mPartId = -1, mClipId = -1, mBitStream = -999, mType = 1 and mPlayType = 17.
     */
    @Override
    public String toString() {
        String result = "VodJumpParams with error while toString";
        try {
            result = "VodJumpParams[ hashCode = " + hashCode() + ", mPartId = " + mPartId + ", mClipId = " + mClipId + ", mPllid = " + mPllid
                    + ", mPlayTime = " + mPlayTime + ", mBitStream = " + mBitStream + ", mIndex = " + mIndex + ", mPlayerOrder = " + mPlayerOrder
                    + ", mDataType = " + mDataType + ", mType = " + mType + ", mOnDate = " + mOnDate + ", mIsAutoPlay = " + mIsAutoPlay
                    + ", mTitile = " + mTitile + ", mPlayType = " + mPlayerType + ",mIsCloseEpg = " + mIsCloseEpg + ",mIsClearCache = "
                    + mIsClearCache + ",mIsFullPlay = " + mIsFullPlay + ",mFromType = " + mFromType + ",mIsFromOut = " + mIsFromOut
                    + ",mSavedDynamicSate = " + mSavedDynamicSate + ",mIsFloat2DrivePlay = " + mIsFloat2DrivePlay + ",mJumpDefaultTypeId = "
                    + mJumpDefaultTypeId + "]";
        } catch ( Exception e ) {
        }

        return result;
    }
}
