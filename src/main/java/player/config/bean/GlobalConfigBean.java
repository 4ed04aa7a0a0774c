package player.config.bean;

/**
 * Switch fields use 0/1; JsonConfig.isSwitchOn treats only the string "1" as on.
 */
public class GlobalConfigBean {
    public int ipv6Enable; // 0：关闭; 1：开启; default is 0
    public int playType = 2; //1切自带播放器; default is 2: 自研播放器
    public int selfSoftPlayEnable = 0; //0：关闭 1：开启 default is 0
    public int selfPreLoadEnable = 1; //0：关闭 1：开启 default is 1
    public int acquireWeakLockEnable = 0; //0：关闭 1：开启 default is 0
    public int requestAudioFocusEnable = 1; //0：关闭 1：开启 default is 1
    public int videoViewApiEnable = 1; //0：关闭 1：开启;default is 1;
    public int videoViewType = 0;// 渲染视图类型, 0：SurfaceView; 1:TextureView ;default is 0;
    public int alphaPlayerEnable = 0; //0关闭; 1开启; default is 0;
    public int alphaTextureEnable = 0; //default is 0;
    public int videoRatio = 0;// 界面渲染缩放模式 ;default is 0;
    public int skipHeadAndTail = 1; //0:关闭; 1:开启(默认值) ; default is 1
    public int preferVideoCodec = 1; //播放器内部软硬解选择偏好，1:软解偏好; default is 1

    /**
     * Timeout in milliseconds, e.g. 60000 is one minute.
     */
    public int timeout = 60000;//播放超时时间（毫秒）;default is 60000
    /**
     * -1 means no value could be obtained, matching JsonConfig.getIntValue's failure result.
     */
    public int defaultDefinition = -1; //默认清晰度 -1为获取不到值

    public int smoothSwitchQualityEnable = 1; //平滑切换清晰度 0:关闭; 1:开启(默认值)
    public int quality4KEnable = 0; //4k功能开关，0：关闭; 1：开启 default is 0
    public int cdnAuthEnable = 0; //0：关闭; 1：开启; default is 0
    public int p2pEnable = 0; //P2P功能开关，0：关闭 1：开启 default is 0
    public int p2pDayWriteMax = 0;//P2P每天写最大值
    /**
     * Multiplied by total space in ConfigManager.getMaxCacheSize, so it is a fraction, e.g. 0.2 of
     * 1000 gives 200.
     */
    public float p2pCachePercentMax = 0; // P2P缓存最大百分比
    public int p2pCacheSizeMax = 0; // P2P缓存最大值

    public int drmEnable = 0; //0：closed; 1：opened default is 0
    public  int drmNewSwitchEnable = 0;//0：closed; 1：opened default is 0

    @Override
    public String toString() {
        return new StringBuilder("GlobalConfigBean{")
                .append("playType=").append(playType)
                .append(", selfSoftPlayEnable=").append(selfSoftPlayEnable)
                .append(", selfPreLoadEnable=").append(selfPreLoadEnable)
                .append(", acquireWeakLockEnable=").append(acquireWeakLockEnable)
                .append(", requestAudioFocusEnable=").append(requestAudioFocusEnable)
                .append(", videoViewApiEnable=").append(videoViewApiEnable)
                .append(", videoViewType=").append(videoViewType)
                .append(", alphaPlayerEnable=").append(alphaPlayerEnable)
                .append(", alphaTextureEnable=").append(alphaTextureEnable)
                .append(", videoRatio=").append(videoRatio)
                .append(", skipHeadAndTail=").append(skipHeadAndTail)
                .append(", preferVideoCodec=").append(preferVideoCodec)
                .append(", timeout=").append(timeout)
                .append(", defaultDefinition=").append(defaultDefinition)
                .append(", smoothSwitchQualityEnable=").append(smoothSwitchQualityEnable)
                .append(", quality4KEnable=").append(quality4KEnable)
                .append(", cdnAuthEnable=").append(cdnAuthEnable)
                .append(", ipv6Enable=").append(ipv6Enable)
                .append(", p2pEnable=").append(p2pEnable)
                .append(", p2pDayWriteMax=").append(p2pDayWriteMax)
                .append(", p2pCachePercentMax=").append(p2pCachePercentMax)
                .append(", p2pCacheSizeMax=").append(p2pCacheSizeMax)
                .append(", drmEnable=").append(drmEnable)
                .append(", drmNewSwitchEnable=").append(drmNewSwitchEnable)
                .append('}')
                .toString();
    }
}
