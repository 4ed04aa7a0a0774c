/*
 * Declares one DRM session. Success and error listeners are added, then provisionAsync reports
 * through them. Each callback gets the session itself, so one listener can tell several sessions
 * apart.
 */
package com.rallerel.media.drm;

/**
 * One protected playback's DRM session: provisioned asynchronously, then closed.
 */
public interface IDrmSession {

    interface OnProvisionSuccessListener {
        void onSuccess(IDrmSession drmSession);
    }

    interface OnProvisionErrorListener {
        void onError(IDrmSession drmSession, int errcode, String errmsg);
    }

    interface OnReportListener {
        void onReport(String type, String code, String msg);
    }

    void addOnProvisionSuccessListener(OnProvisionSuccessListener listener);

    void addOnProvisionErrorListener(OnProvisionErrorListener listener);

    void setOnReportListener(OnReportListener listener);

    void provisionAsync();

    void close();

    String getDrmdi();

    String getDrmt();
}
