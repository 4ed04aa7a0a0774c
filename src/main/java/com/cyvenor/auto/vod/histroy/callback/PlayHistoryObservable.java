/*
 * Broadcasts history changes. setChanged must come before notifyObservers, or Observable skips the
 * notification.
 */
package com.cyvenor.auto.vod.histroy.callback;

import java.util.Observable;

public class PlayHistoryObservable extends Observable {
    /**
     * 播放记录发送改变时使用
     */
    public void onHistoryChange() {
        setChanged();
        notifyObservers();
    }

}
