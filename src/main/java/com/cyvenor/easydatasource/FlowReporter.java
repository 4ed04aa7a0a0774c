/*
 * Wraps the native FlowReporter library through JNI: init loads it once and sets _loaded, and most
 * wrappers check that flag so calls made without the library do nothing or return a fixed fallback
 * instead of failing on an unbound native method. Static methods configure the library globally
 * and pack URLs, while each instance owns a native reporter handle created in the constructor and
 * released in finalize. A callback registered through setReportCallBack is reached via
 * sendReportInfo, and send broadcasts a string as an Intent through the Context from ContextUtils.
 */
package com.cyvenor.easydatasource;

import android.content.Intent;
import android.util.Log;

public class FlowReporter {
    public static final String TAG = "MGDS";

    /**
     * Set only by a successful init and never reset, so once true every wrapper forwards to native
     * code.
     */
    public static boolean _loaded = false;

    /**
     * Synchronized so concurrent callers load the library at most once, with later calls returning
     * the cached true. Every throwable is caught and logged, which leaves _loaded false so a later
     * call can retry the load.
     */
    public static synchronized boolean init() {
        if (_loaded) {
            return _loaded;
        }

        try {
            System.loadLibrary("FlowReporter");
            _loaded = true;
            Log.d(TAG, "Load library success!");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Could not load library! >" + e.getMessage());

            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        return _loaded;
    }

    public static boolean isInited() {
        return _loaded;
    }

    public static String getVersion() {
        if (!_loaded) {
            Log.e(TAG, "please call init first!!!");
            // Sentinel version string returned when the library is not loaded.
            return "0.0.-404";
        }
        return _getVersion();
    }

    public static void enableHttpsReport(boolean enable) {
        if (!_loaded) {
            return;
        }
        _enableHttpsReport(enable);
    }

    public static void setGlobalConfig(String json) {
        if (!_loaded) {
            return;
        }
        _setGlobalConfig(json);
    }

    public interface onReportCallBack {
        void onReportInfo(String s);
    }

    /**
     * Modes passed to setReportInfo: setReportCallBack uses kReportModeBatch for a callback and 0
     * for null.
     */
    public final static int kReportModeBatch = 1;
    public final static int kReportModeSingle = 2;

    /**
     * Holds the callback set by setReportCallBack; sendReportInfo reads it through
     * getReportCallBack.
     */
    public static onReportCallBack reportCall;

    public static onReportCallBack getReportCallBack() {
        return reportCall;
    }

    public static void setReportCallBack(onReportCallBack onReportCallBack) {
        // Loads the library on demand and returns if that load failed, since setReportInfo below
        // is native.
        if (!_loaded && !FlowReporter.init())
            return;
        // A non-null callback is stored and batch mode is switched on natively; null switches the
        // native mode to 0.
        if (onReportCallBack != null) {
            reportCall = onReportCallBack;
            FlowReporter.setReportInfo(kReportModeBatch);
        } else {
            FlowReporter.setReportInfo(0);
        }
    }

    public final static int kVideoDefFast = 0;
    public final static int kVideoDefSD = 1;
    public final static int kVideoDefHD = 2;
    public final static int kVideoDefFHD = 3;
    public final static int kVideoDefBD = 4;


    public long _nativeReporter;
    public final static int kProviderCDN = 1;
    public final static int kProviderP2P = 2;
    public final static int kProviderPCDN = 3;

    public FlowReporter(String taskId, int vodOrLive, String platform) {
        // -1 marks an instance built while the library was not loaded, in which case no native
        // reporter was created.
        _nativeReporter = -1;
        if (_loaded) {
            _nativeReporter = _createReporter(taskId, vodOrLive, platform);
        }
    }

    public final static int kInfoFromPlayer = 1;
    public final static int kInfoFromYunFan = 2;

    /**
     * Frees the native reporter when the object is garbage-collected, since the Java side holds
     * only the handle.
     */
    @Override
    public void finalize() throws Throwable {
        if (_loaded) {
            _destoryReporter(_nativeReporter);
        }
        super.finalize();
    }

    public void pushFlowInfo(String json, int fromPlayerOrYunFan, int PCDNOrP2POrCDN) {
        if (!_loaded) {
            return;
        }
        _pushFlowInfo(json, fromPlayerOrYunFan, PCDNOrP2POrCDN);
    }

    public void setVideoMetadata(int videoDef, int videoSource, String extParams) {
        if (!_loaded) {
            return;
        }
        _setVideoMetadata(videoDef, videoSource, extParams);
    }

    public void start(String json) {
        if (!_loaded) {
            return;
        }
        _start(json);
    }

    public void stop() {
        if (!_loaded) {
            return;
        }
        _stop();
    }

    public void forceTrigger() {
        if (!_loaded) {
            return;
        }
        _forceTrigger();
    }

    public static native String _packThirdLayerUrl(String baseUrl, int memory);

    // without the native library, only the error ticket is appended
    public static String packThirdLayerUrl(String baseUrl, int memory) {
        if (!_loaded) {
            return urlAppendParamPair(baseUrl, genErrorTicket());
        }
        return _packThirdLayerUrl(baseUrl, memory);
    }

    public static native String _packSecondLayerUrl(String baseUrl, int memory);

    /**
     * Same fallback as packThirdLayerUrl when the library is missing: only the error ticket is
     * appended.
     */
    public static String packSecondLayerUrl(String baseUrl, int memory) {
        if (!_loaded) {
            return urlAppendParamPair(baseUrl, genErrorTicket());
        }
        return _packSecondLayerUrl(baseUrl, memory);
    }

    private native long _createReporter(String taskId, int vodOrLive, String platform);

    private native void _destoryReporter(long reporter);

    private native void _pushFlowInfo(String json, int fromPlayerOrYunFan, int PCDNOrP2POrCDN);

    private native void _setVideoMetadata(int videoDef, int videoSource, String extParams);

    private native void _start(String json);

    private native void _stop();

    private native void _forceTrigger();

    public static native String _getVersion();

    public static native void _enableHttpsReport(boolean enable);

    public static native void _setGlobalConfig(String json);

    public static native void setReportInfo(int reportMode);

    /**
     * Forwards a report string to the registered callback; nothing happens when either the
     * callback or the string is null.
     */
    public static void sendReportInfo(String sendReportInfo) {
        if (getReportCallBack() != null) {
            if (sendReportInfo != null) {
                getReportCallBack().onReportInfo(sendReportInfo);
            }

        }
    }

    /**
     * Broadcasts the string under action ReportInfo with extra key content, using the application
     * Context that ContextUtils resolves.
     */
    public static void send(String logString) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("ReportInfo");
        sendIntent.putExtra("content", logString);
        ContextUtils.getApplicationContext().sendBroadcast(sendIntent);
    }

    /**
     * The separator depends on whether baseUrl already contains '?': "/p" with "x=1" gives
     * "/p?x=1", while "/p?a=1" gives "/p?a=1&x=1". An empty query returns baseUrl unchanged.
     */
    public static String urlAppendParamPair(String baseUrl, String query) {
        if (query.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.indexOf("?") != -1 ? "&" : "?") + query;
    }

    public static String genErrorTicket() {
        StringBuilder errorTicket = new StringBuilder();
        String pkg = ContextUtils.getPackageName();

        // ticket: crt=999&cpid=my_pkg
        errorTicket.append("crt=999");
        // The cpid pair is added only for a non-empty package name, with dots turned into
        // underscores, so com.example.app yields cpid=com_example_app; otherwise the ticket is
        // just the crt pair.
        if (pkg != null && pkg.length() > 0) {
            pkg = pkg.replace('.', '_');
            errorTicket.append("&cpid=");
            errorTicket.append(pkg);
        }

        return errorTicket.toString();
    }

    public static native String _getTsFlowTagWithUrl(String url, int videoDef);

    public static String getTsFlowTagWithUrl(String url, int videoDef) {
        if (!_loaded) {
            // Fixed tag returned in place of the native result when the library is not loaded.
            return "unloaded_androidO9";
        }
        return _getTsFlowTagWithUrl(url, videoDef);
    }
}
