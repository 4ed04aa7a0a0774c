/*
 * Callback requesting more data, with a toTop flag passed through.
 */
package com.cyvenor.auto.local_resource.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore(boolean toTop);
}
