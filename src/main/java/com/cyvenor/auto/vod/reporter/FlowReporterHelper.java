/*
 * Passes calls through to the FlowReporter traffic-report library, gated by a report mode held in
 * the shared static mReportMode, where 0 turns the gated methods into no-ops that return the input
 * url, an empty string or nothing. initFlowReporter reloads the mode from NetPlayConfig, and
 * updateFlowReportMode writes it to both the field and NetPlayConfig. Before delegating, the url
 * and tag methods lazily initialise the library and push a JSON block of app, device, network and
 * user identifiers as its global config. setTsFlowTag goes through getTsFlowTagWithUrl and hands
 * the resulting tag to a VideoPlayer.
 */
package com.cyvenor.auto.vod.reporter;

import android.text.TextUtils;

import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.util3.Logger;
import app.util3.NetworkUtils;
import app.util3.StringUtils2;
import app.player.api.VideoPlayer;

import com.alibaba.fastjson.JSON;
import com.rallerel.media.config.NetPlayConfig;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.easydatasource.FlowReporter;

public class FlowReporterHelper {
    public static final String TAG = "FlowReporter";
    // 0 表示关闭流量上报
    public static int mReportMode;

    /**
     * Returns false whenever the mode is 0, even if the library was initialised earlier, so
     * switching the mode to 0 makes every caller treat the reporter as not ready.
     */
    public static boolean isInitFlowReporter() {
        if (0 == mReportMode) {
            return false;
        }
        return FlowReporter.isInited();
    }

    public static boolean initFlowReporter() {
        // Re-reads the mode from config on each call and is the only method here that loads it
        // from NetPlayConfig; the gated methods below check the field first and return before
        // reaching this while it is still 0.
        mReportMode = NetPlayConfig.getFlowReportMode();
        if (0 == mReportMode) {
            return false;
        }
        return FlowReporter.init();
    }

    /**
     * Initialises the library first if needed and then pushes the common params; the return value
     * of initFlowReporter is not checked before the config is set.
     */
    public static void setFlowReporterGlobalConfig() {
        if (0 == mReportMode) {
            return;
        }
        if (!isInitFlowReporter()) {
            initFlowReporter();
        }
        // termid is not set here, so the default "20" is sent.
        FlowCommonParams flowCommonParams = new FlowCommonParams();
        flowCommonParams.setAppid(AppContextHolder.getContext().getPackageName());
        flowCommonParams.setAver(((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        flowCommonParams.setDid(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getDeviceId());
        flowCommonParams.setNetType(NetworkUtils.getNetType(AppContextHolder.getContext()));
        flowCommonParams.setUuid(AdapterUserPayUtil.getInstance().getUuid());
        // fastjson builds the keys from the getters, giving appid, aver, did, netType, termid and
        // uuid.
        String commonJson = JSON.toJSONString(flowCommonParams);
        Logger.log("FlowReporterHelper", "setFlowReporterGlobalConfig= " + commonJson);
        FlowReporter.setGlobalConfig(commonJson);
    }

    /**
     * 未初始化时会先自动初始化并设置全局配置
     */
    public static void enableHttpsReport(boolean enable) {
        if (0 == mReportMode) {
            return;
        }
        // Lazy setup used by the methods below: when the library is not ready, it is initialised
        // and the common params are pushed, so the first call after enabling the mode does both
        // before delegating.
        if (!isInitFlowReporter()) {
            initFlowReporter();
            setFlowReporterGlobalConfig();
        }
        FlowReporter.enableHttpsReport(enable);
    }

    public static String getFlowReporterVersion() {
        if (0 == mReportMode) {
            return "";
        }
        if (!isInitFlowReporter()) {
            initFlowReporter();
            setFlowReporterGlobalConfig();
        }
        String version = FlowReporter.getVersion();
        // A null or empty version from the library is normalised to "", the same value returned
        // when reporting is off.
        return TextUtils.isEmpty(version) ? "" : version;
    }

    /**
     * 根据url获取ts流量标记，获取不到时返回空串
     */
    public static String getTsFlowTagWithUrl(String url) {
        if (0 == mReportMode) {
            return "";
        }
        if (!isInitFlowReporter()) {
            initFlowReporter();
            setFlowReporterGlobalConfig();
        }
        // Passes the mode read from NetPlayConfig rather than the field; the two agree after
        // initFlowReporter or updateFlowReportMode, since both keep them in step.
        String tag = FlowReporter.getTsFlowTagWithUrl(url, NetPlayConfig.getFlowReportMode());
        return TextUtils.isEmpty(tag) ? "" : tag;
    }

    /**
     * 包装第二层请求的url，包装失败时返回原url
     */
    public static String packSecondLayerUrl(String url) {
        if (0 == mReportMode) {
            return url;
        }
        if (!isInitFlowReporter()) {
            initFlowReporter();
            setFlowReporterGlobalConfig();
        }
        // An empty or null result from the library falls back to the input url, so the caller gets
        // its own url back instead of an empty one.
        String packedUrl = FlowReporter.packSecondLayerUrl(url, NetPlayConfig.getFlowReportMode());
        return TextUtils.isEmpty(packedUrl) ? url : packedUrl;
    }

    /**
     * 包装第三层请求的url，包装失败时返回原url
     */
    public static String packThirdLayerUrl(String url) {
        if (0 == mReportMode) {
            return url;
        }
        if (!isInitFlowReporter()) {
            initFlowReporter();
            setFlowReporterGlobalConfig();
        }
        String packedUrl = FlowReporter.packThirdLayerUrl(url, NetPlayConfig.getFlowReportMode());
        return TextUtils.isEmpty(packedUrl) ? url : packedUrl;
    }

    public static void setTsFlowTag(VideoPlayer player, String url) {
        if (0 == mReportMode) {
            return;
        }
        // getTsFlowTagWithUrl does the lazy init itself; an empty tag means nothing is set on the
        // player.
        String tsFlowTag = getTsFlowTagWithUrl(url);
        Logger.log(TAG, "tsFlowTag= " + tsFlowTag);
        if (StringUtils2.isNotEmpty(tsFlowTag) && player != null) {
            player.setTsFlowTag(tsFlowTag);
        }
    }

    public static void updateFlowReportMode(int reportMode) {
        Logger.log(TAG, "updateFlowReportMode: " + reportMode);
        // Updates the field and the persisted config together, so a later initFlowReporter reloads
        // the same value; the library itself is only initialised on the next gated call.
        mReportMode = reportMode;
        NetPlayConfig.setFlowReportMode(mReportMode);
    }

    /**
     * Payload serialised to JSON by setFlowReporterGlobalConfig; the fields are public, but
     * fastjson reads them through the getters.
     */
    public static class FlowCommonParams {
        public String did;
        public String appid;
        public String aver;
        public String netType;
        public String uuid;

        public String termid = "20";

        public String getAppid() {
            return appid;
        }

        public String getAver() {
            return aver;
        }

        public String getDid() {
            return did;
        }

        public String getNetType() {
            return netType;
        }

        public String getTermid() {
            return termid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setAver(String aver) {
            this.aver = aver;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public void setTermid(String termid) {
            this.termid = termid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
