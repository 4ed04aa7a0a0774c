/*
 * Gathers the fields of one crash or ANR event when it is constructed, then flattens them into a
 * key-value map for upload. The constructor fixes the timestamp, bid, app name, model, device id
 * and versions from static and config sources. buildParams then chooses the act, ec and trace
 * entries by event type.
 */
package app.event.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.config.ConfigManager;
import app.event.type.EventType;
import app.event.type.FieldKey;
import app.event.type.ParamKey;
import app.info.DeviceInfoFetcher;
import app.upload.ReportSender;
import app.util.StorageUtil;
import app.util.TimeFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    public String actType = "crash";
    public String appName;
    public String appVersion;
    public String bid;
    public String crashInfo;
    public String deviceId;
    /**
     * Default error code, kept for plain and native crashes; buildParams replaces it with 0200 for
     * both ANR types.
     */
    public String errorCode = "-1001";
    public String eventTime;
    public String productName;
    public String sysVersion;

    public CrashReport(String crashInfo, Context context, boolean isSystemApp, EventType eventType) {
        this.crashInfo = crashInfo;
        this.eventTime = TimeFormatUtil.formatTime(System.currentTimeMillis(), TimeFormatUtil.FILE_NAME_FORMAT);
        // Only EVENT_ANR_TRACE gets its own bid; every other type, EVENT_ANR included, keeps this
        // default.
        this.bid = "43.13.20.1";
        if (EventType.EVENT_ANR_TRACE.value.equals(eventType.value)) {
            this.bid = "43.13.21";
        }
        this.appName = "";
        // The system flag takes precedence, then the package name with a prefix, and otherwise the
        // name stays empty.
        if (!TextUtils.isEmpty(StorageUtil.getPackageName(context))) {
            this.appName = "tvos_" + StorageUtil.getPackageName(context);
        }
        if (isSystemApp) {
            this.appName = "tvos_system";
        }
        String version = "";
        // A non-empty ReportSender.model replaces the device's Build.MODEL.
        this.productName = TextUtils.isEmpty(ReportSender.model) ? Build.MODEL : ReportSender.model;
        DeviceInfoFetcher deviceInfoFetcher = (DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo;
        this.deviceId = deviceInfoFetcher.getDeviceId();
        // appVersion and sysVersion fall back to the shared header values, since version is empty
        // here; a missing header yields the text "null".
        this.appVersion = TextUtils.isEmpty(version) ? String.valueOf(ReportSender.headers.get(FieldKey.AV.value)) : version;
        if (TextUtils.isEmpty(version)) {
            version = String.valueOf(ReportSender.headers.get(FieldKey.SV.value));
        }
        this.sysVersion = version;
    }

    public Map<String, String> buildParams(EventType eventType) {
        // These base entries serve the plain crash type, and the branches below overwrite or
        // remove them.
        HashMap hashMap = new HashMap();
        hashMap.put(ParamKey.ACT.value, this.actType);
        hashMap.put(ParamKey.APN.value, this.appName);
        hashMap.put(ParamKey.ED.value, this.crashInfo);
        hashMap.put(ParamKey.EC.value, this.errorCode);
        if (EventType.EVNET_NATIVECRASH.value.equals(eventType.value)) {
            // A native crash keeps act as crash when the app name is the system name; for any
            // other name it becomes native.
            if (!"tvos_system".equals(this.appName)) {
                hashMap.put(ParamKey.ACT.value, "native");
            }
        } else if (EventType.EVENT_ANR.value.equals(eventType.value)) {
            hashMap.put(ParamKey.ACT.value, "anr");
            hashMap.put(ParamKey.EC.value, "0200");
        } else if (EventType.EVENT_ANR_TRACE.value.equals(eventType.value)) {
            hashMap.put(ParamKey.ACT.value, "anr");
            hashMap.put(ParamKey.EC.value, "0200");
            hashMap.put(ParamKey.AP.value, this.appName);
            hashMap.put(ParamKey.TRACE.value, this.crashInfo);
            // ANR traces send the text under trace instead of ed, and ap repeats the app name
            // alongside apN.
            hashMap.remove(ParamKey.ED.value);
        }
        // The shared trailing fields are added last for every type, so no branch above can remove
        // them.
        hashMap.put(ParamKey.ET.value, this.eventTime);
        hashMap.put(ParamKey.BID.value, this.bid);
        hashMap.put(ParamKey.PN.value, this.productName);
        hashMap.put(FieldKey.AV.value, this.appVersion);
        hashMap.put(FieldKey.SV.value, this.sysVersion);
        hashMap.put(FieldKey.DID.value, this.deviceId);
        return hashMap;
    }
}
