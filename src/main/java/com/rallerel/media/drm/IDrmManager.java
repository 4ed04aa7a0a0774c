/*
 * Declares the DRM engine contract: an init call that takes the Application and an InitConfig,
 * with its result reported through OnInitListener as success or a string code and message.
 * genDrmSession then builds one IDrmSession from a SessionConfig.
 */
package com.rallerel.media.drm;

import android.app.Application;

/**
 * The SDK's DRM engine: initialised once, then one session per protected playback.
 */
public interface IDrmManager {

    /**
     * Fields are final and set only in the constructor, so a config cannot change after it is
     * handed over.
     */
    class InitConfig {
        public final String cacheDir;
        public final boolean debug;

        public InitConfig(String cacheDir, boolean debug) {
            this.cacheDir = cacheDir;
            this.debug = debug;
        }
    }

    class SessionConfig {
        public final String token;
        public final String cid;
        public final boolean isLive;

        public SessionConfig(String token, String cid, boolean isLive) {
            this.token = token;
            this.cid = cid;
            this.isLive = isLive;
        }
    }

    interface OnInitListener {
        void onInitSuccess();

        void onInitError(String errCode, String errMsg);
    }

    void init(Application application, InitConfig config);

    void setOnInitListener(OnInitListener listener);

    IDrmSession genDrmSession(SessionConfig config);

    String getVersion();
}
