/*
 * Adapter for the menu's tab column that binds each string in the list to a row whose root view is
 * a text view. It relies on the base adapter for key, click, focus and touch wiring and adds only
 * inflation and text binding. The layout can be replaced through the custom resource provider.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.base.app.util.RectUtils;

import app.util2.AppContextHolder;
import app.view.layout.HoverHideListener;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import java.util.List;

public class MenuTabListAdapter extends BaseVerticalListAdapter {
    public List<String> mData;
    public ICustomResources mICustomRes;

    public MenuTabListAdapter(ICustomResources iCustomResources, VerticalListView view, List<String> data) {
        super(view);
        this.mICustomRes = iCustomResources;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View inflateView(int position, View convertView, ViewGroup parent) {
        Context context = parent == null ?
                AppContextHolder.getContext() : parent.getContext();
        View view;
        if (convertView == null) {
            // A nonzero custom layout id replaces the bundled one; either layout's root must be a
            // TextView, since the bound view is cast to one below.
            int viewId = R.layout.sdkplayer_menu_tab_view;
            if(null != mICustomRes && mICustomRes.getMenuTabViewIds() != 0){
               viewId = mICustomRes.getMenuTabViewIds();
            }
            view = LayoutInflater.from(context).inflate(viewId, parent, false);
            Drawable drawable = view.getBackground();
            drawable = RectUtils.fitDrawable(drawable, context);
        } else {
            view = convertView;
        }
        ((TextView) view).setText(mData.get(position));
        // A new hover listener is attached on every bind, replacing the previous one on recycled
        // rows.
        view.setOnHoverListener(new HoverHideListener(view,true));
        return view;
    }
}
