/*
 * Holds the crash-reporting switches and device facts as a lazily created singleton, and turns
 * xCrash tombstone files into reports. reportCrashLog is the shared path. CrashFileScanner,
 * TombstoneSyncTask and the crash listener each hand it a log path and an event type. It parses
 * the file, strips bulky sections, trims the text and forwards it to app.crash.CrashReporter. The
 * static flags decide which event types are reported at all.
 */
package app.stats.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.event.type.EventType;
import app.sender.Sender;
import app.stats.crash.config.ReportConfig;

import com.cyvenor.mui.data.sdk.core.service.DataReporterService;

import xcrash.ICrashCallback;
import xcrash.TombstoneParser;

import java.util.Map;

/**
 * 故障上报
 */
public class CrashReporter {

    //crash上报到服务器
    public static boolean nativeCrashEnabled = false;

    //将crash日志以文件形式存储到本地
    public static boolean nativeCrashLocalEnabled = false;

    //是否开启anr上报
    public static boolean anrEnabled=false;

    public ReportConfig reportConfig;

    // Common fields of every crash report, set at init.
    public String appVersion;
    public String osVersion;
    public String deviceId;
    public String osType;
    public String tst;
    public String model;
    public String crashMode;
    public Sender sender;

    // xCrash's Java capture; the ANR callback stays unset, so ANR logs are picked up by the
    // startup scan.
    public boolean javaCrashEnabled = true;
    public ICrashCallback anrCallback;

    //是否同步系统tombstone文件
    public static boolean internalDebug = false;

    /**
     * Used for every report and service start; startService does nothing while it is null.
     */
    public Context context;

    /**
     * TombstoneSyncTask posts startService(true) through this handler and skips that step while it
     * is null.
     */
    public Handler handler=null;

    //是否激活
    public boolean active =false;

    //是否初始化
    public boolean initialized = false;

    /**
     * Logs both paths, with "(null)" for missing ones, and reports a native crash only when
     * nativeCrashEnabled is set.
     */
    public final ICrashCallback crashListener = new ICrashCallback() {

        @Override
        public void onCrash(String logPath, String emergency) {
            Log.i("PlayerStatisticReporter",
                "onXCrash log path: " + ((logPath != null) ? logPath : "(null)") + ", emergency: " + ((emergency != null) ? emergency : "(null)"));
            if (nativeCrashEnabled){
                reportCrashLog(context, logPath, emergency, EventType.EVNET_NATIVECRASH);
            }
        }
    };

    //系统tombstone文件上报记录的key
    static final String SHARED_PREFERENCES_KEY_SYSTEM_TOMBSTONE_REPORTED = "tomstone_file_modify_keys";

    // 用户id
    public String userId = "";
    // 设备名
    public String deviceName = "";
    // 设备包名
    public String packageName = "";
    // appkey
    public String appKey = "";
    // 渠道类型
    public String channelId = "";
    // 产品类型
    public String productType = "0";

    // 扩展字段
    public String extraInfo = "";

    public static CrashReporter instance;

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static CrashReporter getInstance() {
        if (null == instance) {
            synchronized (CrashReporter.class) {
                if (null == instance) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null path, for an event type the enabled flags do not cover, or on any
     * exception; otherwise returns the result of app.crash.CrashReporter.report.
     */
    public static boolean reportCrashLog(Context context, String logPath, String emergency, EventType crashType) {
        boolean issuccess = false;
        if (logPath == null){
            return issuccess;
        }
        try {
            Map<String, String> map = TombstoneParser.parse(logPath, emergency);
            // Sections such as logcat and registers are dropped for every type; native crash and
            // ANR reports also drop memory maps and other threads.
            map.remove("logcat");
            map.remove("open files");
            map.remove("memory info");
            map.remove("network info");
            map.remove("registers");
            if (EventType.EVNET_NATIVECRASH.value.equals(crashType.value)
                || EventType.EVENT_ANR.value.equals(crashType.value)) {
                map.remove("memory map");
                map.remove("memory near");
                map.remove("other threads");
            }
            String content = map.toString();
            if (EventType.EVENT_ANR_TRACE.value.equals(crashType.value)) {
                // Keeps the text from "DALVIK THREADS" on; when that is absent, indexOf gives -1,
                // Math.max turns it into 0 and the whole text stays.
                int index = content.indexOf("DALVIK THREADS");
                content = content.substring(Math.max(index, 0));
            }

            // Text over 21000 characters is cut to its first 20000, e.g. 21500 becomes 20000,
            // while 20500 is left whole.
            if (content.length() > 21000) {
                content = content.substring(0, 20000);
            }
            Log.i("PlayerStatisticReporter", "catch length :" + content.length() + ", content:" + content);

            app.crash.CrashReporter crashRecorder = new app.crash.CrashReporter();
            if (EventType.EVNET_NATIVECRASH.value.equals(crashType.value)) {
                // The third argument is true when server reporting of native crashes is on and
                // false when only local storage is on; with both off nothing is reported.
                if (nativeCrashEnabled) {
                    issuccess = crashRecorder.report(context, content, true, crashType);
                } else if (nativeCrashLocalEnabled) {
                    issuccess = crashRecorder.report(context, content, false, crashType);
                }
            } else if (anrEnabled && (EventType.EVENT_ANR_TRACE.value.equals(crashType.value) ||
                EventType.EVENT_ANR.value.equals(crashType.value))) {
                issuccess =  crashRecorder.report(context, content, false, crashType);
            }

        }catch (Exception e){
            Log.e("PlayerStatisticReporter", "onCrash Exception:" + e.toString());
            issuccess = false;
        }
        return issuccess;
    }

    /**
     * Errors from starting DataReporterService are logged and not rethrown.
     */
    public final void startService(boolean synSystemTombstoneFile) {
        try {
            if (context != null) {
                Intent intent = new Intent(context, DataReporterService.class);
                intent.putExtra("observer_tomstone_dir", synSystemTombstoneFile);
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e("PlayerStatisticReporter", "initService: fail. " + e.toString());
        }
    }
}
