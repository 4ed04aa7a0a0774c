/*
 * Delivers one looked-up PlayHistoryModel, which may be null, to a subclass. It is either posted
 * to UiHandler.mainHandler or run directly on the thread that calls dealGetComplete.
 */
package com.cyvenor.auto.vod.histroy.callback;

import app.util3.UiHandler;

import com.cyvenor.auto.vod.histroy.PlayHistoryModel;

public abstract class OnGetLocalHistoryCallback {

    /**
     * Read at delivery time, so a change affects every later dealGetComplete call. It is public,
     * so it can also be set directly without setPostMain.
     */
    public boolean isPostMain = true;

    public abstract void onGetComplete(PlayHistoryModel playHistoryModel);

    /**
     * 默认在主线程回调
     *
     * @param playHistoryModel
     */
    public void dealGetComplete(final PlayHistoryModel playHistoryModel) {
        if (isPostMain) {
            UiHandler.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onGetComplete(playHistoryModel);
                }
            });
            return;
        }
        onGetComplete(playHistoryModel);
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
