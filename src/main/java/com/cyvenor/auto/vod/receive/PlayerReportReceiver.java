/*
 * Receives local broadcasts that carry a serializable map of player report fields and forwards
 * them to AutoDataReport as one of four event types, chosen by the map's "act" value. register and
 * unregister attach or detach an instance through LocalBroadcastManager on the application
 * context, filtering on ACTION. onReceive checks the action and casts the extra to a HashMap, and
 * parse finds "act". send then wraps a copy of the map in an anonymous builder whose
 * getPlayerReportFileds turns every value into a String. perr events are also passed to
 * VodErrorReporter.
 */
package com.cyvenor.auto.vod.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.report2.AutoDataReport;
import app.util2.AppContextHolder;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.local_miscellaneous.report.base.PlayerPENDEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PlayerPERREventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PlayerPPVEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PlayerPVVEventParamBuilder;
import com.cyvenor.auto.vod.utils.VodErrorReporter;

import java.util.HashMap;
import java.util.Map;

public class PlayerReportReceiver extends BroadcastReceiver {

    public static final String TAG = "PlayerReportReceiver";
    /**
     * Senders must broadcast with this action, and put the field map under PLAYER_REPORT_PARAMS as
     * a HashMap, for onReceive to accept it.
     */
    public static final String ACTION = "mgtv.player.action.PLAYER_REPORT_EVENT";
    public static final String PLAYER_REPORT_PARAMS = "EXTRA_REPORT_PARAMS";

    /**
     * The four accepted values of the "act" field, also used as the logtype that send switches on.
     */
    public static final String PVV = "pvv";
    public static final String PPV = "ppv";
    public static final String PERR = "perr";
    public static final String PEND = "pend";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored. The extra is cast without a check, so it must
        // be a HashMap of String keys.
        if (TextUtils.equals(intent.getAction(), ACTION)) {
            HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra(PLAYER_REPORT_PARAMS);
            parse(map);
        }

    }

    private void parse(Map<String, Object> report) {
        // Copied once. Whichever builder send creates reads this same copy, including the "act"
        // entry and every other key.
        HashMap<String, Object> params = new HashMap<>(report);
        for (Map.Entry<String, Object> entry : report.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // Only the "act" entry decides the event type. Other keys are skipped here but still
            // reported as fields. Keys are unique, so each broadcast triggers at most one send,
            // and an unknown act value sends nothing.
            if (!TextUtils.equals(key, "act")) {
                continue;
            }
            if (PVV.equals(val)) {
                send(params, PVV);
            } else if (PPV.equals(val)) {
                send(params, PPV);
            } else if (PERR.equals(val)) {
                send(params, PERR);
            } else if (PEND.equals(val)) {
                send(params, PEND);
            }
        }
    }

    /**
     * Null or empty input gives an empty map. Each non-null value becomes its String.valueOf form,
     * and null values become "". For example, {act=pvv, t=3, x=null} becomes {act="pvv", t="3",
     * x=""}.
     */
    private HashMap<String, String> convertParamsMap(Map<String, Object> map) {
        HashMap<String, String> result = new HashMap<>(8);
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    result.put(entry.getKey(), "");
                }
            }
        }
        return result;
    }


    /**
     * Joins the entries as key=value pairs, each followed by "&", so {a=1, b=null} gives "a=1&b=&"
     * in the map's iteration order. Null or empty input gives "".
     */
    private String mapToString(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=");
                if (entry.getValue() != null) {
                    stringBuilder.append(entry.getValue().toString());
                }
                stringBuilder.append("&");
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Each case wraps params in an anonymous builder of the matching event type. The String
     * conversion happens only when the builder's getPlayerReportFileds is called. A logtype
     * matching no case does nothing.
     */
    private void send(Map<String, Object> params, String logtype) {
        Logger.info(TAG, "send logtype  = " + logtype);
        if (StringUtils2.isNotEmpty(logtype)) {
            switch (logtype) {
                case PPV:
                    PlayerPPVEventParamBuilder playerPPVEventParamBuilder = new PlayerPPVEventParamBuilder() {
                        @Override
                        public Map<String, String> getPlayerReportFileds() {
                            return convertParamsMap(params);
                        }
                    };
                    AutoDataReport.getInstance().report(playerPPVEventParamBuilder);
                    break;
                case PVV:
                    PlayerPVVEventParamBuilder playerPVVEventParamBuilder = new PlayerPVVEventParamBuilder() {
                        @Override
                        public Map<String, String> getPlayerReportFileds() {
                            return convertParamsMap(params);
                        }
                    };
                    AutoDataReport.getInstance().report(playerPVVEventParamBuilder);
                    break;
                case PERR:
                    PlayerPERREventParamBuilder playerPERREventParamBuilder = new PlayerPERREventParamBuilder() {
                        @Override
                        public Map<String, String> getPlayerReportFileds() {
                            return convertParamsMap(params);
                        }
                    };
                    AutoDataReport.getInstance().report(playerPERREventParamBuilder);
                    // Error events are also given to VodErrorReporter, through a separately
                    // converted map.
                    VodErrorReporter.INSTANCE.reportPlayerError(convertParamsMap(params));
                    break;
                case PEND:
                    PlayerPENDEventParamBuilder playerPENDEventParamBuilder = new PlayerPENDEventParamBuilder() {
                        @Override
                        public Map<String, String> getPlayerReportFileds() {
                            return convertParamsMap(params);
                        }
                    };
                    AutoDataReport.getInstance().report(playerPENDEventParamBuilder);
                    break;
                default:
            }
        }
    }

    /**
     * Exceptions are logged, not thrown, so a failed registration only shows in the log.
     * unregister must be passed the same instance to detach it.
     */
    public static void register(PlayerReportReceiver receiver) {
        try {
            Logger.info(TAG, "register PlayerReportReceiver ~");
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION);
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.error(TAG, "register PlayerReportReceiver error : " + e.getMessage());
        }
    }

    public static void unregister(PlayerReportReceiver receiver) {
        try {
            Logger.info(TAG, "unregister PlayerReportReceiver ~");
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.error(TAG, "unregister PlayerReportReceiver error : " + e.getMessage());
        }
    }
}
