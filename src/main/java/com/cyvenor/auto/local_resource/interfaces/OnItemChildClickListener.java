/*
 * Callback for a click on a child view inside a list item.
 */
package com.cyvenor.auto.local_resource.interfaces;

import com.cyvenor.auto.local_resource.adapter.ViewHolder;

public interface OnItemChildClickListener<T> {
    void onItemChildClick(ViewHolder holder, T data, int position);
}
