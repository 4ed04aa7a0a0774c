/*
 * A plain mutable holder for per-playback report values, plus static GlobalSet values shared by
 * the whole process. Callers fill it through setters or public fields and read it back through
 * getters, with no validation or copying. End and KeyInfo are created with the object and never
 * replaced, while drm starts null. The static helpers turn a video type into its numeric code or
 * name, treating null as NONE.
 */
package com.rallerel.media.report;

import java.util.Map;

/**
 * What the app tells the SDK about one playback, for the quality reports.
 */
public class ReportParams {

    /**
     * Each type carries a numeric string code used in reports, for example LIVE maps to "2". The
     * codes run "0" to "11" in declaration order, and a new constant needs its own code.
     */
    public enum VideoType {
        NONE("0"),
        VOD("1"),
        LIVE("2"),
        LOCAL("3"),
        AD_PRE("4"),
        AD_MID("5"),
        AD_BOOT("6"),
        ALPHA_AD("7"),
        HOME("8"),
        HOME_PREVIEW("9"),
        IMMERSIVE("10"),
        INTERACTIVE("11");

        /**
         * Stored explicitly, so reordering the constants would not change what reports send, even
         * though it now equals the ordinal as text.
         */
        public final String code;

        VideoType(String code) {
            this.code = code;
        }
    }

    /**
     * Unlike VideoType, these constants carry no code of their own.
     */
    public enum ProxyType {
        NO_PROXY,
        ONLY_P2P,
        P2P_DRM,
        NOPROXY_DRM,
        UNICOM_DRM
    }

    /** Values shared by every report of this process. */
    public static class GlobalSet {
        /**
         * Static, so there is one value per process, null until set and overwritten by each setter
         * call.
         */
        public static String sMf;
        public static String sMod;
        public static String sAppVersionName;

        public static void setMf(String mf) {
            sMf = mf;
        }

        public static String getMf() {
            return sMf;
        }

        public static void setMod(String mod) {
            sMod = mod;
        }

        public static String getMod() {
            return sMod;
        }

        public static void setsAppVersionName(String name) {
            sAppVersionName = name;
        }

        public static String getsAppVersionName() {
            return sAppVersionName;
        }
    }

    /** Why a playback ended, and whether the player retried on its own. */
    public static class End {
        public enum Target {
            NONE,
            CHANGE_DEFINITION,
            CHANGE_SOURCE
        }

        /**
         * Defaults to NONE until setTarget is called.
         */
        public Target target = Target.NONE;
        public boolean innerRetry;

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public boolean isInnerRetry() {
            return innerRetry;
        }

        public void setInnerRetry(boolean innerRetry) {
            this.innerRetry = innerRetry;
        }
    }

    /** The key-frame file of a playback: whether it exists, was fetched and was set. */
    public static class KeyInfo {
        public boolean keyInfoExist;
        public boolean keyInfoSet;
        public int keyInfoRet;
        public int keyInfoSetLayer;
        public String keyinfoVid;
        public String keyinfoDef;
        public String keyinfoUrl;
        public String reqHttpCode;
        public String reqErrMsg;

        /**
         * Returns every field to false, 0 or null. Because KeyInfo is final in ReportParams, this
         * is how its contents are cleared without replacing it.
         */
        public void reset() {
            keyInfoExist = false;
            keyInfoSet = false;
            keyInfoRet = 0;
            keyInfoSetLayer = 0;
            keyinfoVid = null;
            keyinfoDef = null;
            keyinfoUrl = null;
            reqHttpCode = null;
            reqErrMsg = null;
        }
    }

    /** The DRM licence facts of a playback. */
    public static class Drm {
        public String lic;
        public String firm;
        public String ec;
    }

    public static String getVideoTypeStr(VideoType videoType) {
        // Null maps to NONE's code "0", so this never returns null.
        return videoType != null ? videoType.code : VideoType.NONE.code;
    }

    public static String getVideoTypeName(VideoType videoType) {
        // Returns the constant's name, for example "VOD", with null treated as NONE.
        return (videoType != null ? videoType : VideoType.NONE).name();
    }

    /**
     * setVideoType accepts null. The static helpers above then fall back to NONE.
     */
    public VideoType videoType = VideoType.NONE;
    public ProxyType proxyType = ProxyType.NO_PROXY;
    /**
     * Final and created here, so getEnd and getKeyInfo never return null.
     */
    public final End end = new End();
    public final KeyInfo keyInfo = new KeyInfo();
    /**
     * Null until setDrm is called, so getDrm may return null.
     */
    public Drm drm;
    public String videoSession;
    public String vid;
    public String def;
    public String did;
    public String cdnip;
    /**
     * abt through istry, svtp, hasAd and lastErrorCodeExtra have getters but no setters, so they
     * are written through the public fields.
     */
    public String abt;
    public String downloadSDKVersion;
    public String localMd5;
    public String remoteMd5;
    public String videoFileHash;
    public String encinfo;
    public String flowt;
    public String svds;
    public String istry;
    /**
     * Kept by reference. getExCommonFields returns this same map, so a caller's changes to it show
     * up here.
     */
    public Map<String, String> exCommonFields;
    public int caseType;
    public int retryIndex;
    public int renderType;
    public int enhanceQualityType;
    public int addrInfoInt;
    public int p2ps;
    public int svtp;
    public int hasAd;
    public int lastErrorCodeExtra;
    public long leaveTimeS;

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public ProxyType getProxyType() {
        return proxyType;
    }

    public void setProxyType(ProxyType proxyType) {
        this.proxyType = proxyType;
    }

    public End getEnd() {
        return end;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public Drm getDrm() {
        return drm;
    }

    public void setDrm(Drm drm) {
        this.drm = drm;
    }

    public String getVideoSession() {
        return videoSession;
    }

    public void setVideoSession(String videoSession) {
        this.videoSession = videoSession;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCdnip() {
        return cdnip;
    }

    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
    }

    public String getAbt() {
        return abt;
    }

    public String getDownloadSDKVersion() {
        return downloadSDKVersion;
    }

    public String getLocalMd5() {
        return localMd5;
    }

    public String getRemoteMd5() {
        return remoteMd5;
    }

    public String getVideoFileHash() {
        return videoFileHash;
    }

    public String getEncinfo() {
        return encinfo;
    }

    public String getFlowt() {
        return flowt;
    }

    public String getSvds() {
        return svds;
    }

    public String getIstry() {
        return istry;
    }

    public Map<String, String> getExCommonFields() {
        return exCommonFields;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public int getRetryIndex() {
        return retryIndex;
    }

    public void setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getEnhanceQualityType() {
        return enhanceQualityType;
    }

    public void setEnhanceQualityType(int enhanceQualityType) {
        this.enhanceQualityType = enhanceQualityType;
    }

    public int getAddrInfoInt() {
        return addrInfoInt;
    }

    public void setAddrInfoInt(int addrInfoInt) {
        this.addrInfoInt = addrInfoInt;
    }

    public int getP2ps() {
        return p2ps;
    }

    public void setP2ps(int p2ps) {
        this.p2ps = p2ps;
    }

    public int getSvtp() {
        return svtp;
    }

    public int getHasAd() {
        return hasAd;
    }

    public int getLastErrorCodeExtra() {
        return lastErrorCodeExtra;
    }

    public long getLeaveTimeS() {
        return leaveTimeS;
    }

    public void setLeaveTimeS(long leaveTimeS) {
        this.leaveTimeS = leaveTimeS;
    }
}
