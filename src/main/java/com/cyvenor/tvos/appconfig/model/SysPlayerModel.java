/*
 * Holds one set of player settings as plain public ints, and each getter and setter reads or
 * writes the same field, so callers may use either path. The flag fields take INT_FALSE or
 * INT_TRUE, and the mode fields take the CORE_, TYPE_ADDRINFO_ and RENDER_ constants. No value is
 * checked or clamped. A new instance has every field at 0, which means hardware decoding, the
 * CORE_MGTV core, SurfaceView rendering, default address resolution and synchronous source
 * changes.
 */
package com.cyvenor.tvos.appconfig.model;

public class SysPlayerModel {
    /**
     * Values for on/off fields such as isSoft, changeSourceAsync, tsNotSkip and accurateSeek. In
     * each case 0 is the first choice in the field's comment and 1 the second.
     */
    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;

    /**
     * Values for mpType. The field's default of 0 selects CORE_MGTV.
     */
    public static final int CORE_MGTV = 0;    // MGTV core type
    public static final int CORE_SYSTEM = 1;    // system core type

    /**
     * Values for addrinfoType. The field's default of 0 selects the default resolution mode.
     */
    public static final int TYPE_ADDRINFO_DEFAULT = 0;    // default addrinfo type
    public static final int TYPE_ADDRINFO_THREAD = 1;    // addrinfo handled in a thread


    /**
     * Values for renderType. The field's default of 0 selects SurfaceView.
     */
    public  static  final  int RENDER_SURFACE_VIEW = 0; // 使用SurfaceView 渲染
    public  static  final  int RENDER_TEXTURE_VIEW = 1; // 使用TextureView 渲染

    /**
     * IsSoft 0:使用硬解 1:使用软解
     */
    public int isSoft;
    /**
     * 建连超时
     */
    public int openTimeout;
    /**
     * 读写超时
     */
    public int rwTimeout;
    /**
     * 换台异步 0:同步 1:异步
     */
    public int changeSourceAsync;
    /**
     * 不跳过提示 0:使用跳过直播流提示 1:不使用跳过直播流提示
     */
    public int tsNotSkip;
    /**
     * mpType 0:使用mgtv core 1:使用系统core
     */
    public int mpType;
    /**
     * 渲染方式，见 RENDER_SURFACE_VIEW / RENDER_TEXTURE_VIEW
     */
    public int renderType;
    /**
     * 精准seek 0:默认方式 1:精准seek
     */
    public int accurateSeek;
    /**
     * 加载失败后的重试时间
     */
    public int loadRetryTime;
    public int weakNetSpeed;
    /**
     * 解析模式，0:采用默认的解析方式 1∶使用线程内处理
     */
    public int addrinfoType;
    /**
     * 解析超时时间
     */
    public int addrinfoTimeout;
    /**
     * 缓冲超时时间
     */
    public int bufferTimeout;

    public int getIsSoft() {
        return this.isSoft;
    }

    public void setIsSoft(int isSoft) {
        this.isSoft = isSoft;
    }

    public int getOpenTimeout() {
        return this.openTimeout;
    }

    public void setOpenTimeout(int openTimeout) {
        this.openTimeout = openTimeout;
    }

    public int getRwTimeout() {
        return this.rwTimeout;
    }

    public void setRwTimeout(int rwTimeout) {
        this.rwTimeout = rwTimeout;
    }


    public int getChangeSourceAsync() {
        return this.changeSourceAsync;
    }

    public void setChangeSourceAsync(int changeSourceAsync) {
        this.changeSourceAsync = changeSourceAsync;
    }

    public int getTsNotSkip() {
        return this.tsNotSkip;
    }

    public void setTsNotSkip(int tsNotSkip) {
        this.tsNotSkip = tsNotSkip;
    }

    public int getMpType() {
        return mpType;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public int getRenderType() {
        return this.renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getAccurateSeek() {
        return this.accurateSeek;
    }

    public void setAccurateSeek(int accurateSeek) {
        this.accurateSeek = accurateSeek;
    }

    public int getLoadRetryTime() {
        return this.loadRetryTime;
    }

    public void setLoadRetryTime(int loadRetryTime) {
        this.loadRetryTime = loadRetryTime;
    }


    public int getWeakNetSpeed() {
        return this.weakNetSpeed;
    }

    public void setWeakNetSpeed(int weakNetSpeed) {
        this.weakNetSpeed = weakNetSpeed;
    }

    public int getAddrinfoType() {
        return this.addrinfoType;
    }

    public void setAddrinfoType(int addrinfoType) {
        this.addrinfoType = addrinfoType;
    }


    public int getAddrinfoTimeout() {
        return addrinfoTimeout;
    }

    public void setAddrinfoTimeout(int addrinfoTimeout) {
        this.addrinfoTimeout = addrinfoTimeout;
    }

    public int getBufferTimeout() {
        return bufferTimeout;
    }

    public void setBufferTimeout(int bufferTimeout) {
        this.bufferTimeout = bufferTimeout;
    }
}
