/*
 * Single entry point for data reports. report first checks that an app version is known and the
 * data is non-null. It then looks up a reporter by the data's report type, creating it by
 * reflection from that class name on first use and caching it in ReportCache. The enabled flag is
 * passed to reportData as its isHttps argument. clearCache shuts down UserTrackReport and drops
 * the cached reporters, so later reports create fresh ones.
 */
package app.report2;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.report.base.BaseReporter;
import app.report.base.ReportData;
import app.report.track.UserTrackReport;
import app.util3.Logger;

import java.util.UUID;

//数据上报入口,reportType：上报实例的类名,data:上报数据
public class AutoDataReport {
    public static AutoDataReport sInstance;
    public final ReportCache reportCache;
    public final String sessionId;
    public boolean enabled;
    public boolean debugMode;

    public AutoDataReport() {
        // 32 hex characters, a random UUID with its four dashes removed, made once per instance.
        sessionId = UUID.randomUUID().toString().replace("-", "");
        reportCache = new ReportCache();
    }

    /**
     * Creates the instance lazily and takes the lock only while sInstance is still null.
     */
    public static AutoDataReport getInstance() {
        if (sInstance == null) {
            synchronized (AutoDataReport.class) {
                if (sInstance == null) {
                    sInstance = new AutoDataReport();
                }
            }
        }
        return sInstance;
    }

    public void clearCache() {
        // unInit runs first; afterwards the cached reporters are dropped and are created again by
        // the next report of each type.
        UserTrackReport.unInit();

        if (reportCache.reports != null && reportCache.reports.size() > 0) {
            reportCache.reports.clear();
        }
    }

    /**
     * 按reportType反射创建(并缓存)上报实例后上报数据
     */
    public void report(final ReportData data) {
        String appVersionName = ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion();
        if (TextUtils.isEmpty(appVersionName)) {
            Logger.error("AutoDataReport", "!!!ignore this report because getAppVersionName() is empty!");
            return;
        }

        if (data == null) {
            Logger.error("AutoDataReport", "input autoPublicParamBuilder null");
            return;
        }

        // The report type is both the cache key and the class name given to Class.forName.
        BaseReporter report = reportCache.reports.get(data.getReportType());

        if (report == null) {
            try {
                // Needs a public no-argument constructor. On any caught failure nothing is cached,
                // so each later report of this type tries again.
                report = (BaseReporter) Class.forName(data.getReportType()).newInstance();
                reportCache.reports.put(data.getReportType(), report);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        if (report != null) {
            // With enabled true, commitReport switches an http URL to https.
            report.reportData(data, enabled);
        } else {
            Logger.error("AutoDataReport", "not match report instance:" + data.getReportType());
        }
    }
}
