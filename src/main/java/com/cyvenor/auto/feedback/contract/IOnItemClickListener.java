package com.cyvenor.auto.feedback.contract;

import android.view.View;

/**
 * Generic click callback carrying both the clicked view and its bound data.
 */
public interface IOnItemClickListener<V extends View, T> {

    /**
     * @param v    View 子视图
     * @param data 即将展示的子视图数据
     */
    void onItemClick(V v, T data);
}
