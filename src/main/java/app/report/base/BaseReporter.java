/*
 * Sends one report through a template: reportData rejects null data, fills the shared mProperties
 * through buildData and then buildPrivateData, and commitReport sends them. commitReport takes the
 * subclass URL, optionally switches it to https and converts it through the app info fetcher. It
 * then passes the URL, properties, cache flag and request method to UserTrackReport.commitEvent.
 * One mProperties object belongs to each reporter instance and is reused by every report it sends.
 */
package app.report.base;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.info.AppInfoFetcher;
import app.report.track.TrackProperties;
import app.report.track.UserTrackReport;
import app.util3.Logger;

public abstract class BaseReporter<T> {
    /**
     * Filled by the build methods and sent by commitReport; the constructor always creates it,
     * since the field is still null there.
     */
    public TrackProperties mProperties;
    public final String TAG = "BaseReport";
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    public BaseReporter() {
        if (mProperties == null) {
            mProperties = new TrackProperties();
        }
    }

    public abstract String getReportUrl();

    public abstract boolean needCache();

    public abstract String getRequestMethod();

    /**
     * Optional hook for shared fields; it runs before buildPrivateData for the same data.
     */
    public void buildData(T data) {
    }

    public abstract void buildPrivateData(T data);

    public void commitReport(boolean isHttps) {
        String reportUrl = getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            Logger.error(TAG, "commitReport reportUrl is null");
            return;
        }

        if (isHttps && !reportUrl.startsWith("https")) {
            reportUrl = reportUrl.replaceFirst("http:", "https:");
        }

        // Requires the session object in ConfigManager to be an AppInfoFetcher, or the cast
        // throws.
        String finalUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(reportUrl);

        UserTrackReport.commitEvent(finalUrl, mProperties, needCache(), getRequestMethod(), null);
    }

    public void reportData(T data, boolean isHttps) {
        if (data == null) {
            Logger.error(TAG, "reportData: data is empty.");
            return;
        }

        // Both build steps must finish before commitReport reads mProperties.
        buildData(data);
        buildPrivateData(data);
        commitReport(isHttps);
    }
}
