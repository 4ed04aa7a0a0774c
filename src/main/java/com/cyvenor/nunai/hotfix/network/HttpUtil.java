/*
 * Appends the map as a query string, sends a GET and reports the outcome in an HttpResultInfo
 * rather than throwing. A network failure or a non-200 answer becomes text in resultMsg, and
 * resultCode stays -1.
 */
package com.cyvenor.nunai.hotfix.network;

import com.cyvenor.nunai.hotfix.util.FileUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain GET for the patch query.
 */
public class HttpUtil {
    public static final int TIMEOUT = 10 * 1000;

    public static HttpResultInfo doGetRequest(String url, Map<String, String> params) {
        HttpResultInfo info = new HttpResultInfo();
        HttpURLConnection connection = null;
        try {
            StringBuilder builder = new StringBuilder(url);
            if (params != null && !params.isEmpty()) {
                // Uses '&' when the base URL already has a query, so "a?x=1" with {y=2} becomes
                // "a?x=1&y=2". Keys and values are form-encoded in UTF-8, a null value is sent as
                // empty, and pairs follow the map's iteration order.
                builder.append(url.contains("?") ? '&' : '?');
                boolean first = true;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!first) {
                        builder.append('&');
                    }
                    first = false;
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            info.requestUrl = builder.toString();
            connection = (HttpURLConnection) new URL(info.requestUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            // The same ten-second limit applies to connecting and to each read.
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");
            info.httpCode = connection.getResponseCode();
            if (info.httpCode == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                info.resultMsg = new String(FileUtil.readBytes(in), "UTF-8");
                FileUtil.closeStream(in);
                // resultCode becomes 0 only after the whole body has been read and decoded. A
                // failure while reading leaves -1, with httpCode already 200.
                info.resultCode = 0;
            } else {
                info.resultMsg = "http code " + info.httpCode;
            }
        } catch (Exception e) {
            // String.valueOf keeps resultMsg non-null when the exception has no message, giving
            // the text "null".
            info.resultMsg = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return info;
    }
}
