/*
 * Base for one upload, holding the URL, the properties to send and a header map; subclasses
 * implement send.
 */
package app.report.track;

import java.util.Map;

public abstract class TrackReport {
    public String url;
    public TrackProperties properties;
    public Map<String, String> params;

    public TrackReport(String url, TrackProperties properties, boolean needCache, Map<String, String> headers) {
        this.url = url;
        this.properties = properties;
        // The headers argument is stored as params, and needCache is accepted but not kept.
        this.params = headers;
    }

    public interface SendCallback {
    }

    public abstract void send(SendCallback cb);

}
