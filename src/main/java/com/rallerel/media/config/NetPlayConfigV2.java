/*
 * Plain holder for player and network playback settings, each kept as a String with no parsing,
 * defaults or checks. Every field has a getter and a setter that returns the same object, so a
 * full config can be built in one chained expression. toString prints all eighteen fields in one
 * line.
 */
package com.rallerel.media.config;

/**
 * No constructor is declared, so the implicit no-arg one leaves every field null until a setter or
 * a direct assignment fills it.
 */
public class NetPlayConfigV2 {

    public final static String TAG = "NetPlayConfigV2";

    /**
     * 当前播放器内核类型
     */
    public String mp_type;

    /**
     * Like every field here, the value is passed through untouched, so format checks must happen
     * wherever it is read.
     */
    public String is_soft;

    public String render_type;

    /**
     * 当前播放器 解码器类型
     */
    public String decodetype;

    /**
     * 是否精准seek
     */
    public String accurate_seek;

    /**
     * 打开文件时间
     */
    public String open_timeout;

    /**
     * 文件读写超时时间
     */
    public String rw_timeout;

    /**
     * Kept as text like the timeouts around it; the class never converts it to a number, so unit
     * and range are up to the reader.
     */
    public String addrinfo_type;

    /**
     * --解析域名超时时间
     */
    public String addrinfo_timeout;

    /**
     * 加载数据超时
     */
    public String buffer_timeout;

    public String ts_not_skip;

    /**
     * --http重试时间
     */
    public String load_retry_time;

    /**
     * --指定是否异步加载数据
     */
    public String datasource_async;

    /**
     * 弱网视频恢复清晰所需速率
     */
    public String weak_net_speed;

    /**
     * An unset field stays null; nothing here substitutes a default.
     */
    public String dns_family_type;

    /**
     * 是否开启http Persistent复用
     */
    public String http_persistent;

    /**
     * 是否开启http multiple连接
     */
    public String http_multiple;

    /**
     * 是否开启m3u8 gzip
     */
    public String m3u8_gzip;

    /**
     * Getters return the field directly; because the fields are public, a direct assignment and a
     * setter call read back the same way.
     */
    public String getAccurate_seek() {
        return accurate_seek;
    }

    public String getAddrinfo_timeout() {
        return addrinfo_timeout;
    }

    public String getAddrinfo_type() {
        return addrinfo_type;
    }

    public String getBuffer_timeout() {
        return buffer_timeout;
    }

    public String getDatasource_async() {
        return datasource_async;
    }

    public String getDecodetype() {
        return decodetype;
    }

    public String getDns_family_type() {
        return dns_family_type;
    }

    public String getHttp_persistent() {
        return http_persistent;
    }

    public String getHttp_multiple() {
        return http_multiple;
    }

    public String getIs_soft() {
        return is_soft;
    }

    public String getLoad_retry_time() {
        return load_retry_time;
    }

    public String getMp_type() {
        return mp_type;
    }

    public String getM3u8_gzip() {
        return m3u8_gzip;
    }

    public String getOpen_timeout() {
        return open_timeout;
    }

    public String getRender_type() {
        return render_type;
    }

    public String getRw_timeout() {
        return rw_timeout;
    }

    public String getTs_not_skip() {
        return ts_not_skip;
    }

    public String getWeak_net_speed() {
        return weak_net_speed;
    }

    /**
     * Setters store the argument unchanged, null included, and return this, so calls chain: new
     * NetPlayConfigV2().setOpen_timeout(a).setRw_timeout(b) sets both fields on one instance.
     */
    public NetPlayConfigV2 setAccurate_seek(String accurate_seek) {
        this.accurate_seek = accurate_seek;
        return this;
    }

    public NetPlayConfigV2 setAddrinfo_timeout(String addrinfo_timeout) {
        this.addrinfo_timeout = addrinfo_timeout;
        return this;
    }

    public NetPlayConfigV2 setAddrinfo_type(String addrinfo_type) {
        this.addrinfo_type = addrinfo_type;
        return this;
    }

    public NetPlayConfigV2 setBuffer_timeout(String buffer_timeout) {
        this.buffer_timeout = buffer_timeout;
        return this;
    }

    public NetPlayConfigV2 setDatasource_async(String datasource_async) {
        this.datasource_async = datasource_async;
        return this;
    }

    public NetPlayConfigV2 setDecodetype(String decodetype) {
        this.decodetype = decodetype;
        return this;
    }

    public NetPlayConfigV2 setDns_family_type(String dns_family_type) {
        this.dns_family_type = dns_family_type;
        return this;
    }

    public NetPlayConfigV2 setHttp_persistent(String http_persistent) {
        this.http_persistent = http_persistent;
        return this;
    }

    public NetPlayConfigV2 setHttp_multiple(String http_multiple) {
        this.http_multiple = http_multiple;
        return this;
    }

    public NetPlayConfigV2 setIs_soft(String is_soft) {
        this.is_soft = is_soft;
        return this;
    }

    public NetPlayConfigV2 setLoad_retry_time(String load_retry_time) {
        this.load_retry_time = load_retry_time;
        return this;
    }

    public NetPlayConfigV2 setMp_type(String mp_type) {
        this.mp_type = mp_type;
        return this;
    }

    public NetPlayConfigV2 setM3u8_gzip(String m3u8_gzip) {
        this.m3u8_gzip = m3u8_gzip;
        return this;
    }

    public NetPlayConfigV2 setOpen_timeout(String open_timeout) {
        this.open_timeout = open_timeout;
        return this;
    }

    public NetPlayConfigV2 setRender_type(String render_type) {
        this.render_type = render_type;
        return this;
    }

    public NetPlayConfigV2 setRw_timeout(String rw_timeout) {
        this.rw_timeout = rw_timeout;
        return this;
    }

    public NetPlayConfigV2 setTs_not_skip(String ts_not_skip) {
        this.ts_not_skip = ts_not_skip;
        return this;
    }

    /**
     * The last setter in the chain still returns this, so the built object can be passed on
     * directly.
     */
    public NetPlayConfigV2 setWeak_net_speed(String weak_net_speed) {
        this.weak_net_speed = weak_net_speed;
        return this;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not the alphabetical order of the accessors; null
        // fields print as the text null through string concatenation, so this never throws on a
        // partly filled config.
        return "NetPlayConfigV2{" +
                "mp_type=" + mp_type +
                ", is_soft=" + is_soft +
                ", render_type=" + render_type +
                ", decodetype=" + decodetype +
                ", accurate_seek=" + accurate_seek +
                ", open_timeout=" + open_timeout +
                ", rw_timeout=" + rw_timeout +
                ", addrinfo_type=" + addrinfo_type +
                ", addrinfo_timeout=" + addrinfo_timeout +
                ", buffer_timeout=" + buffer_timeout +
                ", ts_not_skip=" + ts_not_skip +
                ", load_retry_time=" + load_retry_time +
                ", datasource_async=" + datasource_async +
                ", weak_net_speed=" + weak_net_speed +
                ", dns_family_type=" + dns_family_type +
                ", http_persistent=" + http_persistent +
                ", http_multiple=" + http_multiple +
                ", m3u8_gzip=" + m3u8_gzip +
                '}';
    }
}
