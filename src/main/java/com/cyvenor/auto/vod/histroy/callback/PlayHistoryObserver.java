/*
 * Adapts java.util.Observer to a no-argument onUpdate, ignoring the source and argument. It runs
 * on whichever thread calls notifyObservers.
 */
package com.cyvenor.auto.vod.histroy.callback;

import java.util.Observable;
import java.util.Observer;

public abstract class PlayHistoryObserver implements Observer {
    /**
     * observe every play history change
     */
    public abstract void onUpdate();

    @Override
    public void update(Observable observable, Object o) {
        onUpdate();
    }
}
