/*
 * Helpers for reporting: most methods send a local broadcast on the context from AppContextHolder,
 * all with one shared action and a type extra that names the event, and two stream helpers read an
 * InputStream into a UTF-8 string and close streams while swallowing errors. readStreamToString is
 * the method ReportSender uses to read HTTP response bodies.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import app.p2p.report.P2pReportInfo;
import app.p2p.report.ParamMap;
import app.util2.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ReportUtil {


    /**
     * The token check sends empty error strings, as does the license check, so only the type extra
     * tells the two apart.
     */
    public static void sendDrmCheckTokenBroadcast() {
        Intent intent = new Intent("com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT");
        intent.putExtra("type", "onDrmCheckToken");
        intent.putExtra("errorCode", "");
        intent.putExtra("errMsg", "");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * Catches Throwable, not only IOException, so a failing close never propagates; null is
     * ignored.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static String readStreamToString(@NonNull InputStream inputStream) {
        String utf8String = "";
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024 * 16];
        try {
            int number;
            while ((number = inputStream.read(bytes)) > 0) {
                output.write(bytes, 0, number);
            }
            byte[] outputBytes = output.toByteArray();
            // 转成utf8的字符串
            utf8String = new String(outputBytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            closeQuietly(output);
            closeQuietly(inputStream);
        }
        return utf8String;
    }

    public static void sendP2pErrorReport(String sdkVersion, int errorCode, String detail) {
        P2pReportInfo info = new P2pReportInfo();
        info.act = "perror";
        info.sdkVersion = sdkVersion;
        // The numeric code is sent as its decimal text, so -3 becomes "-3".
        info.pError = new StringBuilder(String.valueOf(errorCode)).toString();
        info.detail = detail;
        sendP2pReport(info);
    }

    public static void sendP2pReport(P2pReportInfo info) {
        Intent intent = new Intent("com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT");
        intent.putExtra("type", "onP2PSdkReport");
        // With a null info the broadcast still goes out, carrying only the type extra and no
        // parameter bundle.
        if(info != null) {
            Bundle bundle = new Bundle();
            HashMap<String, String> params = new ParamMap<>();
            // bid, dm and vid are fixed values for every report; the remaining entries are copied
            // from info.
            params.put("bid", "3.1.33");
            params.put("dm", "video.example");
            params.put("act", info.act);
            params.put("status", info.status);
            params.put("vid", "0");
            params.put("code", info.code);
            params.put("sdkver", info.sdkVersion);
            params.put("freecache", info.freeCache);
            params.put("pcache", info.pCache);
            params.put("openp", info.openP);
            params.put("perror", info.pError);
            params.put("detail", info.detail);
            // The map travels inside a Bundle as a Serializable extra under the key p2pSdkParams.
            bundle.putSerializable("p2pSdkParams", params);
            intent.putExtras(bundle);
        }

        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    public static void sendDrmCheckLicenseBroadcast() {
        Intent intent = new Intent("com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT");
        intent.putExtra("type", "onDrmCheckLicense");
        intent.putExtra("errorCode", "");
        intent.putExtra("errMsg", "");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    public static void sendDrmUrlBroadcast(String errorCode, String errMsg, boolean afterGetUrl) {
        Intent intent = new Intent("com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT");
        intent.putExtra("type", "onGetDrmUrl");
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errMsg", errMsg);
        // afterGetUrl is sent as a boolean extra next to the two error strings.
        intent.putExtra("afterGetUrl", afterGetUrl);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    public static void sendDrmCommonBroadcast(String errorCode, String errMsg, String lic) {
        Intent intent = new Intent("com.cyvenor.tv.action.CORE_PLAYER_REPORT_EVENT");
        intent.putExtra("type", "onDrmCommonReport");
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errMsg", errMsg);
        // Same shape as the other DRM broadcasts, with lic as one more string extra.
        intent.putExtra("lic", lic);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }


}
