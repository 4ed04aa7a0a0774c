/*
 * Builds hotfix telemetry and forwards it to a host-supplied IHotFixReporter. The singleton
 * becomes Tinker's error reporter once init runs, and its event methods turn patch lifecycle steps
 * into flat string maps: patch query requests, download, md5 check, apply and load. Those maps
 * carry fixed act and bid fields, the session id sUpid, the base patch id, and a body string built
 * by converMap2Str from key=value pairs joined with "&". A failed step replaces sUpid with a fresh
 * UUID, so later events are grouped under a new id. Patch ids and version are read lazily from
 * HotfixSdkManager and cached in static fields, and nothing reaches the host until
 * setIHotFixReport supplies a reporter.
 */
package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.model.PatchBean;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Implementing the Tinker reporter callback lets Tinker's integer error codes reach the same host
 * reporter as the event maps built below.
 */
public class HotFixReportDelegate implements BaseTinkerReport.Reporter {
    public static String KEY_REQUEST_URI = "request_uri";
    public static String KEY_REQUEST_METHOD = "request_method";
    public static String KEY_REASON = "reason";

    /**
     * The host sink for events and errors; while it is null, every event and error built here is
     * dropped without notice.
     */
    public IHotFixReporter mIHotFixReport;

    public static final String TAG = "Tinker.HotFixReportDelegate";

    public static final String ACT = "act";
    public static final String BID = "bid";

    public static final String UACT = "uact";
    public static final String UPID = "upid";
    public static final String BPID = "bpid";
    public static final String NPID = "npid";
    public static final String RES = "res";

    public static final String ED = "ed";

    public static final String BODY = "body";
    public static final String URL = "url";
    public static final String SIZE = "size";
    public static final String HPCD = "hpcd";
    public static final String CPID = "cpid";

    public static final String PVC = "pvc";
    public static final String NVC = "nvc";
    public static final String MD5_STD = "md5_std";
    public static final String MD5_CAL = "md5_cal";

    public static final String ACT_HOTFIX = "hotfix";
    /**
     * Sent as the bid field with every lifecycle event.
     */
    public static final String BID_VALUE = "3.6.1";

    public static final String CODE_2010203 = "2010203";
    public static final String CODE_2010204 = "2010204";
    public static final String CODE_2010205 = "2010205";

    /**
     * These uact values tell the receiver which lifecycle step an event describes; prq is sent by
     * onPrqEvent and rq by onReqEvent.
     */
    public static final String UACT_TYPE_PRQ = "prq";
    public static final String UACT_TYPE_RQ = "rq";
    public static final String UACT_TYPE_DL = "dl"; // 下载补丁 Download
    public static final String UACT_TYPE_MD5 = "md5"; // 补丁 md5 验证结果
    public static final String UACT_TYPE_APL = "apl"; // 补丁合成结果 Apply
    public static final String UACT_TYPE_LD = "ld";
    public static final String UACT_TYPE_CPL = "cpl"; // 补丁加载结果 Current Patch Load

    public static final String UACT_TYPE_REU = "reu";


    /**
     * Every event method compares res against RES_TYPE_FAILED to decide whether to start a new
     * session id.
     */
    public static final String RES_TYPE_SUCCESS = "0";
    public static final String RES_TYPE_FAILED = "1";

    public static final String SEP_COMMA = ",";
    public static final String SEP_EQUAL = "=";

    public static final int DELAY_REPORT_TIME = 8 * 1000;

    /**
     * Stored by init; onPatchLoadResultEvent reads the next patch id from shared preferences
     * through it, so init must run before that event.
     */
    public static Context sContext;
    /**
     * This is null until init runs, so events sent earlier carry a null upid.
     */
    public static String sUpid; // 上报失败后重置
    /**
     * These are filled on first read by the getters below; no method here clears them, so later
     * reads in the same process return the first values seen.
     */
    public static String sBpid;
    public static String sCpid;
    public static String sNpid;
    public static String sPvc;

    /**
     * onReport hands Tinker's codes to this wrapper, whose doErrorReport forwards the code and
     * message to the host reporter when one is set.
     */
    public final AHotFixErrorReport mWrapperReport = new AHotFixErrorReport() {
        @Override
        public void doErrorReport(String errorCode, String errorMsg) {
            if (mIHotFixReport != null) {
                mIHotFixReport.onErrorReport(errorCode, errorMsg);
            }
        }
    };

    /**
     * Holder idiom: the instance is created when the holder class is first initialised, which
     * happens on the first getInstance call, and JVM class initialisation makes it a single
     * instance.
     */
    public static class HotFixReportDelegeHolder {
        public static HotFixReportDelegate _Instace = new HotFixReportDelegate();
    }

    private HotFixReportDelegate() {
    }

    public static HotFixReportDelegate getInstance() {
        return HotFixReportDelegeHolder._Instace;
    }

    /**
     * Call this before any event: it stores the context, registers this object with
     * BaseTinkerReport, and starts the first session id.
     */
    public void init(Context application) {
        sContext = application;
        BaseTinkerReport.setReporter(this);
        sUpid = UUID.randomUUID().toString();

    }

    public void setIHotFixReport(IHotFixReporter iHotFixReporter) {
        this.mIHotFixReport = iHotFixReporter;
    }

    /**
     * All event methods report through here; the act argument becomes the host's event name,
     * separate from the act entry inside the map.
     */
    public static void reportEvent(String act, Map<String, String>
            params) {
        getInstance().onEventReport(act, params);
    }

    private void onEventReport(String act, Map<String, String> params) {
        if (mIHotFixReport != null) {
            mIHotFixReport.onEventReport(act, params);
        }
    }

    private void onErrorReport(String errorCode, Map<String, String> params) {
        if (mIHotFixReport != null) {
            mIHotFixReport.onErrorReport(errorCode, params);
        }
    }

    /**
     * Both overloads pass Tinker's code, and the message when there is one, to the wrapper's
     * onErrorReport.
     */
    @Override
    public void onReport(int tinkerError) {
        if (mWrapperReport != null) {
            mWrapperReport.onErrorReport(tinkerError);
        }
    }

    @Override
    public void onReport(int tinkerError, String msg) {
        if (mWrapperReport != null) {
            mWrapperReport.onErrorReport(tinkerError, msg);
        }
    }


    /**
     * Reports the result of looking for a new patch. A null patch counts as failure, with empty
     * url, version and id in the body; otherwise the patch's url, version and id are sent as
     * success, with the current version in pvc beside the new one in nvc.
     */
    public void onNewPatchEvent(final PatchBean patch, String ed) {

        TinkerLog.i(TAG, "---- onNewPatchEvent = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);

        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_REU);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        String ur = "";
        String nvc = "";
        String npid = "";
        String res = RES_TYPE_FAILED;
        if (patch != null) {
            ur = patch.downloadUrl;
            nvc = patch.version;
            npid = patch.curPatchId;
            res = RES_TYPE_SUCCESS;
        }

        Map<String, String> keyBody = new HashMap<String, String>(8);
        keyBody.put(URL, ur);
        keyBody.put(BPID, getBasePatchId());
        keyBody.put(CPID, getCurPatchID());
        keyBody.put(NPID, npid);
        keyBody.put(PVC, getCurPatchVersion());
        keyBody.put(NVC, nvc);
        String body = converMap2Str(keyBody);
        params.put(BODY, body);

        // The reset comes after UPID was already put in the map, so the failed event still carries
        // the old id and only later events get the new one; the same order holds in the other
        // event methods.
        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        params.put(RES, res);
        params.put(ED, ed);
        HotFixReportDelegate.reportEvent("reu", params);

    }

    /**
     * The caller supplies res, and it is compared with equals, so a null res throws
     * NullPointerException; the body's url is always empty for apply events.
     */
    public void onApplyEvent(String res, String npid, String ed) {


        TinkerLog.i(TAG, "---- onApplyEvent = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);

        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_APL);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        Map<String, String> keyBody = new HashMap<String, String>(4);
        String url = "";

        keyBody.put(URL, url);
        keyBody.put(CPID, HotFixReportDelegate.getCurPatchID());
        keyBody.put(BPID, getBasePatchId());
        keyBody.put(NPID, npid);
        String body = HotFixReportDelegate.converMap2Str(keyBody);

        params.put(BODY, body);

        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        params.put(RES, res);
        params.put(ED, ed);
        HotFixReportDelegate.reportEvent(UACT_TYPE_APL, params);


    }

    /**
     * Reports whether the current patch loaded; the map says uact cpl, but the name handed to the
     * host is UACT_TYPE_LD.
     */
    public void onPatchLoadResultEvent(String res, String ed) {

        TinkerLog.i(TAG, "---- onPatchLoadResultEvent = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);
        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_CPL);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        Map<String, String> keyBody = new HashMap<String, String>(4);
        // Reads shared preferences through sContext, so this depends on init having stored a
        // context.
        String npid = getNextPatchId(sContext);
        keyBody.put(BPID, getBasePatchId());
        keyBody.put(CPID, HotFixReportDelegate.getCurPatchID());
        keyBody.put(NPID, npid);
        String body = converMap2Str(keyBody);
        params.put(BODY, body);
        params.put(RES, res);
        params.put(ED, ed);

        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        HotFixReportDelegate.reportEvent(UACT_TYPE_LD, params);

    }

    /**
     * Reports a download result with the patch's url, file size and id; a null patch sends empty
     * strings but keeps the caller's res.
     */
    public void onDownedPatchEvent(final PatchBean patch, String res, String ed) {

        TinkerLog.i(TAG, "---- onDownedPatchEvent = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);
        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_DL);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        String ur = "";
        String size = "";
        String npid = "";
        if (patch != null) {
            ur = patch.downloadUrl;
            size = patch.fileSize;
            npid = patch.curPatchId;
        }
        Map<String, String> keyBody = new HashMap<String, String>(8);
        keyBody.put(URL, ur);
        keyBody.put(SIZE, size);
        keyBody.put(CPID, getCurPatchID());
        keyBody.put(BPID, getBasePatchId());
        keyBody.put(NPID, npid);
        String body = converMap2Str(keyBody);
        params.put(BODY, body);

        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        params.put(RES, res);
        params.put(ED, ed);

        HotFixReportDelegate.reportEvent(UACT_TYPE_DL, params);

    }

    /**
     * Success requires the patch's expected md5 to be non-null and exactly equal to md5_cal, case
     * included. A null patch leaves md5_std as "", which still counts as a match when md5_cal is
     * also "".
     */
    public void onMd5Event(final PatchBean patch, String md5_cal) {

        TinkerLog.i(TAG, "---- onMd5Event = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);

        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_MD5);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        String res = "";
        String ur = "";
        String md5_std = "";
        String npid = "";
        if (patch != null) {
            ur = patch.downloadUrl;
            md5_std = patch.md5;
            npid = patch.curPatchId;
        }

        Map<String, String> keyBody = new HashMap<String, String>(8);
        keyBody.put(URL, ur);
        keyBody.put(MD5_STD, md5_std);
        keyBody.put(MD5_CAL, md5_cal);
        keyBody.put(CPID, getCurPatchID());
        keyBody.put(BPID, getBasePatchId());
        keyBody.put(NPID, npid);
        if (md5_std != null && md5_std.equals(md5_cal)) {
            res = RES_TYPE_SUCCESS;
        } else {
            res = RES_TYPE_FAILED;
            // The ed key is only present on failure; a successful md5 event has no ed entry at
            // all.
            params.put(ED, "md5 error");
        }

        String body = converMap2Str(keyBody);
        params.put(BODY, body);

        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        params.put(RES, res);
        HotFixReportDelegate.reportEvent(UACT_TYPE_MD5, params);

    }

    /**
     * The outcome depends only on ed: null or empty ed means success whatever httpCode is, so
     * httpCode 500 with ed "" is reported with res "0".
     */
    public void onPrqEvent(String url, int httpCode, String ed) {

        TinkerLog.i(TAG, "---- onPrqEvent = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);
        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_PRQ);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        Map<String, String> keyBody = new HashMap<String, String>(4);
        keyBody.put(URL, url);
        // The code is sent as text; 200 becomes "200".
        keyBody.put(HPCD, httpCode + "");
        String body = converMap2Str(keyBody);
        params.put(BODY, body);

        String res;
        if (TextUtils.isEmpty(ed)) {
            res = RES_TYPE_SUCCESS;
        } else {
            res = RES_TYPE_FAILED;
        }

        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        params.put(RES, res);
        params.put(ED, ed);
        HotFixReportDelegate.reportEvent(UACT_TYPE_PRQ, params);


    }

    /**
     * Built the same way as onPrqEvent, with uact rq instead of prq.
     */
    public void onReqEvent(String url, int httpCode, String ed) {

        TinkerLog.i(TAG, "---- onReqEvent = %s", sUpid);
        Map<String, String> params = new HashMap<String, String>(8);
        params.put(ACT, ACT_HOTFIX);
        params.put(BID, BID_VALUE);

        params.put(UACT, UACT_TYPE_RQ);
        params.put(UPID, sUpid);
        params.put(BPID, getBasePatchId());

        Map<String, String> keyBody = new HashMap<String, String>(4);
        keyBody.put(URL, url);
        keyBody.put(HPCD, httpCode + "");
        String body = converMap2Str(keyBody);
        params.put(BODY, body);

        String res;
        if (TextUtils.isEmpty(ed)) {
            res = RES_TYPE_SUCCESS;
        } else {
            res = RES_TYPE_FAILED;
        }

        if (res.equals(RES_TYPE_FAILED)) {
            resetUpid();
        }
        params.put(RES, res);
        params.put(ED, ed);
        HotFixReportDelegate.reportEvent(UACT_TYPE_RQ, params);

    }

    /**
     * Only logs; no event map is built or sent.
     */
    public void onLoadedEvent(String res, String ed) {

        TinkerLog.i(TAG, "---- onLoadedEvent = %s", sUpid);
    }

    /**
     * Called on every failed step so that later events start a new session id.
     */
    public static void resetUpid() {
        sUpid = UUID.randomUUID().toString();
    }

    public static String converMap2Str(Map<String, String> str_str) {


        if (null == str_str || str_str.isEmpty()) {
            return convertUrlEncodeVaule("");
        }
        StringBuilder str_buffer = new StringBuilder();

        Iterator iter = str_str.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> pairs = (Map.Entry<String, String>) iter.next();
            if (URL.equals(pairs.getKey())) {
                str_buffer.append(pairs.getKey()).append(SEP_EQUAL).append(convertUrlEncodeVaule(pairs.getValue())).append("&");

            } else {
                str_buffer.append(pairs.getKey()).append(SEP_EQUAL).append(pairs.getValue()).append("&");

            }

        }

        String temp = str_buffer.toString();
        TinkerLog.i(TAG, "----body = %s", temp);

        // The map is non-empty here, so the string ends with an extra "&" that is cut off.
        return temp.substring(0, temp.length() - 1);
    }

    /**
     * Null input gives ""; UTF-8 form encoding turns spaces into "+" and escapes reserved
     * characters such as ":" and "/".
     */
    public static String convertUrlEncodeVaule(Object src) {
        String result = "";
        if (src != null) {
            try {
                result = URLEncoder.encode(src.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends a network failure as an error map. Its errorMessage looks like
     * "request_method=GET,request_uri=<uri>,reason=<reason>", and apiName and requestDomain are
     * the path and host of requestUri, or "" when the URI cannot be parsed.
     */
    public void onNetworkCommuniError(String errorCode, String requestUri, String reason, String responseCode, String serverCode) {
        Map<String, String> params = new HashMap<>();
        params.put("errorCode", errorCode);
        String errorMessage = buildErrorMessage(requestUri, reason);
        params.put("errorMessage", errorMessage);
        params.put("serverCode", serverCode);

        String apiName = HotFixReportDelegate.getInstance().getApiName(requestUri);
        params.put("apiName", apiName);

        String requestDomain = HotFixReportDelegate.getInstance().getHostByUrl(requestUri);
        params.put("requestDomain", requestDomain);


        params.put("serverAddress", requestUri);
        params.put("httpCode", responseCode);

        HotFixReportDelegate.getInstance().onErrorReport(errorCode, params);
    }

    private String buildErrorMessage(String requestUri, String reason) {
        StringBuilder builder = new StringBuilder();
        // The request method is always written as GET here, whatever request actually failed.
        buildKeyValue(builder, KEY_REQUEST_METHOD, "GET");
        builder.append(SEP_COMMA);
        buildKeyValue(builder, KEY_REQUEST_URI, requestUri);
        builder.append(SEP_COMMA);
        buildKeyValue(builder, KEY_REASON, reason);
        return builder.toString();
    }

    /**
     * With a null builder or an empty key, it appends nothing and returns null; buildErrorMessage
     * ignores the return value and passes non-empty constant keys.
     */
    private StringBuilder buildKeyValue(StringBuilder builder, String key, String value) {
        if (builder == null || TextUtils.isEmpty(key)) {
            return null;
        }
        builder.append(key).append(SEP_EQUAL).append(value);
        return builder;
    }

    /**
     * A malformed URL logs the stack trace and yields "".
     */
    private String getHostByUrl(String url) {
        URL netUrl = null;
        String host = "";
        try {
            netUrl = new URL(url);
            host = netUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    private String getApiName(String url) {
        URL netUrl = null;
        String path = "";
        try {
            netUrl = new URL(url);
            path = netUrl.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * A null from HotfixSdkManager is not cached, so the next call asks again.
     */
    public static String getBasePatchId() {
        if (sBpid == null) {
            sBpid = HotfixSdkManager.getTinkerId();
        }

        return sBpid;
    }


    public static String getCurPatchID() {
        if (sCpid == null) {
            sCpid = HotfixSdkManager.getNewTinkerId();
        }

        return sCpid;
    }

    /**
     * A version of -1 is cached as "", and any other version as its decimal text, such as 3
     * becoming "3"; once cached, the manager is not queried again.
     */
    public static String getCurPatchVersion() {
        if (sPvc == null) {
            int patchVer = HotfixSdkManager.getCurPatchVersion();
            sPvc = (patchVer != -1 ? (patchVer + "") : "");
        }
        return sPvc;
    }

    /**
     * Returns the part before "&&", so "p1&&m" gives "p1". String.split drops trailing empty
     * parts, so "p1&&" or a value without "&&" leaves one part and returns "".
     */
    public static String getNextPatchId(Context context) {

        // 存储格式为 patchId&&md5
        String result = HotfixSharePref.getPatchIdAndMd5(context);
        if (!TextUtils.isEmpty(result)) {
            String[] split = result.split("&&");
            if (split != null && split.length > 1) {
                return split[0];
            }
        }
        return "";

    }

}
