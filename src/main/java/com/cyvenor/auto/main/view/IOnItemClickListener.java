package com.cyvenor.auto.main.view;

import android.view.View;

/**
 * @param <V> item view type
 * @param <T> item data type
 */
public interface IOnItemClickListener<V extends View, T> {

    /**
     * v is the clicked item view and t is its data.
     */
    void onItemClick(V v, T t);
}
