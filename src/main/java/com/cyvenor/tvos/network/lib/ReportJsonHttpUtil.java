/*
 * Posts JSON bodies with HttpURLConnection and only logs the outcome. The parameter overload
 * checks its inputs, then on the report thread serializes parameter.combineParams() with fastjson
 * and hands the string to the string overload. That overload redirects the URL through
 * HttpConstants.serverUrl, sends the body with fixed headers and 5-second connect and read
 * timeouts, and reads the status code. It closes the stream and connection in finally. Nothing
 * about the result or any error reaches the caller.
 */
package com.cyvenor.tvos.network.lib;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.util.IOUtils;
import com.cyvenor.tvos.network.util.MGLog;
import com.cyvenor.tvos.network.util.StringUtils;
import com.cyvenor.tvos.wrapper.network.util.ThreadUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Desc HTTP  post json
 */
public class ReportJsonHttpUtil {

    public static final String TAG = "ReportJsonHttpUtil";

    // 服务器请求超时时间 5秒
    public static final int TIME_OUT = 5 * 1000;
    public static final String PROPERTY_CONNECTION_KEY = "Connection";
    public static final String PROPERTY_CONNECTION_VALUE = "Keep-Alive";
    public static final String PROPERTY_CHARSET_KEY = "Charset";
    public static final String PROPERTY_CHARSET_VALUE = "UTF-8";
    public static final String PROPERTY_CONTENT_TYPE_KEY = "Content-Type";
    public static final String PROPERTY_CONTENT_TYPE_VALUE = "application/json; charset=UTF-8";
    public static final String PROPERTY_CONTENT_LENGTH = "Content-Length";
    public static final String PROPERTY_ACCEPT_KEY = "accept";
    public static final String PROPERTY_ACCEPT_VALUE = "application/json";
    public static final String REQUEST_METHOD_POST = "POST";

    /**
     * Returns at once when StringUtils.equalsNull flags the url or parameter is null. Otherwise
     * the work is queued, so combineParams runs later on the report thread, not in the calling
     * thread.
     */
    public static void doPost(final String url, final MgtvBaseParameter parameter) {
        if (StringUtils.equalsNull(url) || parameter == null) {
            MGLog.e(TAG, "doPost url or parameter is null");
            return;
        }
        ThreadUtils.startRunInReportThread(new Runnable() {
            @Override
            public void run() {
                doPost(url, JSON.toJSONString(parameter.combineParams()));
            }
        });
    }

    /**
     * Runs the whole exchange synchronously in the calling thread. Any exception, including a
     * timeout or a malformed URL, is caught and only its message is logged.
     */
    public static void doPost(final String url, final String json) {
        if (StringUtils.equalsNull(url) || StringUtils.equalsNull(json)) {
            MGLog.e(TAG, "doPost url or json is null");
            return;
        }
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            // The debug log further down prints the url argument, not the redirected address built
            // here.
            URL uri = new URL(HttpConstants.serverUrl(url));
            conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod(REQUEST_METHOD_POST);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestProperty(PROPERTY_CONNECTION_KEY, PROPERTY_CONNECTION_VALUE);
            conn.setRequestProperty(PROPERTY_CHARSET_KEY, PROPERTY_CHARSET_VALUE);
            conn.setRequestProperty(PROPERTY_CONTENT_TYPE_KEY, PROPERTY_CONTENT_TYPE_VALUE);
            conn.setRequestProperty(PROPERTY_ACCEPT_KEY, PROPERTY_ACCEPT_VALUE);
            if (!StringUtils.equalsNull(json)) {
                // 获得请求参数二进制形式的数据
                byte[] data = json.getBytes();
                // 设置Content-Length属性值为请求参数数据长度
                conn.setRequestProperty(PROPERTY_CONTENT_LENGTH, String.valueOf(data.length));
                // All request headers must already be set here, because opening the output stream
                // starts the connection.
                out = conn.getOutputStream();
                out.write(data);
                out.flush();
            }
            // An error status does not throw here. The status code is only written to the debug
            // log along with the body.
            int statusCode = conn.getResponseCode();
            MGLog.d(TAG, "doPost url:" + url + "   statusCode:" + statusCode + "   json:" + json);
        } catch (Exception e) {
            MGLog.e(TAG, e.getMessage());
        } finally {
            // These cleanup steps run after an exception too. Disconnect has its own try so that a
            // failure there is logged rather than thrown.
            IOUtils.closeStream(out);
            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                MGLog.e(TAG, e.getMessage());
            }
        }
    }
}
