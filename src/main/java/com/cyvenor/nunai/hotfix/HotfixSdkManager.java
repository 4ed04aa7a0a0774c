/*
 * Wraps the Tinker hot-patch library behind one eagerly created singleton that installs Tinker,
 * checks, applies and rolls back patches, and passes results to an optional HotfixListener and to
 * HotFixReportDelegate. An install method must run first. It stores the ApplicationLike whose
 * Application every static accessor reads, sets the crash handler and retry flag, and marks
 * isInstalled, which applyPatch requires. A downloaded patch arrives through onDownloadSuccess,
 * which records applyPatchId and hands the file to TinkerInstaller. Tinker's result comes back
 * later through onApplySuccess or onApplyFailure, which use applyPatchId to find the patch's
 * UpdateNotes. Rollback requests go through onPatchRollback or rollBackToBaseVersion into
 * doRollbackPatch.
 */
package com.cyvenor.nunai.hotfix;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.crash.BaseUncaughtExceptionHandler;
import com.cyvenor.nunai.hotfix.listener.IClearStorageListener;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.network.IReqConfig;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.network.IReqPublicParams;
import com.cyvenor.nunai.hotfix.reporter.BaseLoadReporter;
import com.cyvenor.nunai.hotfix.reporter.BasePatchListener;
import com.cyvenor.nunai.hotfix.reporter.BasePatchReporter;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.cyvenor.nunai.hotfix.reporter.IHotFixReporter;
import com.cyvenor.nunai.hotfix.service.PatchResultService;
import com.cyvenor.nunai.hotfix.task.CleanInvalidPatchTask;
import com.cyvenor.nunai.hotfix.task.QueryPathsTask;
import com.cyvenor.nunai.hotfix.task.Task;
import com.cyvenor.nunai.hotfix.task.TaskManager;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.cyvenor.nunai.hotfix.util.MyLogImp;
import com.cyvenor.nunai.hotfix.util.Utils;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class HotfixSdkManager {
    public static final String TAG = "Tinker.HotfixSdkManager";

    /**
     * Created at class load, so getInstance never returns null. The instance fields application
     * and applicationLike stay null until an install method that calls setTinkerApplicationLike
     * has run.
     */
    public static HotfixSdkManager mInstance = new HotfixSdkManager();
    public Application application;
    /**
     * Set only when TinkerInstaller.install returns a non-null Tinker, or after
     * sampleInstallTinker. It blocks a second install and gates applyPatch.
     */
    public static boolean isInstalled = false;
    /**
     * Polling state owned by the five-argument updateNewPatchs. A non-null mTimerTask means
     * polling has already started, and later calls to that overload are ignored.
     */
    public TimerTask mTimerTask;
    public Timer mTimer;
    //存储清理的接口
    public IClearStorageListener mClearStorageListener;
    /**
     * Wall-clock time of the last accepted patch query. The three throttled updateNewPatchs
     * overloads share it, so one minute must pass between queries across all of them.
     */
    public long mLasetReqestTime;
    /**
     * Installed as the process-wide default handler at most once, by intiJavaCrashHandler.
     */
    public static BaseUncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Optional Tinker components passed through installTinker. A null argument leaves the previous
     * value here, and that value, null or not, is what goes to TinkerInstaller.install.
     */
    public static AbstractPatch userUpgradePatchProcessor;
    public static PatchReporter userPatchReporter;
    public static PatchListener userPatchListener;
    public static LoadReporter userLoadReporter;

    public static String apkOriginalBuildNum = "";
    public static String patchCurBuildNum ="";


    public static HotfixSdkManager getInstance() {
        return mInstance;
    }

    /**
     * 初始化方法，我们将一些对象缓存下来，方便以后使用，减少了传参。
     */
    private void setTinkerApplicationLike(ApplicationLike applicationLike) {
        // The Application is read only when the argument is non-null. A null call therefore clears
        // applicationLike but keeps the old application.
        this.applicationLike = applicationLike;
        if (applicationLike != null) {
            this.application = applicationLike.getApplication();
        }
    }

    public static Application getApplication() {
        return HotfixSdkManager.getInstance().application;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return HotfixSdkManager.getInstance().applicationLike;
    }

    public ApplicationLike applicationLike;

    /**
     * 在不需要独有化设置情况下使用
     */
    public static void sampleInstallTinker(ApplicationLike tinkerApplicationLike) {
        // Uses Tinker's built-in components and does not store the ApplicationLike, so
        // getApplication and getTinkerApplicationLike keep whatever an earlier install stored.
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(tinkerApplicationLike);
        HotfixSdkManager.isInstalled = true;
    }

    public static void installDefaultTinker(ApplicationLike tinkerApplicationLike) {
        // A repeated call still schedules the invalid-patch cleanup, then returns without
        // reinstalling.
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            clearInvalidPatch(ApplicationHelper.context);
            return;
        }
        if (tinkerApplicationLike == null) {
            TinkerLog.e(TAG, "Tinker ApplicationLike is null");
            return;
        }
        // Must run before setUpgradeRetryEnable, which reads the Application stored here through
        // getApplication.
        getInstance().setTinkerApplicationLike(tinkerApplicationLike);
        intiJavaCrashHandler();
        HotfixSdkManager.setUpgradeRetryEnable(true);
        //设置tinkerlog日志
        TinkerLog.setTinkerLogImp(new MyLogImp());

        // 自定义loadreport等
        Tinker result = TinkerInstaller.install
                (tinkerApplicationLike,
                        new BaseLoadReporter(tinkerApplicationLike.getApplication()),
                        new BasePatchReporter(tinkerApplicationLike.getApplication()),
                        new BasePatchListener(tinkerApplicationLike.getApplication()),
                        PatchResultService.class,
                        new UpgradePatch());
        // If install returns null, isInstalled stays false. A later call can then try again, and
        // applyPatch refuses to run; the cleanup below is scheduled either way.
        if (result != null)
            HotfixSdkManager.isInstalled = true;
        clearInvalidPatch(ApplicationHelper.context);
    }


    public static void installTinker(Object objectApplicationLike, Object objectLoadReporter, Object objectPatchReporter, Object objectPatchListener, Object objectUpgradePatch) {
        if (objectApplicationLike == null) {
            TinkerLog.e(TAG, "Tinker ApplicationLike is null");
            return;
        }
        if (!(objectApplicationLike instanceof ApplicationLike)) {
            TinkerLog.e(TAG, "NOT applicationLike object");
            return;
        }
        ApplicationLike tinkerApplicationLike = (ApplicationLike) objectApplicationLike;

        // Each optional component is type-checked only when non-null. A wrong type aborts the
        // install before the ApplicationLike is stored, but components checked earlier have
        // already been written to the static fields.
        if (objectLoadReporter != null) {
            if (!(objectLoadReporter instanceof LoadReporter)) {
                TinkerLog.e(TAG, "NOT LoadReporter object");
                return;
            }
            HotfixSdkManager.userLoadReporter = (LoadReporter) objectLoadReporter;
        }

        if (objectPatchReporter != null) {
            if (!(objectPatchReporter instanceof PatchReporter)) {
                TinkerLog.e(TAG, "NOT PatchReporter object");
                return;
            }
            HotfixSdkManager.userPatchReporter = (PatchReporter) objectPatchReporter;
        }

        if (objectPatchListener != null) {
            if (!(objectPatchListener instanceof PatchListener)) {
                TinkerLog.e(TAG, "NOT PatchListener object");
                return;
            }
            HotfixSdkManager.userPatchListener = (PatchListener) objectPatchListener;
        }

        if (objectUpgradePatch != null) {
            if (!(objectUpgradePatch instanceof AbstractPatch)) {
                TinkerLog.e(TAG, "NOT AbstractPatch object");
                return;
            }
            HotfixSdkManager.userUpgradePatchProcessor = (AbstractPatch) objectUpgradePatch;
        }

        // Same order as installDefaultTinker: the ApplicationLike is stored first so that
        // setUpgradeRetryEnable can reach the Application.
        getInstance().setTinkerApplicationLike(tinkerApplicationLike);
        intiJavaCrashHandler();
        HotfixSdkManager.setUpgradeRetryEnable(true);
        //设置tinkerlog日志
        TinkerLog.setTinkerLogImp(new MyLogImp());
        // 自定义loadreport等
        Tinker result = TinkerInstaller.install
                (tinkerApplicationLike,
                        HotfixSdkManager.userLoadReporter,
                        HotfixSdkManager.userPatchReporter,
                        HotfixSdkManager.userPatchListener,
                        PatchResultService.class,
                        HotfixSdkManager.userUpgradePatchProcessor);
        if (result != null)
            HotfixSdkManager.isInstalled = true;
        clearInvalidPatch(ApplicationHelper.context);
    }

    /**
     * Object-typed entry point that only checks the type and forwards to installDefaultTinker, so
     * it shares that method's repeat and null handling.
     */
    public static void installTinker(Object objectApplicationLike) {
        if (objectApplicationLike == null) {
            TinkerLog.e(TAG, "Tinker ApplicationLike is null");
            return;
        }
        if (objectApplicationLike instanceof ApplicationLike) {
            ApplicationLike tinkerApplicationLike = (ApplicationLike) objectApplicationLike;
            installDefaultTinker(tinkerApplicationLike);
        } else {
            TinkerLog.e(TAG, "NOT tinker ApplicationLike object");
        }
    }


    public IClearStorageListener getClearStorageListener() {
        return mClearStorageListener;
    }

    public void setClearStorageListener(IClearStorageListener clearStorageListener) {

        mClearStorageListener = clearStorageListener;
    }

    /**
     * Returns the patchName of the UpdateNotes stored for the loaded patch's NEW_TINKER_ID. It
     * returns an empty string when no id or note is found.
     */
    public static String getCurPatchName() {
        String id = getNewTinkerId();
        if (!TextUtils.isEmpty(id)) {
            UpdateNotes note = PatchVersionUtil.getUpdateNote(getApplication(), id);
            if (note != null) {
                return note.patchName;
            }
        }
        return "";
    }

    /**
     * Reads patchVersion from the loaded patch's package configs. A missing key becomes the text
     * "null" through String.valueOf, which Integer.valueOf rejects, so the result is -1. For
     * example, "3" gives 3 and "v3" gives -1.
     */
    public static int getCurPatchVersion() {
        int version = -1;
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
        if (map != null) {
            String str = String.valueOf(map.get("patchVersion"));
            try {
                version = Integer.valueOf(str);
            } catch (Exception e) {
                TinkerLog.d(TAG, e.getMessage());
            }
        }
        return version;
    }

    /**
     * A missing patchMessage key returns the four-letter text "null", not an empty string; only a
     * null config map gives "".
     */
    public static String getCurPatchMessage() {
        String message = "";
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
        if (map != null) {
            message = String.valueOf(map.get("patchMessage"));
        }
        return message;
    }

    public HotfixListener mHotfixListener;
    //补丁加载过程中的接口，当补丁过程中遇到问题时，统计结果使用
    public HotfixListener tinkerListener;

    /**
     * 在需要获取补丁的地方手动编写更新:时间默认设置大于1小时，小于默认时间时采用默认时间间隔（一小时）
     */
    public synchronized void updateNewPatchs(Context context, IReqPatchParams urlRequest, IReqPublicParams iReqPublicParams, IReqConfig iReqConfig, long period) {
        // The period is in milliseconds and is raised to DEFALUT_PERIOD when smaller, so 600000
        // becomes 3600000. Only the first call sets up polling: once mTimerTask exists, later
        // calls do nothing, even with different parameters.
        final Context con = context;
        final IReqPatchParams reqPatchParams = urlRequest;
        final IReqPublicParams reqPublicParams = iReqPublicParams;
        final IReqConfig reqConfig = iReqConfig;
        if (mTimerTask == null) {
            if (period < DEFALUT_PERIOD)
                period = DEFALUT_PERIOD;
            // This direct query sets mLasetReqestTime. The timer's first run, at delay 0,
            // therefore falls inside the one-minute window and is dropped with a warning, and the
            // next query comes one period later.
            updateNewPatchs(con, reqPatchParams,reqPublicParams,reqConfig);
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    updateNewPatchs(con, reqPatchParams, reqPublicParams, reqConfig);
                }
            };
            // The Timer's own thread runs the task, so the four-argument overload is called from
            // there on every period.
            if (mTimer == null)
                mTimer = new Timer();
            else
                mTimer.cancel();
            mTimer.schedule(mTimerTask, 0, period);
        }
    }

    /**
     * A query is accepted only if more than 60,000 ms have passed since the last accepted one. For
     * example, a call 59 s after the previous one is logged as too frequent and dropped. The
     * QueryPathsTask gets the application context rather than the caller's, and is handed to
     * TaskManager with a second argument of 3000.
     */
    public void updateNewPatchs(Context context, IReqPatchParams urlRequest) {
        // 1分钟内不允许重复请求
        if ((System.currentTimeMillis() - mLasetReqestTime) > 1 * 60000) {
            this.mLasetReqestTime = System.currentTimeMillis();
            TaskManager.runOnWorkerThread(new QueryPathsTask(context.getApplicationContext(), urlRequest), 3 * 1000);
        } else {
            TinkerLog.w(TAG, "request to frequently!!");
        }
    }

    /**
     * Same one-minute throttle as the two-argument overload, sharing its timestamp; this variant
     * also passes reqConfig to the task.
     */
    public void updateNewPatchs(Context context, IReqPatchParams reqPatchParams, IReqConfig reqConfig) {
        // 1分钟内不允许重复请求
        if ((System.currentTimeMillis() - mLasetReqestTime) > 1 * 60000) {
            this.mLasetReqestTime = System.currentTimeMillis();
            TaskManager.runOnWorkerThread(new QueryPathsTask(context.getApplicationContext(), reqPatchParams, reqConfig), 3 * 1000);
        } else {
            TinkerLog.w(TAG, "request to frequently!!");
        }
    }

    /**
     * Same shared throttle; this variant passes both the public params and the config, and it is
     * the overload the periodic timer calls.
     */
    public void updateNewPatchs(Context context, IReqPatchParams reqPatchParams, IReqPublicParams reqPublicParams, IReqConfig reqConfig) {
        // 1分钟内不允许重复请求
        if ((System.currentTimeMillis() - mLasetReqestTime) > 1 * 60000) {
            this.mLasetReqestTime = System.currentTimeMillis();
            TaskManager.runOnWorkerThread(new QueryPathsTask(context.getApplicationContext(), reqPatchParams, reqPublicParams, reqConfig), 3 * 1000);
        } else {
            TinkerLog.w(TAG, "request to frequently!!");
        }
    }

    public static boolean isTinkerManagerInstalled() {
        return HotfixSdkManager.isInstalled;
    }


    /**
     * Thin static delegates to TinkerLoadLibrary, so callers can load native libraries through
     * this class.
     */
    public static void loadLibraryFromTinker(final Context context, final String patchName, final String libName) {
        TinkerLoadLibrary.loadLibraryFromTinker(context, patchName, libName);
    }

    public static void loadArmLibrary(final Context context, final String libName) {
        TinkerLoadLibrary.loadArmLibrary(context, libName);
    }

    public static void loadArmV7Library(final Context context, final String libName) {
        TinkerLoadLibrary.loadArmV7Library(context, libName);
    }

    /**
     * Returns tinkerListener, the field that every patch callback in this class notifies.
     */
    public HotfixListener getHotFixListener() {
        return tinkerListener;
    }

    public void setHotFixListener(HotfixListener listener) {
        this.tinkerListener = listener;
    }

    /**
     * Returns true only when all of these hold: the file exists, and its assets/package_meta.txt
     * entry can be read and parsed. The entry's TINKER_ID must match the running build's id from
     * getTinkerId, and its NEW_TINKER_ID must match newPatchId. Both ids from the entry pass
     * through PatchVersionUtil.getSubTinkerIdStr first, and both comparisons ignore case. Every
     * other case returns false.
     */
    public boolean checkNewPatch(String checkPatchPath, String newPatchId) {
        boolean isCanGetPatch = false;
        TinkerLog.d(TAG, "check if has new patch.");
        String originBuildId = getTinkerId();
        File patchFile = null;
        if (!TextUtils.isEmpty(checkPatchPath)) {
            patchFile = new File(checkPatchPath);
        }
        //先判断补丁文件是否存在，不存在则不解析
        if (patchFile != null && patchFile.exists()) {
            // Only the one jar entry is read, without unpacking the whole patch; a null result
            // means the entry could not be read.
            byte[] bytes = FileUtil.readJarEntry(patchFile, "assets/package_meta.txt");
            if (bytes == null) {
                return false;
            }
            TinkerLog.d(TAG, "######### package_meta.txt =" + new String(bytes));

            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

            try {
                Properties properties = new Properties();
                // Exceptions from parsing or comparing, including a null newPatchId, are caught
                // below and leave the result false.
                properties.load(inputStream);

                String patchOriginId = properties.getProperty("TINKER_ID");
                String patchNewId = properties.getProperty("NEW_TINKER_ID");
                patchOriginId = PatchVersionUtil.getSubTinkerIdStr(patchOriginId);
                patchNewId = PatchVersionUtil.getSubTinkerIdStr(patchNewId);
                if (TextUtils.isEmpty(patchOriginId) || TextUtils.isEmpty(patchNewId)) {
                    TinkerLog.e(TAG, "TINKER_ID/NEW_TINKER_ID is null");
                    return isCanGetPatch;
                }
                if (originBuildId == null) {
                    TinkerLog.e(TAG, "patchCurBuildNum is null");
                    return isCanGetPatch;
                }
                // 先比较当前的版本是否和打包包的buildId一直
                if (originBuildId.equalsIgnoreCase(patchOriginId)) {
                    //补丁中的新id与下发的patch id一致时才可使用
                    if (newPatchId.equalsIgnoreCase(patchNewId)) {
                        // Example: running build id 1024, patch TINKER_ID 1024, patch
                        // NEW_TINKER_ID 1025 and newPatchId 1025 give true. With newPatchId 1026,
                        // the newPatchId error is logged instead and the result stays false.
                        isCanGetPatch = true;
                    } else {
                        TinkerLog.e(TAG, "newPatchId buildno invalid");
                    }
                } else {
                    TinkerLog.e(TAG, "orign buildno invalid");
                }
            } catch (Exception e) {
                TinkerLog.e(TAG, "get properties failed");
            }
        }
        return isCanGetPatch;
    }


    /**
     * Both outcomes go to HotFixReportDelegate: code "0" when the patch is handed to Tinker, and
     * "1" with a reason otherwise. The "0" report means the hand-off happened, not that the patch
     * succeeded. applyPatchId is recorded before Tinker starts, so that onApplySuccess can find
     * this patch's notes.
     */
    private void applyPatch(String patchPath, String id, boolean isAuto) {
        File patchFilePath = new File(patchPath);
        String response = "";
        if (patchFilePath.exists() && isAuto) {
            this.applyPatchId = id;
            TinkerLog.d(TAG, "starting patch. applyPatchId = " + this.applyPatchId);
            // Needs applicationLike to have been stored by an install method. An exception raised
            // here propagates to onDownloadSuccess, which logs it.
            applyPatch(applicationLike.getApplication(), patchFilePath.getAbsolutePath());
            HotFixReportDelegate.getInstance().onApplyEvent("0", id, response);
        } else {
            TinkerLog.d(TAG, "patchFilePath not exist or AutoPatch = false");
            response = "patchFilePath not exist or AutoPatch = false";
            HotFixReportDelegate.getInstance().onApplyEvent("1", id, response);
        }
    }

    /**
     * 加载补丁
     */
    private void applyPatch(Context context, String path) {
        // Returns with only a warning when no install succeeded. onPatchStart is sent only when
        // the patch is actually handed to TinkerInstaller, whose result arrives later through the
        // reporter and result service chosen at install.
        if (!isInstalled) {
            TinkerLog.w(TAG, "Tinker has not been installed.");
            return;
        }
        if (tinkerListener != null) {
            tinkerListener.onPatchStart();
        }
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    //回滚
    public void cleanPatch(boolean state) {
        // A null md5 makes doRollbackPatch remove every patch. state true rolls back now; false
        // defers the rollback to screen-off when that option is enabled.
        onPatchRollback(null, state);
    }

    private void onPatchRollback(final String patchMd5, boolean state) {

        // When Tinker has no patch loaded, nothing happens here, not even the listener callback.
        if (!Tinker.with(getApplication()).isTinkerLoaded()) {
            TinkerLog.w(TAG, "TinkerPatchRequestCallback: onPatchRollback, tinker is not loaded, just return");
            return;
        }

        if (state) {
            TinkerLog.i(TAG, "delete patch now");
            rollbackPatch(patchMd5, getApplication());
        } else {
            // When deferral is off and state is false, no rollback is scheduled, yet the listener
            // below is still told about a rollback.
            if (sRollBackOnScreenOff) {
                TinkerLog.i(TAG, "tinker wait screen to restart process");
                new Utils.ScreenState(getApplication(), new Utils.ScreenState.IOnScreenOff() {
                    @Override
                    public void onScreenOff() {
                        rollbackPatch(patchMd5, getApplication());
                    }
                });
            }

// else just wait and see
        }
        // Posted to the main looper, so the listener runs on the UI thread whichever thread
        // called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tinkerListener != null) {
                    tinkerListener.onPatchRollback();
                }
            }
        });
    }

    /**
     * Written by both setPatchRestartOnSrceenOff and setPatchRollbackOnScreenOff, so the last call
     * to either one decides.
     */
    public static boolean sRollBackOnScreenOff = false;

    public void setPatchRestartOnSrceenOff(boolean enableRestart) {
        sRollBackOnScreenOff = enableRestart;
    }

    public void setPatchRollbackOnScreenOff(boolean enableRollback) {
        sRollBackOnScreenOff = enableRollback;
    }

    public File getPatchDirectory(Context context) {
        return SharePatchFileUtil.getPatchDirectory(context);
    }

    public static boolean sRestatOnScreenOff = false;


    /**
     * Moves doRollbackPatch, which deletes files and kills processes, onto a worker thread through
     * TaskManager.
     */
    public static void rollbackPatch(final String patchMd5, final Context context) {
        TaskManager.runOnWorkerThread(new Task() {
            @Override
            public void onExecute() {
                doRollbackPatch(patchMd5, context);
            }
        });
    }

    /**
     * Runs on the calling thread. An empty md5 deletes the FileUtil patch directory and all Tinker
     * patches. Otherwise only the version directory derived from the md5 is removed, and only if
     * it exists. The need-rollback flag is cleared first, so it is reset even when the md5 branch
     * returns early.
     */
    public static void doRollbackPatch(final String patchMd5, Context context) {
        Tinker tinker = Tinker.with(context);
        if (!isTinkerLoad()) {
            TinkerLog.w(TAG, "rollbackPatch: tinker is not loaded, just return");
            return;
        }

        HotfixSharePref.setNeedRollBack(context, false);
        // kill all other process to ensure that all process's code is the same.
        ShareTinkerInternals.killAllOtherProcess(context);
        if (TextUtils.isEmpty(patchMd5)) {
            File dir = new File(FileUtil.getPatchsDir(context).getAbsolutePath());
            if (dir.isDirectory()) {
                TinkerLog.w(TAG, "clear app_patchs ");
                SharePatchFileUtil.deleteDir(dir);
            }

            tinker.cleanPatch();
        } else {
            String patchVersion = SharePatchFileUtil.getPatchVersionDirectory(patchMd5);
            // An md5 with no derivable version directory, or whose directory is missing, ends the
            // method without removing anything.
            if (TextUtils.isEmpty(patchVersion)) {
                TinkerLog.w(TAG, "patchVersion == null, just return");
                return;
            }
            File patch = new File(Tinker.with(getApplication()).getPatchDirectory() + "/" + patchVersion);
            if (!patch.exists()) {
                TinkerLog.w(TAG, "patch path " + patch + " not exist , just return");
                return;
            }
            tinker.cleanPatchByVersion(patchVersion);
        }
    }

    /**
     * 通过闹钟延时拉起launcher页面，然后杀掉当前进程
     */
    public static void restartApp(Context context) {
        // Scans the launcher activities for the first one in this package. If none is found,
        // nothing is scheduled and the process keeps running.
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        Intent launcherQuery = new Intent();
        launcherQuery.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherQuery.setAction(Intent.ACTION_MAIN);
        String launcherClassName = "";
        Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(launcherQuery, 0).iterator();
        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();
            if (packageName.equals(info.activityInfo.packageName)) {
                launcherClassName = info.activityInfo.name;
                break;
            }
        }
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(launcherClassName)) {
            ComponentName component = new ComponentName(packageName, launcherClassName);
            Intent restartIntent = new Intent(Intent.ACTION_MAIN);
            restartIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            restartIntent.setComponent(component);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT replaces any pending intent left by an earlier restart with the
            // same request code. FLAG_IMMUTABLE is required for pending intents on newer Android
            // versions. The RTC alarm fires 100 ms later and does not wake a sleeping device.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 723456, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);
            TinkerLog.e(TAG, "----killProcess------");
            // The kill must come after the alarm is set; the alarm then reopens the launcher
            // activity in a new process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void setLogImp(TinkerLog.TinkerLogImp impl) {
        TinkerLog.setTinkerLogImp(impl);
    }

    /**
     * Tinker 是否已经加载完成
     */
    public static boolean isTinkerLoad() {
        // Goes through getApplication, so it needs an install that stored the ApplicationLike.
        return Tinker.with(getApplication()).isTinkerLoaded();
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Also reads the Application through getApplication, which is why the install methods
        // store the ApplicationLike before calling this.
        UpgradePatchRetry.getInstance(getApplication()).setRetryEnable(enable);
    }

    /**
     * Reports load code "0" and looks up the listener's notes by applyPatchId, which applyPatch
     * set. If no patch was applied in this process, the id is still its empty default.
     */
    public void onApplySuccess(PatchResult patchResult) {
        HotFixReportDelegate.getInstance().onPatchLoadResultEvent("0", "");
        if (tinkerListener != null) {
            UpdateNotes note = PatchVersionUtil.getUpdateNote(getApplication(), applyPatchId);
            tinkerListener.onApplySuccess(note);
        }
    }

    /**
     * Reports code "1" with Tinker's failure text before notifying the listener.
     */
    public void onApplyFailure(String result) {
        HotFixReportDelegate.getInstance().onPatchLoadResultEvent("1", result);
        if (tinkerListener != null) {
            tinkerListener.onApplyFailure(result);
        }
    }

    /**
     * The listener hears of the download before the patch is applied. An exception from either
     * step is logged and swallowed, so the caller never sees it.
     */
    public void onDownloadSuccess(String downloadedPath, String newPatcghId, boolean isAuto) {
        try {
            TinkerLog.d(TAG, "onDownloadSuccess. " + downloadedPath);
            if (tinkerListener != null) {
                tinkerListener.onDownloadSuccess(downloadedPath);
            }
            applyPatch(downloadedPath, newPatcghId, isAuto);
        } catch (Exception e) {
            TinkerLog.e(TAG, "apply patch failed");
        }
    }

    public void onDownloadFailure(String result) {
        if (tinkerListener != null) {
            tinkerListener.onDownloadFailure(result);
        }
    }

    /**
     * Hands CleanInvalidPatchTask to TaskManager with a second argument of 1500, so the install
     * methods return without waiting for the cleanup.
     */
    public static void clearInvalidPatch(Context context) {
        TaskManager.runOnWorkerThread(new CleanInvalidPatchTask(context), 1500);
    }

    /**
     * Removes every "tinker_id_" occurrence, so "tinker_id_1025" becomes "1025". A missing key
     * yields the text "null", which getCurPatchName then looks up as is.
     */
    public static String getNewTinkerId() {
        String oldId = "";
        HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
        if (map != null) {
            String str = String.valueOf(map.get("NEW_TINKER_ID"));
            oldId = str.replace("tinker_id_", "");
        }
        return oldId;
    }

    /**
     * Id of the running build. It comes from the loaded patch's TINKER_ID when Tinker is loaded,
     * otherwise from the manifest. Both sources are stripped the same way as in getNewTinkerId,
     * and the result is "" rather than null when neither gives an id.
     */
    public static String getTinkerId() {
        String oldId = "";
        if (isTinkerLoad()) {
            HashMap<String, String> map = TinkerApplicationHelper.getPackageConfigs(getTinkerApplicationLike());
            String str = "";
            if (map != null) {
                str = String.valueOf(map.get("TINKER_ID"));
                oldId = str.replace("tinker_id_", "");
            }
        } else {
            String manifestId = ShareTinkerInternals.getManifestTinkerID(getApplication());
            if (!TextUtils.isEmpty(manifestId)) {
                oldId = manifestId.replace("tinker_id_", "");
            }
        }
        return oldId;
    }

    public void setHotfixReporter(IHotFixReporter report) {
        HotFixReportDelegate.getInstance().setIHotFixReport(report);
    }

    /**
     * The static field guards this, so repeated installs do not stack handlers. The first call
     * replaces whatever default handler the process had before.
     */
    public static void intiJavaCrashHandler() {
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = new BaseUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
    }

    public String applyPatchId = "";
    /**
     * One hour in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000. It is the minimum polling period
     * for the five-argument updateNewPatchs.
     */
    public final long DEFALUT_PERIOD = 1 * 60 * 60 * 1000;

    /**
     * Reads the flag that doRollbackPatch clears before it removes any patch.
     */
    public boolean isNeedRollBackToBase() {
        return HotfixSharePref.isNeedRollBack(ApplicationHelper.context);
    }

    /**
     * Only true does anything. It then runs doRollbackPatch on the calling thread with an empty
     * md5, so all patches are removed and other processes are killed before it returns.
     */
    public static void rollBackToBaseVersion(boolean isBase) {
        if (isBase) {
            doRollbackPatch("", getApplication());
        }
    }
}
