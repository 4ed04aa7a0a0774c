/*
 * Lists playback routing types, each with an integer code; the codes are not contiguous, running
 * from -1 for unknown to 10 for third-party routing.
 */
package app.player.engine.info;

public enum PlayType {
    /**
     * 未知的格式
     */
    PT_UNKNOWN(-1),
    /**
     * 使用P2P模式
     */
    PT_P2P(1),
    /**
     * 使用ott模式
     */
    PT_OTT(2),
    /**
     * 使用原始的配置
     */
    PT_ORIGINAL(3),
    /**
     * 自己做的ott路由模块
     */
    PT_OTT_SELF(4),
    /**
     * 走hr
     */
    PT_OTT_HR(5),
    /**
     * 点播、直播使用同一个播放sdk
     */
    PT_OTT_LIVE_SDK(6),
    /**
     * 第三方路由
     */
    PT_THIRD_SDK(10);

    public int code;

    PlayType(int code) {
        this.code = code;
    }

}
