/*
 * Sends a report as an HTTP GET. Every property is appended to the URL as a query parameter, and
 * the request runs with a string callback. Successful responses are only logged. A failure with
 * status code 0 triggers the retry held by the callback.
 */
package app.report.track;

import android.text.TextUtils;

import app.util3.Logger;

import com.cyvenor.tvos.wrapper.network.base.ErrorObject;
import com.cyvenor.tvos.wrapper.network.base.ICallback;
import com.cyvenor.tvos.wrapper.network.base.Request;
import com.cyvenor.tvos.wrapper.network.base.ResultObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UserTrackGetReport extends TrackReport {

    public UserTrackGetReport(String url, TrackProperties properties, boolean needCache, Map<String, String> headers) {
        super(url, properties, needCache, headers);
    }

    @Override
    public void send(final SendCallback cb) {
        Properties props = properties;

        StringBuffer sb = new StringBuffer();
        sb.append(url);
        final Map<String, String> urlParams = new HashMap<String, String>();

        if (props != null && props.size() > 0) {

            int i = 0;
            // Properties synchronizes its own methods on itself, so holding this lock keeps
            // writers made through those methods out during the iteration.
            synchronized (props) {
                for (Map.Entry<Object, Object> e : props.entrySet()) {
                    // Keys and values are cast to String, so any non-String entry throws
                    // ClassCastException.
                    String key = (String) e.getKey();
                    String value = (String) e.getValue();

                    urlParams.put(key, value);

                    if (i == 0 && !TextUtils.isEmpty(url) && !url.contains("?"))
                        sb.append("?");
                    else sb.append("&");
                    if (key != null && key.equals("other"))//key为other时直接拼接value，不使用k=v的形式
                    {
                        // e.g. other="x=1&y=2" appends "x=1&y=2" as it stands.
                        sb.append(value);
                    } else {
                        sb.append(key).append("=").append(value);
                    }
                    ++i;
                }
            }

        }

        final String ret = sb.toString();

        Logger.debug("UserTrackReport", ret);

        final ICallback callback = new ICallback<String>() {

            @Override
            public void onSuccess(ResultObject<String> arg0) {

                Logger.debug("UserTrackReport", "onSucces Response:" + ret);
            }

            @Override
            public void onFailure(ErrorObject error, String arg1) {
                if (error != null) {
                    int errorNumber = error.getStatusCode();

                    Logger.error("UserTrackReport", "onError Response,Message:" + arg1 + " ,error code:" + errorNumber);
                    // Only status code 0 leads to a retry, and it needs cb to be a RetryCallback2
                    // for this cast; other codes are only logged.
                    if (errorNumber == 0) {
                        Logger.info("UserTrackReport", "addDelayEvent");
                        ((RetryCallback2) cb).retry();
                    }
                }
            }
        };


        Request<String> request = new Request<String>(ret, 0, null, callback) {

            @Override
            public String parseData(String arg0) {
                // The response body is passed on unchanged as the result.
                return arg0;
            }
        };

        request.setTag("UserTrackReport").execute();
    }

}
