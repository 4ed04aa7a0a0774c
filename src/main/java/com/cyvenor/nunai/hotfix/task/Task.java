/*
 * Base for background jobs: run() calls onStart, then onExecute, then onEnd inside finally, so the
 * end hook runs even when onExecute throws. Any exception from onExecute is printed and swallowed,
 * so it never reaches the thread that runs the task.
 */
package com.cyvenor.nunai.hotfix.task;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.IOException;

import org.json.JSONException;

/**
 * 任务模型
 *
 */
public abstract class Task implements Runnable
{
    /**
     * 任务执行过程
     *
     * @throws IOException :io 错误
     * @throws InterruptedException :自定义中断错误
     * @throws JSONException :json 解析出错
     */
    public abstract void onExecute() throws IOException, InterruptedException, JSONException;

    /**
     * 开始
     */
    public void onStart()
    {
        TinkerLog.w("Task", getClass().getSimpleName() + "-> onStart()-> %s",
                Thread.currentThread()
                        .getName());
    }

    /**
     * 结束
     */
    public void onEnd()
    {
        TinkerLog.w("Task", "%s ->onEnd()-> %s", getClass().getSimpleName(), Thread.currentThread()
                .getName());
    }

    /**
     * {@link Task#onExecute()} 将在此方法中调度执行,并处理异常
     */
    @Override
    public void run()
    {
        onStart();
        try
        {
            onExecute();
        } catch (Exception pE)
        {
            pE.printStackTrace();
        } finally
        {
            onEnd();
        }
    }

}
