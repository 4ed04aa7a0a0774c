/*
 * Turns non-empty crash text into a CrashReport and passes its parameters to
 * PreferenceStore.submit as a POST, returning the result of that call. A null context or empty
 * text returns false without submitting anything.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.event.model.CrashReport;
import app.event.type.EventType;
import app.prefs.PreferenceStore;
import app.util.DataEncoder;
import app.util.LogUtil;

public class CrashReporter {
    public boolean report(Context context, String throwableInfo, boolean isSystemApp, EventType eventType) {
        boolean ret = false;
        if (context == null) {
            return false;
        }
        if (!TextUtils.isEmpty(throwableInfo)) {
            // The text's bytes in the default charset are encoded before the report is built, so
            // the report carries the encoded form in its ed or trace entry.
            String encodedInfo = DataEncoder.encode(throwableInfo.getBytes());
            CrashReport report = new CrashReport(encodedInfo, context, isSystemApp, eventType);
            ret = PreferenceStore.submit(eventType.value,
                    report.bid,
                    report.buildParams(eventType),
                    "http://crash.collector.example/dispatcher.do",
                    "POST", "mgtv_data_reporter", context);
            LogUtil.logError("big_data_sdk", "#######>>>>>>>>native CrashBase : " + report.buildParams(eventType));
        }
        return ret;
    }
}
