/*
 * Base for authentication jobs that turn a VideoInfoDataModel into an AuthModel. onRun checks the
 * source, copies the video, playlist and clip ids into fields, then calls the abstract
 * doAuth(boolean) that subclasses implement to send the request. The public fields hold the state
 * of each request: codec flag, target quality, retry counters, retry server address and request
 * URL. Subclasses read and update these fields between attempts. doAuthQuality resets the counters
 * before a fresh quality request, while onPlayErrRetryAuth keeps them, and isShouldRetry decides
 * from the counter and a result code whether to try again.
 */
package com.cyvenor.auto.vod.player.job;

import android.support.annotation.NonNull;

import app.text.TextBuilder;
import common.player.core.error.ErrorCodeStructure;
import app.util3.Logger;
import app.util3.StringUtils2;

import com.cyvenor.auto.vod.data.model.CDNF1PenetrateData;
import com.cyvenor.auto.vod.data.model.auth.AuthModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.player.controllers.auth.AuthJobListener;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

public abstract class AbstractAuthJob extends Job<VideoInfoDataModel, AuthModel> {

    public AuthJobListener mListener;

    public static final String TAG = "AuthJob";
    /**
     * Compared with mReqRetryTime using >, so counter values 0 through 3 may still retry and a
     * value of 4 stops.
     */
    public static final int RETRY_TIME = 3;                 // 重试次数上限
    public String mForceAvc;                                // 是否强制Avc
    public int mDomainRetryTimes = 0;                       // 切域名次数
    public int mReqRetryTime = 0;                           // 请求重试次数
    public String mRetrySvrip = "";                         // 切域名时使用

    public QualityInfo mBitStream;                          // 鉴权码率
    public String mClipId;
    public int mVideoId;
    public int mPlId;
    public int mSrcPlId = -1;

    public String mRequestUrl = "";

    public final boolean mIsPreLoad;

    public static final String FORCE_AVC_YES = "1";         // AVC 编码 1
    public static final String FORCE_AVC_NO = "0";          // HEVC编码 0

    public AbstractAuthJob(VideoInfoDataModel source, boolean isForceAvc,
            @NonNull AuthJobListener listener, boolean isPreLoad) {
        super(TAG, source, listener);
        mForceAvc = isForceAvc ? FORCE_AVC_YES : FORCE_AVC_NO;
        mListener = listener;
        mIsPreLoad = isPreLoad;
    }


    /**
     * Do the job.
     */
    @Override
    public void onRun() {

        // 判断source是否有效
        if (!isSourceDataInvild()) {
            // A null source, or a video id that is empty or holds any non-digit such as "12a",
            // ends the job here with the fixed code 2010201. That code is parsed to an int for the
            // error and also used to look up its message, and initParams is never reached.
            Logger.error("VodModule", "get AuthInfo source data is NULL !!!");
            int errorCode = PlayerUtils.getIntFormString("2010201");
            notifyJobFail(new JobError(TAG, errorCode, ErrorCodeStructure.getErrorMessage("2010201")));
            return;
        }

        // 从source中获取数据
        initParams();

        // 开始检证
        doAuth();
    }


    /**
     * 判断source是否有效：数据不为空且videoId为非空的纯数字
     */
    private boolean isSourceDataInvild() {
        // Returns true only for usable data, so onRun negates it to detect the failure case.
        if (getData() == null) {
            return false;
        }
        String videoId = getData().getVideoId();
        if (StringUtils2.isStringEmpty(videoId)) {
            return false;
        }
        for (int index = 0; index < videoId.length(); index++) {
            if (!Character.isDigit(videoId.charAt(index))) {
                return false;
            }
        }
        return true;
    }


    private void initParams() {
        VideoInfoDataModel source = getData();
        // The video id is known to be all digits at this point, but the playlist id is parsed
        // without any check.
        mVideoId = PlayerUtils.getIntFormString(source.getVideoId());
        mPlId = PlayerUtils.getIntFormString(source.getPlId());
        mClipId = source.getClipId();
    }

    /**
     * 检证
     */
    public void doAuth() {
        // 初始化鉴权
        doAuth(false);
    }

    /**
     * 重置重试参数后按指定码率鉴权
     * @param isForceAvc 是否强制AVC
     * @param targetBS   鉴权码率
     */
    public void doAuthQuality(boolean isForceAvc, @NonNull QualityInfo targetBS) {
        // 清空其他参数
        mReqRetryTime = 0;
        // Clearing the retry state gives the new quality a full set of retries and drops any
        // server address chosen while switching domains.
        mRetrySvrip = "";
        mDomainRetryTimes = 0;

        // 设置编码方式与鉴权码率
        mForceAvc = isForceAvc ? AbstractAuthJob.FORCE_AVC_YES : AbstractAuthJob.FORCE_AVC_NO;
        setAuthQuality(targetBS);

        doAuth();
    }

    /**
     * 发请求
     */
    public abstract void doAuth(boolean isQualityAdjust);

    @NonNull
    public AuthJobListener getListener() {
        return mListener;
    }

    
    /**
     * 是否应该重试
     */
    public boolean isShouldRetry(int code) {
        // 是否超过重试次数
        if (mReqRetryTime > RETRY_TIME) {
            Logger.debug(TAG, "retryTime > 3, stop");
            return false;
        }
        
        // 点播取串失败 路由 CDN 接口返回失败
        if (code == 2040302) {
            TextBuilder.logWithCode("点播取串失败 路由 CDN 接口返回失败 code: ", code, TAG);
            return true;
            // 计费中心接口返回异常 AAA 系统返回未识别的异常
        } else if (code == 2040350) {
            TextBuilder.logWithCode("计费中心接口返回异常 AAA 系统返回未识别的异常 code: ", code, TAG);
            return true;
            //取串时,CDN 内容无法解析 AAA 返回0640 CDN返回内容无法解析
        } else if (code == 2040354) {
            TextBuilder.logWithCode("取串时,CDN 内容无法解析 AAA 返回0640 CDN返回内容无法解析 code: ", code, TAG);
            return true;
            //取串时，CDN 返回错误 AAA 返回：0641 CDN 返回错误
        } else if (code == 2040355) {
            TextBuilder.logWithCode("取串时，CDN 返回错误 AAA 返回：0641 CDN 返回错误 code: ", code, TAG);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 播放中鉴权失败后重试
     * @param targetBS 需要鉴权成功的码率
     */
    public void onPlayErrRetryAuth(QualityInfo targetBS, boolean isForceAvc) {
        // force Avc
        if (isForceAvc) {
            // When isForceAvc is false, the current codec flag is kept rather than reset to "0".
            // Unlike doAuthQuality, the retry counters are not cleared, and doAuth(true) marks the
            // call as a quality adjustment.
            setForceAvc(AbstractAuthJob.FORCE_AVC_YES);
        }

        // target Bitstream
        setAuthQuality(targetBS);

        // 重新请求鉴权
        doAuth(true);
    }

    public void setForceAvc(String avc) {
        mForceAvc = avc;
    }

    public void setAuthQuality(@NonNull QualityInfo quality) {
        mBitStream = quality;
    }

    public void reportCDNIF1(CDNF1PenetrateData cdnf1) {
        if (mListener != null && cdnf1 != null) {
            // The preload flag is stamped onto the data before it is forwarded, so the listener
            // sees whether this job was a preload. A null listener or null data is ignored.
            cdnf1.setPreLoad(mIsPreLoad);
            mListener.reportCDNF1(cdnf1);
        }
    }
}
