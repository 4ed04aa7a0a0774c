/*
 * Observable that keeps an int state alongside each notification; the state starts at
 * STATE_OBS_DEFAULT and stays until it is set again.
 */
package com.cyvenor.auto.vod.userobserver;

import java.util.Observable;

public class BaseObservable<T> extends Observable {
    public static final int STATE_OBS_DEFAULT = -1;
    public int state = STATE_OBS_DEFAULT;

    public int getState() {
        return state;
    }

    public void setResultChange(T data) {
        // java.util.Observable sends nothing unless setChanged is called first, and
        // notifyObservers clears that flag afterwards.
        setChanged();
        notifyObservers(data);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setResultChange(T data, int state) {
        this.state = state;
        setChanged();
        notifyObservers(data);
    }
}
