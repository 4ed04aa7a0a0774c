/*
 * Holds one shared DRM backend and tracks its setup in initState. The constructor fixes the
 * backend kind from the config switch. init builds that backend and registers a listener whose
 * callbacks move the state to done or failed. Only the idle and failed states let init run again.
 */
package app.drm;

import com.rallerel.media.drm.IDrmManager;

import app.player.config.ConfigManager;
import app.util3.Logger;

public class DrmController {

    public static DrmController instance;

    public int initState = 0; // 0=未初始化, 1=初始化中, 2=初始化完成, 3=初始化失败

    // 是否使用旧版DRM
    public final boolean useLegacyDrm;

    // DRM 内核
    public PlaybackCallback drmBackend;

    public DrmController() {
        this.useLegacyDrm = !ConfigManager.getInstance().isDrmNewSwitchEnabled();
    }

    public static synchronized DrmController getInstance() {
        if (instance == null) {
            instance = new DrmController();
        }
        return instance;
    }

    /**
     * 初始化DRM
     */
    public void init() {
        Logger.debug("DrmController", "init, mInitTag: " + initState + ",mIsUseOld:" + useLegacyDrm);
        if (initState == 0 || initState == 3) {
            drmBackend = useLegacyDrm ? new LocalDrmBackend() : new SessionDrmBackend();
            // Set before the listener is registered, because LocalDrmBackend reports success
            // inside that call, and a later assignment would overwrite 2 with 1.
            initState = 1;
            drmBackend.setDrmInitListener(new IDrmManager.OnInitListener() {
                @Override
                public void onInitError(String errCode, String errMsg) {
                    if(initState != 2) {
                        initState = 3;
                    }
                    Logger.debug("DrmController", "onInitError");
                }

                @Override
                public void onInitSuccess() {
                    initState = 2;

                    Logger.debug("DrmController", "onInitSuccess");
                }
            });
        }
    }

}
