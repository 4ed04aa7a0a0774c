/*
 * A process-wide singleton that relays detection results to registered MgLabObserver instances
 * through one MgLabObservable. Callers add or remove observers, sendDetectResult passes a status
 * such as STATUS_PASS, STATUS_FAIL or STATUS_INTERRUPT to every current observer, and clear drops
 * them all. Null observers are ignored.
 */
package com.cyvenor.auto.vod.player.setting.mglab;

import java.util.Observable;

public class MgLabMediator {
    public static final int STATUS_PASS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_INTERRUPT = 2;
    public MgLabObservable observable;

    /**
     * The holder class idiom creates the instance on the first getInstance call, and JVM class
     * initialisation makes that happen once.
     */
    public static class SingleInstanceHolder {
        public static final MgLabMediator INSTANCE = new MgLabMediator();
    }

    private MgLabMediator() {
        observable = new MgLabObservable();
    }

    public static MgLabMediator getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void addMgLabDetectObserver(MgLabObserver mgLabDetectObserver) {
        if (observable != null && mgLabDetectObserver != null)
            observable.addObserver(mgLabDetectObserver);
    }

    public void clear() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public void deleteMgLabDetectObserver(MgLabObserver mgLabDetectObserver) {
        if (observable != null && mgLabDetectObserver != null)
            observable.deleteObserver(mgLabDetectObserver);
    }

    public void sendDetectResult(int status) {
        if (observable != null)
            observable.onDetectEnd(status);
    }
}
