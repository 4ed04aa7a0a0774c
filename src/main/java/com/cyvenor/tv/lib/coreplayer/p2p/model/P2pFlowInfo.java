/*
 * Byte counters for CDN download, P2P download and P2P upload traffic. The add methods build up
 * running totals, while the setters overwrite them and so discard anything added before. Upload
 * has only a setter and no add method.
 */
package com.cyvenor.tv.lib.coreplayer.p2p.model;

import android.support.annotation.Keep;

/**
 * p2p流量
 *
 */
@Keep
public class P2pFlowInfo {
    //cdn 下载流量
    public long cdn_down_size;
    //p2p 下载流量
    public long p2p_down_size;
    //p2p 上传流量
    public long p2p_upload_size;

    public void addCdnDownSize(long cdn_down_size) {
        // Plain long addition: adding 1000 and then 500 gives 1500; a negative argument lowers the
        // total, and no overflow check is made.
        this.cdn_down_size += cdn_down_size;
    }

    public void addP2pDownSize(long p2p_down_size) {
        this.p2p_down_size += p2p_down_size;
    }

    public long getCdn_down_size() {
        return cdn_down_size;
    }

    public long getP2p_down_size() {
        return p2p_down_size;
    }

    public long getP2p_upload_size() {
        return p2p_upload_size;
    }

    public void setCdn_down_size(long cdn_down_size) {
        this.cdn_down_size = cdn_down_size;
    }

    public void setP2p_down_size(long p2p_down_size) {
        this.p2p_down_size = p2p_down_size;
    }

    public void setP2p_upload_size(long p2p_upload_size) {
        this.p2p_upload_size = p2p_upload_size;
    }
}
