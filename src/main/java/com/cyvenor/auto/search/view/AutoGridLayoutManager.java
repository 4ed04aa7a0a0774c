package com.cyvenor.auto.search.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of search result posters, spanCount columns.
 */
public class AutoGridLayoutManager extends GridLayoutManager {

    /**
     * The default orientation is vertical, so spanCount is the number of columns.
     */
    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
