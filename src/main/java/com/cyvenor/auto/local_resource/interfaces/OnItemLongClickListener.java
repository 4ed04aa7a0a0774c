/*
 * Callback for a long press on a list item, with its holder, data and position.
 */
package com.cyvenor.auto.local_resource.interfaces;

import com.cyvenor.auto.local_resource.adapter.ViewHolder;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(ViewHolder holder, T data, int position);
}
