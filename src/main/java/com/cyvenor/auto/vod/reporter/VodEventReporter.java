/*
 * Builds and sends playback analytics for the video-on-demand player: page views, video views,
 * heartbeats, buffering, seeks, stops, clicks and CDN quality records. A single enum instance
 * holds the current video info and auth data. onGetVideoInfo and onAuthInfo set them, resetData
 * clears them, and the heartbeat, buffer, seek, stop and video-view reports log and return while
 * either is missing. Each player report gathers ids from that state and from PlayingCache and
 * PlayerUtils, then wraps them in an anonymous builder subclass whose getters supply the fields,
 * and hands it to AutoDataReport. Heartbeats keep a counter, a last-report time and the latest
 * builder: needReportHBEvent reads the first two, reportExitHeartBeat copies the builder, and
 * resetPlayHbData clears all three. CDN data is instead converted to CdnIF1Data or CdnIF2Data and
 * sent through CdnReportHelper.
 */
package com.cyvenor.auto.vod.reporter;

import common.base.app.util.RectUtils;
import app.prefs.PreferenceStore;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.report2.AutoDataReport;

import com.cyvenor.auto.local_miscellaneous.report.ClickEventModel;
import com.cyvenor.auto.local_miscellaneous.report.CvLobData;
import com.cyvenor.auto.local_miscellaneous.report.PVLobData;
import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.StopLobData;
import com.cyvenor.auto.local_miscellaneous.report.VVLobData;
import com.cyvenor.auto.local_miscellaneous.report.base.BufferEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.CVEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.ClickEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.DragEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.HBEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.PVEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.StopEventParamBuilder;
import com.cyvenor.auto.local_miscellaneous.report.base.VVEventParamBuilder;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.PlayStep;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.core.dynamic.DynamicState;
import com.cyvenor.auto.vod.reporter.cdn.CDNErrorCode;
import com.cyvenor.auto.vod.reporter.cdn.CdnIF1Data;
import com.cyvenor.auto.vod.reporter.cdn.CdnIF2Data;
import com.cyvenor.auto.vod.reporter.cdn.CdnReportHelper;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// 大数据上报
public enum VodEventReporter {

    /**
     * The only instance; every field below is process-wide state shared by all report methods, so
     * a value set during one playback stays until a setter or reset changes it.
     */
    INSTANCE;

    public final String TAG = "VodEventReporter";

    /**
     * Heartbeat thresholds in seconds of play time, indexed by mHbReportedCount in
     * needReportHBEvent; once the count passes the last index (4) the threshold becomes a fixed
     * 120.
     */
    public static final int[] HB_REPORT_INTERVAL = {3, 5, 15, 45, 60};
    /**
     * Shared page-view lob reused by every reportLoadPV call and cleared only in resetData, so
     * keys a call does not set keep their earlier values.
     */
    public PVLobData mPVLobData = new PVLobData();
    /**
     * Screen-type strings written into lob maps; heartbeat, buffer, seek and stop lobs use the
     * landscape value, page views use the portrait one.
     */
    public static final String SCREEN_TYPE_PORTRAIT = "1";
    public static final String SCREEN_TYPE_LANDSCAPE = "2";
    /**
     * Sent as 1 or 2 in heartbeat, buffer, seek and stop lobs, but as the text "true" or "false"
     * in the load page view.
     */
    public boolean mIsFullScreen = true;
    /**
     * Stop events report this plus one as their index; resetData puts it back to 0.
     */
    public int stopReportCount = 0;

    /**
     * Current playback's video info and auth data; non-null values arrive only through
     * onGetVideoInfo and onAuthInfo, and resetData sets both to null.
     */
    public VideoInfoDataModel mCurrentVideoInfoData;
    public IAuthModel mCurrentAuthData;

    @DynamicState
    public int mCurrentState = 101;

    public boolean mIsAutoPlay = false;

    /**
     * cv 事件上报
     */
    public static final String CV_MOD_FLOAT_PLAY_POP = "c_carfloatplaypop";

    /**
     * Sends a cv event whose lob carries the given video and playlist ids and whose module is the
     * fixed float-play popup value.
     */
    public void reportCvEvent(String partId, String plId) {
        final CvLobData lobData = new CvLobData();
        lobData.setVid(partId);
        lobData.setPlid(plId);
        // AutoDataReport calls these getters when it builds the event, so getCNTP reads the
        // current page name at that moment rather than when the builder was made.
        CVEventParamBuilder lobParamBuilder = new CVEventParamBuilder() {
            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public String getMod() {
                return CV_MOD_FLOAT_PLAY_POP;
            }

            @Override
            public Map<String, String> getLOB() {
                return lobData;
            }


        };
        // getLobStr is used only for the log line; the same lobData map is what getLOB hands to
        // the reporter.
        Logger.i(TAG, "reportCvEvent lobData::" + lobParamBuilder.getLobStr(lobData));
        AutoDataReport.getInstance().report(lobParamBuilder);
    }

    public void VodEventReporter() {

    }

    /**
     * Heartbeats issued in this playback; reportHeartBeat advances it and resetPlayHbData zeroes
     * it. It selects both the interval in needReportHBEvent and the type in getHt.
     */
    public int mHbReportedCount = 0;
    /**
     * Play time in seconds of the last heartbeat allowed in the 120-second phase of
     * needReportHBEvent; only that method and resetPlayHbData change it.
     */
    public int mLastReportTime = 0;//上次超过120s时的上报时间
    /**
     * Latest periodic heartbeat builder; reportExitHeartBeat copies its fields, so it stays null
     * until the first heartbeat after a reset.
     */
    public HBEventParamBuilder mHbEventParamBuilder = null;

    /**
     * Play-mode codes that getCurPlayMode returns and the lobs send as playMod.
     */
    public static final int PLAY_MOD_VIDEO = 1;
    public static final int PLAY_MOD_DRIVE = 2;
    public static final int PLAY_MOD_FLOAT = 3;

    /**
     * A null model is logged and ignored, leaving the previous video info in place rather than
     * clearing it.
     */
    public void onGetVideoInfo(VideoInfoDataModel data) {
        if (data == null) {
            Logger.e(TAG, "onGetVideoInfo data is null");
            return;
        }
        mCurrentVideoInfoData = data;
    }

    /**
     * A null model is logged and ignored, leaving the previous auth data in place.
     */
    public void onAuthInfo(IAuthModel data) {
        if (data == null) {
            Logger.e(TAG, "onAuthInfo get AuthData failed!!!");
            return;
        }
        mCurrentAuthData = data;
    }

    /**
     * Maps PlayingCache's player state to a play-mode code: state 106 gives 2, state 107 gives 3,
     * and any other state keeps the default 1.
     */
    public int getCurPlayMode() {
        int playMode = PLAY_MOD_VIDEO;//名车
//        1、默认为名车播放模式，1
//        2、若当前为驾车模式播放，2
//        3、若当前为悬浮播放模式，3
        switch (PlayingCache.Inst.getCurPlayerState()) {
            case 106://驾车
                playMode = PLAY_MOD_DRIVE;
                break;
            case 107://悬浮
                playMode = PLAY_MOD_FLOAT;
                break;
        }
        return playMode;
    }

    /**
     * Bitrate text for CDN IF2 records: urlType 3, the audio-only case in getPlayerUrl, yields
     * "1"; otherwise the quality info's stream number; a null model or missing quality info yields
     * "".
     */
    private String getCurBitStream(IAuthModel data) {
        if (data != null) {
            if (data.getUrlType() == 3) {
                return "1";
            }
            if (data.getQualityInfo() != null) {
                return String.valueOf(data.getQualityInfo().getStream());
            }
        }
        return "";
    }

    /**
     * Reads mCurrentVideoInfoData without a null check, so it relies on callers having checked it;
     * the first-level id string is converted with PreferenceStore.parseInt.
     */
    private int getFieldCid() {
        return PreferenceStore.parseInt(mCurrentVideoInfoData.getFstlvlId());
    }

    /**
     * Duration cast to int, dropping any fraction.
     */
    private int getFieldVts() {
        return (int) mCurrentVideoInfoData.getDuration();
    }

    /**
     * Data type of the item PlayingCache reports as playing, sent as cf and, in reportLoadPV, as
     * fpa.
     */
    private int getFieldCf() {
        return PlayingCache.Inst.getPlayingItemDataType();
    }

    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    /**
     * 按心跳间隔判断当前播放时长是否需要上报心跳，超过120s后每120s上报一次
     */
    public boolean needReportHBEvent(int playTime) {
        // The interval comes from HB_REPORT_INTERVAL while mHbReportedCount is 0 to 4 and is 120
        // from 5 on; this method only reads the count. Example: with count 2 the interval is 15,
        // so playTime 15 gives false and 16 gives true.
        int interval = HB_REPORT_INTERVAL.length - 1 < mHbReportedCount ? 120 : HB_REPORT_INTERVAL[mHbReportedCount];
        boolean needReport = false;
        if (playTime > interval) {
            // From 120 seconds on, a report also needs more than 120 seconds since
            // mLastReportTime. Example with count 5 and mLastReportTime 0: playTime 121 passes and
            // stores 121, 200 fails because 200 minus 121 is 79, and 242 passes because the gap is
            // 121.
            if (playTime >= 120) {
                if (playTime - mLastReportTime <= 120) {
                    return needReport;
                }
                mLastReportTime = playTime;
            }
            // Below 120 seconds nothing is stored, so repeated calls at the same count keep
            // returning true until reportHeartBeat advances the count.
            needReport = true;
        }
        return needReport;
    }

    /**
     * Clears the per-playback report data: the shared page-view lob, the stop index and both
     * current data models. Heartbeat counters are separate and need resetPlayHbData.
     */
    public void resetData() {
        mPVLobData.clear();
        stopReportCount = 0;
        mCurrentAuthData = null;
        mCurrentVideoInfoData = null;
    }

    public void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
    }

    public void setDynamicState(@DynamicState int state) {
        mCurrentState = state;
    }

    /**
     * @param cpid 沿用端内一级频道ID
     */
    public void reportEpgPV(String cpid) {
        // Uses a fresh lob, unlike reportLoadPV, so nothing carries over from earlier page views;
        // the builder's page-name getters read ReportCacheManager at report time.
        final PVLobData lobData = new PVLobData();
        ReportCacheManager cacheManager = ReportCacheManager.getInstance();
        PVEventParamBuilder lobParamBuilder = new PVEventParamBuilder() {
            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public String getLastp() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public Map<String, String> getLOB() {
                return lobData;
            }

        };

        // lob参数
        lobData.setFpid(cacheManager.getLastPageId());
        // fpid above is the previous page id from ReportCacheManager, cpid is the caller's channel
        // id, and the full-screen fields below are fixed values.
        lobData.setCpid(cpid);
        lobData.setIsfull(SCREEN_TYPE_PORTRAIT);
        lobData.setFsf("0");//是否全屏

        lobData.setScreen(SCREEN_TYPE_PORTRAIT);//竖屏全屏（车机为横屏） 1竖屏全屏 2横屏全屏
        Logger.i(TAG, "reportEpgPV lobData::" + lobParamBuilder.getLobStr(lobData));
        AutoDataReport.getInstance().report(lobParamBuilder);
    }

    public void reportLoadPV(final VodPlayerData playOptions,
                             boolean isTryPlay,
                             boolean isSuccess,
                             final VideoInfoDataModel videoInfoDataModel,
                             final String CNPT) {
        // Nothing is reported without play options and their jump params.
        if (playOptions == null || playOptions.getVodJumpParams() == null) {
            Logger.i(TAG, "reportLoadPV data == null ");
            return;
        }
        final Map<String, String> map = new HashMap<>();
        ReportCacheManager cacheManager = ReportCacheManager.getInstance();
        // 设置当前页信息
        ReportCacheManager.ReportPageInfo pageInfo = new ReportCacheManager.ReportPageInfo(CNPT, String.valueOf(playOptions.getPartId()));
        // Registers this page, named by CNPT with the part id, in ReportCacheManager before the
        // page ids are read below, so those reads come after the update.
        ReportCacheManager.getInstance().setReportPageInfoNow(pageInfo);

        // Writes go into the shared mPVLobData rather than a new map.
        mPVLobData.setFpid(cacheManager.getLastPageId());
        mPVLobData.setCpid(cacheManager.getCurrentPageId());
        mPVLobData.setIsfull(String.valueOf(mIsFullScreen));

        // getReportIds returns the part id, playlist id and clip id at indices 0, 1 and 2, derived
        // from the play options and video info.
        String[] reportIds = PlayerUtils.getReportIds(playOptions, videoInfoDataModel);
        String partId = reportIds[0];
        String plId = reportIds[1];
        String clipId = reportIds[2];

        // bsid is set only for a successful load with a non-empty series id: "1" when the page
        // name is "v_play", else "0"; in other cases any earlier bsid stays in the shared lob.
        if (isSuccess && videoInfoDataModel != null &&
                !StringUtils2.isEmpty(videoInfoDataModel.getSeriesId())) {
            mPVLobData.setBsid("v_play".equals(CNPT) ? "1" : "0");
        }
        Logger.i(TAG, "reportLoadPV isSucess = " + isSuccess + ", partId = " + partId + ", plId = " + plId + ", clipId = " + clipId + ", pageName = " + CNPT);

        String pt = PlayerUtils.getReportPt(videoInfoDataModel);
        mPVLobData.setPt(pt);//影片分类
        // bdid changes only for a non-empty plId, so an empty one leaves the previous value.
        if (!StringUtils2.isEmpty(plId)) {
            mPVLobData.setBdid(plId);
        }

        // This overwrites the cpid set above from the current page id, so the value sent is the
        // part id.
        mPVLobData.setCpid(partId);
        mPVLobData.setCtl("0");
        mPVLobData.setFtl("0");
        mPVLobData.setFpt(pt);//上一页影片分类
        mPVLobData.setFpa("" + getFieldCf());//上一页栏目分类

        // This builder returns the caller's page name directly instead of reading
        // ReportCacheManager.
        PVEventParamBuilder lobParamBuilder = new PVEventParamBuilder() {
            @Override
            public String getCNTP() {
                return CNPT;
            }

            @Override
            public String getLastp() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public Map<String, String> getLOB() {
                return mPVLobData;
            }

        };

        Logger.i(TAG, "reportLoadPV lobData::" + lobParamBuilder.getLobStr(mPVLobData));
        AutoDataReport.getInstance().report(lobParamBuilder);
    }


    /**
     * Sends one periodic heartbeat and stores its builder in mHbEventParamBuilder so
     * reportExitHeartBeat can reuse its fields.
     */
    public void reportHeartBeat(final int viewId, final long ct, final boolean isAp, final boolean istry,
                                final long[] clientParams, final String playId) {
        // ht is taken from the count before it is advanced, and the count advances even when the
        // null check below returns, so a heartbeat skipped for missing data still moves ht and the
        // next interval forward.
        final int ht = getHt(mHbReportedCount);//心跳类别
        mHbReportedCount += 1;
        Logger.d(TAG, "vodPlay reportHeartBeat event ~");
        if (mCurrentAuthData == null || mCurrentVideoInfoData == null) {
            Logger.e(TAG, "reportStop  failed :player data is null");
            return;
        }
        String partId = mCurrentVideoInfoData.getVideoId();
        String plId = mCurrentVideoInfoData.getPlId();
        String clipId = mCurrentVideoInfoData.getClipId();

        // Type, content type and pay flags are derived from the current ids and auth data as
        // strings and parsed to int by the getters.
        String pt = PlayerUtils.getReportPt(partId, plId, clipId);
        String cpt = PlayerUtils.getReportCpn(partId, plId, clipId);
        String pay = PlayerUtils.getReportPay(mCurrentAuthData, mCurrentVideoInfoData);
        final StopLobData stopLob = new StopLobData();

        // Definition is the auth quality's stream number, or -1 when no quality info is present.
        int currBitStream = mCurrentAuthData.getQualityInfo() != null ?
                mCurrentAuthData.getQualityInfo().getStream() : -1;
        final int vts = (int) mCurrentVideoInfoData.getDuration();
        final int cf = getFieldCf();

        stopLob.setIsfull(mIsFullScreen ? 1 : 2);//1全屏 2非全屏
        stopLob.setScreen(SCREEN_TYPE_LANDSCAPE);//1竖屏 2横屏
        stopLob.setPlayMod("" + getCurPlayMode());//播放模式 1 名车 2 驾车 3 悬浮

        // Flow counters are sent as fixed "0" strings.
        stopLob.put("pflow", "0");
        stopLob.put("cflow", "0");
        stopLob.put("tflow", "0");

        // Stored in the field before sending so the exit heartbeat copies this builder's vid, cpt,
        // pay, def and the other values.
        mHbEventParamBuilder = new HBEventParamBuilder() {

            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public int getHt() {
                return ht;
            }

            @Override
            public String getLastP() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            // A new random UUID is produced on every call of this getter.
            @Override
            public String getSuuid() {
                return UUID.randomUUID().toString();
            }

            @Override
            public int getVid() {
                return PreferenceStore.parseInt(partId);
            }

            @Override
            public int getPt() {
                return 0;
            }

            @Override
            public int getCpt() {
                return PreferenceStore.parseInt(cpt);
            }

            @Override
            public int getPay() {
                return PreferenceStore.parseInt(pay);
            }

            @Override
            public int getDef() {
                return currBitStream;
            }

            @Override
            public Map<String, String> getLob() {
                return stopLob;
            }

            // getCid, getVts and getCf read the enum's current state when the reporter calls them,
            // not values captured when the builder was made.
            @Override
            public int getCid() {
                return getFieldCid();
            }

            public int getSubmit() {
                return 0;
            }

            ;

            public int getSwitcher() {
                return 0;
            }

            ;

            // ct arrives in milliseconds and is reported in whole seconds, for example 65400 gives
            // 65.
            @Override
            public int getCt() {
                return (int) ct / 1000;
            }

            @Override
            public int getIstry() {
                return istry ? 1 : 0;
            }

            @Override
            public int getAp() {
                return isAp ? 1 : 0;
            }

            @Override
            public int getVts() {
                return getFieldVts();
            }

            @Override
            public int getCf() {
                return getFieldCf();
            }

            // Reads the live count, which was advanced at the top of the method, so the first
            // heartbeat reports 0 and the second 1.
            @Override
            public int getIdx() {
                return mHbReportedCount - 1;
            }

            // When cpt is "2" the bdid is the parsed plId; any other cpt keeps the superclass
            // value.
            @Override
            public int getBdid() {
                if ("2".equals(cpt)) {
                    return PreferenceStore.parseInt(plId);
                }
                return super.getBdid();
            }
        };
        AutoDataReport.getInstance().report(mHbEventParamBuilder);
    }

    /**
     * Heartbeat type by count: count 0 gives 0, 1 gives 1, 2 gives 3, 3 gives 4, 4 gives 5, and
     * any other count gives 6. Type 2 never comes from here; reportExitHeartBeat sends it.
     */
    public int getHt(int hbReportedCount) {
        int ht;
        switch (hbReportedCount) {
            case 0:
                ht = 0;
                break;
            case 1:
                ht = 1;
                break;
            case 2:
                ht = 3;
                break;
            case 3:
                ht = 4;
                break;
            case 4:
                ht = 5;
                break;
            default:
                ht = 6;
                break;
        }
        return ht;
    }

    /**
     * Restarts heartbeat scheduling: count and last report time go to 0 and the stored builder is
     * dropped, so reportExitHeartBeat sends nothing until the next reportHeartBeat.
     */
    public void resetPlayHbData() {
        mHbReportedCount = 0;
        mLastReportTime = 0;
        if (mHbEventParamBuilder != null) {
            mHbEventParamBuilder = null;
        }
    }

    /**
     * Sends the closing heartbeat as type 2 by copying fields from the latest periodic heartbeat;
     * it needs a heartbeat since the last resetPlayHbData and both current data models.
     */
    public void reportExitHeartBeat(long ct) {
        Logger.d(TAG, "vodPlay reportExitHeartBeat event ~");
        if (mHbEventParamBuilder == null || mCurrentAuthData == null || mCurrentVideoInfoData == null) {
            Logger.e(TAG, "reportExitHeartBeat  failed :player data is null");
            return;
        }

        HBEventParamBuilder exitHbParamBuilder = new HBEventParamBuilder() {

            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public int getHt() {
                return 2;
            }

            @Override
            public String getLastP() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public String getSuuid() {
                return UUID.randomUUID().toString();
            }

            // Each delegating getter reads mHbEventParamBuilder when called, so the values are
            // those of whatever heartbeat is stored at that moment.
            @Override
            public int getVid() {
                return mHbEventParamBuilder.getVid();
            }

            @Override
            public int getPt() {
                return mHbEventParamBuilder.getPt();
            }

            @Override
            public int getCpt() {
                return mHbEventParamBuilder.getCpt();
            }

            @Override
            public int getPay() {
                return mHbEventParamBuilder.getPay();
            }

            @Override
            public int getDef() {
                return mHbEventParamBuilder.getDef();
            }

            public int getSubmit() {
                return 0;
            }

            ;

            public int getSwitcher() {
                return 0;
            }

            ;

            // Only ct comes from this call, converted from milliseconds to whole seconds.
            @Override
            public int getCt() {
                return (int) (ct / 1000L);
            }

            @Override
            public int getIstry() {
                return mHbEventParamBuilder.getIstry();
            }

            @Override
            public int getAp() {
                return mHbEventParamBuilder.getAp();
            }

            @Override
            public int getVts() {
                return mHbEventParamBuilder.getVts();
            }

            @Override
            public int getCf() {
                return mHbEventParamBuilder.getCf();
            }

            @Override
            public int getCid() {
                return mHbEventParamBuilder.getCid();
            }

            // Index from the live count plus one: after three heartbeats the count is 3 and this
            // reports 4.
            @Override
            public int getIdx() {
                return mHbReportedCount + 1;
            }

            @Override
            public int getBdid() {
                // bdid is copied from the stored heartbeat only when its cpt is 2; otherwise the
                // superclass value is used.
                if ("2".equals(mHbEventParamBuilder.getCpt())) {
                    return mHbEventParamBuilder.getBdid();
                }
                return super.getBdid();
            }

        };

        AutoDataReport.getInstance().report(exitHbParamBuilder);
    }


    /**
     * Button click model at a caller-given position in module car; vid and plid come from
     * PlayingCache's current video, with plid holding its clip id.
     */
    public ClickEventModel buildEpgClickEventModel(String id) {
        ClickEventModel lobData = new ClickEventModel();
        lobData.setMod("car");
        lobData.setLabel("btn");
        lobData.setPos(id);
        VideoInfoDataModel videoInfoDataModel = PlayingCache.Inst.getCurrentVideoInfo();
        if (videoInfoDataModel != null) {
            lobData.setVid(videoInfoDataModel.getVideoId());
            lobData.setPlid(videoInfoDataModel.getClipId());
        }
        return lobData;
    }

    public ClickEventModel buildEpgClickEventModel(int index) {
        Logger.d(TAG, "report Vod click event " + index);
        ClickEventModel lobData = new ClickEventModel();
        lobData.setMod("car");
        lobData.setLabel("btn");
        // 驾车模式与普通模式使用不同的位置编号
        lobData.setPos(PlayingCache.Inst.isDriveMode() ? index == 0 ? "48" : "49" : index == 0 ? "4" : "5");
        VideoInfoDataModel videoInfoDataModel = PlayingCache.Inst.getCurrentVideoInfo();
        if (videoInfoDataModel != null) {
            lobData.setVid(videoInfoDataModel.getVideoId());
            lobData.setPlid(videoInfoDataModel.getClipId());
        }
        return lobData;
    }

    /**
     * Builds the model from the id and sends it through reportClickEvent.
     */
    public void reportVodClickEvent(String id) {
        ClickEventModel eventModel = buildVodEventModel(id);
        reportClickEvent(eventModel);
    }

    /**
     * Unlike the Epg builders, vid and plid here come from mCurrentVideoInfoData rather than
     * PlayingCache.
     */
    public ClickEventModel buildVodEventModel(String id) {
        Logger.d(TAG, "report Vod click event " + id);
        ClickEventModel lobData = new ClickEventModel();
        // Numeric ids become car buttons at that position. A null id throws NullPointerException
        // from the string switch, and an unknown id leaves mod, label and pos unset.
        switch (id) {
            case "4":
            case "5":
            case "14":
            case "33":
            case "39":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
            case "48":
            case "49":
            case "55":
                lobData.setMod("car");
                lobData.setLabel("btn");
                lobData.setPos(id);
                break;
            // The vimp cases report position 1 and keep the original id in vloc.
            case "vod_2":
                lobData.setMod("vimp");
                lobData.setLabel("img");
                lobData.setPos("1");
                lobData.setVloc(id);
                break;
            // Each det case also attaches a fresh random UUID as vipdc on every call.
            case "det_4":
                lobData.setMod("vimp");
                lobData.setLabel("btn");
                lobData.setPos("1");
                lobData.setVipdc(UUID.randomUUID().toString());
                lobData.setVloc(id);
                break;
            case "det_5":
                lobData.setMod("vimp");
                lobData.setLabel("btn");
                lobData.setPos("1");
                lobData.setVipdc(UUID.randomUUID().toString());
                lobData.setVloc(id);
                break;
            case "det_6":
                lobData.setMod("vimp");
                lobData.setLabel("btn");
                lobData.setPos("1");
                lobData.setVipdc(UUID.randomUUID().toString());
                lobData.setVloc(id);
                break;
            default:
                break;
        }
        // Applies to every id, including unknown ones, whenever video info is present.
        if (mCurrentVideoInfoData != null) {
            lobData.setVid(mCurrentVideoInfoData.getVideoId());
            lobData.setPlid(mCurrentVideoInfoData.getClipId());
        }
        return lobData;
    }

    /**
     * Item click in module car: id 35 is labelled img and any other id btn; vid and plid are taken
     * from the caller as given.
     */
    public ClickEventModel buildEpgItemClickModel(String id, String vid, String plid) {
        Logger.d(TAG, "report Vod click event " + id);
        ClickEventModel lobData = new ClickEventModel();
        lobData.setMod("car");
        if ("35".equals(id)) {
            lobData.setLabel("img");
        } else {
            lobData.setLabel("btn");
        }
        lobData.setPos(id);
        lobData.setVid(vid);
        lobData.setPlid(plid);
        return lobData;
    }

    /**
     * Click model in module vimp at position 1, with ids from mCurrentVideoInfoData when it is
     * set.
     */
    public ClickEventModel buildBuyVipEventModel() {
        ClickEventModel lobData = new ClickEventModel();
        lobData.setMod("vimp");
        lobData.setLabel("btn");
        lobData.setPos("1");
        if (null != mCurrentVideoInfoData) {
            lobData.setVid(mCurrentVideoInfoData.getVideoId());
            lobData.setPlid(mCurrentVideoInfoData.getClipId());
        }
        lobData.setLabel("det_4");
        return lobData;
    }

    /**
     * A null model is ignored. The model itself serves as the lob map, and its mod, label, pos and
     * dc are read back through the builder when the reporter calls them.
     */
    public void reportClickEvent(ClickEventModel lobParam) {
        if (lobParam == null) {
            return;
        }
        Logger.d(TAG, "reportActionEvent");
        ClickEventParamBuilder lobParamBuilder = new ClickEventParamBuilder() {
            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public String getMod() {
                return lobParam.getMod();
            }

            @Override
            public String getLabel() {
                return lobParam.getLabel();
            }

            @Override
            public String getPos() {
                return lobParam.getPos();
            }

            public String getDc() {
                return lobParam.getDc();
            }

            @Override
            public Map<String, String> getLob() {
                return lobParam;
            }
        };
        AutoDataReport.getInstance().report(lobParamBuilder);
    }


    /**
     * Adds the hardware-decoding flag to the eight-argument result; getCdnIF1Event later sends its
     * negation as soft.
     */
    public static CDNF1PenetrateData getCDNF1PenetrateData(boolean success, boolean finalInvoke, String requestUrl,
                                                           String ip, long consumeTime, PlayStep step,
                                                           String errorCode, int proxyType, boolean isHardware) {
        CDNF1PenetrateData data = getCDNF1PenetrateData(success, finalInvoke, requestUrl, ip, consumeTime, step, errorCode, proxyType);
        if (data != null) {
            data.setHardware(isHardware);
        }
        return data;
    }

    /**
     * Adds ip and error code to the base record built by the six-argument overload.
     */
    public static CDNF1PenetrateData getCDNF1PenetrateData(boolean success, boolean finalInvoke, String requestUrl,
                                                           String ip, long consumeTime, PlayStep step, String errorCode, int proxyType) {
        CDNF1PenetrateData data = getCDNF1PenetrateData(success, finalInvoke, requestUrl, consumeTime, step, proxyType);
        data.setIp(ip);
        data.setErrorCode(errorCode);
        return data;
    }

    /**
     * Error code is derived by CDNErrorCode from proxyType, per and whether the step is
     * ACCESS_DISPATCHER.
     */
    public static CDNF1PenetrateData getCDNF1PenetrateData(boolean success, boolean finalInvoke, String requestUrl,
                                                           long consumeTime, PlayStep step, int proxyType, int per, int stage) {
        CDNF1PenetrateData data = getCDNF1PenetrateData(success, finalInvoke, requestUrl, consumeTime, step, stage);
        data.setErrorCode(CDNErrorCode.getCdnErrCodeWhenFail(proxyType, per, step == PlayStep.ACCESS_DISPATCHER));
        return data;
    }

    /**
     * Base overload that the others build on; it creates a new record each time, so the result is
     * never null.
     */
    public static CDNF1PenetrateData getCDNF1PenetrateData(boolean success, boolean finalInvoke, String requestUrl,
                                                           long consumeTime, PlayStep step, int proxyType) {
        CDNF1PenetrateData data = new CDNF1PenetrateData();
        data.setConsumeTime(consumeTime);
        data.setFinalInvoke(finalInvoke);
        data.setProxyType(proxyType);
        data.setSuccess(success);
        data.setPlayStep(step);
        data.setRequestUrl(requestUrl);
        return data;
    }


    /**
     * Converts and sends through CdnReportHelper; null data produces a CdnIF1Data with none of the
     * fields below set.
     */
    public void reportCdnIF1Event(CDNF1PenetrateData data) {
        CdnReportHelper.reportCdnIF1Event(getCdnIF1Event(data));
    }

    private CdnIF1Data getCdnIF1Event(CDNF1PenetrateData data) {
        CdnIF1Data cdnIF1Data = new CdnIF1Data();
        if (data != null) {
            cdnIF1Data.setSuccess(data.isSuccess());
            cdnIF1Data.setFinalInvoke(data.isFinalInvoke());
            cdnIF1Data.setErrorCode(data.getErrorCode());
            cdnIF1Data.setType("0");
            cdnIF1Data.setSubType("0");
            PlayStep step = data.getPlayStep();
            // Steps map to "3" for cache, "2" for dispatcher and "1" for the CMS or ad server; any
            // other step leaves step unset.
            if (PlayStep.ACCESS_CACHE.equals(step)) {
                cdnIF1Data.setStep("3");
            } else if (PlayStep.ACCESS_DISPATCHER.equals(step)) {
                cdnIF1Data.setStep("2");
            } else if (PlayStep.ACCESS_CMS_ADSERVER.equals(step)) {
                cdnIF1Data.setStep("1");
            }

            cdnIF1Data.setIp(data.getIp());
            cdnIF1Data.setUrl(data.getRequestUrl());
            cdnIF1Data.setCostTime(data.getConsumeTime());

            cdnIF1Data.setPlayerType(data.getProxyType());

            // Preload takes precedence and gives 0; a bitrate change gives 4 when PlayingCache
            // reports a smooth switch, else 1; a source change gives 5 or 1 the same way; anything
            // else gives 0.
            if (data.isPreLoad()) {
                cdnIF1Data.setAction("0");// 预加载
            } else if (PlayingCache.Inst.isChangedBitStream()) {
                cdnIF1Data.setAction(PlayingCache.Inst.isSmoothSwitch()?"4":"1");// 平滑切换
            } else if (PlayingCache.Inst.isChangeAv()) {
                cdnIF1Data.setAction(PlayingCache.Inst.isSmoothSwitch()?"5":"1");// 平滑换源
            } else {
                cdnIF1Data.setAction("0");
            }

            cdnIF1Data.setSoft(!data.isHardware());

            // Bitrate here comes from global player state, not from the data argument.
            cdnIF1Data.setBitRate(getCurBitStream());
            // The uuid follows the same preload split, so preload records carry the preload UUID.
            String uuid = (data.isPreLoad() ?
                    PlayingCache.Inst.getPreLoadUUID() : PlayingCache.Inst.getUUID());
            cdnIF1Data.setUuid(uuid);
        }
        return cdnIF1Data;
    }

    /**
     * Global bitrate: audio mode gives "1", otherwise the stream number of PlayerConstants' menu
     * quality as text.
     */
    private String getCurBitStream() {
        if (PlayingCache.Inst.isAudioMode()) return "1";
        else return PlayerConstants.getMenuQuality().getStream() + "";
    }

    public void reportCdnIF2TimerEvent(int cdnCount, long position, String errorCode, int playerType, IAuthModel authModel) {
        CdnReportHelper.reportCdnIF2Event(getCdnIF2Event("1",cdnCount,position,errorCode,playerType,authModel));
    }

    public void reportCdnIF2CompleteEvent(int cdnCount, long position, String errorCode, int playerType, IAuthModel authModel) {
        CdnReportHelper.reportCdnIF2Event(getCdnIF2Event("3",cdnCount,position,errorCode,playerType,authModel));
    }


    /**
     * Same as the other IF2 senders but replaces the auth model's URL with the failing segment
     * URL.
     */
    public void reportCdnIF2TsErrorEvent(int cdnCount, long position, String errorCode, int playerType, IAuthModel authModel, String errorUrl) {
        CdnIF2Data cdnIF2Event = getCdnIF2Event("4",cdnCount,position,errorCode,playerType,authModel);
        if (cdnIF2Event != null) {
            cdnIF2Event.setUrl(errorUrl);
        }
        CdnReportHelper.reportCdnIF2Event(cdnIF2Event);
    }

    public void reportCdnIF2ErrorEvent(int cdnCount, long position, String errorCode, int playerType, IAuthModel authModel) {
        CdnReportHelper.reportCdnIF2Event(getCdnIF2Event("2",cdnCount,position,errorCode,playerType,authModel));
    }

    public void reportCdnIF2BufferEvent(int cdnCount, long position, String errorCode, int playerType, IAuthModel authModel) {
        CdnReportHelper.reportCdnIF2Event(getCdnIF2Event("0",cdnCount,position,errorCode,playerType,authModel));
    }


    /**
     * cdn IF2 事件数据
     *
     * @param reportType 上报类型，0：缓冲、1：定时、2：错误、3：完成、4：ts错误
     */
    private CdnIF2Data getCdnIF2Event(String reportType, int cdnCount, long position, String errorCode, int playerType, IAuthModel authModel) {
        // flag carries the CDN count as text.
        CdnIF2Data reportData = new CdnIF2Data();
        reportData.setR(reportType);
        reportData.setFlag(String.valueOf(cdnCount));

        if ("1".equals(reportType)) {//定时上报，位置固定传空
            reportData.setPosition("");
        } else {
            // Every type other than timer sends the position as a decimal string.
            reportData.setPosition(position + "");
        }

        // Only error and ts-error records keep the code, and "200" is blanked: type 2 with "404"
        // sends "404", type 2 with "200" sends "", and type 0 sends "" whatever the code.
        if ("2".equals(reportType) || "4".equals(reportType)) {
            if ("200".equals(errorCode)) {
                reportData.setErrorCode("");
            } else {
                reportData.setErrorCode(errorCode);
            }
        } else {
            reportData.setErrorCode("");
        }

        reportData.setType("0");
        reportData.setSubType("0");

        // URL and DRM flag come from the auth model; without one the URL is "" and drm is left
        // unset.
        String url = getPlayerUrl(authModel);
        reportData.setUrl(url);

        if (null != authModel) {
            reportData.setDrmType(authModel.getDrmFlag());
        }

        // Bitrate uses the auth-model overload, so urlType 3 reports "1".
        reportData.setBitRate(getCurBitStream(authModel));
        reportData.setPlayerType(playerType);

        return reportData;
    }

    /**
     * Audio-only URL when urlType is 3, otherwise the normal URL; a null model gives "".
     */
    public static String getPlayerUrl(IAuthModel authModel) {
        String url = "";
        if (null != authModel) {
            if (authModel.getUrlType() == 3) {//audioOnly
                url = authModel.getAudioUrl();
            } else {//normal url
                url = authModel.getUrl();
            }
        }
        return url;
    }


    /**
     * 缓冲日志
     *
     * @param bufferType  ,缓冲类型
     * @param bufferIndex ,缓冲索引
     * @param isAp        ,是否自动播放，0否，1是
     * @param istry       ,是否试看，0正片，1试看
     */
    public void reportBuffer(final long startTime, final int bufferType, final int bufferIndex, final long buffDuration,
                             final boolean isAp, final boolean istry, final long clientParam, final String playId) {
        // clientParam is in milliseconds and ct holds whole seconds.
        final int ct = (int) (clientParam / 1000);
        Logger.d(TAG, "vodPlay reportDrag event ~");
        // Both current models are required; without them no buffer event is sent.
        if (mCurrentAuthData == null || mCurrentVideoInfoData == null) {
            Logger.e(TAG, "reportDrag  failed :player data is null");
            return;
        }

        String partId = mCurrentVideoInfoData.getVideoId();
        String plId = mCurrentVideoInfoData.getPlId();
        String clipId = mCurrentVideoInfoData.getClipId();

        String pt = PlayerUtils.getReportPt(partId, plId, clipId);
        String cpt = PlayerUtils.getReportCpn(partId, plId, clipId);

        String pay = PlayerUtils.getReportPay(mCurrentAuthData, mCurrentVideoInfoData);

        // These values are captured now, while getCid reads getFieldCid when the reporter calls
        // it.
        int currBitStream = mCurrentAuthData.getQualityInfo() != null ?
                mCurrentAuthData.getQualityInfo().getStream() : -1;
        final int vts = (int) mCurrentVideoInfoData.getDuration();
        final int cf = PlayingCache.Inst.getPlayingItemDataType();

        final StopLobData stopLob = new StopLobData();

        stopLob.setIsfull(mIsFullScreen ? 1 : 2);//1全屏 2非全屏
        stopLob.setScreen(SCREEN_TYPE_LANDSCAPE);//1竖屏 2横屏
        stopLob.setPlayMod("" + getCurPlayMode());//播放模式 1 名车 2 驾车 3 悬浮

        BufferEventParamBuilder stopParamBuilder = new BufferEventParamBuilder() {
            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public String getLastP() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public String getSuuid() {
                return UUID.randomUUID().toString();
            }

            @Override
            public int getVid() {
                return PreferenceStore.parseInt(partId);
            }

            @Override
            public int getPt() {
                return PreferenceStore.parseInt(pt);
            }

            @Override
            public int getCpt() {
                return PreferenceStore.parseInt(cpt);
            }

            @Override
            public int getPay() {
                return PreferenceStore.parseInt(pay);
            }

            @Override
            public int getDef() {
                return currBitStream;
            }

            @Override
            public Map<String, String> getLob() {
                return stopLob;
            }

            @Override
            public int getCid() {
                return getFieldCid();
            }

            public int getSubmit() {
                return 0;
            }

            ;

            public int getSwitcher() {
                return 0;
            }

            ;

            // The caller's buffer index and type pass through unchanged.
            @Override
            public int getIdx() {
                return bufferIndex;
            }

            @Override
            public int getCt() {
                return ct;
            }

            @Override
            public int getIstry() {
                return istry ? 1 : 0;
            }

            @Override
            public int getAp() {
                return isAp ? 1 : 0;
            }

            @Override
            public int getVts() {
                return vts;
            }

            @Override
            public int getCf() {
                return cf;
            }

            @Override
            public int getBftype() {//缓冲类型
                return bufferType;
            }

            // When cpt is "2" the bdid is the parsed plId; otherwise the superclass value.
            @Override
            public int getBdid() {
                if ("2".equals(cpt)) {
                    return PreferenceStore.parseInt(plId);
                }
                return super.getBdid();
            }

        };
        AutoDataReport.getInstance().report(stopParamBuilder);
    }


    /**
     * 快进日志
     *
     * @param dragIndex 拖动次数
     * @param vct       ,观看时长
     * @param ap        ,是否自动播放，0否 1是
     * @param istry     ,是否试看，0正片，1试看
     */
    public void reportDrag(final long viewId, final int dragIndex, final long vct, final long vts,
                           final boolean ap, final boolean istry, final String clientParam) {
        // vct arrives in milliseconds and ct holds whole seconds.
        final int ct = (int) (vct / 1000);
        Logger.d(TAG, "vodPlay reportDrag event ~");
        // Both current models are required; without them no seek event is sent.
        if (mCurrentAuthData == null || mCurrentVideoInfoData == null) {
            Logger.e(TAG, "reportDrag  failed :player data is null");
            return;
        }
        String partId = mCurrentVideoInfoData.getVideoId();
        String plId = mCurrentVideoInfoData.getPlId();
        String clipId = mCurrentVideoInfoData.getClipId();

        String pt = PlayerUtils.getReportPt(partId, plId, clipId);
        String cpt = PlayerUtils.getReportCpn(partId, plId, clipId);

        String payFlag = PlayerUtils.getReportPay(mCurrentAuthData, mCurrentVideoInfoData);

        int currBitStream = mCurrentAuthData.getQualityInfo() != null ?
                mCurrentAuthData.getQualityInfo().getStream() : -1;
        // getVts reports this duration taken from the video info.
        final int vtsInt = (int) mCurrentVideoInfoData.getDuration();
        final int cf = PlayingCache.Inst.getPlayingItemDataType();

        final StopLobData stopLob = new StopLobData();

        stopLob.setIsfull(mIsFullScreen ? 1 : 2);//1全屏 2非全屏
        stopLob.setScreen(SCREEN_TYPE_LANDSCAPE);//1竖屏 2横屏
        stopLob.setPlayMod("" + getCurPlayMode());//播放模式 1 名车 2 驾车 3 悬浮

        DragEventParamBuilder stopParamBuilder = new DragEventParamBuilder() {
            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public String getLastP() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public String getSuuid() {
                return UUID.randomUUID().toString();
            }

            @Override
            public int getVid() {
                return PreferenceStore.parseInt(partId);
            }

            @Override
            public int getPt() {
                return PreferenceStore.parseInt(pt);
            }

            @Override
            public int getCpt() {
                return PreferenceStore.parseInt(cpt);
            }

            @Override
            public int getPay() {
                return PreferenceStore.parseInt(payFlag);
            }

            @Override
            public int getDef() {
                return currBitStream;
            }

            @Override
            public Map<String, String> getLob() {
                return stopLob;
            }

            @Override
            public int getCid() {
                return getFieldCid();
            }

            public int getSubmit() {
                return 0;
            }

            ;

            public int getSwitcher() {
                return 0;
            }

            ;

            // The caller's drag count is reported as the index.
            @Override
            public int getIdx() {
                return dragIndex;
            }

            @Override
            public int getCt() {
                return ct;
            }

            @Override
            public int getIstry() {
                return istry ? 1 : 0;
            }

            @Override
            public int getAp() {
                return ap ? 1 : 0;
            }

            @Override
            public int getVts() {
                return vtsInt;
            }

            @Override
            public int getCf() {
                return cf;
            }

            // When cpt is "2" the bdid is the parsed plId; otherwise the superclass value.
            @Override
            public int getBdid() {
                if ("2".equals(cpt)) {
                    return PreferenceStore.parseInt(plId);
                }
                return super.getBdid();
            }

        };
        AutoDataReport.getInstance().report(stopParamBuilder);
    }

    /**
     * 退出日志
     *
     * @param vc     ,观看时长
     * @param isAp   ,是否自动播放，0否 1是
     * @param isTry  ,是否试看，0正片，1试看
     */
    public void reportStop(final long viewId, final int def, final long vc, final boolean isAp,
                           final boolean isTry, final String playId) {
        Logger.d(TAG, "vodPlay reportStop event");

        // Both current models are required; without them no stop event is sent.
        if (mCurrentAuthData == null || mCurrentVideoInfoData == null) {
            Logger.e(TAG, "reportStop  failed :player data is null");
            return;
        }
        String partId = mCurrentVideoInfoData.getVideoId();
        String plId = mCurrentVideoInfoData.getPlId();
        String clipId = mCurrentVideoInfoData.getClipId();

        String pt = PlayerUtils.getReportPt(partId, plId, clipId);
        String cpt = PlayerUtils.getReportCpn(partId, plId, clipId);

        String pay = PlayerUtils.getReportPay(mCurrentAuthData, mCurrentVideoInfoData);

        int currBitStream = mCurrentAuthData.getQualityInfo() != null ?
                mCurrentAuthData.getQualityInfo().getStream() : -1;
        final int vts = (int) mCurrentVideoInfoData.getDuration();
        final int cf = PlayingCache.Inst.getPlayingItemDataType();

        final StopLobData stopLob = new StopLobData();

        stopLob.setIsfull(mIsFullScreen ? 1 : 2);//1全屏 2非全屏
        stopLob.setScreen(SCREEN_TYPE_LANDSCAPE);//1竖屏 2横屏
        stopLob.setPlayMod("" + getCurPlayMode());//播放模式 1 名车 2 驾车 3 悬浮

        StopEventParamBuilder stopParamBuilder = new StopEventParamBuilder() {
            @Override
            public String getCNTP() {
                return ReportCacheManager.getInstance().getCurrentPageName();
            }

            @Override
            public String getLastP() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public String getSuuid() {
                return UUID.randomUUID().toString();
            }

            @Override
            public int getVid() {
                return PreferenceStore.parseInt(partId);
            }

            @Override
            public int getPt() {
                return PreferenceStore.parseInt(pt);
            }

            @Override
            public int getCpt() {
                return PreferenceStore.parseInt(cpt);
            }

            @Override
            public int getPay() {
                return PreferenceStore.parseInt(pay);
            }

            @Override
            public int getDef() {
                return currBitStream;
            }

            @Override
            public Map<String, String> getLob() {
                return stopLob;
            }

            @Override
            public int getCid() {
                return getFieldCid();
            }

            @Override
            public int getSubmit() {
                return 0;
            }

            @Override
            public int getSwitcher() {
                return 0;
            }

            // Index is stopReportCount plus one, so right after resetData this reports 1.
            @Override
            public int getIdx() {
                return stopReportCount + 1;
            }

            // vc arrives in milliseconds and is reported in whole seconds.
            @Override
            public int getCt() {
                return (int) vc / 1000;
            }

            @Override
            public int getIstry() {
                return isTry ? 1 : 0;
            }

            @Override
            public int getAp() {
                return isAp ? 1 : 0;
            }

            @Override
            public int getVts() {
                return vts;
            }

            @Override
            public int getCf() {
                return cf;
            }
        };
        AutoDataReport.getInstance().report(stopParamBuilder);
    }

    /**
     * Video-view event; the page name is the caller's CNPT, not read from ReportCacheManager.
     */
    public void reportVV(final boolean isAd, final boolean isAp, final boolean isTry, final long sbs, final String CNPT) {
        if (mCurrentAuthData == null || mCurrentVideoInfoData == null) {
            Logger.e(TAG, "reportVV  failed :player data is null");
            return;
        }

        final VVLobData vvLobData = new VVLobData();
        String partId = mCurrentVideoInfoData.getVideoId();
        String plId = mCurrentVideoInfoData.getPlId();
        String clipId = mCurrentVideoInfoData.getClipId();

        String pt = PlayerUtils.getReportPt(partId, plId, clipId);
        final String cpt = PlayerUtils.getReportCpn(partId, plId, clipId);

        String payFlag = PlayerUtils.getReportPay(mCurrentAuthData, mCurrentVideoInfoData);
        int currBitStream = mCurrentAuthData.getQualityInfo() != null ?
                mCurrentAuthData.getQualityInfo().getStream() : -1;

        VVEventParamBuilder vvParamBuilder = new VVEventParamBuilder() {

            @Override
            public String getCNTP() {
                return CNPT;
            }

            @Override
            public String getLastp() {
                return ReportCacheManager.getInstance().getLastPageName();
            }

            @Override
            public int getPt() {
                return PreferenceStore.parseInt(pt);
            }

            @Override
            public int getCpt() {
                return PreferenceStore.parseInt(cpt);
            }

            @Override
            public int getPay() {
                return PreferenceStore.parseInt(payFlag);
            }

            @Override
            public int getDef() {
                return currBitStream;
            }

            @Override
            public String getSuuid() {
                return UUID.randomUUID().toString();
            }

            // Reads the live video info when called and returns the id string, unlike the parsed
            // int vid of the other events.
            @Override
            public String getVid() {
                return mCurrentVideoInfoData.getVideoId();
            }

            @Override
            public Map<String, String> getLob() {
                return vvLobData;
            }

            @Override
            public int getAp() {
                return isAp ? 1 : 0;
            }

            @Override
            public int getIstry() {
                return isTry ? 1 : 0;
            }

            @Override
            public int getP2p() {
                return 0;
            }

            @Override
            public int getIsad() {
                return isAd ? 1 : 0;
            }

            // When cpt is "2" the bdid is the parsed plId; otherwise the superclass value.
            @Override
            public int getBdid() {
                if ("2".equals(cpt)) {
                    return PreferenceStore.parseInt(plId);
                }
                return super.getBdid();
            }

        };
        // The lob is filled after the builder is made but before logging and sending, so getLob,
        // which returns this same map, sees these values.
        vvLobData.setFpa(cpt);//上一页面栏目
        vvLobData.setAcp((isAp ? 1 : 0) + "");//是否自动播放
        vvLobData.setSbs(sbs + "");//启播时间
        // cdnip is the host part of the auth URL as returned by RectUtils.getHost.
        vvLobData.setCdnip(RectUtils.getHost(mCurrentAuthData.getUrl()));
        vvLobData.setIsdrm(mCurrentAuthData.getDrmFlag());
        vvLobData.setPlayMod("" + getCurPlayMode());//播放模式

        Logger.i(TAG, "reportVV lobData::" + vvParamBuilder.getLobStr(vvLobData));
        AutoDataReport.getInstance().report(vvParamBuilder);
    }


    public void reportExitPV(final long actionId, final boolean ap) {
    }

}
