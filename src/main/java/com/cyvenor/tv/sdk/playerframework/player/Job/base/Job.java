/*
 * Base class for chained tasks. run() checks for cancellation, marks the job running and calls the
 * subclass's onRun(). The subclass reports the outcome by calling notifyJobSuccess or
 * notifyJobFail; if it calls neither, the job stays STATE_RUNNING and linked jobs never start.
 * Either outcome records the state and tells the listener. Success then runs every linked job in
 * insertion order, while failure does so only when run-next-when-fail is set. cancel() cascades
 * through the linked jobs and drops the listener.
 */
package com.cyvenor.tv.sdk.playerframework.player.Job.base;

import android.util.Log;

import app.text.TextBuilder;
import app.util3.Logger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Job<DataType, Result> {

    public final String TAG = "Job";
    public boolean mIsCancled = false; // 任务是否被取消
    /**
     * False by default, so a failure stops the chain; when true, linked jobs still run after
     * notifyJobFail.
     */
    public boolean mRunNextWhenFailed = false;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_CANCELLED = 4;
    public int mState = STATE_IDLE; // 当前任务状态
    public JobListener mJobListener; // 状态信息监听器

    public DataType mData; // 初始化数据
    public Result mResult = null; // 输出
    public JobError mError; // 错误信息

    /**
     * Copy-on-write, so cancel() can remove entries while it iterates and link() can add entries
     * while a chain runs, without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<Job<DataType, Result>> mLinkJobs = new CopyOnWriteArrayList<Job<DataType, Result>>(); // 下一个(组)任务
    public String mJobName = ""; // 任务名--格式如[name]@[hashCode]

    public abstract void onRun();

    public void setJobListener(JobListener job) {
        mJobListener = job;
    }

    public Job(String name, DataType param) {
        this(name, param, null);
    }
    public Job(String name, DataType param, JobListener<Job<DataType, Result>> job) {
        // The hex identity hash tells apart jobs that share a name in logs, giving a name such as
        // "Load@1b6d3586".
        String index = Integer.toHexString(hashCode());
        mJobName = TextBuilder.create(name, "@").append(index).toString();

        mData = param;
        mJobListener = job;
    }

    public JobListener getJobListener() {
        return mJobListener;
    }

    /**
     * 执行任务
     */
    public void run() {
        Logger.log(TAG, "isCancelled() " + this + " return " + mIsCancled);

        // A cancelled job still calls notifyDone, but cancel() has already cleared the listener,
        // so it reaches a listener only if one was set again afterwards. Its linked jobs were
        // removed, so none run.
        if (mIsCancled) {
            mState = STATE_CANCELLED;
            notifyDone();
        } else {
            mState = STATE_RUNNING;
            try {
                onRun();
            } catch (Exception e) {
                Log.e(Logger.format(TAG + " run() Unknown error!"), Logger.stackTrace(e));
                Logger.log(Logger.Level.error, TAG + " run() Unknown error!", Logger.stackTrace(e));
                notifyJobFail(new JobError(TAG, JobError.UNKONW_ERROR, e.getMessage()));
            }
        }
    }

    public void setRunNextWhenFail(boolean runNextWhenFail) {
        this.mRunNextWhenFailed = runNextWhenFail;
    }

    public boolean isRunNextWhenFail() {
        return mRunNextWhenFailed;
    }

    public void notifyDone() {
        // Reads the field once, so a concurrent cancel() that nulls it between the check and the
        // call cannot cause a NullPointerException.
        JobListener listener = mJobListener;
        if (listener != null) {
            listener.onJobDone(this);
        }
    }

    /**
     * 执行下一个任务
     */
    private final void runNextJob() {
        if (null == mLinkJobs) {
            return;
        }
        Iterator<Job<DataType, Result>> jobIter = mLinkJobs.iterator();
        while (jobIter.hasNext()) {
            Job<DataType, Result> job = jobIter.next();
            Logger.log(TAG, TextBuilder.create(" runNextJob : ").append(job.toString()).toString());
            // Linked jobs run one after another on this thread. If a linked job finishes
            // synchronously, its own chain runs before the next sibling starts, so the chain runs
            // depth first.
            job.run();
        }
    }

    // onRun()执行失败调用
    public final void notifyJobFail(JobError error) {
        Logger.log(TAG, "notifyJobFail(" + error + ") " + this);
        mState = STATE_FAIL;
        mError = error;
        notifyDone();
        if (mRunNextWhenFailed) {
            runNextJob();
        }
    }

    // onRun()执行成功调用
    public final void notifyJobSuccess() {
        Logger.log(TAG, "notifyJobSuccess() " + this);

        mState = STATE_SUCCESS;
        // Clears any error left over from an earlier failed run of this job.
        mError = null;
        notifyDone();

        //--运行下一个任务
        runNextJob();
    }

    /**
     * New jobs are appended after those already linked, and a job linked twice runs twice.
     */
    public void link(Job... jobs) {
        if (null != jobs) {
            for (Job job : jobs) {
                this.mLinkJobs.add(job);
            }
        }
    }

    public synchronized DataType getData() {
        return mData;
    }

    public synchronized JobError getError() {
        return mError;
    }

    public synchronized Result getResult() {
        return mResult;
    }

    public synchronized void setResult(Result result) {
        this.mResult = result;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Cancels the linked jobs recursively and unlinks them before marking itself cancelled. A job
     * that is already running is not interrupted; only its later run() or listener callbacks
     * change.
     */
    public synchronized void cancel() {
        if (mLinkJobs.size() > 0) {
            Iterator<Job<DataType, Result>> jobIter = mLinkJobs.iterator();
            while (jobIter.hasNext()) {
                Job<DataType, Result> job = jobIter.next();
                job.cancel();
                mLinkJobs.remove(job);
            }
        }
        mJobListener = null;
        mIsCancled = true;
    }

    @Override
    public String toString() {
        StringBuilder sb = TextBuilder.create("Job[");
        sb.append(mJobName).append("]");
        sb.append("(mState=").append(mState).append(" mError=");
        return TextBuilder.build(sb, ((mError == null) ? "null" : mError.toString()), "]");
    }
}
