/*
 * Accepts only updates from an MgLabObservable that carry an Integer and hands the unboxed value
 * to onUpdate; other updates are dropped.
 */
package com.cyvenor.auto.vod.player.setting.mglab;

import java.util.Observable;
import java.util.Observer;

public abstract class MgLabObserver implements Observer {

    @Override
    public void update(Observable observable, Object o) {
        if (!(observable instanceof MgLabObservable) || !(o instanceof Integer))
            return;
        onUpdate((Integer) o);
    }

    public abstract void onUpdate(int i);

}
