/*
 * A mutable holder for one playback request: source path, start point, DRM and P2P values,
 * quality, CDN node, video and file formats, retry count and error code. It has no behavior
 * besides toString, and callers read and assign its public fields directly. quality starts at -1
 * and isAudioOnly at false, while every other field keeps the Java default.
 */
package app.player.engine.info;

import app.player.support.PlayerUtil2.SwitchMode;
import app.player.support.PlayerUtil2.PlayType;

public class PlayerInfo {
    /**
     * 播放的媒体资源URL
     */
    public String path;

    /**
     * 普通播放起始点
     */
    public int startPosition;

    public long timestamp;

    /**
     * DRM视频ID
     */
    public String drmCid;
    /**
     * DRM标识
     */
    public String drmFlag;
    /**
     * DRM token
     */
    public String drmToken;
    public int drmRootControl;
    /**
     * p2p标识
     */
    public String p2pFlag;
    /**
     * 预加载标识
     */
    public boolean isPreLoad;
    /**
     * 播放类型
     */
    public PlayType videoType;

    /**
     * 点播 sid
     */
    public String suuid;

    public String language;
    /**
     * Typed as PlayerUtil2.SwitchMode, the same helper class that supplies the imported PlayType
     * used by videoType.
     */
    public SwitchMode caseType;

    public String seekFilePath;

    public boolean isAudioOnly = false;

    /**
     * 重试次数
     */
    public int retryIndex;
    /**
     * 剩余时长
     */
    public int spareDuration;

    /**
     * 视频vid
     */
    public String vid;

    /**
     * 清晰度
     */
    public int quality = -1;

    /**
     * CDN节点IP
     */
    public String cdnip;

    /**
     * 视频格式：264/265
     */
    public String videoFormat;

    /**
     * 文件格式
     */
    public String fileFormat;

    /**
     * 错误码
     */
    public int errorCode;

    @Override
    public String toString() {
        // Prints most fields but leaves out timestamp, language and errorCode; null strings print
        // as "null", and drmRootControl is wrapped in quotes even though it is an int.
        return "PlayerInfo{" +
                "path='" + path + '\'' +
                ", startPosition=" + startPosition +
                ", drmCid='" + drmCid + '\'' +
                ", drmFlag='" + drmFlag + '\'' +
                ", drmToken='" + drmToken + '\'' +
                ", drmRootControl='" + drmRootControl + '\'' +
                ", p2pFlag='" + p2pFlag + '\'' +
                ", videoType=" + videoType +
                ", suuid='" + suuid + '\'' +
                ", caseType=" + caseType +
                ", retryIndex=" + retryIndex +
                ", spareDuration=" + spareDuration +
                ", vid=" + vid +
                ", quality=" + quality +
                ", cdnip=" + cdnip +
                ", videoFormat=" + videoFormat +
                ", fileFormat=" + fileFormat +
                ", seekFilePath=" + seekFilePath +
                ", isPreLoad=" + isPreLoad +
                ", isAudioOnly=" + isAudioOnly +
                '}';
    }
}
