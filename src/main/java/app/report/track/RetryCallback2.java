/*
 * Holds everything needed to resubmit one failed upload. When retried, it resends an https URL
 * over plain http through the UploadRunnable's commitDelayedEvent; an http URL is not resent.
 */
package app.report.track;

import java.util.Map;

public class RetryCallback2 implements TrackReport.SendCallback {
    public final UserTrackReport.UploadRunnable report;
    public final String url;
    public final TrackProperties properties;
    public final boolean needCache;
    public final String requestMethod;
    public final Map headers;

    public RetryCallback2(UserTrackReport.UploadRunnable report, String url, TrackProperties properties, boolean needCache, String requestMethod, Map headers) {
        this.report = report;
        this.url = url;
        this.properties = properties;
        this.needCache = needCache;
        this.requestMethod = requestMethod;
        this.headers = headers;
    }

    public void retry()
    {
        // url是https时，改用http的url重新提交
        if (url.startsWith("https")) {
            String httpUrl = url.replaceFirst("https:", "http:");
            report.commitDelayedEvent(httpUrl, properties, needCache, requestMethod, headers);
        }
    }
}
