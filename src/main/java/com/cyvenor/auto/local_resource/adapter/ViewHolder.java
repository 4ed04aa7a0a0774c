package com.cyvenor.auto.local_resource.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cyvenor.auto.local_resource.utils.ViewHelper;

/**
 * Holder of one list item: finds its child views once and fills them by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views found so far, by id. A view that was found is looked up in the item's tree only once.
     * An id that finds nothing maps to null and is searched for again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The caller picks V. A view of another type fails with ClassCastException where the caller
     * assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageViewValue(int viewId, String url, Context context, int placeholder) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().loadWithPlaceholder(context, url, imageView, placeholder);
        return this;
    }

    /**
     * Gives the view a rounded background in the color given as text (e.g. "#FF752E"); a color
     * that does not parse leaves the background as it was.
     */
    public ViewHolder setBgColorRadius(int viewId, String color, int radius) {
        // The catch covers only IllegalArgumentException, so any other exception from this line
        // still reaches the caller.
        try {
            getView(viewId).setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(radius, Color.parseColor(color)));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return this;
    }
}
