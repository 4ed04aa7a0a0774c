// Stand-in for the SDK's DRM engine: initialises at once and hands out sessions that provision without a licence server.
package com.rallerel.media.drm.impl;

import android.app.Application;

import com.rallerel.media.drm.IDrmManager;
import com.rallerel.media.drm.IDrmSession;

import java.util.ArrayList;
import java.util.List;

public class DrmManagerFactory {
    public static IDrmManager create() {
        return new PlainDrmManager();
    }

    static class PlainDrmManager implements IDrmManager {
        private InitConfig config;
        private OnInitListener listener;

        @Override
        public void init(Application application, InitConfig config) {
            this.config = config;
        }

        @Override
        public void setOnInitListener(OnInitListener listener) {
            this.listener = listener;
            if (listener != null && config != null) {
                listener.onInitSuccess();
            }
        }

        @Override
        public IDrmSession genDrmSession(SessionConfig config) {
            return config == null ? null : new PlainDrmSession(config);
        }

        @Override
        public String getVersion() {
            return "plain";
        }
    }

    static class PlainDrmSession implements IDrmSession {
        private final IDrmManager.SessionConfig config;
        private final List<OnProvisionSuccessListener> successListeners = new ArrayList<>();
        private final List<OnProvisionErrorListener> errorListeners = new ArrayList<>();
        private boolean closed;

        PlainDrmSession(IDrmManager.SessionConfig config) {
            this.config = config;
        }

        @Override
        public void addOnProvisionSuccessListener(OnProvisionSuccessListener listener) {
            successListeners.add(listener);
        }

        @Override
        public void addOnProvisionErrorListener(OnProvisionErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void setOnReportListener(OnReportListener listener) {
        }

        @Override
        public void provisionAsync() {
            if (closed || config.token == null) {
                for (OnProvisionErrorListener l : errorListeners) {
                    l.onError(this, -1, closed ? "session closed" : "no token");
                }
                return;
            }
            for (OnProvisionSuccessListener l : successListeners) {
                l.onSuccess(this);
            }
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public String getDrmdi() {
            return config.cid;
        }

        @Override
        public String getDrmt() {
            return "plain";
        }
    }
}
