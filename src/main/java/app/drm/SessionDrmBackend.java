/*
 * Implements PlaybackCallback over the DRM session library. setDrmInitListener starts the library
 * manager with the cache directory and hands it the init listener. prepare opens a session for the
 * token, cid and live flag, attaches it to the PlayerSession and sends the prepared event with the
 * unchanged URL before provisioning starts. Provisioning errors reach the listener later through
 * the session's error listener, and reports go out as broadcasts.
 */
package app.drm;

import android.app.Application;
import android.content.Context;

import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.engine.info.PlayerSession;
import app.util.ReportUtil;
import app.util2.AppContextHolder;
import app.util3.Logger;

import com.rallerel.media.drm.IDrmManager;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.drm.MgtvDrmManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SessionDrmBackend implements PlaybackCallback {

    /* drm session*/
    public IDrmSession drmSession;

    /* cache dir */
    public final String cacheDir = AppContextHolder.getContext()
            .getDir("wasabi", Context.MODE_PRIVATE)
            .getAbsolutePath();

    @Override
    public void setDrmInitListener(IDrmManager.OnInitListener initListener) {
        // 初始化DrmManagerNew
        Context context = AppContextHolder.getContext();

        Logger.debug("DrmManagerNew", "initProcess: init");

        // The app context is cast to Application, so AppContextHolder must hold the application
        // context. The directory name is the one DrmManager deletes in stopDrm.
        MgtvDrmManager.getInstance().init((Application) context, new IDrmManager.InitConfig(cacheDir, true));
        MgtvDrmManager.getInstance().setOnInitListener(initListener);

    }

    @Override
    public void reset() {
        // The session is closed, but the field keeps the reference until the next prepare replaces
        // it.
        if (drmSession != null) {
            drmSession.close();
        }
    }

    @Override
    public void prepare(PlayerSession playerSession, final PlayerListener playerListener) {
        String token = playerSession.getCaseInfo().getToken();
        String cid = playerSession.getCaseInfo().getCid();
        String url = playerSession.getPath();
        boolean isLive = playerSession.getCaseInfo().isLive();

        try {
            // Encoded before it goes into the session config; UTF-8 is a charset every Java
            // platform supports.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        drmSession = MgtvDrmManager.getInstance().genDrmSession(new IDrmManager.SessionConfig(token, cid, isLive));

        // No session means neither a prepared event nor an error event.
        if (null == drmSession) {
            return;
        }

        drmSession.addOnProvisionSuccessListener(new IDrmSession.OnProvisionSuccessListener() {
            @Override
            public void onSuccess(IDrmSession drmSession) {
                Logger.debug("DrmManagerNew", "ProvisionSuccess:" + drmSession.hashCode());
            }
        });
        drmSession.addOnProvisionErrorListener(new IDrmSession.OnProvisionErrorListener() {
            @Override
            public void onError(IDrmSession drmSession, int errcode, String errmsg) {
                Logger.debug("DrmManagerNew", "ProvisionError " + errcode + "-" + errmsg);
                if (playerListener != null) {
                    playerListener.onEvent(PlayerEventType.EVENT_TYPE_DRM_ERROR, errcode, errmsg);
                }
            }
        });
        drmSession.setOnReportListener(new IDrmSession.OnReportListener() {
            @Override
            public void onReport(String type, String code, String msg) {
                Logger.info("DrmManagerNew", "ProvisionReport " + type + "-" + code + "-" + msg);
                ReportUtil.sendDrmCommonBroadcast(type, code, msg);
            }
        });


        playerSession.setDrmSession(drmSession);
        if (playerListener != null) {
            playerListener.onEvent(PlayerEventType.EVENT_TYPE_DRM_PREPARED, url);
        }

        drmSession.provisionAsync();
    }

    @Override
    public void notifyEvent(int errorCode, String errorMessage) {
        // The code goes in the first argument, where onReport passes its type, and the third
        // argument is null.
        ReportUtil.sendDrmCommonBroadcast(String.valueOf(errorCode), errorMessage, null);
    }
}
