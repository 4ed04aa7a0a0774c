/*
 * Observer that passes java.util.Observable updates to typed onUpdate hooks, adding the current
 * state when the source is a BaseObservable.
 */
package com.cyvenor.auto.vod.userobserver;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseObserver<T> implements Observer {
    public void onUpdate(Observable observable, T data, int state) {
        onUpdate(observable, data);
    }

    public void onUpdate(Observable observable, T data) {
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof BaseObservable) {
            // The cast to T is unchecked, so a payload of the wrong type fails only where a
            // subclass uses it.
            onUpdate(observable, (T) data, ((BaseObservable) observable).getState());
        } else {
            onUpdate(observable, (T) data);
        }
    }
}
