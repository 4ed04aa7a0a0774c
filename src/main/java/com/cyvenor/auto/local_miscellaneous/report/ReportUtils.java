/*
 * Turns network error details or a key-value map into one description string and sends it as an
 * error event. Every public entry point ends in the three-argument reportError. That method logs
 * the code, sub-code and description. It then hands AutoDataReport an anonymous AbstractErrorEvent
 * that returns those values plus a fixed app name and type.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import android.text.TextUtils;

import app.util3.Logger;
import app.report2.AutoDataReport;
import app.track.error.AbstractErrorEvent;

import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportUtils {

    public static final String CODE_NULL = "0";
    public static final String TAG = "ReportUtils";

    /**
     * With a non-null errorObject the description looks like
     * requestUrl=U[requestMethod=M&traceId=T&errorMsg=E&errorReason=R&statusCode=S&message=m];
     * with null it is just message=m. Null getter results appear as the text null.
     */
    public static void reportError(String errorCode, ErrorObject errorObject, String msg) {
        StringBuilder ed = new StringBuilder();
        if (errorObject != null) {
            ed.append("requestUrl").append("=").append(errorObject.getRequestUrl());
            ed.append("[");
            ed.append("requestMethod").append("=").append(errorObject.getRequestMethod());
            ed.append("&");
            ed.append("traceId").append("=").append(errorObject.getTraceId());
            ed.append("&");
            ed.append("errorMsg").append("=").append(errorObject.getErrorMsg());
            ed.append("&");
            ed.append("errorReason").append("=").append(errorObject.getErrorReason());
            ed.append("&");
            ed.append("statusCode").append("=").append(errorObject.getStatusCode());
            ed.append("&");
            ed.append("message").append("=").append(msg);
            ed.append("]");
        } else {
            ed.append("message").append("=").append(msg);
        }

        reportError(errorCode, ed.toString());
    }

    /**
     * Unlike the ErrorObject variant, a null resultObject yields an empty description. The
     * server's errno is labelled statusCode and its msg is labelled message.
     */
    public static void reportServerError(String errorCode, ResultObject resultObject) {
        StringBuilder ed = new StringBuilder();
        if (resultObject != null) {
            ed.append("requestUrl").append("=").append(resultObject.getRequestUrl());
            ed.append("[");
            ed.append("requestMethod").append("=").append(resultObject.getRequestMethod());
            ed.append("&");
            ed.append("traceId").append("=").append(resultObject.getTraceId());
            ed.append("&");
            ed.append("statusCode").append("=").append(resultObject.getErrno());
            ed.append("&");
            ed.append("message").append("=").append(resultObject.getMsg());
            ed.append("]");
        }
        reportError(errorCode, ed.toString());
    }

    /**
     * Joins entries as key=value with & only between them. Because HashMap order is unspecified,
     * {a=1, b=2} gives a=1&b=2 or b=2&a=1. A null map gives an empty string, and a non-String key
     * or value throws ClassCastException.
     */
    public static void reportError(String errorCode, HashMap uidmap) {
        StringBuilder sb = new StringBuilder();
        if (uidmap != null) {
            Iterator iter = uidmap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                sb.append(key);
                sb.append("=");
                sb.append(val);
                if (iter.hasNext()) {
                    sb.append("&");
                }
            }
        }
        reportError(errorCode, sb.toString());
    }

    public static void reportError(String errorCode, String errorDesc) {
        reportError(errorCode, "", errorDesc);
    }

    public static void reportError(String errorCode, String subEc, String errorDesc) {
        Logger.info(TAG, "reportError ec:" + errorCode + ",subEc:" + subEc + ",ed:" + errorDesc);
        // Logging happens before the event is handed over, so the log line is written even if
        // report throws.
        AutoDataReport.getInstance().report(new AbstractErrorEvent() {
            @Override
            public String getEC() {
                return errorCode;
            }

            @Override
            public String getSubEC() {
                // Null or empty sub-codes are reported as CODE_NULL, "0", so the two-argument
                // overload always sends "0".
                return TextUtils.isEmpty(subEc) ? CODE_NULL : subEc;
            }

            @Override
            public String getED() {
                return errorDesc;
            }

            @Override
            public String getAPN() {
                return "tvos_com.cyvenor.auto";
            }

            @Override
            public String getEtp() {
                return "androidauto";
            }
        });
    }

}
