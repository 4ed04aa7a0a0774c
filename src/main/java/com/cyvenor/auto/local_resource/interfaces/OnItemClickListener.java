/*
 * Callback for a click on a list item, with its data and position.
 */
package com.cyvenor.auto.local_resource.interfaces;

import com.cyvenor.auto.local_resource.adapter.ViewHolder;

public interface OnItemClickListener<T> {
    void onItemClick(ViewHolder holder, T data, int position);
}
