/*
 * List counterpart of OnGetLocalHistoryCallback. It hands a history list, which may be null or
 * empty as the DAO returned it, to onGetComplete on UiHandler.mainHandler or on the caller's
 * thread.
 */
package com.cyvenor.auto.vod.histroy.callback;

import app.util3.UiHandler;

import com.cyvenor.auto.vod.histroy.PlayHistoryModel;

import java.util.List;

public abstract class OnGetLocalListHistoryCallback {

    public boolean isPostMain = true;

    public abstract void onGetComplete(List<PlayHistoryModel> models);

    /**
     * 默认在主线程回调
     *
     * @param models
     */
    public void dealGetComplete(final List<PlayHistoryModel> models) {
        if (isPostMain) {
            UiHandler.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onGetComplete(models);
                }
            });
            // The return prevents a second, synchronous delivery, so the posted runnable makes the
            // only call.
            return;
        }
        onGetComplete(models);
    }

    /**
     * 设置在主线程执行
     *
     * @param postMain 默认主线程回调，如果设置false则当前线程执行回调
     */
    public void setPostMain(boolean postMain) {
        isPostMain = postMain;
    }
}
