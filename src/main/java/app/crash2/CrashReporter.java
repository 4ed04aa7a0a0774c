/*
 * Uncaught-exception handler that turns a crash's stack trace into an encoded crash report, saves
 * it through PreferenceStore as a POST upload, and then passes the exception to the handler stored
 * in previousHandler. INSTANCE, previousHandler and the static appContext are shared state, and
 * this class never assigns the last two.
 */
package app.crash2;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.event.model.CrashReport;
import app.event.type.EventType;
import app.util.DataEncoder;
import app.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static final CrashReporter INSTANCE = new CrashReporter();
    public Thread.UncaughtExceptionHandler previousHandler;
    public static Context appContext;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        Context context = null;
        try {
            context = appContext;
            String stack = "";
            if (e != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                stack = sw.toString();
            }
            // An empty stack trace leaves nothing to report, so no record is saved in that case.
            if (!TextUtils.isEmpty(stack)) {
                String crashText = DataEncoder.encode(stack.getBytes());
                CrashReport crashReport = new CrashReport(crashText, context, false, EventType.EVENT_CRASH);
                PreferenceStore.saveReport(EventType.EVENT_CRASH.value, "203.0.113.1", crashReport.buildParams(EventType.EVENT_CRASH),
                        "http://crash.report.example/dispatcher.do", "POST", "mgtv_data_reporter", context);
                LogUtil.logError("big_data_sdk", "#######>>>>>>>> CrashBase : " + crashReport.buildParams(EventType.EVENT_CRASH));
            }
        } catch (Exception ex) {
            // Failures while building or saving the report are swallowed here so that the
            // exception is still handed on below.
            ex.printStackTrace();
        }
        // Hand the crash on to the handler that was installed before this one
        Thread.UncaughtExceptionHandler handler = previousHandler;
        // Skipping INSTANCE stops this handler from calling itself again and recursing without
        // end.
        if (null != handler && handler != INSTANCE) {
            handler.uncaughtException(t, e);
        }
    }

}
