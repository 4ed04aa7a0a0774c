/*
 * Resolves a playable URL for an authorized item: getPlayUrl turns the request info and
 * MppAuthDataModel into a PlaySourceInfo through SourceProcessor and runs a GetPlayUrlJob with the
 * model's server IP. The inner listener writes the job's URL back into that same model before
 * passing it to OnGetPlayUrlCallBack. The model is kept in mppAuthModel, shared between getPlayUrl
 * and the listener, so getPlayUrl must run before the job reports.
 */
package com.cyvenor.auto.vod.player.controllers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util3.Logger;

import com.cyvenor.auto.vod.data.model.auth.AuthRequestInfo;
import com.cyvenor.auto.vod.data.model.auth.MppAuthDataModel;
import com.cyvenor.auto.vod.data.model.auth.MppPlayUrlModel;
import com.cyvenor.auto.vod.data.model.auth.PlaySourceInfo;
import com.cyvenor.auto.vod.player.controllers.base.IJobController;
import com.cyvenor.auto.vod.player.controllers.base.callback.OnGetPlayUrlCallBack;
import com.cyvenor.auto.vod.player.controllers.processor.IProcessor;
import com.cyvenor.auto.vod.player.controllers.processor.SourceProcessor;
import com.cyvenor.auto.vod.player.job.GetPlayUrlJob;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.ArrayList;

/**
 * 运营平台获取url控制类
 */
public class GetPlayUrlController implements IJobController
{

    public static final String TAG = GetPlayUrlController.class.getSimpleName();

    public OnGetPlayUrlCallBack mOnUrlCallBack;

    public ObtainPlayUrlJobListener mJobListener;

    public GetPlayUrlJob mGetPlayUrlJob;

    public MppAuthDataModel mppAuthModel = null;

    public Context mContext;

    public ArrayList<IProcessor> mUrlProcessChain = new ArrayList<>();

    public GetPlayUrlController(OnGetPlayUrlCallBack callBack)
    {
        mOnUrlCallBack = callBack;
        mJobListener = new ObtainPlayUrlJobListener();
    }

    /**
     * The model is stored before the job starts, since onJobDone reads it.
     */
    public void getPlayUrl(AuthRequestInfo info, MppAuthDataModel model)
    {
        SourceProcessor processor = new SourceProcessor();
        PlaySourceInfo sourceInfo = processor.getPlayUrlReqInfo(info, model);
        mppAuthModel = model;
        if (sourceInfo != null) {
            // An empty server IP is passed when the model is null.
            String dnsServerip = "";
            if (mppAuthModel != null) {
                dnsServerip = mppAuthModel.getSvrip();
            }
            mGetPlayUrlJob = new GetPlayUrlJob(sourceInfo, mJobListener, dnsServerip);
            mGetPlayUrlJob.run();
        } else {
            // A missing source info is reported to the callback as a JobError with code -100, and
            // no job starts.
            Logger.w(TAG, "getSourceInfo is null ");
            JobError error = new JobError(TAG, -100, "getSourceInfo is null");
            mOnUrlCallBack.onGetPlayUrlFailed(error);
        }
    }

    public class ObtainPlayUrlJobListener implements JobListener<Job<PlaySourceInfo, MppPlayUrlModel>>
    {
        private ObtainPlayUrlJobListener()
        {
        }

        @Override
        public void onJobDone(Job<PlaySourceInfo, MppPlayUrlModel> job)
        {
            // Only state values 2 and 3 reach the callback: 2 takes the success path, 3 passes on
            // the job's error; any other state is ignored.
            if (job.getState() == 2) {
                String url = job.getResult().getInfo();
                // With URL type 3 the result goes to the audio URL, otherwise to the main URL.
                if (mppAuthModel.getUrlType() == 3) {
                    mppAuthModel.setAudioUrl(url);
                } else {
                    mppAuthModel.setUrl(url);
                }
                // The server IP is replaced by the host part of the returned URL, or by an empty
                // string when the URL is empty.
                String ip = getSvrip(url);
                mppAuthModel.setSvrip(ip);
                mOnUrlCallBack.onGetPlayUrlSuccess(mppAuthModel);
            } else if (job.getState() == 3) {
                mOnUrlCallBack.onGetPlayUrlFailed(job.getError());
            }
        }
    }


    /**
     * 获取svr ip
     *
     * @param mediaUrl
     * @return
     */
    private String getSvrip(String mediaUrl)
    {
        if (!TextUtils.isEmpty(mediaUrl)) {
            Uri playUri = Uri.parse(mediaUrl);
            if (playUri != null) {
                return playUri.getHost();
            }
        }
        return "";
    }

    /**
     * 取消获取播放地址
     */
    @Override
    public void cancel()
    {
        // Cancels the running job and drops the callback reference.
        if (mGetPlayUrlJob != null) {
            mGetPlayUrlJob.cancel();
        }
        if (mOnUrlCallBack != null) {
            mOnUrlCallBack = null;
        }
    }

    /**
     * 是否取消
     *
     * @return
     */
    @Override
    public boolean isCancelled()
    {
        return false;
    }
}
