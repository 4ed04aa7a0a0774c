/*
 * Performs blocking HTTP GET or form-encoded POST calls with HttpURLConnection and wraps each
 * outcome in a Response. A Response is either a success with a status and body or a failure with a
 * numeric code. requestAsync runs requestSync on a new thread and hands the Response to
 * deliverResult, which turns it into a Callback call on that worker thread. doRequest calls itself
 * again to follow redirects and to make one retry. encodeParams feeds both the GET query string
 * and the POST body, which is sent through writeParams and writeBody.
 */
package com.rallerel.media.report.net;

import android.net.Uri;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.report.helper.IoUtils;
import com.rallerel.media.report.helper.ReportLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

public class HttpRequester {
    /**
     * Outcome of one request. success decides whether payload or error applies, since success()
     * fills only payload and failure() fills only error.
     */
    public static class Response {
        public boolean success = false;
        public StatusCode error;
        public Payload payload;

        public boolean isSuccess() {
            return success;
        }

        public Payload getPayload() {
            return payload;
        }

        public StatusCode getError() {
            return error;
        }

        /**
         * Holds either an HTTP status outside 200..206 or one of the codes 10000 to 10008 that
         * doRequest assigns to local failures.
         */
        public static class StatusCode {
            public int code;

            public StatusCode(int code) {
                this.code = code;
            }

            public int getCode() {
                return code;
            }
        }

        /**
         * Carries a status in the 200..206 range accepted by doRequest, plus the text returned by
         * readBody.
         */
        public static class Payload {
            public int code;
            public String body;

            public Payload(int code, String body) {
                this.code = code;
                this.body = body;
            }

            public String getBody() {
                return body;
            }
        }
    }

    public static enum HttpMethod {
        GET,
        POST
    }

    /**
     * deliverResult makes exactly one of these calls per non-null callback, on the thread that
     * delivers the result.
     */
    public static interface Callback {
        void onSuccess(int code, String response);

        void onError(int errCode);
    }

    public static void deliver(Response r, Callback callback) {
        deliverResult(r, callback);
    }

    /**
     * A null callback drops the result silently. A null result reports -1, and a success with no
     * payload reports code 0 and an empty body.
     */
    public static void deliverResult(Response result, Callback callback) {
        if (callback == null) {
            return;
        }

        if (result == null) {
            callback.onError(-1);
            return;
        }

        if (result.isSuccess()) {
            Response.Payload payload = result.getPayload();
            int code = 0;
            String body = "";
            if (payload != null) {
                code = payload.code;
                body = payload.body;
            }
            callback.onSuccess(code, body);
        } else {
            Response.StatusCode error = result.getError();
            callback.onError(error != null ? error.getCode() : -1);
        }
    }


    public static void get(String url, Map<String, String> params, final Callback callback) {
        requestAsync(HttpMethod.GET, url, params, callback);
    }

    /**
     * Each call starts its own thread and passes retry as false, so asynchronous requests are
     * never retried after timeouts or I/O errors.
     */
    public static void requestAsync(final HttpMethod method,
                                    final String url, final Map<String, String> params, final Callback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Response r = requestSync(method, url, params, false);
                deliver(r, callback);
            }
        });

        thread.setName("mgtvmp_netReq");
        thread.start();
    }


    public static Response success(int code, String body) {
        Response r = new Response();
        r.success = true;
        r.payload = new Response.Payload(code, body);
        return r;
    }

    public static Response failure(int code) {
        Response r = new Response();
        r.success = false;
        r.error = new Response.StatusCode(code);
        return r;
    }

    /**
     * Starts with zero redirects and zero retries. With retry set, one extra attempt is made after
     * a timeout or I/O error.
     */
    public static Response requestSync(HttpMethod method, String url, Map<String, String> params, boolean retry) {
        return doRequest(method, url, params, 0, retry, 0);
    }


    /**
     * rt counts redirects followed and retryCout counts retries. Both pass unchanged or
     * incremented through the recursive calls, so a redirected request keeps its retry allowance
     * and a retried request keeps its redirect count.
     */
    public static Response doRequest(HttpMethod method, String url, Map<String, String> params, int rt, boolean useRetry, int retryCout) {
        Logger.verbose(tag(), "requestSync " + method + "-" + url + "-" + rt + "-" + retryCout);
        // At most three redirect hops are followed. The call that arrives with rt 4 fails with
        // 10001 before opening anything.
        if (rt > 3) {//重定向次数
            return failure(10001);
        }

        // step lets a final IOException map to 10006 (opening), 10007 (connecting) or 10008
        // (reading). A MalformedURLException from new URL leaves step at 0 and yields 10005.
        int step = 0; //0-idle 1-opening 2-connecting 3-reading
        HttpURLConnection urlConnection = null;

        try {
            URL testUrl = new URL((method == HttpMethod.GET && params != null && params.size() > 0) ? url + "?" + encodeParams(params) : url);
            step = 1;
            urlConnection = (HttpURLConnection) testUrl.openConnection();
            if (null == urlConnection) {
                return failure(10002);
            }

            //设置请求属性
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);//允许重定向
            urlConnection.setRequestProperty("Charset", "UTF-8");

            // For POST, writeParams opens the output stream, which already connects, so the later
            // connect() call is ignored.
            switch (method) {
                case POST:
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setDoOutput(true);

                    writeParams(urlConnection, params);
                    break;

                default:
                    urlConnection.setRequestMethod("GET");
                    break;
            }

            step = 2;
            urlConnection.connect();
            step = 3;

            int code = urlConnection.getResponseCode();

            // A 302 that reaches here is re-requested at the Location URL with rt raised. POST
            // keeps its parameters for the new body, while GET passes null because its parameters
            // lived only in the old query string.
            if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
                String locationUrl = urlConnection.getHeaderField("Location");

                rt++;//重定向次数+1
                switch (method) {
                    case POST:
                        return doRequest(method, locationUrl, params, rt, useRetry, retryCout);

                    default:
                        return doRequest(method, locationUrl, null, rt, useRetry, retryCout);
                }
            }

            // Only 200 through 206 count as success. Any other status becomes a failure carrying
            // the HTTP status itself.
            if (code >= HttpURLConnection.HTTP_OK  && code <= HttpURLConnection.HTTP_PARTIAL) {
                return success(code, readBody(urlConnection));
            } else {
                return failure(code);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (useRetry && retryCout == 0) {
                Logger.verbose(tag(), "requestSync goto retry");
                return doRequest(method, url, params, rt, useRetry, retryCout + 1);
            } else {
                return failure(10003);
            }
        } catch (InterruptedIOException e) {
            e.printStackTrace();
            return failure(10004);
        } catch (IOException e) {
            e.printStackTrace();
            if (useRetry && retryCout == 0) {
                Logger.verbose(tag(), "requestSync goto retry");
                return doRequest(method, url, params, rt, useRetry, retryCout + 1);
            } else {
                int errCode = 10005;
                switch (step) {
                    case 1: {
                        errCode = 10006;
                        break;
                    }

                    case 2: {
                        errCode = 10007;
                        break;
                    }

                    case 3: {
                        errCode = 10008;
                        break;
                    }
                }

                return failure(errCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return failure(10000);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public static String tag() {
        return "Requester";
    }


    /**
     * Rejoins lines with "\n", so a non-empty body always ends in a newline. A read error returns
     * whatever text was collected so far.
     */
    public static String readBody(HttpURLConnection urlConnection) {
        String body = "";
        if (urlConnection == null) {
            return "";
        }
        InputStreamReader in = null;
        try {
            BufferedReader buffer = null;
            in = new InputStreamReader(urlConnection.getInputStream());
            buffer = new BufferedReader(in);
            String inputLine = null;
            while ((inputLine = buffer.readLine()) != null) {
                body += inputLine + "\n";
            }
        } catch (Exception e) {

        } finally {
            IoUtils.close(in);
        }
        return body;
    }

    /**
     * Nothing is written for null or empty params, so such a POST sends no body.
     */
    public static void writeParams(HttpURLConnection urlConnection, Map<String, String> params) {
        if (urlConnection == null || params == null || params.size() <= 0) {
            return;
        }

        String str = encodeParams(params);
        byte[] data = null;

        try {
            data = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        writeBody(urlConnection, data);
    }

    /**
     * Joins key=value pairs with "&" in the map's iteration order, with no trailing "&". For {a=1,
     * b=2}, size-1 is 1, so only i 0 gets "&", giving a=1&b=2.
     */
    public static String encodeParams(Map<String, String> params) {
        String paramsString = "";
        try {
            int i = 0;
            int size = params.entrySet().size();
            for (Map.Entry<String,String> item : params.entrySet()) {
                ReportLogger.log("jorin", "key= " + item.getKey() + " and value= " + item.getValue());
                String params2 = "";
                try {
                    params2 = Uri.encode(item.getKey(),"UTF-8") + "=" + Uri.encode(item.getValue(),"UTF-8");
                    if (i < size - 1) {
                        params2 += "&";
                    }
                } catch (Exception e){
                    // If encoding throws, the raw key and value are used for that pair.
                    params2 = item.getKey() + "=" + item.getValue();
                    if (i < size - 1) {
                        params2 += "&";
                    }
                } finally {
                    // Appending in finally means every entry, encoded or raw, is added and
                    // advances i.
                    paramsString += params2;
                    i++;
                }
            }
        } catch (Exception e){}
        return paramsString;
    }

    /**
     * Writes the bytes and closes the stream. Failures are only printed, so doRequest still goes
     * on to read the response.
     */
    public static void writeBody(HttpURLConnection urlConnection, byte[] body) {
        if (urlConnection == null || body == null || body.length <= 0) {
            return;
        }

        DataOutputStream output = null;
        try {
            output = new DataOutputStream(urlConnection.getOutputStream());
            output.write(body);
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(output);
        }
    }
}
