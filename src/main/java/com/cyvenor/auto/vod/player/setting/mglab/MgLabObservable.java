/*
 * Marks itself changed before notifying, since Observable skips notification otherwise.
 */
package com.cyvenor.auto.vod.player.setting.mglab;

import java.util.Observable;

public class MgLabObservable extends Observable {

    public void onDetectEnd(int i) {
        setChanged();
        notifyObservers(i);
    }

}
