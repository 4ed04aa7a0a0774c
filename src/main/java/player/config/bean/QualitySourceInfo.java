/*
 * Plain bean describing one playback source, with its URL, DRM and P2P fields and media formats;
 * quality lives in the optional extra object.
 */
package player.config.bean;

/**
 * 单条清晰度/线路
 */
public class QualitySourceInfo {
    public String  url;
    public String  drmCid;
    public String  drmFlag;
    public String  drmToken;
    public int     drmRootControl;
    public String  p2pFlag;
    public QualitySourceExtra extra;
    public boolean isLastRetry;
    public String  tsFlowTag;

    public String  videoFormat;
    public String  audioFormat;
    public String  fileFormat;// 媒体文件格式
    public boolean isAudioOnly;// 纯音频

    /**
     * Returns -1 when extra is null, and extra's own default is also -1, so callers get -1 both
     * without extra and when its quality was never set.
     */
    public int getQuality() {
        int quality = -1;
        if (null != extra) {
            quality = extra.quality;
        }
        return quality;
    }


    @Override
    public String toString() {
        final StringBuilder s = new StringBuilder("QualitySourceInfo{");
        s.append("url='").append(url).append('\'');
        s.append(", drmCid='").append(drmCid).append('\'');
        s.append(", drmFlag='").append(drmFlag).append('\'');
        s.append(", drmToken='").append(drmToken).append('\'');
        s.append(", drmRootControl=").append(drmRootControl);
        s.append(", p2pFlag='").append(p2pFlag).append('\'');
        // extra is printed through its own toString, or as null when absent.
        s.append(", extra=").append(extra);
        s.append(", isLastRetry=").append(isLastRetry);
        s.append(", tsFlowTag='").append(tsFlowTag).append('\'');
        s.append(", videoFormat='").append(videoFormat).append('\'');
        s.append(", audioFormat='").append(audioFormat).append('\'');
        s.append(", fileFormat='").append(fileFormat).append('\'');
        s.append(", isAudioOnly=").append(isAudioOnly);
        s.append('}');
        return s.toString();
    }
}
