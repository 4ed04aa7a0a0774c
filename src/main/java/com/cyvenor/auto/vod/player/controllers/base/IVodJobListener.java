package com.cyvenor.auto.vod.player.controllers.base;

import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

/**
 * 增加异常处理
 */
public interface IVodJobListener<JobType extends Job<?, ?>> extends JobListener<JobType> {
    //任务失败时回调
    void onJobFailed();
}
