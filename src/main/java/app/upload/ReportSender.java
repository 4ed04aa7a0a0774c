/*
 * Sends analytics reports over HTTP and keeps failed ones for a later retry. sendGet encodes its
 * parameter map with encodeParams and merges it into the URL's query through appendParams,
 * replaceParam and the static string helpers, while sendPost writes a string as a UTF-8 JSON body.
 * Both return the HTTP status in an IntHolder, and on an exception or a status below 200 or at 400
 * and above they pass the request to cacheFailedReport, which stores it with the static
 * appContext. The static headers, model and appContext are shared by all instances.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.prefs.PreferenceStore;
import app.event.model.EventRecord;
import app.event.type.FieldKey;
import app.holder.IntHolder;
import app.util.LogUtil;
import app.util.ReportUtil;
import app.util.StorageUtil;
import app.util.TimeFormatUtil;

import com.cyvenor.tvos.network.lib.HttpConstants;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReportSender {

    public static String model;
    public static ReportSender instance;
    public static Map<String, String> headers;
    public static Context appContext;
    public static String defaultStatus;

    static {
        ReportSender.model = "";
        ReportSender.defaultStatus = "0";
    }

    public ReportSender() {
    }

    /**
     * Creates the shared sender under a class lock with a second null check, so concurrent first
     * calls build only one; later calls ignore their context and get the same object.
     */
    public static ReportSender getInstance(Context context) {
        if (ReportSender.instance == null) {
            synchronized (ReportSender.class) {
                if (ReportSender.instance == null) {
                    ReportSender.instance = new ReportSender(context);
                }
            }
        }
        return ReportSender.instance;
    }

    /**
     * keyEquals already ends with '=', so joinUrl("/p", "a=", "1") gives "/p?a=1"; a null value is
     * appended as the text "null".
     */
    public synchronized static String joinUrl(String url, String keyEquals, String value) {
        return url + "?" + keyEquals + value;
    }

    /**
     * Adds '&' only when the URL does not already end with '&' or '?': "/p?a=1" with "b=" and "2"
     * gives "/p?a=1&b=2", while "/p?" gives "/p?b=2".
     */
    public static synchronized String appendParam(String url, String keyEquals, String value) {
        StringBuilder sb = new StringBuilder(url);
        if(!url.endsWith("&") && !url.endsWith("?")) {
            sb.append('&');
        }
        sb.append(keyEquals).append(value);
        return sb.toString();
    }


    /**
     * Each construction replaces the shared headers map with an empty one, while appContext is
     * taken only from the first context seen, as its application context.
     */
    public ReportSender(Context context) {
        headers = new HashMap<String, String>();
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Keeps the MOD entry as the static model and copies every entry into headers, which exists
     * only after the Context constructor has run; a missing MOD key makes model the text "null",
     * since String.valueOf gets a null object.
     */
    public void saveHeaders(HashMap<String, String> requestMap) {
        Object uuid = String.valueOf(requestMap.get(FieldKey.UUID.value));
        Object sessionId = String.valueOf(requestMap.get(FieldKey.SESSIONID.value));
        Object packageName = String.valueOf(requestMap.get(FieldKey.LICS.value));
        Object appName = String.valueOf(requestMap.get(FieldKey.UIV.value));
        ReportSender.model = String.valueOf(requestMap.get(FieldKey.MOD.value));
        headers.putAll(requestMap);
    }

    public synchronized IntHolder sendGet(String url, String bid, String appName, HashMap<String, String> requestModels) {
        IntHolder result = new IntHolder();
        String responseContent = "";
        int responseStatus = 0;
        try {
            // Values are encoded first, then each pair replaces or extends the query of url, so a
            // key already in url is overwritten rather than duplicated.
            Map<String, String> maps = encodeParams(requestModels);
            String requestUrl = appendParams(url, maps);

            URL urlObject = new URL(HttpConstants.serverUrl(requestUrl));
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setDoOutput(false);
            connection.setUseCaches(true);
            connection.setRequestMethod("GET");
            connection.addRequestProperty("Connection", "Keep-Alive");
            connection.connect();

            int responseCode = connection.getResponseCode();
            responseStatus = responseCode;
            boolean requestFailed = false;
            if (responseCode != 200) {
                int retryCode = connection.getResponseCode();
                if (retryCode < 200 || retryCode >= 400) {
                    requestFailed = true;
                }
            }
            // Other 2xx and 3xx answers are neither read nor cached as failures
            if (requestFailed) {
                // The cached record keeps the original url and the unencoded parameter map, not
                // requestUrl.
                cacheFailedReport(url, "GET", bid, appName, null, responseStatus, requestModels);
                String msg = "####################  上报失败    httpStatus: " + responseStatus + "  Url:" + url + "   参数：" + requestUrl;
                LogUtil.logError("big_data_sdk", msg);
            } else if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                responseContent = ReportUtil.readStreamToString(inputStream);
                LogUtil.logError("big_data_sdk", "####################  上报成功    Url:" + url + "   参数：" + requestUrl);
            }
            connection.disconnect();
        } catch (Exception e) {
            Log.e("c.e.c.a.a.c.a", e.toString());
            e.getMessage();
            // An exception after the status was read keeps that status, so the same code reaches
            // both the cached record and the returned IntHolder; before any response it is still
            // 0.
            cacheFailedReport(url, "GET", bid, appName, null, responseStatus, requestModels);
        }
        if (responseStatus == 200) {
            result.value = responseStatus;
            TextUtils.isEmpty(responseContent);
        } else {
            result.value = responseStatus;
        }
        // The holder carries the HTTP status for every outcome, or 0 when no status was obtained.
        return result;
    }

    /**
     * Posts requestModels with 5-second timeouts and the same status rules as sendGet: 200 reads
     * the body, below 200 or 400 and above is cached as a failure, and other codes are only
     * disconnected.
     */
    public synchronized IntHolder sendPost(String url, String bid, String appName, String requestModels) {
        IntHolder result = new IntHolder();
        String responseContent = "";
        int responseStatus = 0;
        try {
            HttpURLConnection connection;

            byte[] data = requestModels.getBytes(StandardCharsets.UTF_8);
            URL urlObject = new URL(HttpConstants.serverUrl(url));
            connection = (HttpURLConnection) urlObject.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);

            connection.setRequestMethod("POST");
            // The declared length is the UTF-8 byte count, not the character count, so a body with
            // Chinese text, three bytes per character, is declared at the size actually written.
            connection.setFixedLengthStreamingMode(requestModels.getBytes(StandardCharsets.UTF_8).length);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.connect();
            // 请求参数格式
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(data);
            output.flush();
            output.close();
            // 请求返回
            responseStatus = connection.getResponseCode();
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                responseContent = ReportUtil.readStreamToString(inputStream);
                LogUtil.logError("big_data_sdk","####################  上报成功    Url:"+url +"   参数："+requestModels);
            } else {
                int responseCode = connection.getResponseCode();
                boolean requestFailed = responseCode < 200 || responseCode >= 400;
                if (requestFailed) {
                    // For POST the body string goes into the model argument and no map is passed.
                    cacheFailedReport(url, "POST", bid, appName, requestModels, responseStatus, null);
                    String msg = "####################  上报失败  httpStatus: " + connection.getResponseCode() + "   Url:" + url + "   参数：" + requestModels;
                    LogUtil.logError("big_data_sdk", msg);
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            String msg = "####################  上报异常: " + e.toString();
            LogUtil.logError("big_data_sdk", msg);
            e.getMessage();
            cacheFailedReport(url, "POST", bid, appName, requestModels, responseStatus, null);
        }

        if (responseStatus == 200) {
            result.value = responseStatus;
            TextUtils.isEmpty(responseContent);
        } else {
            result.value = responseStatus;
        }
        return result;
    }

    // Keeps a failed report for a later retry, only while more than 100 MB of storage are free
    public final void cacheFailedReport(String url, String method, String bid, String appName, String model, int status, HashMap<String, String> requestModels) {
        // getAvailableStorageMb returns 0 when external storage is not mounted, so no record is
        // kept then.
        long availableStorage = StorageUtil.getAvailableStorageMb();
        if (availableStorage > 100) {
            EventRecord record = new EventRecord();
            record.createTime = TimeFormatUtil.formatTime(System.currentTimeMillis());
            // The caller's bid is stored as eventId and its appName as record.bid.
            record.eventId = bid;
            record.bid = appName;
            record.url = url;
            record.method = method;
            // GET records keep the parameter map as JSON text, POST records keep the raw body
            // string.
            if (method.equals("GET")) {
                record.params = new JSONObject(requestModels).toString();
            } else {
                record.params = model;
            }
            record.status = status;
            PreferenceStore.saveFailureRecord(appContext, record, "mgtv_upload_failure_data_reporter");
        }
    }

    /**
     * Returns a new map, empty for null or empty input; null values are copied as null and all
     * others go through encodeValue, so the caller's map is left as it was.
     */
    public final synchronized Map<String, String> encodeParams(Map<String, String> map) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (map != null && !map.isEmpty()) {
            String key;
            String value;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if (value != null) {
                    value = encodeValue(value);
                }
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    // URL-encodes only values containing Chinese characters or whitespace
    public final String encodeValue(String originValue) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(originValue)) {
                // The class covers the range from 一 to 龥; a single such character makes the whole
                // value encoded.
                String chineseRegex = "[一-龥]";
                Pattern chinesePattern = Pattern.compile(chineseRegex);
                Matcher chineseMatcher = chinesePattern.matcher(originValue);
                if (chineseMatcher.find()) {
                    // Spaces turn into '+' here and stay that way, so "中 文" keeps a '+' between
                    // the two encoded characters.
                    result = URLEncoder.encode(originValue, "UTF-8");
                } else {
                    if (Pattern.compile("[\\s]").matcher(originValue).find()) {
                        result = URLEncoder.encode(originValue, "UTF-8");
                        // A literal '+' is encoded as %2B, so only encoded spaces are '+' at this
                        // point: "a b" becomes "a+b" and then "a%20b".
                        result = result.replaceAll("\\+", "%20");
                    } else {
                        result = originValue;
                    }
                }
            } else {
                // Null and empty values both come back as an empty string.
                result = "";
            }
        } catch (Exception e) {
            // On an encoding failure the raw value is returned unchanged.
            result = originValue;
            LogUtil.logError("big_data_sdk", "####################  encode()  Exception:" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Pairs are applied one at a time in the map's iteration order, each call working on the URL
     * returned by the previous one.
     */
    public synchronized String appendParams(String url, Map<String, String> map) {
        if ((map != null) && (!map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                url = replaceParam(url, entry.getKey(), entry.getValue());
            }
        }
        return url;
    }

    // Sets the query parameter to the value, replacing an existing one or appending it, and keeps any #fragment
    public synchronized String replaceParam(String url, String key, String value) {
        // A null or empty URL is returned as it is, without the parameter.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String[] fragmentHolder = new String[1];
        url = splitFragment(url, fragmentHolder);
        String keyEquals = key + '=';
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return joinUrl(url, keyEquals, value) + fragmentHolder[0];
        }
        // The search starts at '?' so text in the path is never matched, and '&key=' is tried
        // before '?key='; only the first match is replaced.
        int keyStart = url.indexOf('&' + keyEquals, queryStart);
        if (keyStart == -1) {
            keyStart = url.indexOf('?' + keyEquals, queryStart);
        }
        if (keyStart != -1) {
            // Skips the one delimiter character plus "key=": for "/p?a=1&b=2" and key b, keyStart
            // is 6 and valueStart is 6 + 1 + 2 = 9, the position of "2".
            int valueStart = keyStart + 1 + keyEquals.length();
            return replaceRange(url, value, valueStart) + fragmentHolder[0];
        } else {
            // The key is not in the query, so it is added after '&', or directly when the URL ends
            // with '?' or '&'.
            return appendParam(url, keyEquals, value) + fragmentHolder[0];
        }
    }

    /**
     * Puts the fragment, including '#', in fragment[0], or "" when there is none, and returns the
     * part before it; a null holder is accepted and simply not filled.
     */
    public synchronized static String splitFragment(String url, String[] fragment) {
        int fragmentStart = url.indexOf('#');
        if (fragmentStart < 0) {
            if (fragment != null) {
                fragment[0] = "";
            }
            return url;
        }

        if (fragment != null) {
            fragment[0] = url.substring(fragmentStart);
        }
        return url.substring(0, fragmentStart);
    }

    public static synchronized String replaceRange(String originString, String value, int start) {
        // Replaces from start up to the next '&' or the end: replaceRange("/p?b=2&c=3", "9", 5)
        // gives "/p?b=9&c=3".
        int end = originString.indexOf('&', start);
        if (end == -1) {
            end = originString.length();
        }

        StringBuilder buffer = new StringBuilder(originString);
        buffer.replace(start, end, value);
        return buffer.toString();
    }

}
