/*
 * Contract for a DRM proxy: init, start and stop control it, makeUrl turns a local path into a
 * URL, and failures surface as MgtvDrmErrorCodeException or through the listener.
 */
package com.rallerel.media.drm;

public interface IDrmProxy {

    interface DrmProxyNotifyListener{
        void onErrorNotification(IDrmProxy proxy, int errorNo, String message);
    }

    void setDrmNotifyProxyListener(DrmProxyNotifyListener listener);

    void init() throws MgtvDrmErrorCodeException;

    void start() throws MgtvDrmErrorCodeException;

    void stop() throws MgtvDrmErrorCodeException;

    String makeUrl(String localPath) throws MgtvDrmErrorCodeException;


    /**
     * 可以设置drm代理不起作用
     */
    void disableProxy(boolean disable);
}
