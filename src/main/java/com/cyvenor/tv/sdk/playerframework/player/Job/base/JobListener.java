package com.cyvenor.tv.sdk.playerframework.player.Job.base;

/**
 * Told when a job has finished (done or failed); the job carries its result or error.
 */
public interface JobListener<T> {
    /**
     * Called for success and failure alike; read the outcome from the job.
     */
    void onJobDone(T job);
}
