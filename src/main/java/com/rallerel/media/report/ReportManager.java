/*
 * Builds and sends playback reports for one player session: play start (PV), video start (VV),
 * seek and buffer start/end, errors, and an end report. Public entry points take a shared lock and
 * call private report methods, which check and move the status field (NONE, PV, VV, then ERR or
 * END), fill an event-specific entity, and attach a common entity built from the player, the
 * report params and device and codec information. Each entity is flattened into a string map and
 * dispatched. Ad and home video types are dropped. Other types go out by in-app broadcast, system
 * broadcast or HTTP GET, chosen by the global report mode. A new session id is made at each PV,
 * and counters and the PV timer are reset at PV and again after END.
 */
package com.rallerel.media.report;

import com.cyvenor.tvos.network.lib.HttpConstants;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.drm.MgtvDrmHelper;
import com.rallerel.media.global.GlobalConfig;
import com.rallerel.media.global.GlobalInfo;
import com.rallerel.media.p2p.P2pMgr;
import com.rallerel.media.player.ImgoMediaPlayer;
import com.rallerel.media.player.MediaPlayerApi;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.dns.IpUtils;
import com.rallerel.media.player.log.LogConfig;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.player.utils.CodeUtil;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.player.utils.SystemUtil;
import com.rallerel.media.player.utils.UrlUtil;
import com.rallerel.media.report.params.ParamBuilder;
import com.rallerel.media.report.net.HttpRequester;
import com.rallerel.media.report.helper.DeviceInfo;
import com.rallerel.media.report.helper.EntityMapper;
import com.rallerel.media.report.helper.Hasher;
import com.rallerel.media.report.helper.IoUtils;
import com.rallerel.media.report.helper.NetworkInfo2;
import com.rallerel.media.report.helper.ReportLogger;
import com.rallerel.media.report.entity.BufferEntity;
import com.rallerel.media.report.entity.CommonEntity;
import com.rallerel.media.report.entity.EndEntity;
import com.rallerel.media.report.entity.ErrorEntity;
import com.rallerel.media.report.entity.PVEntity;
import com.rallerel.media.report.entity.SeekEntity;
import com.rallerel.media.report.entity.VVEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Description:
 *
 * <p>
 * report manager
 * </p>
 */
public class ReportManager {

    /**
     * Shared formatter with exactly two decimals, used for the float property appended to the end
     * report's rdtp; for example the fallback value -2.0 prints as "-2.00".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Lifecycle state of the current playback; each code is what getStatusTransition appends to
     * the "pes" value, so moving from PV (code 1) to VV gives "01".
     */
    public enum PlaybackStatus {
        NONE(0),
        PV(1),
        VV(2),
        ERR(3),
        END(4);

        public final int code;

        PlaybackStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }


    /**
     * Source of the VV timing values used instead of the native player's when isSourceChanged is
     * true; may stay null, in which case those timings are left unset.
     */
    public SmoothMediaSource smoothSource;
    /**
     * May be null; most builders below check for null before reading player state and fall back to
     * defaults.
     */
    public MgtvMediaPlayer player;
    public Context context;
    public ReportParams reportParams;
    /**
     * Created lazily by fillCommonEntity if still null, and replaced with a fresh id at every
     * reportPv, so all events after one PV share the same id.
     */
    public String sessionId;
    /**
     * Incremented by onBufferStart even when the report itself is suppressed; zeroed by
     * resetState.
     */
    public int bufferCount;
    public int seekCount;
    /**
     * -1 means no PV has happened yet; reportVv computes start latency only when this is positive,
     * and reportError and reportEnd subtract it when the video has not rendered.
     */
    public long pvStartTime = -1;
    /**
     * Set on a buffer start event (type "0") and cleared to -1 when END is reported.
     */
    public long bufferStartTime = -1;
    /**
     * Set on a seek start event (type "0") and cleared to -1 when END is reported.
     */
    public long seekStartTime = -1;
    /**
     * Gates reporting: once ERR or END is reached, every report except PV is skipped until the
     * next reportPv.
     */
    public PlaybackStatus status = PlaybackStatus.NONE;
    /**
     * Every public event method synchronizes on this object, so status checks, state changes and
     * sends for one event never interleave with another event.
     */
    public Object lock = new Object();
    /**
     * When true, reschg is forced to "4", p2ps comes from the player's switch value, and VV
     * timings are read from smoothSource.
     */
    public boolean isSourceChanged;


    /**
     * Takes the context from the player; a null player gives a null context, which later makes
     * broadcast sending do nothing.
     */
    public ReportManager(MgtvMediaPlayer player, boolean sourceChanged) {
        this(player == null ? null : player.getContext(), player, sourceChanged);
    }

    /**
     * Used for a normal start rather than a source switch, so isSourceChanged is false.
     */
    public ReportManager(Context context, MgtvMediaPlayer player) {
        this(context, player, false);
    }

    public ReportManager(Context context, MgtvMediaPlayer player, boolean sourceChanged) {
        this.context = context;
        this.player = player;
        this.isSourceChanged = sourceChanged;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }
    public void setSmoothSource(SmoothMediaSource smoothSource) {
        this.smoothSource = smoothSource;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Used by seek and buffer reports; getStatusTransition(null) returns "n", so their pes value
     * is "n" and no status change is implied.
     */
    private CommonEntity buildCommonEntity(Context context) {
        return fillCommonEntity(context, null, getStatusTransition(null));
    }

    /**
     * Used by PV, VV and END, which have already computed their status transition before changing
     * status.
     */
    private CommonEntity createCommon(Context context, String targetStatus) {
        return fillCommonEntity(context, null, targetStatus);
    }
    /**
     * Joins the URL protocol, the playing format code from getPlayingFormat, an underscore and the
     * player's file format, which is empty when blank. For a protocol P, an .m3u8 URL and file
     * format F the result is "P1_F".
     */
    private String buildProtocolKey(String currentUrl) {
        String protocol = UrlUtil.getProtocol(currentUrl);
        String format = "";
        if (player != null && player.getFileFormat() != null && !"".equals(player.getFileFormat().trim())) {
            format = player.getFileFormat();
        }
        return protocol + getPlayingFormat() + "_" + format;
    }

    /**
     * Fills every shared report field. Player-derived values are set first, then the reportParams
     * block overrides several of them (vtp, s2, s3, reschg), and codec capability fields are
     * always added last. The payload argument is accepted alongside targetStatus, which ends up as
     * "pes" inside dsc. Keep this order when adding fields, because a later block silently
     * replaces earlier values of the same field.
     */
    private CommonEntity fillCommonEntity(Context context, ReportPayload payload, String targetStatus) {
        CommonEntity commonEntity = new CommonEntity();
        // Uses the instance context for the id even when a different context was passed in.
        if (sessionId == null) {
            sessionId = generateSessionId(this.context);
        }
        commonEntity.psuuid = sessionId;
        // aver prefers the globally set app version name and falls back to the package version;
        // taver always holds the package version.
        String appVersionName = ReportParams.GlobalSet.getsAppVersionName();
        if (StringUtil.isEmpty(appVersionName)) {
            commonEntity.aver = DeviceInfo.getAppVersion(context);
        } else {
            commonEntity.aver = appVersionName;
        }
        commonEntity.taver = DeviceInfo.getAppVersion(context);
        commonEntity.time = String.valueOf(System.currentTimeMillis());
        // did is assigned only when non-null, so the entity's default remains otherwise.
        if (reportParams != null && reportParams.getDid() != null ) {
            commonEntity.did = reportParams.getDid();
        }
        commonEntity.mod = DeviceInfo.getModel();
        commonEntity.mf = DeviceInfo.getManufacturer();
        commonEntity.net = NetworkInfo2.getNetworkType(context);
        commonEntity.sver = DeviceInfo.getOsVersion();
        commonEntity.psdkv = DeviceInfo.getSdkVersion();
        commonEntity.logver = LogConfig.getLogVersion();
        commonEntity.prst = NetPlayConfig.getPrst();

        if (this.player != null) {
            commonEntity.prottp = buildProtocolKey(player.getPlayingUrl());
            commonEntity.vtp = getVideoTypeCode(player.getVideoType());
            commonEntity.sctp = String.valueOf(player.getDataSourceTypeOrdinal());
            // ptp is "1" only when the player type is 0, else "0".
            commonEntity.ptp = player.getPlayerType() == 0 ? "1" : "0";
            commonEntity.renvtp = String.valueOf(player.getRenderViewType());
            // logver gets two suffixes: the retry last error code or "n", then the address info or
            // "n". A log version L with retry code 0 and address info 3 becomes "L_n_3".
            String dnsVal = "n";
            if (player.getRetryLastErrorCode() != 0) {
                dnsVal = "" + player.getRetryLastErrorCode();
            }
            commonEntity.logver += "_" + dnsVal;

            if (reportParams != null) {
                commonEntity.logver += "_" + reportParams.getAddrInfoInt();
            } else {
                commonEntity.logver += "_n";
            }
            // Local videos report the download SDK version in dnst; all others report the player's
            // max DNS type.
            if (this.reportParams != null && this.reportParams.getVideoType() == ReportParams.VideoType.LOCAL) {
                commonEntity.dnst = this.reportParams.getDownloadSDKVersion();
            } else {
                if (this.player != null) {
                    commonEntity.dnst = "" + this.player.getMaxDnsType();
                }
            }

            // This player mode value only survives when reportParams is null, since the
            // reportParams block below overwrites s3 with the definition.
            if (player.getVideoType() == ReportParams.VideoType.HOME_PREVIEW || player.getVideoType() == ReportParams.VideoType.INTERACTIVE) {
                commonEntity.s3 = "" + player.getPlayerMode();
            }

            // fstime takes the part after the first "/" unless the first part is "21". "3/120"
            // gives "120", while "21/120" or a value with no "/" leaves "n".
            commonEntity.fstime = "n";
            String fstimeStr = player.getFstime();
            String fst = "";
            if (!StringUtil.isEmpty(fstimeStr)) {
                String fsts[] = fstimeStr.split("/");
                if (fsts != null && fsts.length >= 2 && !"21".equalsIgnoreCase(fsts[0])) {
                    fst = fsts[1];
                    commonEntity.fstime = fst;
                }
            }
            commonEntity.imp4d = "" + player.getImp4dh();
            commonEntity.mpx = "" + player.getMpx();

            // DRM type and info are filled only when a DRM session exists; a DRM library load
            // error is then appended after "__de_".
            IDrmSession ds = player.getDrmSession();
            if (ds != null) {
                commonEntity.drmt = ds.getDrmt();
                commonEntity.drmdi = ds.getDrmdi();

                String drmOptMtd = ImgoLibLoader.getInstance().getDrmLibLoadErrorMsg();
                if (!StringUtil.isEmpty(drmOptMtd)) {
                    commonEntity.drmdi += "__de_" + drmOptMtd;
                }
            }

            // The key method name is appended after "__km_" whether or not a DRM session exists.
            String drmMtd = player.getCurrentDrmMetodName();
            if (!StringUtil.isEmpty(drmMtd)) {
                commonEntity.drmdi += "__km_" + drmMtd;
            }
            // Video format here is replaced by the CDN IP class when reportParams is present.
            commonEntity.s2 = player.getVideoFormat();
            // pcdnf, scid, pbox and, below, dcpf are read as query parameters of the original (not
            // the resolved) playing URL.
            commonEntity.pcdnf = UrlUtil.getUrlParamsValue(player.getPlayingOriginUrl(), "pcdnFlag");
            commonEntity.scid = UrlUtil.getUrlParamsValue(player.getPlayingOriginUrl(), "scid");
            commonEntity.pbox = UrlUtil.getUrlParamsValue(player.getPlayingOriginUrl(), "pbox");
            commonEntity.afmt = player.getAudioFormat();
            commonEntity.waev = player.waev;
            commonEntity.wadls = "" + player.wadls;
            commonEntity.tldls = ImgoMediaPlayer.getDlopenStatus();

            commonEntity.dcpf = UrlUtil.getUrlParamsValue(player.getPlayingOriginUrl(), "dcp");

            commonEntity.devci = DeviceInfo.getCpuHardware();
        }
        commonEntity.appgn = DeviceInfo.getPackageName(context);
        // A source switch always reports reschg "4"; otherwise the case type from reportParams is
        // used below.
        if (isSourceChanged) {
            commonEntity.reschg = "4";
        }
        if (reportParams != null) {
            commonEntity.suuid = reportParams.getVideoSession();
            // The video type from reportParams wins over the one from the player.
            commonEntity.vtp = getVideoTypeCode(reportParams.getVideoType()); //以上报的为准
            commonEntity.retry = String.valueOf(reportParams.getRetryIndex());
            if(!isSourceChanged) {
                commonEntity.reschg = String.valueOf(reportParams.getCaseType());
            }
            commonEntity.proxy = String.valueOf(reportParams.getProxyType().ordinal());
            // For local files snum1 gets one appended digit: the local MD5 value itself if it is
            // "0" or "1", "2" if the remote MD5 is blank, "3" if the local MD5 is blank, else "1"
            // or "0" for match or mismatch. VOD instead stores the max DNS time in ms.
            if (reportParams.getVideoType() == ReportParams.VideoType.LOCAL) {
                String localMd5 = reportParams.getLocalMd5();
                if ("0".equalsIgnoreCase(localMd5) || "1".equalsIgnoreCase(localMd5)) {
                    commonEntity.snum1 += reportParams.getLocalMd5();
                } else if (reportParams.getRemoteMd5() == null || "".equalsIgnoreCase(reportParams.getRemoteMd5().trim())) {
                    commonEntity.snum1 += "2";
                } else if (reportParams.getLocalMd5() == null || "".equalsIgnoreCase(reportParams.getLocalMd5().trim())) {
                    commonEntity.snum1 += "3";
                } else {
                    commonEntity.snum1 += IoUtils.md5Equals(reportParams.getRemoteMd5(), reportParams.getLocalMd5()) ? "1" : "0";
                }
            } else if (reportParams.getVideoType() == ReportParams.VideoType.VOD && player != null) {
                commonEntity.snum1 = String.valueOf(player.getMaxDnsMs());
            }

            commonEntity.abt = reportParams.getAbt();

            commonEntity.exCommonFields = reportParams.getExCommonFields();
            commonEntity.vid = reportParams.getVid();

            // The CDN IP is used as url unless it is empty or "n", in which case the host of the
            // original playing URL is used when there is one.
            commonEntity.url = reportParams.getCdnip();
            if (StringUtil.isEmpty(commonEntity.url) || "n".equalsIgnoreCase(commonEntity.url)) {
                if (player != null) {
                    String url = UrlUtil.getHostName(player.getPlayingOriginUrl());
                    if (!StringUtil.isEmpty(url)) {
                        commonEntity.url = url;
                    }
                }
            }

            // chash is renderType_enhanceType for non-local videos, and immersive videos replace
            // it with "sc_" plus the codec color format.
            if (reportParams.getVideoType() != ReportParams.VideoType.LOCAL) {
                commonEntity.chash = reportParams.getRenderType() + "_" + reportParams.getEnhanceQualityType();
            }

            if (this.player != null && reportParams.getVideoType() == ReportParams.VideoType.IMMERSIVE) {
                commonEntity.chash = "sc_" + this.player.getMediaCodecColorFormat();
            }

            // On a source switch p2ps comes from the player, or "00" without one; otherwise from
            // reportParams.
            if (isSourceChanged) {
                commonEntity.p2ps = player != null ? ("" + player.getSwitchP2ps()) : "00";
            } else {
                commonEntity.p2ps = "" + reportParams.getP2ps();
            }

            commonEntity.rdtp = "" + reportParams.getRenderType();
            // s2 classifies the CDN IP: "0" when empty, "1" when IpUtils treats it as fake, and
            // "2" otherwise.
            String cdnip = reportParams.getCdnip();
            if (StringUtil.isEmpty(cdnip)) {
                commonEntity.s2 = "0";
            } else {
                if (IpUtils.isFakeIp(cdnip)) {
                    commonEntity.s2 = "1";
                } else {
                    commonEntity.s2 = "2";
                }
            }
            commonEntity.s3 = reportParams.getDef();
            commonEntity.has_ad = "" + reportParams.getHasAd();

            //dsc字段
            if (reportParams != null && reportParams.getDrm() != null && (reportParams.getProxyType() == ReportParams.ProxyType.NOPROXY_DRM || reportParams.getProxyType() == ReportParams.ProxyType.P2P_DRM || reportParams.getProxyType() == ReportParams.ProxyType.UNICOM_DRM)) {
                ParamBuilder pb = new ParamBuilder();
                pb.put("v", "1");
                pb.put("lic", reportParams.getDrm().lic);
                pb.put("firm", reportParams.getDrm().firm);
                pb.put("ec", reportParams.getDrm().ec);
                if (player != null) {
                    pb.put("de", player.getDuration() > 0 ? "0" : "1");
                }
                pb.put("pes", targetStatus);
                commonEntity.dsc = pb.toString();
            } else {
                if (reportParams != null) {
                    ParamBuilder pb = new ParamBuilder();
                    pb.put("v", "3");
                    pb.put("kerr", reportParams.getKeyInfo().keyInfoRet + "");

                    pb.put("vid", reportParams.getKeyInfo().keyinfoVid);
                    pb.put("def", reportParams.getKeyInfo().keyinfoDef);
                    pb.put("url", UrlUtil.getHostName(reportParams.getKeyInfo().keyinfoUrl));
                    pb.put("fn", UrlUtil.getFileName(reportParams.getKeyInfo().keyinfoUrl));

                    if (!StringUtil.isEmpty(reportParams.getKeyInfo().reqHttpCode)) {
                        pb.put("hc", reportParams.getKeyInfo().reqHttpCode);
                    }

                    // error message is cut to at most 8 characters
                    if (!StringUtil.isEmpty(reportParams.getKeyInfo().reqErrMsg)) {
                        String reqErrMsg = reportParams.getKeyInfo().reqErrMsg;
                        // For example "connection reset" is reported as "connecti", and shorter
                        // messages are kept whole.
                        pb.put("em", reqErrMsg.substring(0, reqErrMsg.length() > 8 ? 8 : reqErrMsg.length()));
                    }

                    pb.put("try", reportParams.getIstry());

                    //上一个拿到的ip
                    String imp = "2";
                    if (player != null) {
                        if (!IpUtils.isReservedIp(player.getLastIP())) {
                            if (IpUtils.isPrivateIp(player.getLastIP())) {
                                imp = "1";
                            } else {
                                imp = "0";
                            }
                        }
                    } else {
                        imp = "0";
                    }
                    pb.put("ip", imp);


                    if (player != null) {
                        pb.put("de", player.getDuration() > 0 ? "0" : "1");
                    }
                    pb.put("pes", targetStatus);
                    commonEntity.dsc = pb.toString();
                }
            }

            // iskid is three characters: key info exists, key info set, then the set layer when
            // keyInfoRet is 0, otherwise "0". Exists and set with ret 0 and layer 2 give "112".
            String keyFixTag = "0";
            if (reportParams.getKeyInfo().keyInfoRet != 0) {
                keyFixTag = "0";
            } else {
                keyFixTag = reportParams.getKeyInfo().keyInfoSetLayer + "";
            }
            commonEntity.iskid = (reportParams.getKeyInfo().keyInfoExist ? "1" : "0") + (reportParams.getKeyInfo().keyInfoSet ? "1" : "0") + keyFixTag;


            commonEntity.svtp = "" + reportParams.getSvtp();
            String svds = reportParams.getSvds();
            // svds is kept only when it starts with "FFF", ignoring case.
            if (svds != null && svds.toUpperCase().startsWith("FFF")) {
                commonEntity.svds = svds;
            }
            commonEntity.encinfo = reportParams.getEncinfo();

            commonEntity.flowt = reportParams.getFlowt();
            commonEntity.fhash = reportParams.getVideoFileHash();

            // p2pt is 1 when the yf proxy check matches, else 2 when the mg proxy check matches,
            // else 0; the first check takes precedence.
            int p2pt = 0;
            if (player != null) {
                if (P2pMgr.isYfProxyP2p(player.getPlayingUrl())) {
                    p2pt = 1;
                } else if (P2pMgr.isMgProxyP2p(player.getPlayingUrl())) {
                    p2pt = 2;
                }
            }
            commonEntity.p2pt = "" + p2pt;
        }

        // This suffix is added even without reportParams, so rdtp then holds its default followed
        // by "_ref_" and the reference info.
        commonEntity.rdtp += "_ref_" + GlobalInfo.getRefInfo();

        String h264_performance = null;
        String h265_performance = null;
        int canSupport4K_264 = 0;
        int canSupport4K_265 = 0;
        ArrayList<MediaCodecHelp.CodecPerformance> encoderList;
        // Uses the cached codec performance list when it is filled, otherwise queries it.
        if (MediaCodecHelp.sCodecPerformanceList.isEmpty()) {
            encoderList = MediaCodecHelp.getCodecPerformanceList(false);
        } else {
            encoderList = MediaCodecHelp.sCodecPerformanceList;
        }
        // Builds one string per codec family from every entry. Two AVC entries with performance A
        // and B and empty hdr give "H264_A__H264_B". An entry whose performance contains UHD or
        // SHD sets that family's 4K flag, so s4k "10" means AVC can do 4K and HEVC cannot. A
        // family with no entry adds the text "null" to cdpf.
        for (int i = 0; i < encoderList.size(); i++) {
            String mimeType = encoderList.get(i).mimeType;
            String performance = encoderList.get(i).performance;
            String hdr = encoderList.get(i).hdr;
            if (mimeType.equals(MediaCodecHelp.AMIME_VIDEO_AVC)) {
                if (performance.contains(MediaCodecHelp.UHD) || performance.contains(MediaCodecHelp.SHD)) {
                    canSupport4K_264 = 1;
                }
                if (StringUtil.isEmpty(h264_performance)) {
                    h264_performance = "H264_" + performance + hdr;
                } else {
                    h264_performance = h264_performance + "__H264_" + performance + hdr;
                }
            }
            if (mimeType.equals(MediaCodecHelp.AMIME_VIDEO_HEVC)) {
                if (performance.contains(MediaCodecHelp.UHD) || performance.contains(MediaCodecHelp.SHD)) {
                    canSupport4K_265 = 1;
                }
                if (StringUtil.isEmpty(h265_performance)) {
                    h265_performance = "H265_" + performance + hdr;
                } else {
                    h265_performance = h265_performance + "__H265_" + performance + hdr;
                }
            }
        }
        String s4k_performance = canSupport4K_264+""+canSupport4K_265;
        commonEntity.s4k = s4k_performance;
        commonEntity.srpf = MediaCodecHelp.getScreenPerformance(context);
        String cdpf = h264_performance + "__" + h265_performance;
        commonEntity.cdpf = cdpf;
        return commonEntity;
    }
    /**
     * Checks suffixes in order and returns "1" for .m3u8/.m3u, "2" for .mp4, "4" for .ts, "5" for
     * .tmp, "0" for anything else, and "-1" when there is no player.
     */
    private String getPlayingFormat() {
        if (player != null) {
            if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".m3u8") || UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".m3u")) {
                return "1";
            }
            if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".mp4")) {
                return "2";
            }
            if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".ts")) {
                return "4";
            }
            if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".tmp")) {
                return "5";
            }
            return "0";
        }
        return "-1";
    }

    /**
     * Case "1" has no break, so it falls through to return. A type string of "1" becomes "3" when
     * the player's URL is local. The string must be non-null, because a switch on a null String
     * throws.
     */
    private String getVideoTypeCode(ReportParams.VideoType videoType) {
        String vtp = ReportParams.getVideoTypeStr(videoType);
        switch (vtp) {
            case "1":
                if (player != null && UrlUtil.isLocal(player.getPlayingUrl())) vtp = "3";
            default:
                return vtp;
        }
    }

    /**
     * Only ERR and END block reporting; NONE, PV and VV allow it.
     */
    private boolean canReport() {
        if(status == PlaybackStatus.ERR || status == PlaybackStatus.END) {
            return false;
        }
        return true;
    }

    /**
     * Clears counters and the PV timer but not status or the buffer and seek timers. The
     * inner-retry flag is consumed once: if set it is cleared, otherwise the end target goes back
     * to CHANGE_SOURCE, so a later reportEndWithTarget reports reason "1" unless the target is
     * changed again.
     */
    private void resetState() {
        bufferCount = 0;
        seekCount = 0;
        pvStartTime = -1;

        if (reportParams != null) {
            if (reportParams.getEnd().isInnerRetry()) {
                //内部重试恢复
                reportParams.getEnd().setInnerRetry(false);
            } else {
                reportParams.getEnd().setTarget(ReportParams.End.Target.CHANGE_SOURCE);
            }
        }
    }
    /**
     * Returns "1" for hardware or "0" for software when no switch happened, "2" for a reset
     * switch, "3" for a default switch, and "4" for any other switch type.
     */
    private String getHwSwTypeCode(MgtvMediaPlayer player) {
        String code = String.valueOf(0);
        switch (player.getHw2SwType()) {
            case NONE:
                code = player.isHardware() ? String.valueOf(1) : String.valueOf(0);
                break;
            case HW_2_SW_RESET:
                code = String.valueOf(2);
                break;
            case HW_2_SW_DEFAULT:
                code = String.valueOf(3);
                break;
            default:
                code = String.valueOf(4);
                break;
        }
        return code;
    }
    /**
     * Accepts 0 to 1,800,000 ms inclusive (30 minutes); reportVv sends "0" for anything outside
     * this range.
     */
    private boolean isValidLatency(long ms) {
        if (ms >= 0 && ms <= 30 * 60 * 1000) {
            return true;
        }
        return false;
    }
    /**
     * Matches error codes 300001 to 300004 or extra codes 100910 and 100911.
     */
    public static boolean isRetryErrorCode(int errorCode, int extraCode) {
        return errorCode == 300001 ||
                errorCode == 300002 ||
                errorCode == 300003 ||
                errorCode == 300004 ||
                extraCode == 100911 ||
                extraCode == 100910;
    }
    public static boolean isRetryableError(int errorCode, int extraCode) {
        return isRetryErrorCode(errorCode, extraCode);
    }

    /**
     * Retryable errors give "203" when rendered and the code is 300003, "202" when rendered
     * otherwise, and "201" when not rendered. Other errors give "102" rendered or "101" not
     * rendered. A null player counts as not rendered.
     */
    private String getErrorCode(MgtvMediaPlayer player, int errorCode, int extraCode) {
        if (isRetryableError(errorCode, extraCode)) {
            if (player != null && player.isRendered()) {
                return (errorCode == 300003) ? "203" : "202";
            }
            return "201";
        }
        return ((player != null) && player.isRendered()) ? "102" : "101";
    }

    /**
     * Does not call canReport, so a PV always goes out and reopens reporting after ERR or END. The
     * transition is computed before status is set, so a PV after END carries "04". The session id
     * is replaced before the common entity is built, so this PV and all later events share the new
     * id.
     */
    private void reportPv() {
        resetState();
        String targetStatus = getStatusTransition(PlaybackStatus.PV);
        status = PlaybackStatus.PV;
        pvStartTime = System.currentTimeMillis();
        sessionId = generateSessionId(context);
        PVEntity entity = new PVEntity();
        entity.common = createCommon(context, targetStatus);
        if(entity.common != null && player != null && player.getCacheTsPaths() != null){
            int pcdnCount = player.getCacheTsPaths().length;
        }

        // set root & drm
        if (entity.common != null) {
            ParamBuilder bld = new ParamBuilder("__");
            bld.put("root", "" + SystemUtil.isRoot1());
            bld.put("wv", MgtvDrmHelper.getWidevineSupportMsgValue());
            if ("HUAWEI".equalsIgnoreCase(DeviceInfo.getManufacturer())) {
                bld.put("wp", MgtvDrmHelper.getWisePlaySupportMsg());
            }
            entity.common.drmdi = bld.toString();
        }

        sendReport(toReportMap(entity));
    }

    /**
     * Prefers the name of an AV1 decoder and falls back to the H265 decoder name.
     */
    private String getPreferredDecoder() {
        String decoder = MediaCodecHelp.getALLAV1Decoder(false);
        return decoder != null ? decoder : (MgtvMediaPlayer.getH265Decoder(false));
    }

    /**
     * Sent only while status is PV, so it follows a PV once and never after an error; its pes is
     * normally "01". ltst is the time since PV, for example "1250" for 1,250 ms, or "0" when out
     * of range.
     */
    private void reportVv() {
        String targetStatus = getStatusTransition(PlaybackStatus.VV);
        if (!canReport()) {
            return;
        }
        if (status != PlaybackStatus.PV) {
            //when error happened, mCurrentStatus is ERROR, so we skip report VV here.
            return;
        }
        status = PlaybackStatus.VV;
        VVEntity entity = new VVEntity();
        //能力:当前使用播放器解码器_异常播放器黑名单标识_声明在黑名单标识
        String codecAbilityTemp = "" + getPreferredDecoder() + "_cbl_" + (MediaCodecHelp.sCreateCodecBlackList.isEmpty() ? 0 : 1) + "_fbl_" + (MediaCodecHelp.sFlushCodecBlackList.isEmpty() ? 0 : 1);
        entity.cdtp = codecAbilityTemp;

        if (pvStartTime > 0) {
            long timeLong = System.currentTimeMillis() - pvStartTime;
            if (isValidLatency(timeLong)) {
                entity.ltst = String.valueOf(timeLong);
            } else {
                entity.ltst = "0";
            }
            Logger.info("ReportManager", "reportVV render_start cost:"+timeLong + " ms");
        }
        if (this.player != null) {
            entity.dectp = this.player.getCurrentVideoDecoderName();
            entity.hddc = getHwSwTypeCode(this.player);
            // Reports mp "1" once the position is past 10,000 ms, else "0".
            if (this.player.getCurrentPosition() > 10000) { //10s算起播
                entity.mp =  "1";
            } else {
                entity.mp = "0";
            }
            entity.cip = this.player.getLastIP();

            if (this.player.getImgoMediaPlayer() != null) {
                MediaPlayerApi activePlayer = this.player.getImgoMediaPlayer().getActivePlayer();
                if (activePlayer instanceof ImgoMediaPlayerLib) {
                    ImgoMediaPlayerLib player = (ImgoMediaPlayerLib) activePlayer;
                    long vvt = player.getVVTimeStatisticVVT();
                    long vvbf = player.getVVTimeStatisticVVBT();

                    // After a source switch t2, t3 and t5 are zeroed and t1, t4, t6 and vvt come
                    // from smoothSource, while vvbt still comes from the native player.
                    if(isSourceChanged){
                        entity.t2 = "0";
                        entity.t3 = "0";
                        entity.t5 = "0";
                        if(smoothSource != null){
                            entity.t1 = smoothSource.getVVTimeT1() + "";
                            entity.t4 = smoothSource.getVVTimeT4() + "";
                            entity.t6 = smoothSource.getVVTimeT6() + "";

                            // source switch
                            entity.vvt = smoothSource.getVVTimeVVT() + "";
                        }
                    } else {
                        entity.t1 = player.getVVTimeStatisticT1()+"";
                        entity.t2 = player.getVVTimeStatisticT2()+"";
                        entity.t3 = player.getVVTimeStatisticT3()+"";
                        entity.t4 = player.getVVTimeStatisticT4()+"";
                        entity.t5 = player.getVVTimeStatisticT5()+"";
                        entity.t6 = player.getVVTimeStatisticT6()+"";

                        entity.vvt = "" + vvt;
                    }
                    entity.vvbt = "" + vvbf;

                    // vvs is total bytes times 1000 divided by vvt; 2,000,000 bytes with vvt 4000
                    // gives "500000". With vvt 0 the raw byte count is sent.
                    long vvb = this.player.getInnerFlowDataStatistic().getTotalBytes();
                    if (vvt > 0) {
                        entity.vvs = ""+(vvb * 1000) / vvt;
                    } else {
                        entity.vvs = ""+vvb;
                    }
                    ParamBuilder pb = new ParamBuilder();
                    pb.put("svc", "" + this.player.getNetdSVCTimeMs());
                    pb.put("vvb", "" + vvb);
                    pb.put("buft", "" + this.player.getVVbuft());
                    entity.netd = pb.toString();
                    entity.dlpt = "" + player.getVVTimeStatisticDLPT();
                }
            }
        }

        // For VOD, s3 is extended with "_s" when the data source size matches the player's video
        // size. Otherwise it is extended with both sizes, for example "_n_1920x1080_1280x720".
        entity.common = createCommon(context, targetStatus);
        if (entity.common != null && this.player != null && this.reportParams != null && this.reportParams.getVideoType() == ReportParams.VideoType.VOD) {
            MgtvMediaPlayer.DataSourceInfo ds = this.player.getDataSourceInfo();
            if (ds != null) {
                if (ds.getVideoWidth() != this.player.getVideoWidth() ||
                        ds.getVideoHeight() != this.player.getVideoHeight()) {
                    entity.common.s3 += "_n"
                            + "_" + ds.getVideoWidth() + "x" + ds.getVideoHeight()
                            + "_" + this.player.getVideoWidth() + "x" + this.player.getVideoHeight();
                } else {
                    entity.common.s3 += "_s";
                }
            }
        }

        sendReport(toReportMap(entity));
    }

    /**
     * Does not change status and uses pes "n". Type "0" marks a seek start and records its time;
     * type must be non-null.
     */
    private void reportSeek(String type){
        if (!canReport()) {
            return;
        }
        SeekEntity entity = new SeekEntity();
        entity.seek_type = type;

        entity.common = buildCommonEntity(context);
        if(type.equals("0")) {
            seekStartTime = System.currentTimeMillis();
        }
        sendReport(toReportMap(entity));
    }

    /**
     * Does not change status. bufferType "0" marks a start and records its time, "1" an end;
     * bufferType must be non-null.
     */
    private void reportBuffer(String bufferType, String bufferKind) {
        if (!canReport()) {
            return;
        }
        BufferEntity entity = new BufferEntity();
        entity.buffer_type = bufferType;
        entity.buffer_kind = bufferKind;

        entity.common = buildCommonEntity(context);
        if(bufferType.equals("0")){
            bufferStartTime = System.currentTimeMillis();
        }
        sendReport(toReportMap(entity));
    }

    /**
     * Carries the raw codes and the entity to fillCommonEntity as its payload for an error report.
     */
    public class ErrorInfo implements ReportPayload {
        public int errorCode;
        public int extraCode;
        public ErrorEntity errorEntity;
        public ErrorInfo(int errorCode, int extraCode, ErrorEntity obj) {
            this.errorCode  = errorCode;
            this.extraCode = extraCode;
            this.errorEntity = obj;
        }
    }

    /**
     * Computes the transition before moving to ERR. After this, VV, seek, buffer, error and end
     * reports are all suppressed until the next PV. Extra error details are collected in pb and
     * later replace the common dsc.
     */
    private void reportError(final int errorCode, int extraCode, String errorMsg) {
        String targetStatus = getStatusTransition(PlaybackStatus.ERR);
        if (!canReport()) {
            return;
        }
        status = PlaybackStatus.ERR;
        ErrorEntity entity = new ErrorEntity();
        entity.et = getErrorCode(this.player, errorCode, extraCode);
        entity.sc = String.valueOf(errorCode);
        entity.exr = String.valueOf(extraCode);
        //扩展errEx上报
        ParamBuilder pb = new ParamBuilder();
        String originUrl = "";
        if (this.reportParams != null) {
            pb.put("lc", "" + this.reportParams.getLastErrorCodeExtra());
        }
        if (player != null) {
            pb.put("sr", "" + player.getSourceRetryCount());
            pb.put("sc", "" + player.getSourceRetryCode());
            pb.put("dns", player.getCurrentDnsDsc());
            pb.put("live", "" + player.isLive());
            String drmMtd = player.getCurrentDrmMetodName();
            if (drmMtd != null) {
                pb.put("km", drmMtd);
            }
            pb.put("imp4e", player.isInitMp4Error() ? "1" : "0");

            pb.put("ipn", player.getLastIPCount() + "");
            pb.put("ipi", player.getLastIpIndex() + "");
            pb.put("ipt", player.getLastDnsType() + "");
            if(this.reportParams != null){
                pb.put("ln",  UrlUtil.getFileName(player.getLastRequestUrl()));
            }

            if (player.getImgoMediaPlayer() != null) {
                player.getImgoMediaPlayer().refreshStatistics();
            }

            pb.put("vcn", player.getCodecName());
            pb.put("netc", player.isNetworkChangeWhilePlaying() ? "1" : "0");
            pb.put("lds", player.getLastDlSize() > 0 ? "1" : "0");
            pb.put("ipf", IpUtils.isPrivateIp(player.getLastIP()) ? "1" : (IpUtils.isReservedIp(player.getLastIP()) ? "2" : "0"));

            // Falls back to the resolved playing URL when the original is empty; only its file
            // name is sent as "on".
            originUrl = player.getPlayingOriginUrl();
            if (StringUtil.isEmpty(originUrl)) {
                originUrl = player.getPlayingUrl();
            }

            if (player.getImgoMediaPlayer() != null) {
                pb.put("gif", player.getImgoMediaPlayer().isAbLoopEnabled() ? "1" : "0");
            }
        }

        pb.put("on", UrlUtil.getFileName(originUrl));

        entity.cdtp = getPreferredDecoder();
        if(player != null) {
            ImgoMediaPlayer player = this.player.getImgoMediaPlayer();
            if (player != null && player.isSegInfoError()) {
                entity.cdtp += "_sie_1_" + player.getLastSegInfoErrFileName();
            } else {
                entity.cdtp += "_sie_0";
            }
            //软硬解码器功能
            entity.dectp = this.player.getCurrentVideoDecoderName();
            entity.hddc = getHwSwTypeCode(this.player);
            // ptst is the play ticker count when rendered, otherwise whole seconds since PV.
            if (this.player.isRendered()){
                entity.ptst = "" + this.player.getPlayTicker().getTickCount(); //累计播放秒数
            } else {
                entity.ptst = "" + ((System.currentTimeMillis() - pvStartTime)/1000);
            }
            entity.cip = this.player.getLastIP();
        }

        // For qualifying HTTP 4xx errors the leave-time tag replaces ptst.
        String httperr = buildHttpErrorTag(errorCode, extraCode);
        if (httperr != null) {
            entity.ptst = httperr;
        }
        // The error-detail string in pb, ending with pes, replaces the dsc that fillCommonEntity
        // built.
        entity.common = fillCommonEntity(context, new ErrorInfo(errorCode, extraCode, entity), targetStatus);
        Logger.info("ReportManager", "reportErr statics_num1:" + entity.common.snum1 + ",video_type" + entity.common.vtp);
        if (entity.common != null) {
            pb.put("pes", targetStatus);
            entity.common.dsc = pb.toString();
        }

        sendReport(toReportMap(entity));
    }


    /**
     * Skipped when nothing was started (NONE) or when already ERR or END. endtp is "20_" if
     * rendered, else "10_", then the reason, then the DRM stage. Rendered, reason "0" and a DRM
     * session without a native player give "20_0_n". Reason "9" also appends both codes, for
     * example "10_9_500_12".
     */
    private void reportEnd(String reason, int errorCode, int extraCode) {
        String targetStatus = getStatusTransition(PlaybackStatus.END);
        if (!canReport() || status == PlaybackStatus.NONE) {
            //when error happened, mCurrentStatus is ERROR, so we just skip report END here.
            return;
        }
        bufferStartTime = -1;
        seekStartTime = -1;
        status = PlaybackStatus.END;
        EndEntity entity = new EndEntity();
        String endtp = (player != null && player.isRendered()) ? "20_" : "10_";

        String drm_stage = "";
        if (player != null && player.getDrmSession() != null) {
            if (player.getImgoMediaPlayer() != null) {
                MediaPlayerApi activePlayer = player.getImgoMediaPlayer().getActivePlayer();
                if (activePlayer instanceof ImgoMediaPlayerLib) {
                    ImgoMediaPlayerLib imgoMediaPlayer = (ImgoMediaPlayerLib) activePlayer;
                    drm_stage = "_" + imgoMediaPlayer.getDrmPreparedStatus();
                } else {
                    drm_stage = "_n";
                }
            } else {
                drm_stage = "_n";
            }
        }
        
        entity.endtp = endtp + reason + drm_stage;

        if (player != null) {
            // Starts with the last skipped-segment extra and file name, so with the "_sie_" suffix
            // the result looks like "E_F__sie_0".
            entity.cdtp = player.getLastTsSkipErrExtra() + "_" + player.getLastTsSkipErrFileName() + "_";

            ImgoMediaPlayer bizPlayer = this.player.getImgoMediaPlayer();
            if (bizPlayer != null && bizPlayer.isSegInfoError()) {
                entity.cdtp += "_sie_1_" + bizPlayer.getLastSegInfoErrFileName();
            } else {
                entity.cdtp += "_sie_0";
            }
            //软硬解码器功能
            entity.dectp = player.getCurrentVideoDecoderName();
            entity.hddc = getHwSwTypeCode(player);

            if (player.isRendered()){
                entity.ptst = "" + player.getPlayTicker().getTickCount(); //累计播放秒数
            } else {
                entity.ptst = ""+ ((System.currentTimeMillis() - pvStartTime)/1000);
            }
            entity.cip = player.getLastIP();
        }

        if ("9".equalsIgnoreCase(reason)) {
            entity.endtp += "_" + errorCode + "_" + extraCode;
            String httperr = buildHttpErrorTag(errorCode, extraCode);
            if (httperr != null) {
                entity.ptst = httperr;
            }
        }


        entity.common = createCommon(context, targetStatus);
        // Appends the FPS message and property 10007 formatted to two decimals; any exception
        // while reading or formatting gives "_ats_e".
        if (entity.common != null && player != null) {
            entity.common.rdtp += "_fps_" + player.getFpsMsg();
            try {
                entity.common.rdtp += "_ats_" + decimalFormat.format(player.getPropertyFloat(10007, -2.0F));
            } catch (Exception e) {
                entity.common.rdtp += "_ats_e";
            }
        }

        sendReport(toReportMap(entity));

        // Runs after sending so the next playback starts with zero counters and a fresh end
        // target, while status stays END until the next PV.
        resetState();
    }


    /**
     * Returns "n" with no target, otherwise "0" or "1" followed by the current status code. With
     * status PV and target VV the result is "01"; if the target equals the current status it is
     * "1" plus the code and a warning is logged.
     */
    private String getStatusTransition(PlaybackStatus targetStatus) {
        // "n" without a target, else "1" (same as current) or "0" followed by the current status code
        if (targetStatus == null) {
            return "n";
        }
        if (targetStatus == status) {
            Logger.warn("ReportManager", "mCurrentStatus already equals targetStatus,targetStatus = " + targetStatus);
        }
        return (targetStatus == status ? "1" : "0") + status.getCode();
    }

    /**
     * A zero error code ends with reason "0"; any other code uses reason "9", which adds the codes
     * and any HTTP tag to the end report.
     */
    public void reportEndWithCode(int errorCode, int extraCode) {
        synchronized (lock) {
            if (errorCode == 0) {
                reportEnd("0", errorCode, extraCode);
            } else {
                reportEnd("9", errorCode, extraCode);
            }
        }
    }
    /**
     * Reason is "3" for an inner retry, "2" for a definition change, and "1" for a source change,
     * any other target or missing params. The end params are read here before reportEnd's
     * resetState changes them.
     */
    public void reportEndWithTarget() {
        synchronized (lock) {
            String reason = "1";
            if (reportParams != null) {
                if (reportParams.getEnd().isInnerRetry()) {
                    reason = "3";
                } else {
                    switch (reportParams.getEnd().getTarget()) {
                        case CHANGE_SOURCE:
                            reason = "1";
                            break;
                        case CHANGE_DEFINITION:
                            reason = "2";
                            break;
                    }
                }
            }
            reportEnd(reason, 0, 0);
        }
    }
    /**
     * seekCount is incremented even when reportSeek skips sending.
     */
    public void reportSeekStart() {
        synchronized (lock) {
            seekCount++;
            reportSeek("0");
        }
    }
    public void reportSeekEnd() {
        synchronized (lock) {
            reportSeek("1");
        }
    }
    public void onError(int errorCode, int extraCode, String errorMsg) {
        synchronized (lock) {
            reportError(errorCode, extraCode, errorMsg);
        }
    }
    /**
     * bufferCount is incremented even when reportBuffer skips sending.
     */
    public void onBufferStart(String type) {
        synchronized (lock) {
            bufferCount++;
            reportBuffer("0", type);
        }
    }

    public void onBufferEnd(String type) {
        synchronized (lock) {
            reportBuffer("1", type);
        }
    }
    public void onPlayStart() {
        synchronized (lock) {
            reportPv();
        }
    }
    public void onVideoStart() {
        synchronized (lock) {
            reportVv();
        }
    }

    /**
     * Marker type for extra data passed into fillCommonEntity.
     */
    public interface ReportPayload {
    }

    /**
     * Sends the map as GET parameters through HttpRequester; success and failure are only logged
     * and nothing is retried.
     */
    private void postReport(final HashMap<String, String> mapParams) {
        HttpRequester.get(HttpConstants.serverUrl("http://report.example/p_sdk.php"), mapParams, new HttpRequester.Callback() {
            @Override
            public void onSuccess(int resultCode, String resultData) {
                ReportLogger.debug("reportlog", "onSuccess code:" + resultCode + ",response:" + resultData);
            }

            @Override
            public void onError(int resultCode) {
                ReportLogger.debug("reportlog", "onFailed errorCode:" + resultCode);
            }
        });
    }

    /**
     * Hashes manufacturer, model and a random long, trimmed, plus the current time. If the hash is
     * null or blank, the unhashed key plus the current time is returned instead.
     */
    public static String generateSessionId(Context context) {
        Random random = new Random();
        long randomTime = random.nextLong();

        String manufacturer = DeviceInfo.getManufacturer();
        String model = DeviceInfo.getModel();

        StringBuilder baseKey = new StringBuilder();
        baseKey.append(manufacturer).append(model).append(randomTime);
        String key = StringUtil.trim(baseKey.toString());

        //获取当前时间
        long timestamp = System.currentTimeMillis();

        StringBuilder hashInput = new StringBuilder();
        hashInput.append(key).append(timestamp);

        String hash = Hasher.hash(hashInput.toString());

        // 如果 hash 为空，使用 key + 当前时间 作为后备
        if (hash == null || "".equals(hash.trim())) {
            StringBuilder sessionIdBuilder = new StringBuilder();
            sessionIdBuilder.append(key).append(System.currentTimeMillis());
            return sessionIdBuilder.toString();
        }

        return hash;
    }
    /**
     * Turns a report entity, with its nested common entity, into the flat string map that is sent.
     */
    private HashMap<String, String> toReportMap(Object obj) {
        return EntityMapper.toMap(obj);
    }


    /**
     * Ad (pre and mid) and home video types are never sent, though their status changes still
     * happen. Otherwise the global report mode selects in-app broadcast, system-wide broadcast, or
     * HTTP for any other mode.
     */
    private void sendReport(HashMap<String, String> reportMap) {
        if (reportParams != null && (reportParams.getVideoType() == ReportParams.VideoType.AD_PRE || reportParams.getVideoType() == ReportParams.VideoType.AD_MID || reportParams.getVideoType() == ReportParams.VideoType.HOME)) {
            return;
        }
        switch (GlobalConfig.reportMode) {
            case LOCAL_BROADCAST:
                sendBroadcastReport(reportMap, true);
                break;
            case BROADCAST:
                sendBroadcastReport(reportMap, false);
                break;
            default:
                postReport(reportMap);
                break;
        }
    }


    /**
     * Synchronized on this object rather than on lock. A null context sends nothing, and any
     * exception or error is printed instead of thrown, so a failed broadcast never breaks
     * reporting.
     */
    private synchronized void sendBroadcastReport(HashMap<String, String> reportMap, boolean isOnlyInApp) {
        try {
            if (context != null) {
                Intent intent = new Intent("mgtv.player.action.PLAYER_REPORT_EVENT");
                intent.putExtra("EXTRA_REPORT_PARAMS", reportMap);

                if (isOnlyInApp) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    context.sendBroadcast(intent);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void release() {

    }

    /**
     * Applies only to HTTP 4xx codes with a leave time above 540 s. The time is capped at 7,200 s
     * and bucketed as leave / 1800 + 1. So 600 s gives "err_1_", 1,800 s gives "err_2_", and
     * 10,000 s is capped to give "err_5_", each followed by the extra code.
     */
    private String buildHttpErrorTag(int errorCode, int extraCode) {
        if (reportParams != null) {
            long leaveTime = reportParams.getLeaveTimeS();
            if (CodeUtil.isHttp4XX(errorCode, extraCode) && leaveTime > 9 * 60) {
                // leave time is capped at 2 hours and bucketed in 30 minute steps
                leaveTime = leaveTime > 2 * 60 * 60 ? 2 * 60 * 60 : leaveTime;
                return "err_" + (int)(leaveTime / (30 * 60) + 1) + "_" + extraCode;
            }
        }
        return null;
    }
}
