/*
 * Times each stage of a video start-up flow (video info request, auth, front ad request, ad URL
 * set, ad first frame, ad finish, main video first frame and preload waits) and fills a report
 * parameter builder with the results. Each stage is a step keyed "step_index" in an
 * insertion-ordered map: callbacks open a step with a start time and close it with a result and
 * duration. StepState entries, registered by reInit, hold each step's latest index, and a step
 * without one is never recorded. doReportNow closes the total step, subtracts preload waits,
 * computes two wait durations, fills the builder, clears all steps and sets mReportDone. The next
 * init-style callback sees mReportDone and starts over with reInit.
 */
package com.cyvenor.auto.vod.reporter.process;

import android.os.SystemClock;

import app.text.TextBuilder;
import app.util3.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 视频问题流程上报，统一处理
 */
public class VideoProcessReporter implements VideoProcessEventListener {

    /**
     * The hex identity hash in the tag keeps log lines from separate instances apart.
     */
    public final String TAG = TextBuilder.begin("VideoProcessReporter@").append(Integer.toHexString(hashCode())).toString();
    /**
     * Report parameters for the current flow; null until a flow begins, and several callbacks skip
     * filling fields while it is null.
     */
    public VideoProcessReportParameter.Builder builder;

    /**
     * Step ids; each becomes the first field of an entry in the report string and the prefix of
     * its map key.
     */
    public static final int STEP_TOTAL_DUR = 0;
    public static final int STEP_REQ_VIDEO_INFO_END = 1;
    public static final int STEP_REQ_AUTH_END = 2;
    public static final int STEP_REQ_FRONT_AD_END = 3;
    public static final int STEP_FRONT_AD_SET_URL_END = 4;
    public static final int STEP_FRONT_AD_FIRST_FRAME = 5;
    public static final int STEP_FRONT_AD_FINISH = 6;
    public static final int STEP_VIDEO_FIRST_FRAME_END = 7;
    public static final int STEP_PLAY_ERROR = 8;
    public static final int STEP_PAGE_EXIT = 9;
    public static final int STEP_REPORT_NOW = 12;
    public static final int STEP_FRONT_AD_PRELOAD_WAIT = 13;
    public static final int STEP_VIDEO_PRELOAD_WAIT = 14;
    public static final int STEP_TOTAL_VIDEO_PRELOAD_WAIT = 15;             //总的预加载等待时间（包含了前贴和真正的视频）

    /**
     * Result codes written as the second field of each report entry; the REPORT_DONE variants mark
     * results recorded while mReportDone was set.
     */
    public final int RESULT_SUCC = 0;
    public final int RESULT_FAIL = 1;
    public final int RESULT_SUCC_REPORT_DONE = 2;   //已汇报后成功
    public final int RESULT_FAIL_REPORT_DONE = 3;    //已汇报后失败

    public static final String STR_STEP = "step=";
    public final String SPLIT_COMMA = ",";
    public final String SPLIT_HYPHEN = "-";

    public final int STATE_IDOL = 0;     //默认
    public final int STATE_START = 1;    //开始
    public final int STATE_END = 2;      //完成
    public final int STATE_ERR = 3;      //错误状态

    /**
     * Values passed to setAp for the auto-play flag.
     */
    public static final String ACP_AUTO_PLAY_YES = "1";
    public static final String ACP_AUTO_PLAY_NO = "0";
    public long durErr = -1;   //默认的错误时长（即流程出错时，不完整的流程时长设为-1）
    /**
     * Set by doReportNow; blocks a second report and further front ad request results, and makes
     * the next dealProcessInitData call reInit first.
     */
    public boolean mReportDone;                  //是否已经汇报过了

    @Override
    public void setIsPreload(boolean preload) {
        if (builder == null) {
            Logger.error(TAG, "setIsPreload err,isPreload:" + preload);
        } else {
            // "0" means preloaded and "1" not, the same encoding onStartReqVideoInfo uses.
            builder.setQuick(preload ? "0" : "1");
        }
    }

    /**
     * Shared start of a flow: optionally clears all steps, ensures the total-duration step is
     * running (a running one keeps its start time), and starts the wait clock when asked to or
     * when none is running.
     */
    private void dealProcessInitData(boolean reInit, boolean dealWaitStartTime) {
        if (reInit || mReportDone) {
            // reInit also registers the step states; without them addOrUpdateNewStep below would
            // record nothing.
            reInit();
        }
        //添加流程总时长
        addOrUpdateNewStep(STEP_TOTAL_DUR);
        //需要重置或尚未记录等待时间时，设置等待开始时间
        if (dealWaitStartTime || mLastWaitEndT == 0) {
            setWaitStartTime();
        }
    }

    @Override
    public void reInitAndBeginNewProcess() {
        Logger.debug(TAG, "reInitAndBeginNewProcess");
        // Unlike onStartReqVideoInfo, this also restarts the wait clock even if one is already
        // running.
        dealProcessInitData(true, true);
        builder = new VideoProcessReportParameter.Builder();
    }

    @Override
    public void onStartReqVideoInfo(boolean isPreload) {
        Logger.debug(TAG, "onStartReqVideoInfo,isPreload:" + isPreload);
        // Clears earlier steps but keeps a running wait clock, so the wait can span from before
        // this request.
        dealProcessInitData(true, false);
        builder = new VideoProcessReportParameter.Builder();
        builder.setQuick(isPreload ? "0" : "1");//是否是预加载,0是预加载，1非预加载
        addNewStep(STEP_REQ_VIDEO_INFO_END);
    }

    @Override
    public void onReqVideoInfoEnd(boolean isSucc, String vid, String plid, String pt, String cf, boolean autoPlay) {
        if (builder != null)
            builder.setCpid(vid).setPt(pt).setVid(vid).setPlid(plid).setCf(cf).setAp(autoPlay ? ACP_AUTO_PLAY_YES : ACP_AUTO_PLAY_NO);
        Logger.debug(TAG, "onReqVideoInfoEnd,isSucc:" + isSucc);
        // Closing the video info step and opening auth here means the auth step's time is measured
        // from this callback.
        updateStepResult(STEP_REQ_VIDEO_INFO_END, isSucc);
        //开始检测鉴权
        addNewStep(STEP_REQ_AUTH_END);
    }

    @Override
    public void setVideoInfo(boolean isSucc, String vid, String plid, String pt, String cf, boolean autoPlay, String cid, String cpid) {
        // Only fills builder fields; no step is opened or closed.
        Logger.debug(TAG, "setVideoInfo,isSucc:" + isSucc);
        if (builder != null) {
            builder.setCpid(cpid).setPt(pt).setVid(vid).setPlid(plid).setCf(cf).setCid(cid).setAp(autoPlay ? ACP_AUTO_PLAY_YES : ACP_AUTO_PLAY_NO);
        }
    }

    @Override
    public void onStartReqVideoInfo(String pageFrom) {
        onStartReqVideoInfo(false);
        // builder cannot be null here because the delegated call has just created it.
        builder.pageForm(pageFrom);
    }

    @Override
    public void onStartReqAuth() {
        Logger.debug(TAG, TextBuilder.begin("onStartReqAuth,mReportDone:").append(mReportDone).toString());
        // No reinit unless a report was already made, so steps opened earlier in the flow survive.
        dealProcessInitData(false, false);
        // If onReqVideoInfoEnd already opened the auth step, it stays running with its earlier
        // start time.
        addOrUpdateNewStep(STEP_REQ_AUTH_END);
    }

    @Override
    public void onReqAuthEnd(boolean isSucc) {
        Logger.debug(TAG, "onReqAuthEnd,isSucc:" + isSucc);
        updateStepResult(STEP_REQ_AUTH_END, isSucc);
        //开始检测前贴请求
        addNewStep(STEP_REQ_FRONT_AD_END);
    }

    @Override
    public void onReqFrontAdEnd(boolean isSucc) {
        Logger.debug(TAG, "onReqFrontAdEnd,isSucc:" + isSucc + ",mReportDone:" + mReportDone);
        // Results arriving after the report are dropped.
        if (mReportDone)
            return;
        VideoStepInfo info = getStepInfo(STEP_REQ_FRONT_AD_END);
        // Acting only while the latest front ad request run is running keeps a duplicate callback
        // from adding another URL step.
        if (info != null && info.state == STATE_START) {
            updateStepResult(STEP_REQ_FRONT_AD_END, isSucc);
            //开始检测前贴设置地址
            addNewStep(STEP_FRONT_AD_SET_URL_END);
        }
    }

    @Override
    public void onFrontAdPreStart() {
        Logger.debug(TAG, "onFrontAdPreStart");
        // A preload wait step exists only if onFrontAdPrePrepared ran; closing it records how long
        // the preloaded ad waited to start.
        VideoStepInfo preStartInfo = getStepInfo(STEP_FRONT_AD_PRELOAD_WAIT);
        if (preStartInfo != null) {
            updateStepResult(STEP_FRONT_AD_PRELOAD_WAIT, true);
        } else
            addOrUpdateNewStep(STEP_FRONT_AD_FIRST_FRAME);
    }

    @Override
    public void onFrontAdPrePrepared() {
        Logger.debug(TAG, "onFrontAdPrePrepared");
        // the front ad waits from here until it starts (onFrontAdPreStart closes the step)
        if (getStepInfo(STEP_FRONT_AD_PRELOAD_WAIT) == null) {
            addNewStep(STEP_FRONT_AD_PRELOAD_WAIT);
        }
    }

    @Override
    public void onFrontAdSetUrlEnd(boolean isSucc) {
        Logger.debug(TAG, "onFrontAdSetUrlEnd,isSucc:" + isSucc);
        //该步骤（前贴setUrl）结果
        updateStepResult(STEP_FRONT_AD_SET_URL_END, isSucc);//前贴设置地址结果
        //开始检测前贴首帧出来了没
        addOrUpdateNewStep(STEP_FRONT_AD_FIRST_FRAME);
    }

    @Override
    public void onFrontAdFirstFrame(boolean isSucc) {
        Logger.debug(TAG, "onFrontAdFirstFrame,isSucc:" + isSucc);
        // The first wait runs from the wait clock start to the ad's first frame; with no clock
        // running it is left unchanged.
        if (mLastWaitEndT != 0)
            mFirstWaitDur = SystemClock.elapsedRealtime() - mLastWaitEndT;
        //若有前贴预加载的等待步骤，则将首帧步骤的开始时间往后移
        VideoStepInfo frontAdPrepareStartInfo = getStepInfo(STEP_FRONT_AD_PRELOAD_WAIT);
        VideoStepInfo firstFrameInfo = getStepInfo(STEP_FRONT_AD_FIRST_FRAME);
        // Moves the first-frame start forward by the ad preload wait, so waiting is not counted;
        // e.g. start 1000, wait time 300 and first frame at 1800 give startT 1300 and time 500.
        if (frontAdPrepareStartInfo != null && frontAdPrepareStartInfo.state == STATE_END
                && firstFrameInfo != null && firstFrameInfo.state == STATE_START) {
            firstFrameInfo.startT = firstFrameInfo.startT + frontAdPrepareStartInfo.time;
        }
        //该步骤（前贴首帧出来了没）结果
        updateStepResult(STEP_FRONT_AD_FIRST_FRAME, isSucc);
        //开始检测前贴播完没
        addNewStep(STEP_FRONT_AD_FINISH);
    }

    @Override
    public void onFrontAdFinish(boolean isSucc) {
        Logger.debug(TAG, "onFrontAdFinish,isSucc:" + isSucc);
        // A positive first wait means the ad's first frame was seen, so the clock restarts here
        // and doReportNow measures the second wait from the ad's end.
        if (mFirstWaitDur > 0)
            setWaitStartTime();
        //兼容设置地址出错的时候，检测前贴播完没的步骤没有开始
        if (getStepInfo(STEP_FRONT_AD_FINISH) == null) {
            // When the ad failed before its first frame, the still-running URL step is replaced by
            // a finish step that keeps the URL step's start time.
            VideoStepInfo frontSetUrlInfo = getStepInfo(STEP_FRONT_AD_SET_URL_END);
            if (frontSetUrlInfo != null) {
                if (frontSetUrlInfo.state == STATE_START) {
                    addNewStep(STEP_FRONT_AD_FINISH, frontSetUrlInfo.startT);
                    // getKey returns the latest index, so only the newest run of the URL step is
                    // removed; its index counter is not rolled back.
                    mAllStepList.remove(getKey(STEP_FRONT_AD_SET_URL_END));
                } else {      //兼容首帧错误
                    // The same fallback for an ad that failed after its URL was set but before its
                    // first frame.
                    VideoStepInfo firstFrameInfo = getStepInfo(STEP_FRONT_AD_FIRST_FRAME);
                    if (firstFrameInfo != null) {
                        if (firstFrameInfo.state == STATE_START) {
                            addNewStep(STEP_FRONT_AD_FINISH, firstFrameInfo.startT);
                            mAllStepList.remove(getKey(STEP_FRONT_AD_FIRST_FRAME));
                        } else
                            Logger.error(TAG, "onFrontAdFinish,after frontAdSetUrlEnd,err. " + firstFrameInfo);
                    }
                }
            }
        }
        //该步骤（前贴播放完成了没）结果
        updateStepResult(STEP_FRONT_AD_FINISH, isSucc);
        //开始检测正片首帧
        addOrUpdateNewStep(STEP_VIDEO_FIRST_FRAME_END);
    }

    @Override
    public void onVideoPreStart() {
        Logger.debug(TAG, "onVideoPreStart");
        //前贴请求尚未结束且无总的预加载等待步骤时，以前贴请求的开始时间开始计预加载等待
        VideoStepInfo reqFrontAdInfo = getStepInfo(STEP_REQ_FRONT_AD_END);
        if (getStepInfo(STEP_TOTAL_VIDEO_PRELOAD_WAIT) == null && reqFrontAdInfo != null && reqFrontAdInfo.state == STATE_START) {
            addNewStep(STEP_TOTAL_VIDEO_PRELOAD_WAIT, reqFrontAdInfo.startT);
            addNewStep(STEP_VIDEO_PRELOAD_WAIT, reqFrontAdInfo.startT);
        }

        // Closing the total preload wait lets doReportNow subtract it from the total duration.
        if (getStepInfo(STEP_TOTAL_VIDEO_PRELOAD_WAIT) != null)
            updateStepResult(STEP_TOTAL_VIDEO_PRELOAD_WAIT, true);
        VideoStepInfo preStartInfo = getStepInfo(STEP_VIDEO_PRELOAD_WAIT);
        if (preStartInfo != null) {
            updateStepResult(STEP_VIDEO_PRELOAD_WAIT, true);
            //正片首帧的开始时间扣除预加载等待时长
            VideoStepInfo firstFrameInfo = getStepInfo(STEP_VIDEO_FIRST_FRAME_END);
            // Shifts the main video first-frame start forward by the preload wait, as
            // onFrontAdFirstFrame does for the ad.
            if (firstFrameInfo != null && firstFrameInfo.state == STATE_START) {
                firstFrameInfo.startT = firstFrameInfo.startT + preStartInfo.time;
            }
        }
        addOrUpdateNewStep(STEP_VIDEO_FIRST_FRAME_END);
    }

    @Override
    public void onVideoPrePrepared() {
        Logger.debug(TAG, "onVideoPrePrepared");
        // Once a total preload wait exists, later calls open no further wait steps.
        if (getStepInfo(STEP_TOTAL_VIDEO_PRELOAD_WAIT) == null) {
            addNewStep(STEP_VIDEO_PRELOAD_WAIT);
            //前贴未在播放时，开始计总的预加载等待
            VideoStepInfo frontFinishInfo = getStepInfo(STEP_FRONT_AD_FINISH);
            // The total wait is started only when no front ad finish step is running, so time the
            // ad is playing is not counted as preload wait.
            if (frontFinishInfo == null || frontFinishInfo.state != STATE_START) {
                addOrUpdateNewStep(STEP_TOTAL_VIDEO_PRELOAD_WAIT);
            }
        }
    }

    @Override
    public void onVideoSetUrlEnd(boolean isSucc) {
        // isSucc is not used; this only ensures the total and main video first-frame steps are
        // running.
        Logger.debug(TAG, "onVideoSetUrlEnd");
        //设置正片地址时
        dealProcessInitData(false, false);
        addOrUpdateNewStep(STEP_VIDEO_FIRST_FRAME_END);
    }

    @Override
    public void onVideoFirstFrame(boolean isSucc) {
        Logger.debug(TAG, "onVideoFirstFrame,isSucc:" + isSucc);
        updateStepResult(STEP_VIDEO_FIRST_FRAME_END, isSucc);
    }

    @Override
    public void doReportNow(String suuid, boolean sct, String sptype, String startType, boolean isAd, String pay, boolean isTry, String cpn) {
        doReportNow(suuid, sct, sptype, startType, isAd, pay, isTry, cpn, null);
    }

    @Override
    public void doReportNow(String suuid, boolean sct, String sptype, String startType, boolean isAd, String pay, boolean isTry, String cpn,
            String extra) {
        // A flow is reported once; later calls are ignored until a reinit clears mReportDone.
        if (mReportDone)
            return;
        if (builder == null) {
            Logger.info(TAG, "report fail,builder null.");
            // A flow with no builder still reports: REPORT_NOW is opened and closed at once with a
            // failed result, so its time is about 0.
            builder = new VideoProcessReportParameter.Builder();
            addNewStep(STEP_REPORT_NOW);
            updateStepResult(STEP_REPORT_NOW, false);
        }
        updateStepResult(STEP_TOTAL_DUR, true);
        VideoStepInfo totalInfo = getStepInfo(STEP_TOTAL_DUR);
        if (totalInfo != null) {
            //总时长扣除预加载等待的时长
            VideoStepInfo totalPreloadInfo = getStepInfo(STEP_TOTAL_VIDEO_PRELOAD_WAIT);
            if (totalPreloadInfo != null && totalPreloadInfo.state == STATE_END) {
                // Removes preload waits from the total; e.g. total 5000, total preload wait 1200
                // and ad preload wait 300 leave 3500.
                totalInfo.time -= totalPreloadInfo.time;
            }
            VideoStepInfo frontAdPreloadInfo = getStepInfo(STEP_FRONT_AD_PRELOAD_WAIT);
            if (frontAdPreloadInfo != null && frontAdPreloadInfo.state == STATE_END) {
                totalInfo.time -= frontAdPreloadInfo.time;
            }
        }
        // Only logged below; it is not passed to the builder.
        String allStep = buildAllStep();
        long now = SystemClock.elapsedRealtime();
        long lastWaitEndT = mLastWaitEndT;
        long secondWaitDur;
        // With a first wait already set at the ad's first frame, the second wait runs from the
        // clock restart to now; otherwise the whole wait counts as the first and the second is 0.
        // E.g. clock at 10000, ad first frame at 10400, ad finish at 25000 and report at 25600
        // give 400 and 600.
        if (lastWaitEndT > 0) {
            if (mFirstWaitDur != 0) {
                secondWaitDur = now - lastWaitEndT;
            } else {
                mFirstWaitDur = now - lastWaitEndT;
                secondWaitDur = 0;
            }
        } else {
            mFirstWaitDur = 0;
            secondWaitDur = 0;
        }
        Logger.info(TAG, TextBuilder.beginWithText("allStep:", allStep, ",time1:").append(mFirstWaitDur).append(",time2:").append(secondWaitDur).toString());
        // sct maps to "1" or "2", not "1"/"0" like the other flags.
        builder.setCpn(cpn).setSptype(buildSptype(sptype)).setSuuid(suuid).setIsad(isAd ? "1" : "0").setSct(sct ? "1" : "2")
                .setPay(pay).setIstry(isTry ? "1" : "0").setStarttype(startType).setTime1(String.valueOf(mFirstWaitDur))
                .setTime2(String.valueOf(secondWaitDur));
        // resetData clears mReportDone, so the flag must be set after it; clearing the step states
        // also means no step is recorded until the next reInit.
        resetData();
        mReportDone = true;
        // Zeroing the clock makes the next dealProcessInitData start a fresh wait.
        mLastWaitEndT = 0;
    }

    @Override
    public void reInit() {
        // Registers all twelve tracked steps; addNewStep ignores any other step id.
        resetData();
        addStepState(STEP_TOTAL_DUR);
        addStepState(STEP_REQ_VIDEO_INFO_END);
        addStepState(STEP_REQ_AUTH_END);
        addStepState(STEP_REQ_FRONT_AD_END);
        addStepState(STEP_FRONT_AD_SET_URL_END);
        addStepState(STEP_FRONT_AD_FIRST_FRAME);
        addStepState(STEP_FRONT_AD_FINISH);
        addStepState(STEP_VIDEO_FIRST_FRAME_END);
        addStepState(STEP_REPORT_NOW);
        addStepState(STEP_FRONT_AD_PRELOAD_WAIT);
        addStepState(STEP_VIDEO_PRELOAD_WAIT);
        addStepState(STEP_TOTAL_VIDEO_PRELOAD_WAIT);
    }

    /**
     * Keyed "step_index"; a LinkedHashMap keeps insertion order, so buildAllStep writes steps in
     * the order they began, and re-putting an existing key keeps its place.
     */
    public HashMap<String, VideoStepInfo> mAllStepList = new LinkedHashMap<>();    //所有的步骤
    /**
     * Maps a step id to the StepState holding its latest run index; getStepInfo uses it to find
     * the newest entry.
     */
    public HashMap<Integer, StepState> mStepStates = new HashMap<>(10);        //步骤的状态
    public long mFirstWaitDur;                   //第一段等待时长
    /**
     * Start of the current wait; 0 means no wait clock is running.
     */
    public long mLastWaitEndT;                   //上一段等待结束的时间点

    /**
     * mLastWaitEndT is left as is, so a running wait clock survives a reinit.
     */
    private void resetData() {
        mReportDone = false;
        mAllStepList.clear();
        mStepStates.clear();
        mFirstWaitDur = 0;
    }

    private void addStepState(int step) {
        mStepStates.put(step, new StepState(step));
    }

    private VideoStepInfo getStepInfo(int step) {
        // Only the newest run of a step is returned; older runs stay in the map but are not looked
        // up here.
        StepState state = mStepStates.get(step);
        if (state == null)
            return null;
        return mAllStepList.get(state.getKey());
    }

    private String getKey(int step) {
        StepState state = mStepStates.get(step);
        if (state == null)
            return null;
        return state.getKey();
    }

    /**
     * Start time is the monotonic elapsedRealtime clock, which all step times use.
     */
    private void addNewStep(int step) {
        addNewStep(step, SystemClock.elapsedRealtime());
    }

    /**
     * Each call increments the step's index, so repeated runs of one step are kept as separate
     * entries such as "7_0" and "7_1". Nothing is added for a step whose state was not registered
     * by reInit.
     */
    private void addNewStep(int step, long startT) {
        StepState state = mStepStates.get(step);
        if (state == null)
            return;
        VideoStepInfo info = new VideoStepInfo(step, ++state.index);
        info.state = STATE_START;
        info.startT = startT;
        mAllStepList.put(info.getKey(), info);
    }

    /**
     * A running latest run is kept as it is; an ended or errored one is logged and a new run is
     * added, e.g. "2_0" ended leads to "2_1".
     */
    private void addOrUpdateNewStep(int step) {
        VideoStepInfo info = getStepInfo(step);
        if (info != null) {
            if (info.state != STATE_START)
                Logger.error(TAG, TextBuilder.begin("addOrUpdateNewStep err step:").append(info.step).append(",state:").append(info.state).append(",time:").append(info.time).toString());
            else
                return;
        }
        addNewStep(step);
    }

    private void updateStepResult(int step, boolean isSucc) {
        int result;
        // After a report the result is recorded as a REPORT_DONE code, which makes buildSptype
        // return "4".
        if (mReportDone) {
            Logger.error(TAG, "error,reportDone,step:" + step);
            result = isSucc ? RESULT_SUCC_REPORT_DONE : RESULT_FAIL_REPORT_DONE;
        } else {
            result = isSucc ? RESULT_SUCC : RESULT_FAIL;
        }
        VideoStepInfo info = getStepInfo(step);
        // A step closed without having been opened is created from the total step's start, so its
        // time spans from the flow start; e.g. total started at 5000 and closed at 8000 gives
        // 3000.
        if (info == null) {
            VideoStepInfo totalInfo = getStepInfo(STEP_TOTAL_DUR);
            Logger.info(TAG, "updateStepResult info null,totalInfo:" + totalInfo);
            if (totalInfo != null) {
                addNewStep(step, totalInfo.startT);
                info = getStepInfo(step);
            }
        }
        if (info == null) {
            Logger.error(TAG, "updateStepResult error,info null,step:" + step);
        } else {
            // Only a running step gets a time and result; closing it again marks it STATE_ERR,
            // which buildAllStep leaves out.
            if (info.state == STATE_START) {
                info.state = STATE_END;
                info.time = SystemClock.elapsedRealtime() - info.startT;
                info.result = result;
                mAllStepList.put(info.getKey(), info);
            } else {
                Logger.warn(TAG, TextBuilder.beginWith("updateStepResult error,step:", step, ",state:").append(info.state).append(",result:").append(result).toString());
                info.state = STATE_ERR;
            }
        }
    }

    /**
     * Builds "step=" followed by "step-result-time" entries joined by commas, such as
     * "step=0-0-3500,1-0-200", using only ended steps; with none it returns just "step=".
     */
    private String buildAllStep() {
        StringBuilder stepInfo = new StringBuilder();
        String key;
        Iterator it = mAllStepList.keySet().iterator();
        while (it.hasNext()) {
            key = (String) it.next();
            VideoStepInfo temp = mAllStepList.get(key);
            if (temp.state == STATE_END) {
                stepInfo.append(temp.step);
                stepInfo.append(SPLIT_HYPHEN);
                stepInfo.append(temp.result);
                stepInfo.append(SPLIT_HYPHEN);
                stepInfo.append(temp.time);
                stepInfo.append(SPLIT_COMMA);
            } else {
                TextBuilder.log(TextBuilder.begin("buildAllStep fail step:").append(temp.step).append(",state:"), temp.state, TAG);
            }
        }
        // Drops the trailing comma left by the loop.
        if (stepInfo.length() > 0)
            return TextBuilder.begin(STR_STEP).append(stepInfo.substring(0, stepInfo.length() - 1)).toString();
        else
            return STR_STEP;
    }

    private String buildStd() {
        StringBuilder times = new StringBuilder();
        times = builderStepStd(times, STEP_TOTAL_DUR);
        times = builderStepStd(times, STEP_REQ_VIDEO_INFO_END);
        times = builderStepStd(times, STEP_REQ_AUTH_END);
        times = builderStepStd(times, STEP_REQ_FRONT_AD_END);
        times = builderStepStd(times, STEP_FRONT_AD_SET_URL_END);
        times = builderStepStd(times, STEP_FRONT_AD_FIRST_FRAME);
        times = builderStepStd(times, STEP_FRONT_AD_FINISH);
        times = builderStepStd(times, STEP_VIDEO_FIRST_FRAME_END);
        return times.substring(1, times.length());
    }

    /**
     * Returns "4" if any recorded step has a REPORT_DONE result, otherwise the caller's sptype
     * unchanged.
     */
    private String buildSptype(String sptype) {
        String key;
        Iterator it = mAllStepList.keySet().iterator();
        while (it.hasNext()) {
            key = (String) it.next();
            VideoStepInfo temp = mAllStepList.get(key);
            if (temp.result == RESULT_SUCC_REPORT_DONE || temp.result == RESULT_FAIL_REPORT_DONE) {
                return "4";
            }
        }
        return sptype;
    }

    private StringBuilder builderStepStd(StringBuilder builder, int stepType) {
        boolean singleStep = true;    //同类步骤是否全部成功
        int size = 0;          //步骤个数
        long dur = 0;           //时长
        String key;
        Iterator it = mAllStepList.keySet().iterator();
        while (it.hasNext()) {
            key = (String) it.next();
            VideoStepInfo temp = mAllStepList.get(key);
            if (temp.step != stepType)
                continue;
            if (temp.result != RESULT_SUCC) {
                singleStep = false;
                break;    //只考虑了成功的情况
            }
            size++;
            if (temp.state == STATE_END)
                dur += temp.time;
            else if (temp.state != STATE_START)
                Logger.error(TAG, TextBuilder.begin("builderStepStd err step:").append(temp.step).append(",state:").append(temp.state).append(",time:").append(temp.time).toString());
        }
        if (singleStep && size > 1) {
            builder.append(",");
            builder.append(dur);
            builder.append(SPLIT_HYPHEN);
            builder.append(size);
            return builder;
        }
        if (!singleStep)
            dur = durErr;
        builder.append(",");
        builder.append(dur);
        return builder;
    }

    /**
     * 上一段视频结束，重新开始计算等待时间
     */
    @Override
    public void onLastVideoEnd() {
        Logger.debug(TAG, "onLastVideoEnd");
        // Restarting the clock and clearing the first wait makes the next report measure waits
        // from the end of the previous video.
        setWaitStartTime();
        mFirstWaitDur = 0;
    }

    @Override
    public void onAdResume() {
        Logger.debug(TAG, "onAdResume");
        // A resumed ad gets a full reinit and a fresh wait clock, and only its finish step is
        // timed, from the resume.
        dealProcessInitData(true, true);
        addNewStep(STEP_FRONT_AD_FINISH);
    }

    private void setWaitStartTime() {
        mLastWaitEndT = SystemClock.elapsedRealtime();
    }

    public class StepState {
        public int step;
        /**
         * Starts at -1 so the first addNewStep yields index 0; before any add, getKey points at no
         * entry.
         */
        public int index = -1;

        public StepState(int step) {
            this.step = step;
        }

        public String getKey() {
            return step + "_" + index;
        }
    }

    public class VideoStepInfo {
        public int step;
        public long startT;
        public int index;
        public int result;   //成功还是失败
        /**
         * Set only when updateStepResult closes a running step; the reported total has preload
         * waits subtracted.
         */
        public long time;   //同一步骤从开始到结束，时间间隔
        public int state;    //0默认 1开始 2结束 3错误

        public VideoStepInfo(int step, int index) {
            this.step = step;
            this.index = index;
        }

        public String getKey() {
            return step + "_" + index;
        }

        @Override
        public String toString() {
            return TextBuilder.end(TextBuilder.begin("VideoStepInfo{step=").append(step).append(", startT=").append(startT).append(", index=").append(index).append(", result=").append(result).append(", time=").append(time).append(", state="),
                    state, '}');
        }

    }

}
