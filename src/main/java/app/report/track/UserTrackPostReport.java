/*
 * Sends a tracking report with its properties as a JSON request body. First, the query parameters
 * in the report URL are merged into the shared TrackProperties. Then every property is copied into
 * both a logged query string and a map that becomes the body. The request goes to the URL with its
 * query cut off. Failures that come with an error object ask the caller's callback to retry.
 */
package app.report.track;

import android.text.TextUtils;

import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.Parameter;
import com.cyvenor.tvos.wrapper.network.base.Request;
import com.cyvenor.tvos.wrapper.network.base.ResultObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserTrackPostReport extends TrackReport {

    public UserTrackPostReport(String url, TrackProperties properties, boolean needCache, Map<String, String> headers) {
        super(url, properties, needCache, headers);
    }

    @Override
    public void send(final SendCallback cb) {

        String host = url;
        TrackProperties Properties = properties;

        if (!TextUtils.isEmpty(host)) {
            host = StringUtils2.replace(host, "http://", "");
            host = StringUtils2.replace(host, "https://", "");
            if (host.contains("?")) {
                host = host.substring(host.indexOf("?") + 1);
            } else {
                host = "";
            }
        }

        if (!TextUtils.isEmpty(host)) {
            String[] ss = host.split("&");
            if (ss == null || ss.length < 1) {
            } else {
                String value;

                for (int i = 0; i < ss.length; i++) {
                    if (!TextUtils.isEmpty(ss[i])) {
                        String[] st_params = ss[i].split("=");
                        if (st_params != null && st_params.length >= 1) {
                            if (ss[i].contains("=")) {
                                // The value is everything after the first '='. So "k=x=y" gives
                                // key "k" and value "x=y", and a bare "k" gives an empty value
                                // that putProperty still stores. A part that starts with '=' has
                                // an empty key, and putProperty drops it.
                                value = ss[i].substring(ss[i].indexOf("=") + 1);
                            } else {
                                value = "";
                            }

                            // This writes into the report's own properties object, so the merged
                            // values stay in it after send.
                            Properties.setProperty(st_params[0], value);
                        }
                    }
                }

            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append(url);
        final Map<String, String> urlParams = new HashMap<String, String>();

        if (Properties != null && Properties.size() > 0) {

            int i = 0;
            // Holds the instance lock that putProperty and setProperty also take, so those calls
            // cannot change the table during iteration.
            synchronized (Properties) {
                for (Map.Entry<Object, Object> e : Properties.entrySet()) {
                    String key = (String) e.getKey();
                    String value = (String) e.getValue();

                    urlParams.put(key, value);

                    // The first entry adds '?' only when url has none. Every other entry is joined
                    // with '&', so with url "h?a=1" the result is "h?a=1&a=1".
                    if (i == 0 && !TextUtils.isEmpty(url) && !url.contains("?"))
                        sb.append("?");
                    else sb.append("&");
                    if (key != null && key.equals("other"))//key为other时直接拼接value，不使用k=v的形式
                    {
                        sb.append(value);
                    } else {
                        sb.append(key).append("=").append(value);
                    }
                    ++i;
                }
            }

        }

        // ret is used only for logging and for its part before '?'. The parameters travel in the
        // JSON body instead.
        final String ret = sb.toString();

        Logger.debug("UserTrackReport", ret);
        // Built from urlParams, a copy taken under the lock, so later changes to properties do not
        // alter the body.
        final JSONObject jsonObject = new JSONObject(urlParams);

        Logger.debug("UserTrackReport", "host:" + (TextUtils.isEmpty(ret) || !ret.contains("?") ? ret : ret.substring(0, ret.indexOf("?"))));
        Logger.debug("UserTrackReport", "jsonObject:" + jsonObject.toString());


        final ICallback callback = new ICallback<String>() {

            @Override
            public void onSuccess(ResultObject<String> arg0) {

                Logger.debug("UserTrackReport", "onSucces post Response:" + url);
            }

            @Override
            public void onFailure(ErrorObject error, String arg1) {
                // A null error is ignored, so cb hears nothing about that failure.
                if (error != null) {
                    int errorNumber = error.getStatusCode();

                    // cb must be a RetryCallback2 here, or the cast throws. Success is only logged
                    // and never reaches cb.
                    Logger.error("UserTrackReport", "onError post Response,Message:" + arg1 + " ,error code:" + errorNumber);
                    Logger.info("UserTrackReport", "onFailure");
                    ((RetryCallback2) cb).retry();

                }
            }
        };
        Parameter parameter = new Parameter();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                parameter.put(e.getKey(), e.getValue());
            }
        }
        parameter.put("Accept", "application/json");
        parameter.put("Content-Type", "application/json; charset=UTF-8");
        parameter.setCustomBody(jsonObject.toString());
        Request<String> request = new Request<String>(TextUtils.isEmpty(ret) || !ret.contains("?") ? ret : ret.substring(0, ret.indexOf("?")), 1, parameter, callback) {

            @Override
            public String parseData(String arg0) {
                return arg0;
            }
        };

        request.setTag("UserTrackReport").execute();
    }
}
