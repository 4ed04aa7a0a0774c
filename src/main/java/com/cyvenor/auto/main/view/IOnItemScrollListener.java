/*
 * Callback for scroll-state changes of a view, carrying the view's bound data.
 */
package com.cyvenor.auto.main.view;

import android.view.View;

public interface IOnItemScrollListener<V extends View, T> {

    void onItemScroll(V view, int scrollState, T data);

}
