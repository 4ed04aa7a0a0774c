/*
 * Runs the older DRM flow as a shared singleton. startPlaylist sets up the runtime and
 * playerProxy; makeDrmUrl checks the license by cid, or else by service token, and asks the proxy
 * for a playable URL; stopDrm shuts both down and deletes the cache directory. Library failures in
 * these steps, except a failed cid check, go to handleDrmFailure, which by error code may stop the
 * DRM, retry or both, and otherwise reports the error to the listener and by broadcast. The fields
 * are shared by all these calls, so startPlaylist must run before makeDrmUrl, and retries after a
 * stop reuse the saved isLive and listener.
 */
package app.drm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.util.ReportUtil;
import app.util2.AppContextHolder;
import app.util3.FileUtils;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.rallerel.media.drm.MgtvDrmManager;

import java.util.EnumSet;

/**
 * DRM管理器
 */
public class DrmManager {

    public static DrmManager instance;

    /* 是否初始化成功 */
    public boolean initialized = false;

    /* listener */
    public PlayerListener listener;

    /* wasabi manager */
    public c.d.a.e.a playerProxy;

    /* 是否已经成功获取url */
    public boolean afterGetUrl = false;

    /* 剩余重试次数 */
    public int retryCount = 0;

    /* startPlaylist's live flag, for restarting after stopDrm */
    public boolean isLive = false;

    /* wasabi 监听 */
    public final c.d.a.e.b playlistListener = new c.d.a.e.b() {
    };

    /**
     * Resolved when the singleton is built, so AppContextHolder must hold a context by the first
     * getInstance call. SessionDrmBackend asks for the same directory name, and stopDrm deletes
     * it.
     */
    public final String cacheDir = AppContextHolder.getContext()
            .getDir("wasabi", Context.MODE_PRIVATE)
            .getAbsolutePath();

    /**
     * 单例对象
     */
    public static synchronized DrmManager getInstance() {
        if (instance == null) {
            instance = new DrmManager();
        }
        return instance;
    }

    /**
     * 初始化DRM并启动播放代理
     */
    public void prepare(boolean isLive, PlayerListener listener) {
        startPlaylist(isLive, listener, true);
    }

    /**
     * 上报播放过程的错误
     */
    public void reportPlayDrmError(int what, String errMsg) {
        String errCode = String.valueOf(what);
        // True once makeDrmUrl has produced a URL since the last startPlaylist or resetDrm.
        boolean isGetDrmUrlFailed = afterGetUrl;

        Intent intent = new Intent("com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT");
        intent.putExtra("type", "onPlayDrmError");
        intent.putExtra("errorCode", errCode);
        intent.putExtra("errMsg", errMsg);
        intent.putExtra("afterGetUrl", isGetDrmUrlFailed);

        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * Each step stores its label in method first, so a failure names the step that threw, and
     * initialized turns true only after every step succeeds. Only a WasabiException gets a retry
     * task; other exceptions are reported as -1 and other throwables as -2.
     */
    public final void initRuntime(boolean isLive, boolean needRetry) {
        String method = "Runtime.initialize(" + cacheDir + ")";
        try {
            method = "Runtime.setProperty(" + isLive + ")";
            c.d.a.b.a(c.d.a.b.a.ROOTED_OK, Boolean.valueOf(isLive));
            c.d.a.b.b(cacheDir);

            method = "new LicenseStore()";
            drm.wasabi.licensestore.LicenseStore2 licenseStore = new drm.wasabi.licensestore.LicenseStore2();
            method = "licenseStore.expungeExpiredLicenses()";
            licenseStore.expungeExpiredLicenses();
            method = "licenseStore.close()";
            licenseStore.close();

            initialized = true;
        } catch (drm.wasabi.WasabiException we) {
            // The retry runs initRuntime with needRetry false, so its own failure is retried only
            // while the -55201 and -55202 counter lasts.
            handleDrmFailure(we.errorCode, method, we.getLocalizedMessage(), new RetryTask<Void>(needRetry) {
                @Override
                public Void retry() {
                    initRuntime(isLive, false);
                    return null;
                }
            });
        } catch (Exception e) {
            handleDrmFailure(-1, method, e.getLocalizedMessage(), null);
        } catch (Throwable t) {
            handleDrmFailure(-2, method, t.getLocalizedMessage(), null);
        }
    }

    /**
     * 重置DRM
     */
    public void resetDrm() {
        Logger.debug("DrmManager", "drm reset.");
        // Drops the references without stopping the proxy or the runtime. initialized and isLive
        // stay set, and makeDrmUrl returns null until startPlaylist builds a proxy again.
        this.listener = null;
        this.playerProxy = null;
        this.afterGetUrl = false;
    }

    /**
     * 初始化运行时并启动PlaylistProxy
     */
    public final void startPlaylist(boolean isLive, PlayerListener playerListener, boolean needRetry) {
        this.listener = playerListener;
        this.afterGetUrl = false;
        this.isLive = isLive;

        // initRuntime handles its own failures, so the proxy below is created even if initialized
        // stayed false; makeDrmUrl then returns null at its first check.
        initRuntime(isLive, true);

        String method = null;
        try {
            EnumSet<c.d.a.e.a.a_2> flags = EnumSet.noneOf(c.d.a.e.a.a_2.class);
            method = "new PlaylistProxy(" + flags + ")";
            // The Handler binds to the main looper, so a restart from the URL task's thread works too.
            this.playerProxy = new c.d.a.e.a(flags, playlistListener, new Handler(Looper.getMainLooper()));
            method = "playlistProxy.start()";
            this.playerProxy.a();
        } catch (drm.wasabi.WasabiException we) {
            handleDrmFailure(we.errorCode, method, we.getLocalizedMessage(), new RetryTask<Void>(needRetry) {
                @Override
                public Void retry() {
                    startPlaylist(isLive, playerListener, false);
                    return null;
                }
            });
        } catch (Exception e) {
            handleDrmFailure(-1, method, e.getLocalizedMessage(), null);
        } catch (Throwable t) {
            handleDrmFailure(-2, method, t.getLocalizedMessage(), null);
        }
    }

    /**
     * DRM token操作
     */
    public final boolean processServiceToken(String token) throws DrmException {
        // The token is part of the label, so a failure here logs and reports it.
        String method = "Runtime.processServiceToken(" + token + ")";
        try {
            c.d.a.b.c(token);

            ReportUtil.sendDrmCheckTokenBroadcast();

            Logger.info("DrmManager", "check token: success.");

            return true;
        } catch (drm.wasabi.WasabiException we) {
            throw new DrmException(we.errorCode, method, we.getLocalizedMessage());
        } catch (Exception e) {
            throw new DrmException(-1, method, e.getLocalizedMessage());
        } catch (Throwable t) {
            throw new DrmException(-2, method, t.getLocalizedMessage());
        }
    }

    /**
     * get URL of Drm Play
     */
    public final synchronized String makeDrmUrl(String token, String cid, String url, DrmFallback protocol,
                                           boolean needRetry) {
        // These two early returns report nothing to the listener.
        if (!initialized) {
            Logger.debug("DrmManager", "drm init error: not init.");
            return null;
        }

        if (null == playerProxy) {
            Logger.debug("DrmManager", "drm mPlayerProxy==null.");
            return null;
        }

        // Shared by the steps below. The method is synchronized and Java monitors are reentrant,
        // so the retry re-enters makeDrmUrl on the same thread without blocking.
        final RetryTask<String> retryTask = new RetryTask<String>(needRetry) {
            @Override
            public String retry() {
                // After stopDrm the runtime and the proxy are started again before the retry.
                if (!initialized) {
                    startPlaylist(isLive, listener, false);
                }
                return makeDrmUrl(token, cid, url, protocol, false);
            }
        };

        try {
            if (!c.d.a.b.a()) {
                c.d.a.b.b();

                Logger.info("DrmManager", "drm personalize success.");
            }
        } catch (drm.wasabi.WasabiException we) {
            return handleDrmFailure(we.errorCode, "Runtime.personalize()", we.getLocalizedMessage(), retryTask);
        } catch (Exception e) {
            return handleDrmFailure(-1, "Runtime.personalize()", e.getLocalizedMessage(), null);
        } catch(Throwable t){
            return handleDrmFailure(-2, "Runtime.personalize()", t.getLocalizedMessage(), null);
        }

        boolean checkResult = false;
        try {
            // A cid check that throws is only logged, and an empty cid gives false; either way the
            // token is processed next.
            checkResult = checkCid(cid);
        } catch (DrmException de) {
            Logger.info("DrmManager", "checkByCid error. errCode:" + de.errorCode + " ,method:" + de.method + " ,errMsg:" + de.errorMessage);
        }

        if (!checkResult) {
            try {
                // processServiceToken returns true or throws, so any path that gets past this
                // block has checkResult true.
                checkResult = processServiceToken(token);
            } catch (DrmException e) {
                return handleDrmFailure(e.errorCode, e.method, e.errorMessage, retryTask);
            }
        }

        String urlMade = null;
        if (checkResult) {
            String method = "playerProxy.makeUrl(" + url + ")";
            try {
                c.d.a.e.a.b plOptions = new c.d.a.e.a.b();
                String typeStr = protocol.toString();
                String typeName;
                // Any protocol other than HLS or DASH is passed as SINGLE_FILE. A null protocol
                // throws here and is reported as -1.
                if ("HLS".equals(typeStr) || "DASH".equals(typeStr)) {
                    typeName = typeStr;
                } else {
                    typeName = "SINGLE_FILE";
                }
                urlMade = playerProxy.a(url, c.d.a.e.a.c_2.valueOf(typeName), plOptions);
                // The broadcast gets the flag's earlier value, so the first URL after
                // startPlaylist reports false and later ones report true.
                ReportUtil.sendDrmUrlBroadcast(null, null, afterGetUrl);
                afterGetUrl = true;
            } catch (drm.wasabi.WasabiException we) {
                return handleDrmFailure(we.errorCode, method, we.getLocalizedMessage(), retryTask);
            } catch (Exception e) {
                return handleDrmFailure(-1, method, e.getLocalizedMessage(), null);
            } catch(Throwable t){
                return handleDrmFailure(-2, method, t.getLocalizedMessage(), null);
            }
        }

        return urlMade;
    }

    /**
     * DRM cid操作，播放授权验证
     */
    public final boolean checkCid(String cid) throws DrmException {
        String method = "Runtime.checkLicense(" + cid + ")";
        if (StringUtils2.isEmpty(cid)) {
            return false;
        } else {
            try {
                c.d.a.b.a(cid);
                ReportUtil.sendDrmCheckLicenseBroadcast();
                Logger.info("DrmManager", "check cid: success.");
                return true;
            } catch (drm.wasabi.WasabiException we) {
                throw new DrmException(we.errorCode, method, we.getLocalizedMessage());
            } catch (Exception e) {
                throw new DrmException(-1, method, e.getLocalizedMessage());
            } catch(Throwable t){
                throw new DrmException(-2, method, t.getLocalizedMessage());
            }
        }
    }

    /**
     * 异常处理
     */
    public final <T> T handleDrmFailure(int apiErrCode, String methodName, String apiErrMsg, RetryTask<T> retryTask) {
        // Returns the retry's result when a retry runs and null otherwise. Each path without a
        // retry ends in notifyDrmError with version+method+message. For example, version V, method
        // Runtime.personalize() and message M give V+Runtime.personalize()+M, and a failed
        // getVersion leaves the version empty.
        Logger.error("DrmManager", "onGetDrmUrlFailed---> errCode:" + apiErrCode + " ,method:" + methodName + " ,errMsg:" + apiErrMsg);
        if (retryTask == null) {
            StringBuilder url = new StringBuilder();
            String version = "";
            try {
                version = MgtvDrmManager.getInstance().getVersion();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            url.append(version).append("+").append(methodName).append("+").append(apiErrMsg);
            notifyDrmError(apiErrCode, url.toString());
            return null;
        }

        // 停止DRM后重试
        boolean isNeedCheckToken = (apiErrCode == -55003 || apiErrCode == -55004 || apiErrCode == -55005 || apiErrCode == -55007);
        // 限次重试
        boolean isNeedRecheckCid = (apiErrCode == -55201 || apiErrCode == -55202);

        // 停止DRM
        boolean isNeedRelease = (apiErrCode == -50410);
        // The token codes stop the DRM before retrying, and makeDrmUrl's retry restarts it through
        // startPlaylist because stopDrm cleared initialized. A non-retryable task still gets the
        // stop and then falls through to the report. A failed stop is reported too, before the
        // original error.
        if (isNeedCheckToken) {
            try {
                stopDrm();
                if (retryTask.retryable) {
                    return retryTask.retry();
                }
            } catch (DrmException e) {
                e.printStackTrace();
                handleDrmFailure(e.errorCode, e.method, e.errorMessage, null);
            }
        } else if (isNeedRecheckCid) {
            if (retryTask.retryable) {
                // A retryable failure sets the shared counter to 3. The retries are not retryable
                // and only count down, so failures that see 3, 2 and 1 retry, and the fourth sees
                // 0, leaves -1 and is reported. A later non-retryable failure with these codes
                // uses whatever is left.
                retryCount = 3;
            }
            if (retryCount-- > 0) {
                return retryTask.retry();
            }
        } else if (isNeedRelease) {
            try {
                // For -50410 the DRM is stopped with no retry, and a failed stop is only printed.
                stopDrm();
            } catch (DrmException e) {
                e.printStackTrace();
            }
        }

        StringBuilder url = new StringBuilder();
        String version = "";
        try {
            version = MgtvDrmManager.getInstance().getVersion();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        url.append(version).append("+").append(methodName).append("+").append(apiErrMsg);
        notifyDrmError(apiErrCode, url.toString());

        return null;
    }

    /**
     * notify Drm Manager的异常
     */
    public final void notifyDrmError(int apiErrorCode, String apiErrorMessage) {
        // The listener is called only when set, while the broadcast is always sent.
        if (null != listener) {
            listener.onEvent(PlayerEventType.EVENT_TYPE_DRM_ERROR, apiErrorCode, apiErrorMessage);
        }
        ReportUtil.sendDrmUrlBroadcast(String.valueOf(apiErrorCode), apiErrorMessage, afterGetUrl);
    }

    /**
     * Stops the proxy if present, then the runtime. A failure throws before the cleanup below,
     * leaving the cache directory, initialized and playerProxy as they were.
     */
    public final void stopDrm() throws DrmException {
        String errMethod = null;
        try {
            if (null != playerProxy) {
                errMethod = "playerProxy.stop()";
                playerProxy.b();
            }
            errMethod = "Runtime.shutdown()";
            c.d.a.b.c();
        } catch (drm.wasabi.WasabiException we) {
            throw new DrmException(we.errorCode, errMethod, we.getLocalizedMessage());
        } catch (Exception e) {
            throw new DrmException(-1, errMethod, e.getLocalizedMessage());
        } catch(Throwable t){
            throw new DrmException(-2, errMethod, t.getLocalizedMessage());
        }

        FileUtils.deleteDir(cacheDir);
        initialized = false;
        playerProxy = null;
    }

    /**
     * method && errCode && errMsg
     */
    public class DrmException extends Exception {
        /**
         * The code is the library's, or -1 and -2 for other exceptions and throwables;
         * handleDrmFailure reads the three fields back out.
         */
        public int errorCode;
        public String method;
        public String errorMessage;

        public DrmException(int errorCode, String method, String errorMessage) {
            this.errorCode = errorCode;
            this.method = method;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * retryable says whether this attempt may start retries; every task in this class reruns its
     * method with needRetry false.
     */
    public abstract class RetryTask<T> {
        public boolean retryable = false;

        public RetryTask(boolean retryable) {
            this.retryable = retryable;
        }

        public abstract T retry();
    }
}
