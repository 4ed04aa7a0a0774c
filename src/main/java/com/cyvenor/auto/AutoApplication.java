/*
 * Sets up the app's processes from a hotfix-wrapped Application, whose real instance is reached
 * through ApplicationHelper.application. onCreate checks whether this pid belongs to the package's
 * main process and then runs a fixed chain of initializers: file logging, context holders,
 * screen-size and scale calculation keyed on the AUTO_CHANNEL meta-data, config providers, skin,
 * activity callbacks, player reporting, crash capture and routes. Other processes run a shorter
 * subset. Most state is shared through static fields of ScreenSize, the two scale calculators,
 * ConfigManager and CrashReporter, so call order matters. onTerminate undoes registrations and
 * shuts down the shared thread pools.
 */
package com.cyvenor.auto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.mgtv.AutoAppComponent;
import app.mgtv.AutoAppModule;
import app.display.PxScaleCalculator;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.core.lib.util.thread.CpuThreadPool;
import app.auto.base.lib.thread.DownloadThreadPool;
import app.auto.base.lib.thread.IoThreadPool;
import app.auto.base.lib.thread.NetworkThreadPool;
import app.auto.base.lib.thread.ScheduledThreadPool;
import app.util3.AppInfoUtils;
import app.util3.Logger;
import app.util3.ScreenSize;
import app.report2.AutoDataReport;
import app.report.track.UserTrackReport;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.info.UserInfo2;
import app.crash3.CrashParam;
import hotfix.HotfixContext;
import hotfix.HotfixListener;
import hotfix.HotfixReporter;
import app.player.support.PlayerLogBridge;
import app.event.type.FieldKey;
import app.util.LogUtil;
import app.stats.crash.CrashFileScanner;
import app.stats.crash.CrashReporter;
import app.stats.crash.TombstoneSyncTask;
import app.sender.DefaultSender;
import app.sender.Sender;
import app.upload.ReportSender;
import app.glide.XlogCleanStrategy;
import app.glide.XlogFileNameGenerator;
import app.glide.XlogPlatformAppender;
import app.glide.XlogStrategy;
import app.text.TextBuilder;
import app.prefs.PreferenceStore;
import app.xlog.core.XlogDispatcher;
import app.xlog.core.XlogInstance;
import app.xlog.core.XlogRuntime;
import app.xlog.core.format.border.XlogBorderFormatter;
import app.xlog.core.format.caller.XlogCallerFormatter;
import app.xlog.core.format.info.prefix.XlogPrefixFormatter;
import app.xlog.core.format.info.stack.XlogStackTraceFormatter;
import app.xlog.core.format.info.thread.XlogThreadInfoFormatter;
import app.xlog.core.format.time.XlogTimeFormatter;
import app.xlog.core.internal.compat.file.filter.FileFilterAdapter;
import app.xlog.core.internal.platform.XlogInternalLogger;
import logging.CompositeLogSink;
import logging.LogSink;
import logging.filefilter.CustomFileFilter;
import logging.filefilter.FileFilter2;
import logging.filefilter.RejectAllFileFilter;
import logging.filefilter.SizeFileFilter;
import app.xlog.core.write.DefaultWriteStrategy;

import com.cyvenor.auto.bean.TrafficLimitBean;
import com.cyvenor.auto.flavor.adapter.Adapter4DeviceAbility;
import com.cyvenor.auto.flavor.adapter.activity.LimitActivity;
import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.local_resource.utils.AppBackgroundHelper;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.router.activity.AutoRouterActivity;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.vod.player.core.dynamic.PlayerRectProvider;
import com.cyvenor.auto.vod.receive.PlayerReportReceiver;
import com.cyvenor.auto.vod.reporter.FlowReporterHelper;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.nunai.hotfix.app.HotFixApplicationLike;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.network.NunaiosContextProvider;
import com.rallerel.media.global.GlobalConfig;

import crashcapture.XCrashCore;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.utils.ScaleCalculator;

/**
 * Receives Application lifecycle calls through HotFixApplicationLike and never uses a context of
 * its own. Every step takes the base context of ApplicationHelper.application instead.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal", "FieldMayBeFinal"})
public class AutoApplication extends HotFixApplicationLike
{
    // Tag passed to Logger and TextBuilder for this class's log lines; getProcessName logs under a
    // different tag.
    public final String TAG = "AutoApplication";
    // Channel string read from AUTO_CHANNEL in initBaseLib. initScreenSize and onActivityCreated
    // branch on it. It must be set before initScreenSize runs, because a Java switch on a null
    // String throws NullPointerException.
    public String flavor;

    // Only read here, where onActivityResumed puts it into the LimitActivity intent under the key
    // TrafficLimitBean_key.
    public TrafficLimitBean trafficLimitBean;
    // Created on the first initPlayerSdk call and re-registered on later calls; unInitSomethings
    // unregisters it and sets it to null.
    public PlayerReportReceiver mPlayerReportReceiver;
    // Starts true. While it is false, the next resumed activity that is not an AutoRouterActivity
    // launches LimitActivity and sets it back to true, so each switch to false yields at most one
    // launch.
    public boolean isShowTrafficDialog = true;

    /**
     * 分屏模式的标志
     */
    public final int MULTI_WINDOW_MODE = 1;
    // initScreenSize compares only against MULTI_WINDOW_MODE, so this value and the initial -1
    // lead to the same branch.
    public final int FULL_WINDOW_MODE = 0;
    // Stays -1 until the first onActivityCreated records the mode. Until then initScreenSize
    // measures as if not in split-screen.
    public int mIsInMultiWindowModeType = -1;

    // Kept so that configActivityLifecycle can remove a previous instance before registering a new
    // one, and so unInitSomethings can remove it at the end.
    public Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    // Passes every argument unchanged to HotFixApplicationLike; all setup waits for onCreate.
    public AutoApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent)
    {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    private Context getMyApplicationContext()
    {
        // Used for process detection and as the hotfix context. Other methods call
        // ApplicationHelper.application.getBaseContext() directly and get the same object.
        return ApplicationHelper.application.getBaseContext();
    }

    /**
     * 在主进程是初始化
     */
    private void initPlayerSdk()
    {
        // Runs only in the main-process branch of onCreate, after configActivityLifecycle.
        PlayerLogBridge.init(false);
        FlowReporterHelper.initFlowReporter();

        // On a repeat call the existing receiver is unregistered first, so the register call below
        // never adds the same receiver twice.
        if (mPlayerReportReceiver == null)
        {
            mPlayerReportReceiver = new PlayerReportReceiver();
        } else
        {
            PlayerReportReceiver.unregister(mPlayerReportReceiver);
        }
        PlayerReportReceiver.register(mPlayerReportReceiver);
        GlobalConfig.reportMode = GlobalConfig.ReportMode.LOCAL_BROADCAST;
    }

    // Pushes the ScreenSize values already derived by initScreenSize into PxScaleCalculator. It
    // depends on initBaseLib having run; for the channel that initBaseLib skips, the ScreenSize
    // fields hold whatever they held before.
    private void initBaseView()
    {
        //兼容皮肤范围初始化
        PreferenceStore.context = ApplicationHelper.application.getBaseContext();
        // The static design size is assigned before the singleton receives the safe-area size, the
        // same order used again in onActivityCreated.
        PxScaleCalculator.designWidth = ScreenSize.designWidth;
        PxScaleCalculator.designHeight = ScreenSize.designHeight;
        PxScaleCalculator.getInstance().initScreenSize(ScreenSize.safetyWidth, ScreenSize.safetyHeight);
    }

    /**
     * 配置页面跳转路由
     */
    private void configAutoRouter()
    {
        // Registers fifteen route paths, each mapped to the Uri parsed from its JumpUriPath data
        // string. A Uri.parse on malformed data does not throw; it returns a Uri object that may
        // not resolve as intended.
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.SEARCH_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.SEARCH_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.WEBVIEW_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.VOD_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.EPG_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.EPG_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.PIANKU_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.PIANKU_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.LOGIN_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.USER_INFO_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.USER_INFO_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.SETTING_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.SETTING_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.HISTORY_SETTING_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.HISTORY_SETTING_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.FEEDBACK_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.ABOUT_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.ABOUT_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.PAY_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.RECOMMEND_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.RECOMMEND_PAGE.getUriData()));
        AutoRouter.getInstance()
                .addRoutePath(JumpDispatch.JumpUriPath.HISTORY_PAGE.getUriPath(), Uri.parse(JumpDispatch.JumpUriPath.HISTORY_PAGE.getUriData()));

        // Only these five of the registered paths are passed to enableExternalRoute. The calls
        // chain because enableExternalRoute returns the router.
        AutoRouter.getInstance().enableExternalRoute(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath())
                .enableExternalRoute(JumpDispatch.JumpUriPath.VOD_PAGE.getUriPath())
                .enableExternalRoute(JumpDispatch.JumpUriPath.PAY_PAGE.getUriPath())
                .enableExternalRoute(JumpDispatch.JumpUriPath.SEARCH_PAGE.getUriPath())
                .enableExternalRoute(JumpDispatch.JumpUriPath.PIANKU_PAGE.getUriPath());
    }

    /**
     * 在主进程是初始化
     */
    private void initNetWork()
    {
        NunaiosContextProvider.init(ApplicationHelper.application.getBaseContext());
        NunaiosContextProvider.init(ApplicationHelper.application.getBaseContext());
    }

    private void initAppConfigData()
    {
        // Reads the channel again rather than using the flavor field, so this method does not
        // depend on initBaseLib having stored it.
        String flavor = AppInfoUtils.getConfigMetaData("AUTO_CHANNEL");
        AppInfoFetcher appInfoFetcher = new AppInfoFetcher(flavor);
        DeviceInfoFetcher deviceInfoFetcher = new DeviceInfoFetcher();
        // The concrete AppInfoFetcher and DeviceInfoFetcher installed here are what initCrashLib,
        // consoleUsefulMessage and onActivityCreated cast userSession and deviceInfo back to.
        // Installing other implementations would make those casts throw ClassCastException.
        ConfigManager.getInstance().setUserSession(appInfoFetcher);
        ConfigManager.getInstance().setDeviceInfo(deviceInfoFetcher);
        UserInfo2 deviceInfo2 = new UserInfo2();
        ConfigManager.getInstance().setParamProvider(deviceInfo2);
        // Called last, after ConfigManager holds all three providers.
        AppConfigInitTool.getInstance().init(false, null);
    }

    /**
     * 大数据上报初始化
     */
    public void initCrashLib()
    {
        // Pulls version, MAC, OS release and model from the providers set by initAppConfigData, so
        // that method must run earlier in both branches of onCreate.
        String appVersion = ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion();
        String deviceMac = ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceMac();
        ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getOsBuild();
        String releaseVersion = ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getReleaseVersion();
        String model = ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel();
        // From here on the reporter is filled from crashParam's fields, not from these locals.
        CrashParam crashParam = new CrashParam(appVersion, deviceMac, "0", releaseVersion, model, true, true, false, true);
        Context context = ApplicationHelper.application.getBaseContext();
        // Thrown before any reporter field is touched, so a null base context leaves CrashReporter
        // without context and not marked initialized.
        if (context == null)
        {
            throw new IllegalArgumentException("NunaiCrashReportinitCrashReport context || crashParam is Null");
        }
        // LogUtil.enabled is switched on before the LogUtil.logError banners below.
        if (!LogUtil.enabled)
        {
            LogUtil.enabled = true;
        }
        // Copies the crash parameters onto the CrashReporter singleton. Two values are fixed here:
        // osType "1" and crashMode "0". nativeCrashEnabled gates native capture in the params
        // below. internalDebug, combined with anrEnabled, picks the startup task at the end.
        CrashReporter reporter = CrashReporter.getInstance();
        reporter.appVersion = crashParam.appVersionName;
        reporter.osVersion = crashParam.osVersionName;
        reporter.deviceId = crashParam.deviceMac;
        reporter.osType = "1";
        reporter.tst = crashParam.tst;
        reporter.model = crashParam.deviceHwName;
        reporter.crashMode = "0";
        reporter.anrEnabled = crashParam.xcrashANR;
        CrashReporter.nativeCrashEnabled = crashParam.xcrashNative;
        CrashReporter.internalDebug = crashParam.systemTombstone;
        CrashReporter.nativeCrashLocalEnabled = crashParam.appTombstone;
        LogUtil.logError("big_data_sdk",
                "####################  \u5927\u6570\u636eSDK\u521d\u59cb\u5316 init." + reporter.anrEnabled
                        + "," + CrashReporter.internalDebug + "," + CrashReporter.nativeCrashLocalEnabled + ". [" + "1.96.2" + "]");
        reporter.context = context;
        reporter.initialized = true;
        Log.i("PlayerStatisticReporter", "xCrash SDK init: start." + reporter.anrEnabled);
        if (reporter.context != null)
        {
            // Any exception while building the params or in XCrashCore.init is logged and dropped,
            // so a failed crash-capture setup does not stop onCreate.
            try
            {
                // xCrash 参数配置
                XCrashCore.Params params = new XCrashCore.Params();
                params.appVersion = reporter.appVersion;
                params.javaRethrow = true;
                params.javaLogLines = 10;
                // Thread patterns are regular expressions on thread names. For example, ^main$
                // matches only a thread named exactly main, and ^Binder:.* matches any name that
                // starts with Binder:.
                params.javaThreadPatterns = new String[]{"^main$", "^Binder:.*", ".*Finalizer.*"};
                params.javaThreadLimit = 5;
                params.javaCallback = null;
                params.nativeRethrow = true;
                params.nativeLogLines = 5;
                params.nativeCallback = null;
                // Chained assignment: anrRethrow and the local anrEnabled both take
                // reporter.anrEnabled, and the ANR callback below is attached only when that value
                // is true.
                boolean anrEnabled = params.anrRethrow = reporter.anrEnabled;
                params.anrLogLines = 5;
                params.nativeThreadPatterns = new String[]{"^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"};
                params.nativeThreadLimit = 5;
                params.anrCallback = anrEnabled ? reporter.anrCallback : null;
                // Crash logs are written under the app's internal files directory.
                params.logDir = reporter.context.getFilesDir().toString();
                params.startDelayMs = 1000;
                // Each capture switch is only turned off here, never on. When the matching
                // reporter flag is true, the Params default stays as it is.
                if (!CrashReporter.nativeCrashEnabled)
                {
                    params.nativeCrashEnabled = false;
                }
                if (!reporter.javaCrashEnabled)
                {
                    params.javaCrashEnabled = false;
                }
                if (!reporter.anrEnabled)
                {
                    params.anrEnabled = false;
                }
                // Runs before the uncaught-exception handler is installed below, so the handler
                // saved there may be one set up by this call.
                XCrashCore.init(reporter.context, params);
            } catch (Exception e)
            {
                Log.e("PlayerStatisticReporter", "initXcrashConfig: init XCrash fail. " + e);
            }
        } else
        {
            Log.e("PlayerStatisticReporter", "initXcrashConfig: context is null");
        }
        // With a context present, ReportSender's singleton is obtained for it before DefaultSender
        // is created and initialized on the same context.
        Context reporterContext = reporter.context;
        if (reporterContext != null)
        {
            ReportSender.getInstance(reporterContext);
            reporter.sender = new DefaultSender();
            Sender sender = reporter.sender;
            Context senderContext = reporter.context;
            ((DefaultSender) sender).init(senderContext);
            if (reporter.context != null)
            {
                // The common report headers are device id, tst, app version, OS version, OS type
                // and model, keyed by FieldKey values.
                HashMap<String, String> map = new HashMap<>();
                map.put(FieldKey.DID.value, reporter.deviceId);
                map.put(FieldKey.TST.value, reporter.tst);
                map.put(FieldKey.AV.value, reporter.appVersion);
                map.put(FieldKey.SV.value, reporter.osVersion);
                map.put(FieldKey.OT.value, reporter.osType);
                map.put(FieldKey.MOD.value, reporter.model);
                // defaultStatus takes crashMode, which was set to "0" above. The test below
                // therefore sees a non-empty "0" and installs the Java crash handler.
                ReportSender.defaultStatus = reporter.crashMode;
                ReportSender.getInstance(reporter.context).saveHeaders(map);
            }
            if (!TextUtils.isEmpty(ReportSender.defaultStatus) && "0".equals(ReportSender.defaultStatus))
            {
                app.crash2.CrashReporter.appContext = reporter.context;
                app.crash2.CrashReporter crashHandler = app.crash2.CrashReporter.INSTANCE;
                // The current default handler is stored on the crash handler before the swap, so
                // the earlier handler stays reachable from the new one.
                crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }
        }
        // When both anrEnabled and internalDebug are true, a Handler is attached and tombstones
        // are synced on a new thread. Otherwise crash files are scanned on a new thread. Either
        // way the work runs off the calling thread.
        if (reporter.anrEnabled && CrashReporter.internalDebug)
        {
            // myLooper is null on a thread without a looper. The main looper is the fallback, and
            // a plain Handler is the last resort.
            Looper looper = Looper.myLooper();
            if (looper != null)
            {
                reporter.handler = new Handler(looper);
            } else
            {
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper != null)
                {
                    reporter.handler = new Handler(mainLooper);
                } else
                {
                    reporter.handler = new Handler();
                }
            }
            TombstoneSyncTask handlerStartupTask = new TombstoneSyncTask(reporter);
            new Thread(handlerStartupTask).start();
        } else
        {
            CrashFileScanner startupTask = new CrashFileScanner(reporter);
            new Thread(startupTask).start();
        }
        LogUtil.logError("big_data_sdk",
                "####################  \u5927\u6570\u636eSDK\u521d\u59cb\u5316 ################## init end ");
        Log.i("NunaiCrashReport",
                "App[" + context.getPackageName() + "] initCrashReport Success for:" + crashParam.toString());
    }

    private void initSkin()
    {
        // Loads the current skin for the whole application without needing an activity, with
        // status-bar and window-background skinning on.
        SkinCompatManager.withoutActivity(ApplicationHelper.application)
                .setSkinStatusBarColorEnable(true)
                .setSkinWindowBackgroundEnable(true)
                .loadSkin();
        // The skin library's ScaleCalculator gets the same design and safe-area sizes that
        // initBaseView gave PxScaleCalculator, so both scale from the same numbers.
        ScaleCalculator.initDesignSize(ScreenSize.designWidth, ScreenSize.designHeight);
        ScaleCalculator.getInstance().initScreenSize(ScreenSize.safetyWidth, ScreenSize.safetyHeight);
    }

    private void initBaseLib()
    {
        Context context = ApplicationHelper.application.getBaseContext();
        // Fails fast, because every later init step reads this same base context.
        if (context == null)
        {
            throw new NullPointerException("Can not use null initialized application context");
        }

        //基础工具箱初始化
        AppContextHolder.context = context;
        PreferenceStore.context = ApplicationHelper.application.getBaseContext();
        // Stored for initScreenSize and the activity callbacks, and read before initScreenSize
        // below so that its switch has a value.
        flavor = AppInfoUtils.getConfigMetaData("AUTO_CHANNEL");

        // For the one channel compared here, no screen size is computed at start-up, and
        // onActivityCreated also returns early for it. ScreenSize therefore keeps its existing
        // values for that channel.
        if (!"aion_a02".equals(flavor))
        {
            initScreenSize(ApplicationHelper.application.getBaseContext());
        }
    }

    /**
     * 控制台打印一部分有用的日志
     */
    private void consoleUsefulMessage()
    {
        // Only logs; it reads providers, preferences and display metrics but changes no state.
        Logger.info(TAG, "===============App Info=====================");
        Logger.info(TAG, "getConfigMetaData AUTO_CHANNEL:" + AppInfoUtils.getConfigMetaData("AUTO_CHANNEL"));
        Logger.info(TAG, "getAppVersionName:" + ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        Logger.info(TAG, "App OUTPUT_TIME:20230324_175224");

        Logger.info(TAG, "===============Device Info=====================");
        Logger.info(TAG, "AndroidVersion:" + ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getOsVersion());
        Logger.info(TAG, "current device mac: " + ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceMac());
        Logger.info(TAG, "current device sp mac: " + PreferenceStore.getString("", "key_device_mac", ""));
        Logger.info(TAG, "current device mac type : " + PreferenceStore.getString("", "key_device_mac_type", ""));
        Logger.info(TAG, "current device id: " + PreferenceStore.getString("", "key_device_id", ""));
        Logger.info(TAG, "current device id type: " + PreferenceStore.getString("", "key_device_id_type", ""));
        Logger.info(TAG, "current device id strategy: " + PreferenceStore.getString("", "key_device_id_strategy", ""));

        // Each size is put in landscape order by swapping when width ≤ height. For example,
        // 1080×1920 is logged as 1920,1080. A square size is swapped too, which leaves it
        // unchanged.
        DisplayMetrics mFullDisplayMetrics = ScreenSize.getFullDisplayMetrics(ApplicationHelper.application.getBaseContext());
        int initWidth = mFullDisplayMetrics.widthPixels;
        int initHeight = mFullDisplayMetrics.heightPixels;
        if (initWidth <= initHeight)
        {
            int temp = initWidth;
            initWidth = initHeight;
            initHeight = temp;
        }
        DisplayMetrics mCurrentDisplayMetrics = ScreenSize.getWindowDisplayMetrics(ApplicationHelper.application.getBaseContext());
        int mCurrentWidth = mCurrentDisplayMetrics.widthPixels;
        int mCurrentHeight = mCurrentDisplayMetrics.heightPixels;
        if (mCurrentWidth <= mCurrentHeight)
        {
            int temp = mCurrentWidth;
            mCurrentWidth = mCurrentHeight;
            mCurrentHeight = temp;
        }
        // The doubled plus applies unary plus to the float density, so the concatenated text is
        // just the number.
        Logger.info(TAG, "Device mRealCurrentWidth,mRealCurrentHeight:" + initWidth + "," + initHeight + ",density,densityDpi:" +
                +mFullDisplayMetrics.density + "," + mFullDisplayMetrics.densityDpi);
        Logger.info(TAG, "Device mCurrentWidth,mCurrentHeight:" + mCurrentWidth + "," + mCurrentHeight + ",density,densityDpi:" +
                +mCurrentDisplayMetrics.density + "," + mCurrentDisplayMetrics.densityDpi);
        int statusBarHeight = ScreenSize.getStatusBarHeight(ApplicationHelper.application.getBaseContext());
        int navigationBar = ScreenSize.getNavBarHeight(ApplicationHelper.application.getBaseContext());
        Logger.info(TAG, "Device StatusBarHeight:" + statusBarHeight + ",Device NavBarHeight:" + navigationBar);
        Logger.info(TAG, "final Use Device ScreenWidth:" + ScreenSize.screenWidth + ",ScreenHeight:" + ScreenSize.screenHeight);
        Logger.info(TAG, "final Use Device ScreenDesignWidth:" + ScreenSize.designWidth + ",ScreenDesignHeight:" + ScreenSize.designHeight);
        Logger.info(TAG, "final Use Device ScreenSafetyWidth:" + ScreenSize.safetyWidth + ",ScreenSafetyHeight:" + ScreenSize.safetyHeight);
        // Shows the scales that PxScaleCalculator derived in initBaseView from the design and
        // safe-area sizes.
        Logger.info(TAG, "WidthScale:" + PxScaleCalculator.getInstance().widthScale + ",HeightScale:" + PxScaleCalculator.getInstance().heightScale);

        Logger.info(TAG, "===============Record Info=====================");
        // Shows the count that updateBootInfo already incremented earlier in onCreate.
        Logger.info(TAG, "BOOT_TOTAL_COUNT:" + PreferenceStore.getLong("", "key_boot_total_count", 0L));
        Logger.info(TAG, "boot2Launch Activity");
    }

    private void configActivityLifecycle()
    {
        // Removing the old instance first keeps exactly one instance registered when this method
        // runs again.
        if (mActivityLifecycleCallbacks != null)
        {
            ApplicationHelper.application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
        {
            @RequiresApi(api = 24)
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
                // Split-screen state is recorded before any sizing. isInMultiWindowMode needs API
                // 24, and the catch keeps a failure from stopping the callback while leaving the
                // previous mode value in place.
                if (null == activity)
                {
                    return;
                }
                try
                {
                    Logger.info(TAG, "onActivityCreated:" + activity + "," + activity.isInMultiWindowMode() + "," + mIsInMultiWindowModeType);
                    mIsInMultiWindowModeType = activity.isInMultiWindowMode() ? MULTI_WINDOW_MODE : FULL_WINDOW_MODE;
                } catch (Throwable throwable)
                {
                    Logger.error(TAG, throwable.getMessage());
                }
                // Same channel check as in initBaseLib: for that channel, nothing is recalculated
                // per activity.
                if ("aion_a02".equals(flavor))
                {
                    return;
                }

                // Each new activity recomputes the screen size with itself as context, so a change
                // into or out of split-screen changes the metrics used. The results are then
                // pushed into both scale calculators in the same order as initBaseView and
                // initSkin. cachedScaleFit is set back to -1 first, and PlayerRectProvider is
                // reset after the new sizes are in place.
                initScreenSize(activity);
                //兼容皮肤框架
                ((AppInfoFetcher) ConfigManager.getInstance().userSession).cachedScaleFit = -1;
                PxScaleCalculator.designWidth = ScreenSize.designWidth;
                PxScaleCalculator.designHeight = ScreenSize.designHeight;
                PxScaleCalculator.getInstance().initScreenSize(ScreenSize.safetyWidth, ScreenSize.safetyHeight);
                ScaleCalculator.initDesignSize(ScreenSize.designWidth, ScreenSize.designHeight);
                ScaleCalculator.getInstance().initScreenSize(ScreenSize.safetyWidth, ScreenSize.safetyHeight);
                PlayerRectProvider.getInstance().reset();
            }

            @Override
            public void onActivityStarted(Activity activity)
            {
                // Started, resumed and stopped events are forwarded to AppBackgroundHelper, which
                // unInitSomethings clears.
                AppBackgroundHelper.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity)
            {
                AppBackgroundHelper.onActivityResume(activity);
                // The flag is set back to true before the start attempt. A failure, caught and
                // printed below, therefore does not retry on every later resume.
                if (!isShowTrafficDialog && activity != null && !(activity instanceof AutoRouterActivity))
                {
                    isShowTrafficDialog = true;
                    try
                    {
                        Intent intent = new Intent();
                        intent.setClass(activity, LimitActivity.class);
                        intent.putExtra("TrafficLimitBean_key", trafficLimitBean);
                        activity.startActivity(intent);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity)
            {
            }

            @Override
            public void onActivityStopped(Activity activity)
            {
                AppBackgroundHelper.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState)
            {
            }

            @Override
            public void onActivityDestroyed(Activity activity)
            {
            }
        };
        ApplicationHelper.application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * 更新启动信息
     */
    private void updateBootInfo()
    {
        // Read, increment, write. A stored 4 becomes 5; a missing key reads 0 and is stored as 1.
        // It is called only from the main-process branch of onCreate.
        long bootTotalCount = PreferenceStore.getLong("", "key_boot_total_count", 0L);
        PreferenceStore.put("", "key_boot_total_count", Long.valueOf(++bootTotalCount));
    }

    // 释放相关资源
    private void unInitSomethings()
    {
        // Reverses the main-process setup. Callbacks are removed, the report cache is cleared, and
        // the player receiver is unregistered and nulled so a later initPlayerSdk would create a
        // fresh one. The thread pools are shut down, the background helper is cleared and the
        // config tool is de-initialized.
        ApplicationHelper.application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        AutoDataReport.getInstance().clearCache();

        if (mPlayerReportReceiver != null)
        {
            PlayerReportReceiver.unregister(mPlayerReportReceiver);
            mPlayerReportReceiver = null;
        }
        releaseThreadPool();
        AppBackgroundHelper.clear();
        AppConfigInitTool.getInstance().deInit();
    }

    private void releaseThreadPool()
    {
        // Each shared pool is shut down and its static executor set to null. The null checks skip
        // pools already released, so a second call does nothing.
        if (NetworkThreadPool.executor != null)
        {
            NetworkThreadPool.executor.shutdown();
            NetworkThreadPool.executor = null;
        }

        if (IoThreadPool.executor != null)
        {
            IoThreadPool.executor.shutdown();
            IoThreadPool.executor = null;
        }

        if (CpuThreadPool.executor != null)
        {
            CpuThreadPool.executor.shutdown();
            CpuThreadPool.executor = null;
        }

        if (ScheduledThreadPool.executor != null)
        {
            ScheduledThreadPool.executor.shutdown();
            ScheduledThreadPool.executor = null;
        }

        if (DownloadThreadPool.executor != null)
        {
            DownloadThreadPool.executor.shutdown();
            DownloadThreadPool.executor = null;
        }
    }

    /**
     * 初始化日志
     */
    private void initXlog()
    {
        // Builds the log configuration and a file appender, then publishes them through
        // XlogRuntime's static fields. onCreate calls this first in both branches, before any
        // Logger use.
        Context context = ApplicationHelper.application.getBaseContext();
        String appTAG = "AUTO";
        boolean forceFileLog = false;

        // 初始化 文件日志
        if (!TextUtils.isEmpty(appTAG))
        {
            // appTAG is the constant AUTO, so this check always passes and Logger.tag becomes
            // AUTO.
            Logger.tag = appTAG;
        }
        Logger.forceFileLog = forceFileLog;
        Log.i("LogEx", "AppTAG:" + appTAG + " forceFileLog:" + forceFileLog);
        XlogInstance.XlogConfigBuilder tmpXlogConfigBuilder = new XlogInstance.XlogConfigBuilder();
        tmpXlogConfigBuilder.level = Integer.MIN_VALUE;
        tmpXlogConfigBuilder.separator = " ";
        // 未设置的项使用默认实现
        if (tmpXlogConfigBuilder.prefixFormatter == null)
        {
            tmpXlogConfigBuilder.prefixFormatter = new XlogPrefixFormatter();
        }
        if (tmpXlogConfigBuilder.threadInfoFormatter == null)
        {
            tmpXlogConfigBuilder.threadInfoFormatter = new XlogThreadInfoFormatter();
        }
        if (tmpXlogConfigBuilder.stackTraceFormatter == null)
        {
            tmpXlogConfigBuilder.stackTraceFormatter = new XlogStackTraceFormatter();
        }
        if (tmpXlogConfigBuilder.timeFormatter == null)
        {
            tmpXlogConfigBuilder.timeFormatter = new XlogTimeFormatter();
        }
        if (tmpXlogConfigBuilder.callerFormatter == null)
        {
            tmpXlogConfigBuilder.callerFormatter = new XlogCallerFormatter();
        }
        if (tmpXlogConfigBuilder.borderFormatter == null)
        {
            tmpXlogConfigBuilder.borderFormatter = new XlogBorderFormatter();
        }
        if (tmpXlogConfigBuilder.tagLevels == null)
        {
            tmpXlogConfigBuilder.tagLevels = new HashMap<>(XlogInternalLogger.defaultTagLevels());
        }
        XlogInstance xLogSink = new XlogInstance(tmpXlogConfigBuilder);

        // Log files go into an Xlog folder under the app's cache directory, e.g. <cacheDir>/Xlog.
        XlogPlatformAppender.XlogInitializerBuilder tmpAndroidXlogInitializerBuilder =
                new XlogPlatformAppender.XlogInitializerBuilder(
                        context.getCacheDir().getPath() + File.separator + "Xlog"
                );
        tmpAndroidXlogInitializerBuilder.fileNameGenerator = new XlogFileNameGenerator();
        // A filter that is not already a CustomFileFilter is wrapped in FileFilterAdapter. The
        // next line relies on the wrapped case, since it casts the result to FileFilterAdapter
        // before calling prepare.
        FileFilter2 fileFilter = new RejectAllFileFilter();
        tmpAndroidXlogInitializerBuilder.fileFilter = (CustomFileFilter) (!(fileFilter instanceof CustomFileFilter) ? new FileFilterAdapter(fileFilter) : fileFilter);
        ((FileFilterAdapter) tmpAndroidXlogInitializerBuilder.fileFilter).prepare();
        tmpAndroidXlogInitializerBuilder.cleanStrategy = new XlogCleanStrategy();
        tmpAndroidXlogInitializerBuilder.writeStrategy = new XlogStrategy();
        // All four fields were just assigned, so these fallbacks take effect only if one of the
        // assignments above is removed.
        if (tmpAndroidXlogInitializerBuilder.fileNameGenerator == null)
        {
            tmpAndroidXlogInitializerBuilder.fileNameGenerator = new XlogFileNameGenerator();
        }
        if (tmpAndroidXlogInitializerBuilder.fileFilter == null)
        {
            tmpAndroidXlogInitializerBuilder.fileFilter = new FileFilterAdapter(new SizeFileFilter(1048576L));
        }
        if (tmpAndroidXlogInitializerBuilder.cleanStrategy == null)
        {
            tmpAndroidXlogInitializerBuilder.cleanStrategy = new XlogCleanStrategy();
        }
        if (tmpAndroidXlogInitializerBuilder.writeStrategy == null)
        {
            tmpAndroidXlogInitializerBuilder.writeStrategy = new DefaultWriteStrategy();
        }
        LogSink[] logSinks = {new XlogPlatformAppender(tmpAndroidXlogInitializerBuilder)};

        // A second call only logs a warning and still replaces the config, sink and dispatcher.
        if (XlogRuntime.initialized)
        {
            XlogInternalLogger.warn("XLog is already initialized, do not initialize again");
        }
        XlogRuntime.initialized = true;
        XlogRuntime.config = xLogSink;
        XlogRuntime.sink = new CompositeLogSink(logSinks);
        // The dispatcher is built last, from the config and sink stored just before it.
        XlogRuntime.dispatcher = new XlogDispatcher(XlogRuntime.config, XlogRuntime.sink);
    }

    /**
     * 根据渠道和分屏模式计算屏幕尺寸
     */
    private void initScreenSize(final Context context)
    {

        // Picks window or full-display metrics and orders them into screenWidth and screenHeight.
        // Then, per channel, it derives the safe area, the design size and windowFullScreen in
        // ScreenSize. The results are read by initBaseView, initSkin and onActivityCreated.
        TextBuilder.appendAndLog(new StringBuilder("getConfigMetaData AUTO_CHANNEL:"), flavor, TAG);

        DisplayMetrics mCurrentDisplayMetrics;
        // Window metrics are used in split-screen or for the five channels listed. Every other
        // case uses the full display metrics.
        if (mIsInMultiWindowModeType == MULTI_WINDOW_MODE ||
                "xiaopeng".equals(flavor) || "lixiang".equals(flavor) || "aion_a18".equals(flavor) || "jdcl".equals(flavor) || "ykt".equals(flavor))
        {
            mCurrentDisplayMetrics = ScreenSize.getWindowDisplayMetrics(context);
        } else
        {
            mCurrentDisplayMetrics = ScreenSize.getFullDisplayMetrics(context);
        }
        int mCurrentWidth = mCurrentDisplayMetrics.widthPixels;
        int mCurrentHeight = mCurrentDisplayMetrics.heightPixels;
        int initWidth = mCurrentWidth;
        int initHeight = mCurrentHeight;
        // Two channels keep the measured orientation. All others swap when width ≤ height, so
        // 1080×1920 becomes initWidth 1920 and initHeight 1080. A square 1000×1000 swaps equal
        // sides and stays 1000×1000.
        if ("byd".equals(flavor) || "xiaopeng".equals(flavor))
        {
            initWidth = mCurrentWidth;
            initHeight = mCurrentHeight;
        } else
        {
            if (mCurrentWidth <= mCurrentHeight)
            {
                initWidth = mCurrentHeight;
                initHeight = mCurrentWidth;
            }
        }
        TextBuilder.logSizePair("getScreenSize :initWidth=", initWidth, ",initHeight=", initHeight, TAG);
        ScreenSize.screenWidth = initWidth;
        ScreenSize.screenHeight = initHeight;
        // Channels without a case reach default and leave the safe-area, design and
        // windowFullScreen fields as they were.
        switch (flavor)
        {
            case "byd":
                // In split-screen the whole ordered size is the safe area. Otherwise the
                // navigation bar height comes off the height, so 1920×1080 with a 96 px bar gives
                // a 1920×984 safe area.
                ScreenSize.windowFullScreen = true;
                if (mIsInMultiWindowModeType == MULTI_WINDOW_MODE)
                {
                    ScreenSize.safetyWidth = ScreenSize.screenWidth;
                    ScreenSize.safetyHeight = ScreenSize.screenHeight;
                } else
                {
                    ScreenSize.safetyWidth = ScreenSize.screenWidth;
                    ScreenSize.safetyHeight = ScreenSize.screenHeight - ScreenSize.getNavBarHeight(ApplicationHelper.application.getBaseContext());
                }
                // The design size comes from computeDesignScale on the safe area;
                // getWidthHeightScale is only logged.
                ScreenSize.ScreenDesignScale screenDesignScale = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + screenDesignScale.toString());
                ScreenSize.designWidth = screenDesignScale.designWidth;
                ScreenSize.designHeight = screenDesignScale.designHeight;
                break;
            case "xiaopeng":
            case "lixiang":
            case "ykt":
                // These three channels use the whole ordered size as the safe area and leave
                // windowFullScreen unchanged.
                ScreenSize.safetyWidth = ScreenSize.screenWidth;
                ScreenSize.safetyHeight = ScreenSize.screenHeight;
                ScreenSize.ScreenDesignScale screenDesignScale2 = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + screenDesignScale2.toString());
                ScreenSize.designWidth = screenDesignScale2.designWidth;
                ScreenSize.designHeight = screenDesignScale2.designHeight;
                break;
            case "saicgm":
            case "saicgmic":
            case "hwcj":
                // Same sizing as the previous group, but windowFullScreen is set to true.
                ScreenSize.windowFullScreen = true;
                ScreenSize.safetyWidth = ScreenSize.screenWidth;
                ScreenSize.safetyHeight = ScreenSize.screenHeight;
                ScreenSize.ScreenDesignScale saicgmScale = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + saicgmScale.toString());
                ScreenSize.designWidth = saicgmScale.designWidth;
                ScreenSize.designHeight = saicgmScale.designHeight;
                break;
            case "stcj":
                // This is the only case that fixes the design size at 1920×880 instead of
                // computing it. Status and navigation bars are both subtracted, so 1080 with 48
                // and 96 px bars gives a safe height of 936.
                ScreenSize.windowFullScreen = false;
                ScreenSize.designWidth = 1920;
                ScreenSize.designHeight = 880;
                ScreenSize.safetyWidth = ScreenSize.screenWidth;
                ScreenSize.safetyHeight = (ScreenSize.screenHeight - ScreenSize.getStatusBarHeight(ApplicationHelper.application.getBaseContext())
                        - ScreenSize.getNavBarHeight(ApplicationHelper.application.getBaseContext()));
                break;
            case "aion":
                // Subtracts both bars like the case before, but computes the design size from the
                // resulting safe area. With the same numbers, that safe area is 1920×936.
                ScreenSize.windowFullScreen = false;
                ScreenSize.safetyWidth = ScreenSize.screenWidth;
                ScreenSize.safetyHeight = (ScreenSize.screenHeight - ScreenSize.getNavBarHeight(ApplicationHelper.application.getBaseContext())
                        - ScreenSize.getStatusBarHeight(ApplicationHelper.application.getBaseContext()));
                ScreenSize.ScreenDesignScale aionScale = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + aionScale.toString());
                ScreenSize.designWidth = aionScale.designWidth;
                ScreenSize.designHeight = aionScale.designHeight;
                break;
            case "aion_a18":
                // The whole ordered size becomes the safe area, with windowFullScreen false.
                ScreenSize.windowFullScreen = false;
                ScreenSize.safetyWidth = ScreenSize.screenWidth;
                ScreenSize.safetyHeight = ScreenSize.screenHeight;
                ScreenSize.ScreenDesignScale a18Scale = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + a18Scale.toString());
                ScreenSize.designWidth = a18Scale.designWidth;
                ScreenSize.designHeight = a18Scale.designHeight;
                break;
            case "jdcl":
                // Only the status bar comes off here, so 1080 − 48 gives a safe height of 1032.
                ScreenSize.windowFullScreen = false;
                ScreenSize.safetyWidth = ScreenSize.screenWidth;
                ScreenSize.safetyHeight = (ScreenSize.screenHeight - ScreenSize.getStatusBarHeight(ApplicationHelper.application.getBaseContext()));
                ScreenSize.ScreenDesignScale jdclScale = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + jdclScale.toString());
                ScreenSize.designWidth = jdclScale.designWidth;
                ScreenSize.designHeight = jdclScale.designHeight;
                break;
            case "jwzjbq":
                //尺寸固定
                ScreenSize.safetyWidth = 1920;
                ScreenSize.safetyHeight = 720;
                ScreenSize.ScreenDesignScale ScreenScale = ScreenSize.computeDesignScale(ScreenSize.safetyWidth
                        , ScreenSize.safetyHeight);
                Logger.info(TAG, "getWidthHeightScale:"
                        + ScreenSize.getWidthHeightScale(ScreenSize.safetyWidth, ScreenSize.safetyHeight)
                        + ",designScale:" + ScreenScale.toString());
                ScreenSize.designWidth = ScreenScale.designWidth;
                ScreenSize.designHeight = ScreenScale.designHeight;
            default:
                break;

        }
        // Logs the final ordered size and the windowFullScreen flag in effect after the switch.
        TextBuilder.appendBoolAndLog(new StringBuilder("final use screenSize initWidth=").append(ScreenSize.screenWidth)
                .append(",initHeight=").append(ScreenSize.screenHeight).append(",WindowFullScreen="), ScreenSize.windowFullScreen, TAG);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The main process gets the full chain. Other processes skip boot counting, network,
        // player, user center, reporting and hotfix hooks. They also run initCrashLib before
        // initSkin and never call consoleUsefulMessage.
        if (isMainProcess(getMyApplicationContext()))
        {

            // Logging is set up first, because every later step may call Logger.
            initXlog();
            Logger.info(TAG, "onCreate");
            // initBaseLib sets the contexts and computes the screen size, which initBaseView and
            // initSkin then feed to the scale calculators, so these keep this order.
            initBaseLib();
            updateBootInfo();
            //兼容皮肤范围初始化
            initBaseView();
            initNetWork();

            initCarDevice();
            // Must precede consoleUsefulMessage and initCrashLib, which cast the providers
            // installed here.
            initAppConfigData();
            initSkin();
            configActivityLifecycle();
            initPlayerSdk();
            UserCenter.init();
            initAutoReport();
            //热更新
            HotfixContext mHotfixContext = HotfixContext.getInstance();
            mHotfixContext.context = getMyApplicationContext();
            HotfixSdkManager.getInstance().setHotFixListener(new HotfixListener(mHotfixContext));
            HotfixSdkManager.getInstance().setHotfixReporter(new HotfixReporter(mHotfixContext));
            // 打印有用信息
            consoleUsefulMessage();
            // 奔溃日志依赖
            initCrashLib();
            //自动化路由
            configAutoRouter();
        } else
        {
            initXlog();
            // Logs this process's name, looked up by pid, or an empty string if the lookup finds
            // nothing.
            TextBuilder.appendAndLog(new StringBuilder("not MainProcess..."), getProcessName(getMyApplicationContext(), android.os.Process.myPid()), TAG);
            initBaseLib();
            //兼容皮肤范围初始化
            initBaseView();
            initAppConfigData();
            initCrashLib();
            initSkin();
            // In a secondary process, car-device setup runs only for this one channel.
            if ("jdcl".equals(AppInfoUtils.getConfigMetaData("AUTO_CHANNEL")))
            {
                initCarDevice();
            }
            configActivityLifecycle();
            //自动化路由
            configAutoRouter();
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        Logger.info(TAG, "onLowMemory");
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        Logger.info(TAG, "onTerminate~");
        unInitSomethings();
    }

    private void initCarDevice()
    {
        // The device API is initialized before the close-app callback and the traffic-limit
        // component are registered, and both receive this instance.
        Adapter4DeviceAbility.getInstance().initDeviceApi();
        Adapter4DeviceAbility.getInstance().registerCloseAppCallback(new AutoAppModule(this));
        Adapter4DeviceAbility.getInstance().initMobileTrafficLimit(new AutoAppComponent(this));
    }

    private void initAutoReport()
    {
        // debugMode is turned off on the report singleton before UserTrackReport is initialized
        // with the base context.
        AutoDataReport autoDataReport = AutoDataReport.getInstance();
        Context baseContext = ApplicationHelper.application.getBaseContext();
        autoDataReport.debugMode = false;
        UserTrackReport.init(baseContext);
    }

    @SuppressLint("NewApi")
    public String getMainProcessName(Context context)
            throws PackageManager.NameNotFoundException
    {
        String processName;
        // ApplicationInfo.processName is the process declared for the application, which is the
        // package name unless the manifest sets another. Throws NameNotFoundException if the
        // package lookup fails.
        processName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
        return processName;
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        TextBuilder.logInt("onTrimMemory:", level, TAG);
    }

    public boolean isMainProcess(Context context)
    {
        try
        {
            // A lookup failure is logged and treated as not the main process, which sends onCreate
            // down the shorter branch.
            int pid = android.os.Process.myPid();
            String mainProcessName = getMainProcessName(context);
            return isPidOfProcessName(context, pid, mainProcessName);
        } catch (PackageManager.NameNotFoundException e)
        {
            Logger.debug(TAG, "isMainProcess error " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private String getProcessName(Context context, int pid)
    {
        // Walks the running processes until one has this pid. It returns an empty string if the
        // list is null or no entry matches. Each package name of the matched entry is logged
        // before the name is returned.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null)
        {
            return "";
        }
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();

        ActivityManager.RunningAppProcessInfo procInfo;
        do
        {
            if (!iterator.hasNext())
            {
                return "";
            }

            procInfo = iterator.next();
        } while (procInfo.pid != pid);

        String processName = procInfo.processName;
        String[] pkgList = procInfo.pkgList;
        int length = pkgList.length;

        for (int index = 0; index < length; ++index)
        {
            String procName = pkgList[index];
            Logger.info("mytest", "name:" + procName);
        }

        return processName;
    }

    public boolean isPidOfProcessName(Context context, int pid, String processName)
    {
        // Returns false for a null name, a null process list, or no entry with this pid. Null
        // entries are skipped. The first entry with this pid decides by exact string equality, so
        // a process named with a colon suffix does not equal the bare main-process name.
        if (processName == null)
        {
            return false;
        } else
        {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null)
            {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfoList.iterator();

                ActivityManager.RunningAppProcessInfo info;
                do
                {
                    if (!iterator.hasNext())
                    {
                        return false;
                    }

                    info = iterator.next();
                } while (info == null || info.pid != pid);

                return info.processName.equals(processName);
            } else
            {
                return false;
            }
        }
    }
}
