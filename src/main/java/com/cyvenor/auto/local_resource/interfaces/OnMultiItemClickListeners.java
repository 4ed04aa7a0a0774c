/*
 * Item click callback that also carries the item's view type.
 */
package com.cyvenor.auto.local_resource.interfaces;

import com.cyvenor.auto.local_resource.adapter.ViewHolder;

public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder holder, T data, int position, int viewType);
}
