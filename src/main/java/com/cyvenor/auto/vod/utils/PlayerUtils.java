/*
 * Static helpers for the VOD player that turn server and auth data into what the player, reports
 * and UI need. Resume positions are found by getHistoryPos: it uses the jump data first, then the
 * online history query for logged-in users, then the local history through HistoryJobController.
 * Each source is passed through fixHistoryPos, and the result reaches the callback in
 * milliseconds, or -1 when none is found. transPlayInfo and transQualitySourceInfo copy an
 * IAuthModel into player objects. isFirstPlay and isFinalPlay read the shared PlayingCache.Inst
 * and VodEPGDataHelper state. needShowDrmRoot caches its root check in the static
 * DeviceStatusUtil.rootState.
 */
package com.cyvenor.auto.vod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.Toast;

import app.text.TextBuilder;
import common.base.app.util.RectUtils;
import app.prefs.PreferenceStore;
import app.info.AppInfoFetcher;
import core.tv.base.lib.util.DeviceStatusUtil;
import app.util3.Logger;
import app.util3.StringUtils2;
import ui.dialog.MessageDialog;
import app.config.ConfigManager;
import app.player.engine.info.PlayerInfo;
import app.player.support.PlayerUtil2.PlayType;
import player.config.bean.QualitySourceExtra;
import player.config.bean.QualitySourceInfo;

import com.cyvenor.auto.local_resource.utils.DialogHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.VodDetailActivity;
import com.cyvenor.auto.vod.data.VodPlayerData;
import com.cyvenor.auto.vod.data.base.IMediaBaseItem;
import com.cyvenor.auto.vod.data.epg.BaseEpgModel;
import com.cyvenor.auto.vod.data.epg.IVodEpgBaseItem;
import com.cyvenor.auto.vod.data.epg.VideoInfoRelatedPlayModel;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.epg.VideoListModel;
import com.cyvenor.auto.vod.data.model.auth.IAuthModel;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.paramers.VideoInfoParameter;
import com.cyvenor.auto.vod.data.videoInfo.DefBean;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoCategoryModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoPointModel;
import com.cyvenor.auto.vod.data.videoInfo.VipInfoOttModel;
import com.cyvenor.auto.vod.dialog.DrivingSafeLimitDialog;
import com.cyvenor.auto.vod.dialog.OttErrorDialog;
import com.cyvenor.auto.vod.histroy.PlayHistoryModel;
import com.cyvenor.auto.vod.histroy.PlayHistoryQueryDataModel;
import com.cyvenor.auto.vod.histroy.callback.OnGetLocalHistoryCallback;
import com.cyvenor.auto.vod.histroy.model.PlayHistoryQueryResponseModel;
import com.cyvenor.auto.vod.histroy.parameter.PlayHistoryQueryParameter;
import com.cyvenor.auto.vod.histroy.request.PlayHistoryQueryRequest;
import com.cyvenor.auto.vod.player.PlayingCache;
import com.cyvenor.auto.vod.player.VodEPGDataHelper;
import com.cyvenor.auto.vod.player.controllers.HistoryJobController;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnGetHistoryPosCallback;
import com.cyvenor.auto.vod.player.controllers.driver.floatwindow.FloatPlayService;
import com.cyvenor.auto.vod.reporter.FlowReporterHelper;
import com.cyvenor.auto.vod.userobserver.AdapterUserPayUtil;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PlayerUtils {
    public static final String TAG = "PlayerUtils";

    /**
     * Auth result codes kept with the other shared player constants; no method shown here reads
     * them.
     */
    public static final int AUTH_RESULT_FAIL = 0;
    public static final int AUTH_RESULT_VIDEO = 1;
    public static final int AUTH_RESULT_TRY_SEE = 2;

    /**
     * Player type codes returned by getPtype and getType and matched in getShowTitle and
     * getTopTitle.
     */
    public static final int PLAYER_TYPE_SINGLE = 1;
    public static final int PLAYER_TYPE_PLAYLIST = 2;
    public static final int PLAYER_TYPE_CLIP = 3;

    /**
     * Mutable, unlike the other constants; getReportSptype compares against the literal 8 rather
     * than this field.
     */
    public static int RECOMMEND_DATATYPE = 8;

    public static final String TAG_ID = "tagId";

    /** 视频点播配置事件tag */
    public final static String VOD_EVENT_TAG = "VodMessageEvent";

    /** 弹窗事件配置事件tag */
    public final static String DIALOG_EVENT_TAG = "DialogMessageEvent";

    /** 视频点播列表视频 */
    public final static int VOD_LIST_VIDEO = 1;
    /** 视频点播短视频 */
    public final static int VOD_SHORT_VIDEO = 2;
    /** 视频点播预览视频 */
    public final static int VOD_PREVUE_VIDEO = 3;
    /** 视频点播精品视频 */
    public final static int VOD_FEATURE_VIDEO = 4;

    public static final String IMAGE_V = "img_v";

    public static final String EVENT_TAG_BEGIN_PLAYER = "beginPlayer";

    public static final String EVENT_TAG_CARD_INITED = "cardInited";

    public static final String EVENT_TAG_AUTH_DONE = "authDone";

    public static final String EVENT_TAG_GET_VIDEOINFO_DONE = "getVideoInfoDone";

    public static final String EVENT_TAG_OVERLAY_INIT = "overlayInit";

    /**
     * Before Android M the overlay permission is granted at install time, so only M and later ask
     * Settings.
     */
    public static boolean canDrawOverlays(Context mContext){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return Settings.canDrawOverlays(mContext);
        }
        return  true;
    }


    /**
     * Opens the system overlay settings page for this package only when the permission is missing;
     * the result comes back to the activity's onActivityResult with request code 100.
     */
    public static void requestOverlayPermission(Activity activity){
        if(activity == null){
            return;
        }
        if(!canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent,100);
        }
    }

    /**
     * Parses a non-negative decimal string, returning -1 for any other input. Every character must
     * be a digit, so "12a" and "-5" give -1. Integer.valueOf overflow, as for "99999999999", is
     * caught and also gives -1, so callers can test "> 0" to mean a real id.
     */
    public static int getIntFormString(String str) {
        int value = -1;
        boolean isnum = true;
        if (!StringUtils2.isEmpty(str)) {
            for (int i = str.length(); --i >= 0; ) {
                char chr = str.charAt(i);
                if (chr < '0' || chr > '9') {
                    isnum = false;
                    break;
                }
            }
            if (isnum) {
                try {
                    value = Integer.valueOf(str);
                } catch (Exception e) {

                }
            }
        }
        return value;
    }

    /**
     * Falls back to white when the string is null, empty or not a format Color.parseColor accepts;
     * surrounding spaces are trimmed first, so " #FF0000 " parses.
     */
    public static int getColorFormString(String str) {
        int valueColor = Color.WHITE;
        if (!StringUtils2.isEmpty(str)) {
            try {
                str = str.trim();
                valueColor = Color.parseColor(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valueColor;
    }

    /**
     * Builds a composite key, for example ("abc", 2) gives "abc|2".
     */
    public static String getEPGKey(String key, int index) {
        return key + "|" + index;
    }

    public static boolean getIsAutoPlay(VodPlayerData data) {
        if (data != null && data.getVodJumpParams() != null) {
            return data.getVodJumpParams().isAutoPlay();
        }
        return false;
    }

    /**
     * Joins the elements' toString values with no separator; a null or empty list yields a single
     * space rather than an empty string.
     */
    public static String getListAsString(List list) {
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i).toString());
            }
            return builder.toString();
        }
        return " ";
    }

    /**
     * Sorts the given list in place, ascending by play order, and returns that same list. Only an
     * empty or null input gets a fresh ArrayList back.
     */
    public static List<VideoInfoCategoryModel> sortListByOrder(List<VideoInfoCategoryModel> list) {
        if (null == list || list.size() == 0) {
            Logger.info(TAG, "sortListByOrder list is null");
            return new ArrayList<VideoInfoCategoryModel>();
        }

        Collections.sort(list, new ComparedId());

        return list;
    }

    /**
     * Ascending comparator on getPlayorder; explicit comparisons are used instead of subtraction,
     * so extreme values cannot overflow the sign.
     */
    public static class ComparedId implements Comparator<VideoInfoCategoryModel> {
        private ComparedId() {}

        @Override
        public int compare(VideoInfoCategoryModel o1, VideoInfoCategoryModel o2) {
            int o1Index = o1.getPlayorder();
            int o2Index = o2.getPlayorder();

            if (o1Index > o2Index) {
                return 1;
            } else if (o1Index == o2Index) {
                return 0;
            }

            return -1;
        }
    }

    /**
     * Maps the model's index into the order the list is shown in. A negative index gives totalSize
     * when isIntact is "3", otherwise 0. With totalSize 20 and index 5: dataType 1 with "sort=asc"
     * keeps 5. dataType 2 flips to 15 first; isRequestAsc then flips it back to 5 only if the URL
     * sorts descending, and keeps 15 if it sorts ascending. showMode "4" always forces the second
     * flip.
     */
    public static int getLocateIndex(VideoInfoDataModel model, VideoInfoCategoryModel sharedModel){
        if(model != null && sharedModel != null){
            if (model.getIndex() < 0){
                return "3".equals(model.getIsIntact()) ? model.getTotalSize() : 0;
            }
            boolean isAsc = false;
            if (sharedModel.getDataType() == 1){
                isAsc = isVideoListAsc(sharedModel.getUrl());
            }
            int index = isAsc ? model.getIndex() : model.getTotalSize() - model.getIndex();
            if (!isRequestAsc(model.getShowMode(), sharedModel)) {
                index = model.getTotalSize() - index;
            }
            return index;
        }
        return 0;
    }

    /**
     * Maps player error codes to report codes: 7002001 and 7002002 give "2010306", 7002005 gives
     * "2010308", and anything else gives "2010304".
     */
    public static String getPlayErrorCode(int errorCode) {
        String cmErrorCode;
        switch (errorCode) {
            case 7002001 :
            case 7002002 :
                cmErrorCode = "2010306";
                break;
            case 7002005 :
                cmErrorCode = "2010308";
                break;
            default :
                cmErrorCode = "2010304";
        }
        return cmErrorCode;
    }

    /**
     * The clip id wins over the playlist id, and anything that is not a positive number falls
     * through to the part value. For example clipId "12" gives "1" whatever plId holds.
     */
    public static String getReportCpn(String videoId, String plId, String clipId) {
        String cpn = "";
        if (getIntFormString(clipId) > 0) {
            cpn = REPORT_CPN_CLIP;
        } else if (getIntFormString(plId) > 0) {
            cpn = REPORT_CPN_PLAYLIST;
        } else {
            cpn = REPORT_CPN_PART;
        }

        return cpn;
    }

    /** cpn=1 片段(剪辑id>0);=2 合集(合辑id>0);=4 影片
     * 说明：视频id>0,合辑id>0,剪辑id>0时，平台都是取剪辑id的数据展示给用户。
     */

    public final static String REPORT_CPN_CLIP = "1";
    public final static String REPORT_CPN_PLAYLIST = "2";
    public final static String REPORT_CPN_PART = "4";

    /**
     * Returns PT_TYPE_VOD ("0") regardless of the arguments.
     */
    public static String getReportPt(String videoId, String plId, String clipId) {
        return PT_TYPE_VOD;
    }


    public final static String REPORT_PT_CLIP = "1";
    public final static String REPORT_PT_PLAYLIST = "2";
    public final static String REPORT_PT_PART = "3";


    /**
     * Same clip-over-playlist priority as getReportCpn, but uses the REPORT_PT values, and a null
     * model counts as a part ("3").
     */
    public static String getReportPt(VideoInfoDataModel videoInfoDataModel) {
        String pt = "";
        if (videoInfoDataModel == null) {
            return REPORT_PT_PART;
        }
        if (getIntFormString(videoInfoDataModel.getClipId()) > 0) {
            pt = REPORT_PT_CLIP;
        } else if (getIntFormString(videoInfoDataModel.getPlId()) > 0) {
            pt = REPORT_PT_PLAYLIST;
        } else {
            pt = REPORT_PT_PART;
        }

        return pt;
    }

    public static final String PT_TYPE_VOD = "0";

    @NonNull
    public static String[] getReportIds(VodPlayerData data, VideoInfoDataModel model) {
        String videoId = "";
        String plId;
        String clipId;
        if (model != null) {
            videoId = model.getVideoId();
            plId = model.getPlId();
            clipId = model.getClipId();
        } else if (data != null && data.getVodJumpParams() != null) {
            videoId = "" + data.getVodJumpParams().getPartId();
            plId = "" + data.getVodJumpParams().getPllid();
            clipId = "" + data.getVodJumpParams().getClipId();
        } else {
            plId = "";
            clipId = "";
        }
        return new String[]{videoId, plId, clipId};
    }

    //HDCP
    public static final String VTXT_HDCP = "c";
    //H265
    public static final String VTXT_H265 = "b";
    //DRM
    public static final String VTXT_DRM = "a";
    //以上都不是
    public static final String VTXT_NONE = "n";
    //P2P是否可用
    public static final String VTXT_P2P = "d";
    //分隔符
    public static final String VTXT_SPLIT = ";";


    /**
     * 获取starttype字段内容(功能开关值）
     *
     * @param authModel
     * @param usedP2P 是否使用P2P
     */
    public static String getReportStarttype(IAuthModel authModel, boolean usedP2P) {
        // Flags are appended in the fixed order DRM, H265, P2P and joined by ";". DRM with P2P
        // gives "a;d". With no flag set the result is "n", so it is never empty.
        StringBuilder sb = new StringBuilder();
        if (authModel != null) {

            if (authModel.isDrm()) {
                sb.append(VTXT_DRM);
            }

            if (authModel.isH265()) {
                if (sb.length() > 0) {
                    sb.append(VTXT_SPLIT);
                }
                sb.append(VTXT_H265);
            }
        }

        if (usedP2P) {
            if (sb.length() > 0) {
                sb.append(VTXT_SPLIT);
            }
            sb.append(VTXT_P2P);
        }
        if (sb.length() <= 0) {
            sb.append(VTXT_NONE);
        }
        return sb.toString();
    }


    /**
     * datatype 7 gives "2" when count is positive and "0" otherwise; datatype 8 gives "1"; every
     * other datatype gives "3".
     */
    public static String getReportSptype(int datatype, int count) {
        if(datatype == 7){
            return count > 0 ? "2" : "0";
        }else if(datatype == 8){
            return "1";
        }else{
            return "3";
        }
    }

    /**
     * Video types 1, 2 and 3 are paid; type 3 alone also counts as a VIP-coupon video in
     * isVipCouponVideo.
     */
    public static boolean isNeedPay(int videoType) {
        if (videoType == 1 || videoType == 2 || videoType == 3) {
            return true;
        }
        return false;
    }

    public static boolean isVipCouponVideo(int videoType) {
        if (videoType == 3) {
            return true;
        }
        return false;
    }

    /**
     * @param stream  播放的清晰度
     * @param vipInfoOtt
     */
    public static boolean isPay(int stream, VipInfoOttModel vipInfoOtt) {
        // A positive mark makes the video paid at any quality. Otherwise only qualities listed in
        // vip_defs are paid. A null model or an empty list means free.
        boolean pay = false;
        if (vipInfoOtt != null) {
            if (vipInfoOtt.getMark() > 0){
                return true;
            }

            List<Integer> vip_defs = vipInfoOtt.getVip_defs();
            if (vip_defs != null && vip_defs.size() > 0) {
                if (vip_defs.contains(stream)) {
                    return true;
                }
            }
        }

        return pay;
    }


    /**
     * Threshold in seconds: a saved position closer than this to the end is treated as finished.
     */
    public static final int HISTORY_CHECK_TIME = 3;

    /**
     *  统一处理记忆时间的机制(秒)
     *
     * @param curTailPos 片尾位置
     * @param history 历史记录位置
     * @param duration 视频时长
     */
    public static long dealHistoryPosition(long curTailPos, long history,long duration) {
        // Works in seconds. With tail 100 and history 98 the gap is 2, which is under 3, so the
        // position resets to 0 and playback restarts. Without a tail point the video duration is
        // used the same way. Larger gaps, and -1, pass through unchanged.
        long historyPosition = history;
        //合集的判断是按剪辑片尾时间戳
        if (curTailPos > 0) {
            if ((curTailPos - historyPosition) < HISTORY_CHECK_TIME) {
                historyPosition = 0;
            }
        } else if ((duration - historyPosition) < HISTORY_CHECK_TIME) {//单视频是按当前视频的时长
            historyPosition = 0;
        }
        return historyPosition;
    }

    /**
     * Takes milliseconds, converts to seconds for dealHistoryPosition and back, so sub-second
     * parts are dropped. For example 95500 ms with tail 97000 ms gives 95 s against 97 s, which
     * resets to 0. model must be non-null because its duration is read.
     */
    public static int fixHistoryPos(VideoInfoDataModel model,int curTailPos,int localHistoryPos){
        Logger.info(TAG, "fix historyPisition : "+localHistoryPos);
        //有剪辑就用剪辑，没有就用当前视频duration 对记忆位置做兼容(秒)
        long historyPosition = PlayerUtils.dealHistoryPosition(curTailPos/1000, (long)(localHistoryPos/1000), model.getDuration());
        return (int) historyPosition * 1000;
    }

    /**
     * Resolves the resume position in milliseconds and delivers it through the callback, or -1
     * when none is found. A non-negative play time already in the jump data wins. Logged-in users
     * then query the server, and every unmatched or failed response falls back to
     * getLocalHistoryPos. The callback may therefore run later on the request's callback path, not
     * during this call.
     */
    public static void getHistoryPos(HistoryJobController controller,
                                     VodPlayerData playerData,
                                     VideoInfoDataModel model,
                                     int curTailPos,
                                     OnGetHistoryPosCallback callback) {
        if(controller == null || playerData == null || model == null){
            callback.onGetHistoryPos(-1);
        }else if(playerData.getVideoPlayTime() >= 0){ //记忆播放
            callback.onGetHistoryPos(fixHistoryPos(model,curTailPos,playerData.getVideoPlayTime()));
        }else{
            if(AdapterUserPayUtil.getInstance().isLogin()){
                PlayHistoryQueryParameter parameter = new PlayHistoryQueryParameter(model.getClipId(),model.getVideoId());
                new PlayHistoryQueryRequest(new TaskCallback<PlayHistoryQueryResponseModel>() {
                    @Override
                    public void onSuccess(ResultObject<PlayHistoryQueryResponseModel> resultObject) {
                        // A server record is used only when its vid matches this model's video id;
                        // its watch time is in seconds, hence the factor 1000.
                        if(resultObject.getResult() != null){
                            PlayHistoryQueryDataModel dataModel = resultObject.getResult().getData();
                            if(dataModel != null && model.getVideoId().equals(dataModel.getVid())){
                                Logger.info(TAG," getHistoryPos for online vid = "+dataModel.getVid()
                                        +" getWatchTime = "+dataModel.getWatchTime());
                                int onlineHistoryPos = dataModel.getWatchTime()*1000;
                                onlineHistoryPos = fixHistoryPos(model,curTailPos,onlineHistoryPos);
                                callback.onGetHistoryPos(onlineHistoryPos);
                                return;
                            }
                        }else{
                            VodErrorReporter.INSTANCE.reportServerError("04020901",resultObject);
                        }
                        Logger.info(TAG," getHistoryPos info for online onSuccess but not matching ");
                        getLocalHistoryPos(controller,playerData,model,curTailPos,callback);
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String op) {
                        Logger.info(TAG," getHistoryPos info for online onFailure ");
                        getLocalHistoryPos(controller,playerData,model,curTailPos,callback);
                        // The local fallback is started before the error report, so a report
                        // failure does not hold up the position.
                        VodErrorReporter.INSTANCE.reportRequestError("04020901", errorObject, op);
                    }
                }, parameter).execute();
            }else{
                getLocalHistoryPos(controller,playerData,model,curTailPos,callback);
            }
        }
    }

    /**
     * Looks up the local record by clip id and numeric video id; a non-numeric video id is passed
     * as -1. The stored watch time is a string of seconds, which is parsed and scaled to
     * milliseconds. A record that cannot be converted yields -1.
     */
    public static void getLocalHistoryPos(final HistoryJobController controller,
                                           VodPlayerData playerData,
                                           final VideoInfoDataModel model,
                                           final int curTailPos,
                                           final OnGetHistoryPosCallback callback) {
        OnGetLocalHistoryCallback getLocalHistoryCallback = new OnGetLocalHistoryCallback() {
            @Override
            public void onGetComplete(PlayHistoryModel playHistoryModel) {
                VideoInfoModel videoInfoModel2 = controller.switchHistoryToVideoModel(playHistoryModel);
                if (videoInfoModel2 != null && videoInfoModel2.getData() != null) {
                    Logger.info(TAG,"history exit this video watchtime = "+videoInfoModel2.getData());
                    int localHistoryPos = getIntFormString(videoInfoModel2.getData().getWatchTime()) * 1000;
                    TextBuilder.logValue("before fixHistoryPos localHistoryPos = ", localHistoryPos, TAG);
                    localHistoryPos = fixHistoryPos(model,curTailPos,localHistoryPos);
                    TextBuilder.logValueAfter("after fixHistoryPos localHistoryPos = ", localHistoryPos, TAG);
                    callback.onGetHistoryPos(localHistoryPos);
                }else{
                    callback.onGetHistoryPos(-1);
                }
            }
        };
        controller.queryHistory(model.getClipId(),getIntFormString(model.getVideoId()),getLocalHistoryCallback);
    }

    /**
     * Returns "1" only when the auth model's current stream is paid by isPay. A missing quality
     * uses stream -1, which matches only a positive mark. Missing attach data always yields "0".
     */
    public static String getReportPay(IAuthModel authModel,VideoInfoDataModel dataModel){
        String pay = "0";
        if (authModel != null && dataModel != null) {
            int steam = authModel.getQualityInfo() != null ? authModel.getQualityInfo().getStream() : -1;
            if (dataModel.getAttach() == null) {
                return pay;
            }
            if(isPay(steam,dataModel.getVipInfoOtt())){
                return "1";
            }
        }
        return pay;
    }

    @NonNull
    public static QualityInfo getNextFreeBitStream(VideoInfoDataModel model) {
        if (model != null && model.getAttach() != null) {
            List<DefBean> defs = model.getAttach().getDefs();
            List<Integer> vipDefs = null;
            if (model.getVipInfoOtt() != null) {
                vipDefs = model.getVipInfoOtt().getVip_defs();
            }
            QualityInfo info = new QualityInfo(0);
            for (DefBean bean : defs) {
                if (vipDefs == null || vipDefs.size() == 0 || !vipDefs.contains(bean.getType())) {
                    info = new QualityInfo(bean.getType(), bean.getName());
                    break;
                }
            }
            return info;
        }
        return new QualityInfo(2);
    }

    @Nullable
    public static QualityInfo getNextFreeBitStreamByAuthModel(IAuthModel model) {
        if (model != null && model instanceof MppAuthDataModel) {
            List<QualityInfo> qualities = getQualitiesByMppAuthData((MppAuthDataModel) model);
            if (qualities != null && qualities.size() > 0) {
                for (QualityInfo info : qualities) {
                    if (!info.isVip()) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each source's definition is mapped to a stream value through PreferenceStore, and needPay 1
     * marks it VIP. Null beans are skipped, so the comparator's null branch is not reached by this
     * list.
     */
    public static List<QualityInfo> getQualitiesByMppAuthData(@NonNull MppAuthDataModel model) {
        List<QualityInfo> list = new ArrayList<>();
        if (model != null && model.getVideoSources() != null) {
            for (MppAuthDataModel.VideoSourcesBean bean : model.getVideoSources()) {
                if (bean != null) {
                    QualityInfo info = new QualityInfo(PreferenceStore.getStream(bean.getDefinition()), bean.getName());
                    info.setVip(1 == bean.getNeedPay());
                    list.add(info);
                }
            }
            // 按清晰度从高到低排序
            Collections.sort(list, new Comparator<QualityInfo>() {
                @Override
                public int compare(QualityInfo info1, QualityInfo info2) {
                    if (info1 != null && info2 != null) {
                        return info2.getStream() - info1.getStream();
                    }
                    return info1 != null ? 1 : -1;
                }
            });
        }
        return list;
    }

    @NonNull
    public static Pair<Integer, Integer> getPoints(VideoInfoDataModel model) {
        int headPos = 0;
        int tailPos = 0;
        if (model != null && model.getAttach() != null && model.getAttach().getPoints() != null) {
            List<VideoPointModel> points = model.getAttach().getPoints();
            if (points.size() > 0) {
                for (VideoPointModel point : points) {
                    if (point.getPointType() == 1) {
                        headPos = point.getPointStart() * 1000;
                    }
                    if (point.getPointType() == 2) {
                        tailPos = point.getPointStart() * 1000;
                    }
                }
            }
        }
        return new Pair<>(headPos, tailPos);
    }

    @NonNull
    public static PlayerInfo transPlayInfo(String vid, IAuthModel model, VideoInfoDataModel dataModel, int historyPos,
                                           int curHeadPos,boolean isPreLoad) {
        // vid, videoType and suuid are set even when the auth model is null, so the result is
        // never half-built.
        PlayerInfo info = new PlayerInfo();
        if (model != null) {
            info.seekFilePath = model.getSeekFile();
            info.videoFormat = model.getVideoFormat();
            info.language = model.getAudioFormat();
            info.fileFormat = model.getFileFormat();
            info.drmFlag = model.getDrmFlag();
            info.drmToken = model.getDrmToken();
            info.drmCid = model.getDrmCid();
            info.drmRootControl = model.getDrmRootControl();
            info.cdnip = RectUtils.getCdnIp(model.getUrl());
            // The URL is first wrapped by FlowReporterHelper and then passed through the session's
            // https conversion; the same two steps run in transQualitySourceInfo.
            String playableUrl = FlowReporterHelper.packThirdLayerUrl(model.getUrl());
            playableUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(playableUrl);
            info.path = playableUrl;
            Logger.info(TAG,"transPlayInfo packThirdLayerUrl" + playableUrl);

            // The auth duration is in seconds; when it is not positive the data model's duration
            // is used instead. spareDuration is left untouched when both are missing.
            int duration = model.getDuration() * 1000;
            if(duration <= 0 && dataModel != null){
                duration = (int)dataModel.getDuration()*1000;
            }
            if(duration > 0){
                TextBuilder.logValueAfter("transPlayInfo duration = ", duration, TAG);
                info.spareDuration = duration;
            }else{
                Logger.error(TAG,"transPlayInfo had not got duration from PlayerInfo");
            }
            if(model.getQualityInfo() != null){
                info.quality = model.getQualityInfo().getStream();
            }
            info.retryIndex = model.getRetry();
            Logger.debug(TAG, "transPlayInfo mTrySee: "+model.isPreview()+", historyPos:" + historyPos + ", mCurHeadPos:" + curHeadPos);
            // A trial view starts at 0. Otherwise the history or opening-skip position applies,
            // and a null result leaves the start position as PlayerInfo's default.
            Pair<Integer, Integer> startPos = PlayerUtils.getStartPos(model.isPreview(), historyPos, curHeadPos);
            if (startPos != null) {
                Logger.debug(TAG,"transPlayInfo setStartPosition: " + startPos.second);
                info.startPosition = startPos.second;
            }
        }
        info.vid = vid;
        info.videoType = PlayType.VOD;
        // Preloaded items get the preload UUID so their reports do not mix with the current
        // playback session.
        info.suuid = isPreLoad ? PlayingCache.Inst.getPreLoadUUID() : PlayingCache.Inst.getUUID();
        return info;
    }

    /**
     * Returns (reason, position in ms) by priority: trial, then history, then opening skip. A
     * trial with history 5000 still gives (1, 0). A history of 0 counts, giving (2, 0), so the
     * opening skip is not applied. The opening skip needs a positive position and the menu setting
     * enabled. With none of these the result is null.
     */
    public static Pair<Integer, Integer> getStartPos(boolean isTrySee, int historyPos, int startPos) {
        if (isTrySee) {
            return new Pair<>(START_POS_TRYSEE, 0);
        } else if (historyPos >= 0) {
            return new Pair<>(START_POS_HISTORY, historyPos);
        } else if (startPos > 0 && PlayerConstants.getMenuSkipHeadAndTail()) {
            return new Pair<>(START_POS_HEAD, startPos);
        } else {
            return null;
        }
    }

    /**
     * Reason tags used as the first element of getStartPos's pair.
     */
    public static int START_POS_TRYSEE = 1;
    public static int START_POS_HISTORY = 2;
    public static int START_POS_HEAD = 3;


    @NonNull
    public static QualitySourceInfo transQualitySourceInfo(IAuthModel model, boolean isAudioSource,boolean isLastRetry) {
        QualitySourceInfo sourceInfo = new QualitySourceInfo();
        if (model != null) {
            sourceInfo.drmFlag = model.getDrmFlag();
            sourceInfo.drmToken = model.getDrmToken();
            sourceInfo.drmCid = model.getDrmCid();
            sourceInfo.drmRootControl = model.getDrmRootControl();
            sourceInfo.videoFormat = model.getVideoFormat();
            sourceInfo.audioFormat = model.getAudioFormat();
            sourceInfo.fileFormat = model.getFileFormat();
            if(model.getBitStream() != null){
                QualitySourceExtra sourceExtra = new QualitySourceExtra();
                sourceExtra.quality = (model.getBitStream().getStream());
                sourceExtra.seekFilePath = model.getSeekFile();
                sourceInfo.extra = sourceExtra;
            }
            sourceInfo.isLastRetry = isLastRetry;
            String playableUrl = isAudioSource?model.getAudioUrl():model.getUrl();
            playableUrl = FlowReporterHelper.packThirdLayerUrl(playableUrl);
            playableUrl = ((AppInfoFetcher) ConfigManager.getInstance().userSession).convertHttps(playableUrl);
            sourceInfo.url = playableUrl;

            String flowTag = FlowReporterHelper.getTsFlowTagWithUrl(sourceInfo.url);
            if(StringUtils2.isNotEmpty(flowTag)){
                sourceInfo.tsFlowTag = flowTag;
            }
        }
        return sourceInfo;
    }

    /**
     * Tests ids only for emptiness, unlike getType which needs a positive number; a clipId of "0"
     * is a clip here but single in getType.
     */
    public static int getPtype(VideoInfoDataModel dataModel) {
        int ptype = PLAYER_TYPE_SINGLE;
        if (dataModel == null) {
            return ptype;
        }

        if (!StringUtils2.isEmpty(dataModel.getClipId())) {
            ptype = PLAYER_TYPE_CLIP;
        } else if (!TextUtils.isEmpty(dataModel.getPlId())) {
            ptype = PLAYER_TYPE_PLAYLIST;
        } else {
            ptype = PLAYER_TYPE_SINGLE;
        }

        return ptype;
    }

    /**
     * A clip gets "clipName info" only when its first-level id is present and not "1", its index
     * is non-negative and its clip name exists. Every other case keeps the video name.
     */
    public static String getShowTitle(VideoInfoDataModel model) {
        if (null == model) {
            return null;
        }
        int mPtype = getPtype(model);
        String title = model.getVideoName();
        if (mPtype == 3 && null != model.getFstlvlId() && !model.getFstlvlId().equals("1") && model.getIndex() >= 0) {
            String clipName = model.getClipName();
            String info = model.getInfo();
            if (null != clipName){
                title = TextBuilder.join(clipName," ",info);
            }
        } else if (mPtype == 2) {
            title = model.getVideoName();
        }

        return title;
    }

    /**
     * dataModel must be non-null. Non-numeric ids parse to -1 and so count as absent. A clip shows
     * its clip name, a playlist its playlist name, and anything else the video name.
     */
    public static String getTopTitle(VideoInfoDataModel dataModel) {
        int videoId = getIntFormString(dataModel.getVideoId());
        int plId = getIntFormString(dataModel.getPlId());
        int clipId = getIntFormString(dataModel.getClipId());

        int type  = getType(videoId, plId, clipId);

        String topTitle = dataModel.getVideoName();

        switch (type) {
            case PlayerUtils.PLAYER_TYPE_CLIP: {
                topTitle = dataModel.getClipName();
            }
            break;

            case PlayerUtils.PLAYER_TYPE_PLAYLIST: {
                topTitle = dataModel.getPlName();
            }
            break;
        }

        return topTitle;
    }

    /**
     * Only positive ids count; the clip id takes priority over the playlist id.
     */
    public static int getType(int videoId, int plId, int clipId) {
        int type  = PLAYER_TYPE_SINGLE;
        if (clipId > 0) {
            type = PLAYER_TYPE_CLIP;
        } else if (plId > 0) {
            type = PLAYER_TYPE_PLAYLIST;
        }

        return type;
    }

    public final static int TAG_PLAY_TIME_TO_FLOAT_AD_SHOW = 101;

    /**
     * Starts from the ids in the data with -1 as the fourth argument, and overrides datatype, type
     * and change only when the jump params give positive values. getVodJumpParams must be
     * non-null.
     */
    public static VideoInfoParameter getVideoInfoParameter(@NonNull VodPlayerData data) {
        VideoInfoParameter parameter = new VideoInfoParameter(data.getPartId(), data.getClipId(), data.getPllid(), -1);
        if (data.getVodJumpParams().getDataType() > 0) {
            parameter.setDatatype(data.getVodJumpParams().getDataType());
        }
        if (data.getVodJumpParams().getType() > 0) {
            parameter.setType(data.getVodJumpParams().getType());
        }
        if (data.getVodJumpParams().getChange() > 0) {
            parameter.setChange(data.getVodJumpParams().getChange());
        }
        return parameter;
    }

    /**
     * Object types 1 through 6 are accepted; any other value is rejected.
     */
    public static boolean isValidObjectType(int objectType) {
        if (1 == objectType || 4 == objectType || 2 == objectType || 3 == objectType || 6 == objectType || 5 == objectType) {
            return  true;
        }

        return false;
    }


    /**
     * urlType 1 marks a playable video URL and 2 an image placeholder; other values match neither
     * check.
     */
    public static boolean isVideoUrl( @NonNull  IAuthModel authModel) {
        if (1 == authModel.getUrlType()) {
            return  true;
        }

        return false;
    }

    public static boolean isImageGasket( @NonNull  IAuthModel authModel) {
        if (2 == authModel.getUrlType()) {
            return  true;
        }

        return false;
    }


    /**
     * Unlike isPay, the mark field is ignored, so only an explicit vip_defs entry makes the
     * quality paid.
     */
    public static boolean isQualityPay(int stream,VideoInfoDataModel dataModel){
        if (dataModel != null) {
            if (dataModel.getVipInfoOtt() != null){
                List<Integer> vip_defs = dataModel.getVipInfoOtt().getVip_defs();
                if(vip_defs != null && vip_defs.size() != 0){
                    return vip_defs.contains(stream);
                }
            }
        }
        return false;
    }

    public static boolean isVipUser() {
        return AdapterUserPayUtil.getInstance().isAllVip();
    }

    /**
     * Skips a null context, an empty message and a finishing activity, because a toast from a
     * dying activity would show after the screen is gone.
     */
    public static void showToast(Context context, final CharSequence message, final int duration){
        if(context == null || TextUtils.isEmpty(message)){
            return;
        }
        if(context instanceof Activity && ((Activity)context).isFinishing()){
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void showVodToast(final String message, final int duration){
    }

    /**
     * @param showMode 多分类的分类标示
     */
    public static boolean isRequestAsc(String showMode, VideoInfoCategoryModel sharedModel){
        boolean isAsc = true;
        if("4".equals(showMode)){//多分类不参与排序
           return false;
        }
        if (sharedModel != null && sharedModel.getDataType() != 3 ){//精品视频以外的都参与排序
            isAsc = isVideoListAsc(sharedModel.getUrl());
        }else{
            isAsc = false;
        }
        return isAsc;
    }

    /**
     * Only the query parameter "sort" decides: "sort=asc" gives true, and "sort=desc" or any other
     * value gives false. An empty URL, a URL without a query, or a query without sort all default
     * to true.
     */
    public static boolean isVideoListAsc(String url){
        if (StringUtils2.isEmpty(url)) {
            return true;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Set<String> set = uri.getQueryParameterNames();
                if (set.isEmpty()) {
                    return true;
                }
                for (String param : set) {
                    if ("sort".equals(param)) {
                        return "asc".equals(uri.getQueryParameter(param));
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The int code is turned into a string, and the short overload passes flag false to the full
     * version.
     */
    public static void showDialog(Activity mActivityContext, int code, String error, String serverUrl) {
        showDialog(mActivityContext, String.valueOf(code), error, serverUrl);
    }

    public static void showDialog(Activity mActivityContext, String code, String error, String serverUrl) {
        showDialog(mActivityContext, code, error, serverUrl, false);
    }

    /**
     * Every way out of the error dialog (either button or cancel) ends playback through finishVod.
     * serverUrl is handed to the dialog in an ErrorJumpObject.
     */
    public static void showDialog(Activity mActivityContext, String code, String error, String serverUrl, boolean flag) {
        if(mActivityContext == null){
            return;
        }
        OttErrorDialog errorDialog = new OttErrorDialog(mActivityContext
                , code, error, flag);
        errorDialog.setOnMgtvDialogListener(new MessageDialog.Callback() {
            @Override
            public void onClickNegativeListener() {
                finishVod(mActivityContext);
            }

            @Override
            public void onClickPositiveListener() {
                finishVod(mActivityContext);
            }
        });
        errorDialog.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finishVod(mActivityContext);
            }
        });
        OttErrorDialog.ErrorJumpObject jumpObject = new OttErrorDialog.ErrorJumpObject();
        jumpObject.setServerUrl(serverUrl);
        errorDialog.setErrorJumpObject(jumpObject);
        errorDialog.show();
    }

    /**
     * Only the detail activity is finished, but the floating-window service is always sent the
     * stop action, so a floating player also stops.
     */
    public static void finishVod(Activity mActivityContext) {
        if(mActivityContext instanceof VodDetailActivity){
            mActivityContext.finish();
        }
        FloatPlayService.startService(mActivityContext, "com.cyvenor.auto.vod.float_stop");
    }

    /**
     * Made non-cancelable, so the back key cannot dismiss it; only the two buttons, which both end
     * playback, close it.
     */
    public static void showDrivingSafeLimitDialog(Activity mActivityContext) {
        if(mActivityContext == null){
            return;
        }
        DrivingSafeLimitDialog drivingSafeLimitDialog = new DrivingSafeLimitDialog(mActivityContext, false, new MessageDialog.Callback(){

            @Override
            public void onClickNegativeListener() {
                finishVod(mActivityContext);
            }

            @Override
            public void onClickPositiveListener() {
                finishVod(mActivityContext);
            }
        });
        drivingSafeLimitDialog.setCancelable(false);
        drivingSafeLimitDialog.show();
    }

    /**
     * Unlike the error dialogs, the caller supplies the callback and cancel listener, so this
     * dialog does not end playback by itself. The message comes from getOpenVipTitle, which is
     * non-null here because the context was already checked.
     */
    public static void showBluePayDialog(String title,Context mActivityContext , MessageDialog.Callback callback, DialogInterface.OnCancelListener cancelListener) {
        if(mActivityContext == null){
            return;
        }
        String confirm = mActivityContext.getString(R.string.vod_play_click_ok_open_touch);

        String topText = mActivityContext.getResources().getString(R.string.res_public_string_tip_text);

        MessageDialog dialog = DialogHelper.getDesignFitErrDialog(
                mActivityContext,
                topText,
                "",
                getOpenVipTitle(title,mActivityContext).toString(),
                "", confirm, "",
                true);

        dialog.callback = callback;
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /**
     * Fills the resource string with the title and colors characters 2 up to 5 of the result.
     * These indexes are fixed and do not depend on the title's length. Returns null for a null
     * context.
     */
    public static SpannableString getOpenVipTitle(String title,Context context) {
        if(context == null){
            return null;
        }
        final String content = context.getString(R.string.vod_play_open_vip_watch, title);

        int originColor = context.getResources().getColor(R.color.vod_player_epg_trysee_ok);

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(originColor),SPANSTRING_START,SPANSTRING_END, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static final int SPANSTRING_START = 2;
    public static final int SPANSTRING_END = 5;

    /**
     * Removes every item of type 8 that is a VideoListItemModel from the list and writes the rest
     * back. The last one removed becomes the model's related-play entry, with its image used for
     * both image URLs. model.getData() must be non-null when such an item exists.
     */
    public static void correctRelateEpgList(VideoListModel model) {
        if(model == null){
            return;
        }
        List<IVodEpgBaseItem> list = model.getDataList();
        if(list != null && list.size()>0){
            Iterator<IVodEpgBaseItem> iterator = list.iterator();
            VideoListItemModel related = null;
            while (iterator.hasNext()){
                IVodEpgBaseItem item = iterator.next();
                if(item != null && item.getType() == 8 && item instanceof VideoListItemModel){
                    related = (VideoListItemModel)item;
                    iterator.remove();
                }
            }
            model.setDataListWhenPageLoad(list);

            if(related != null){
                VideoInfoRelatedPlayModel relatedPlayModel = new VideoInfoRelatedPlayModel();
                relatedPlayModel.setClipId(related.getClipId());
                relatedPlayModel.setCornerLabelStyle(related.getCornerLabelStyle());
                relatedPlayModel.setDesc(related.getDesc());
                relatedPlayModel.setImgurl(related.getImage());
                relatedPlayModel.setImgurl2(related.getImage());
                relatedPlayModel.setName(related.getName());
                relatedPlayModel.setPlId(related.getPlId());
                relatedPlayModel.setTitle(related.getTitle());
                relatedPlayModel.setVideoId(related.getVideoId());

                model.getData().setRelatedPlay(relatedPlayModel);
            }
        }
    }

    /**
     * Takes the data type and index from the cached playing item, falling back to the jump params,
     * and converts the index to a real position in the current EPG list. It is the first item when
     * the previous position is negative, for example real index 0 gives -1.
     */
    public static boolean isFirstPlay(VodPlayerData data){
        boolean result = false;
        if(data == null || data.getVodJumpParams() == null){
            Logger.warn(TAG,"jumpLastVideo Data faild playerData is null !!!");
            return result;
        }
        int dataType = -1;
        int playIndex = -1;
        if(PlayingCache.Inst.getPlayingItem() != null){
            dataType = PlayingCache.Inst.getPlayingItem().getDataType();
            playIndex = PlayingCache.Inst.getPlayingItem().getPlayIndex();
        }else{
            dataType = data.getVodJumpParams().getDataType();
            playIndex = data.getVodJumpParams().getIndex();
        }
        BaseEpgModel curEpgModel = getCurPlayModel(dataType);
        int index = PlayingCache.Inst.getRealIndexByPlayIndex(curEpgModel,playIndex);
        int needPlayIndex = --index;
        TextBuilder.logValueAfter("isFirstPlay needPlayIndex=",needPlayIndex,TAG);
        if(needPlayIndex < 0){
            result = true;
        }
        return result;
    }

    /**
     * The item is the last one when the next position equals the list size, for example real index
     * 9 in a list of 10. A next position of 0, meaning a real index of -1, also counts. size stays
     * -1 when no EPG list is available.
     */
    public static boolean isFinalPlay(VodPlayerData data){
        boolean result = false;
        if(data == null || data.getVodJumpParams() == null){
            Logger.warn(TAG,"jumpLastVideo Data faild playerData is null !!!");
            return result;
        }
        int dataType = -1;
        int playIndex = -1;
        if(PlayingCache.Inst.getPlayingItem() != null){
            dataType = PlayingCache.Inst.getPlayingItem().getDataType();
            playIndex = PlayingCache.Inst.getPlayingItem().getPlayIndex();
        }else{
            dataType = data.getVodJumpParams().getDataType();
            playIndex = data.getVodJumpParams().getIndex();
        }

        BaseEpgModel curEpgModel = getCurPlayModel(dataType);
        int index = PlayingCache.Inst.getRealIndexByPlayIndex(curEpgModel,playIndex);
        int needPlayIndex = ++index;
        int size = -1;
        if(curEpgModel != null && curEpgModel.getDataList() != null){
            size = curEpgModel.getDataList().size();
        }
        TextBuilder.logTwoValues("isFinalPlay needPlayIndex=",needPlayIndex,"--size=",size,TAG);
        if(needPlayIndex == 0 || needPlayIndex == size){
            result = true;
        }
        return result;
    }

    /**
     * A negative data type falls back to type 1 before the EPG model is looked up.
     */
    public static BaseEpgModel getCurPlayModel(int dataType) {
        if(dataType < 0){
            dataType = 1;
        }
        return VodEPGDataHelper.INSTANCE.getEpgModel(dataType);
    }


    /**
     * The two-argument form returns false when data2 has neither a clip nor a playlist id.
     */
    public static boolean isSameCategory(IMediaBaseItem data1, IMediaBaseItem data2) {
        return isSameCategory(data1, data2,false);
    }

    /**
     * Null inputs give false. When data2 has neither id the caller's motherResult decides.
     * Otherwise both clip and playlist ids must match, and TextUtils.equals treats two nulls as
     * equal.
     */
    public static boolean isSameCategory(IMediaBaseItem data1, IMediaBaseItem data2, boolean motherResult) {
        boolean isSameCategory = false;
        if(data1 == null || data2 == null){
            return isSameCategory;
        }
        if(StringUtils2.isEmpty(data2.getClipId()) && StringUtils2.isEmpty(data2.getPlId())){
            return motherResult;
        }
        if(TextUtils.equals(data1.getClipId(),data2.getClipId()) && TextUtils.equals(data1.getPlId(),data2.getPlId())){
            isSameCategory = true;
        }
        return isSameCategory;
    }

    /**
     * Only play/pause, next, previous, rewind, fast forward, play and pause count; other keys,
     * including media stop, do not.
     */
    public static boolean isMediaKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return true;
        }
        return false;
    }


    public static boolean isSupportPictureInPicture(Context context) {
        if(context != null){
            PackageManager pm = context.getPackageManager();
            if(pm != null){
                return pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
            }
        }
        return false;
    }

    /**
     * Applies only to a preview with OTT DRM and root control enabled. The root check looks for an
     * existing, executable su binary in /system/bin and then in /system/xbin. The outcome is
     * stored in the shared DeviceStatusUtil.rootState, so later calls skip the file checks.
     * Returns true only for a rooted device.
     */
    public static boolean needShowDrmRoot(@NonNull IAuthModel authModel) {
        boolean isOnline = authModel.isPreview() && authModel.isOttDrm() && authModel.isDrmRootControl();
        if(isOnline){
            // 检测结果缓存：-1 未检测，0 未root，1 已root
            int rootState = DeviceStatusUtil.rootState;
            if (rootState == -1) {
                if (new File("/system/bin/su").exists() && DeviceStatusUtil.isExecutable("/system/bin/su")) {
                    Logger.debug("DeviceStatusUtil", "the devices is root,cause:bin/su.");
                    DeviceStatusUtil.rootState = 1;
                } else if (new File("/system/xbin/su").exists() && DeviceStatusUtil.isExecutable("/system/xbin/su")) {
                    Logger.debug("DeviceStatusUtil", "the devices is root,cause:xbin/su.");
                    DeviceStatusUtil.rootState = 1;
                } else {
                    Logger.info("DeviceStatusUtil", "the devices is not root.");
                    DeviceStatusUtil.rootState = 0;
                }
                rootState = DeviceStatusUtil.rootState;
            }
            return rootState == 1;
        }
        return false;
    }
}
