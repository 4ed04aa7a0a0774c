/*
 * Base for CDN reporters: buildData fills the common query properties from a ReportParams2, and
 * subclasses add their own fields and endpoint. The guid and device id are static, so all
 * reporters share one value of each. When no guid is known yet, buildData requests one and hands a
 * PendingReport to GuidRequestCallback. That callback fills in the base properties once the
 * request answers, whether it succeeded or failed.
 */
package app.report;

import android.text.TextUtils;

import app.report.base.BaseReporter;
import app.util3.Logger;

import common.base.app.util.RectUtils;
import app.text.TextBuilder;

import java.net.URLEncoder;

public abstract class BaseReport<T extends ReportParams2> extends BaseReporter {

    /**
     * Set by GuidRequestCallback from the "data" field of the guid response; empty until then.
     */
    public static String guid = "";
    /**
     * Taken from the first params that give a non-empty device id, and kept for all later reports.
     */
    public static String deviceId = "";

    public final void setBaseProperties(ReportParams2 params2) {
        this.mProperties.setProperty("p", params2.getPlatform());
        this.mProperties.setProperty("v", params2.getVersion());
        this.mProperties.setProperty("u", guid);
        this.mProperties.setProperty("sv", params2.getSystemVersion());
        this.mProperties.setProperty("mf", params2.getMF());
        this.mProperties.setProperty("mod", params2.getModel());
        this.mProperties.setProperty("m", params2.getMAC());
        this.mProperties.setProperty("c", params2.getClientType());
        this.mProperties.setProperty("ld", params2.getLD());
        this.mProperties.setProperty("uvip", params2.getUVIP());
        this.mProperties.setProperty("net", params2.getNET());
        this.mProperties.setProperty("ch", params2.getChannelCode());
        this.mProperties.setProperty("did", deviceId);
        this.mProperties.setProperty("src", params2.getSource());
        this.mProperties.setProperty("cv", params2.getCdnVersion());
        this.mProperties.setProperty("f", params2.getFlag());
        String url = params2.getUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                // "h" holds the RectUtils digest of the URL, or "" if digesting throws.
                url = RectUtils.digest(url);
            } catch (Exception e) {
                url = "";
            }
        }
        this.mProperties.setProperty("h", url);
        // Read again because url now holds the digest; if encoding throws, "l" keeps the raw URL.
        url = params2.getUrl();
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e2) {
            }
        }
        this.mProperties.setProperty("l", url);
        this.mProperties.setProperty("b", params2.getBitrate());
        this.mProperties.setProperty("t", params2.getType());
        this.mProperties.setProperty("st", params2.getSubType());
        url = params2.getPlayerType();
        if (TextUtils.isEmpty(url)) {
            url = "0";
        }
        this.mProperties.setProperty("pt", url);
        this.mProperties.setProperty("e", params2.getErrorCode());
        this.mProperties.setProperty("ml", params2.getMianLiu());
        // The "tk" field is always sent empty.
        this.mProperties.setProperty("tk", "");
        this.mProperties.setProperty("ex", params2.getExtension());
    }

    @Override
    public void buildData(Object o) {
        ReportParams2 params2 = (ReportParams2) o;
        if (params2 == null) {
            Logger.error("CdnBaseReport", "baseParamBuilder null");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = params2.getDeviceId();
        }

        // When a guid is already known, the properties are set before buildData returns.
        if (!TextUtils.isEmpty(guid)) {
            setBaseProperties(params2);
            return;
        }
        
        // the base properties are filled in once the guid request has answered
        final PendingReport guidListener = new PendingReport(this, params2);
        // With no device id yet, no request is made and this call does not set the base
        // properties.
        if (TextUtils.isEmpty(guid) && !TextUtils.isEmpty(deviceId)) {
            String textBuilder = TextBuilder.builder("http://guid.vendor.example/mobile/distribute.do", "?deviceid=").append(deviceId)
                    .toString();
            final GuidRequestCallback requestCallback = new GuidRequestCallback(guidListener);
            new GuidRequest(textBuilder, 0, null, requestCallback).setTag("CdnBaseReport").execute();
        }
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public boolean needCache() {
        return false;
    }

    public interface GuidListener {
    }
}
