/*
 * Builds the menu's quality list once, at construction, from the DataSaver's list of qualities,
 * selecting the current one, and turns clicks into quality-switch events for the owner's listener.
 * The owner must call setOnMenuEventListener to receive events; until then clicks, hovers and
 * touches are dropped. When the current quality changes, updateCurQuality moves the selection to
 * match; the list itself is not rebuilt.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.view.MotionEvent;
import android.view.View;

import app.player.api.VideoPlayer;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.BaseVerticalListAdapter;
import com.cyvenor.tv.sdk.playerframework.ui.adapter.MenuItemListAdapter;
import com.cyvenor.tv.sdk.playerframework.ui.model.MenuItemModel;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.view.PlayMenuView;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's quality list: shows the qualities the DataSaver holds, marks the current one, and
 * reports a chosen one (a VIP quality only when the user listener says the user is a full VIP).
 */
public class MenuViewController {
    public PlayMenuView mMenuView;
    public VideoPlayer mPlayer;
    public DataSaver mDataSaver;
    public ICustomResources mCustomRes;
    public PlayMenuView.ControlDispatcher mDispatcher;
    public VideoViewEventListener mListener;
    public VideoViewEventListener.OnGetUserVipListener mVipListener;
    public VerticalListView mItemListView;
    public MenuItemListAdapter mItemAdapter;
    /**
     * Starts empty so the click bounds check and updateCurQuality work even when no list was
     * built.
     */
    public List<QualityInfo> mQualities = new ArrayList<>();

    public MenuViewController(PlayMenuView menuView, VideoPlayer player, DataSaver dataSaver,
                              ICustomResources customRes, ICustomInfoModel infoModel,
                              PlayMenuView.ControlDispatcher dispatcher) {
        mMenuView = menuView;
        mPlayer = player;
        mDataSaver = dataSaver;
        mCustomRes = customRes;
        mDispatcher = dispatcher;
        mItemListView = menuView.findViewById(R.id.sdkplayer_menu_item_list);
        buildQualityList();
    }

    private void buildQualityList() {
        // With no list view, saver or qualities, mQualities stays empty and mItemAdapter stays
        // null, which turns updateCurQuality into a no-op.
        if (mItemListView == null || mDataSaver == null || mDataSaver.getBitStreams() == null) {
            return;
        }
        // A copy, so positions stay tied to the rows built here even if the saver's list changes
        // later.
        mQualities = new ArrayList<>(mDataSaver.getBitStreams());
        List<MenuItemModel> items = new ArrayList<>();
        for (QualityInfo info : mQualities) {
            items.add(new MenuItemModel(info.getName()));
        }
        // indexOf compares with equals; a current quality not in the list gives -1, clamped to 0,
        // so the first row is selected.
        int selected = Math.max(mQualities.indexOf(mDataSaver.getCurBitStream()), 0);
        mItemAdapter = new MenuItemListAdapter(mCustomRes, mItemListView, selected, items);
        mItemAdapter.setOnItemClickListener(new BaseVerticalListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View v, int position) {
                // The adapter gets onClickQuality's answer on whether the clicked row may become
                // selected.
                return onClickQuality(position);
            }
        });
        mItemListView.setAdapter(mItemAdapter, selected, selected);
    }

    private boolean onClickQuality(int position) {
        if (position < 0 || position >= mQualities.size()) {
            return false;
        }
        QualityInfo info = mQualities.get(position);
        // The switch event goes out for every valid row, VIP or not, before the VIP check, so the
        // owner sees a VIP choice even when the row stays unselected.
        onEvent(VideoViewEventType.EVENT_TYPE_MENU_SWITCH_QUALITY, info);
        // a VIP quality stays unselected for a user who is not a full VIP: the owner offers VIP
        return !info.isVip() || (mVipListener != null && mVipListener.onJudgeIsAllVip());
    }

    private void onEvent(VideoViewEventType type, Object... objs) {
        if (mListener != null) {
            mListener.onEvent(type, objs);
        }
    }

    public void dispatchHoverEvent(MotionEvent event) {
        onEvent(VideoViewEventType.EVENT_TYPE_MENU_HOVER_EVENT, event);
    }

    public void dispatchTouchEvent(MotionEvent event) {
        onEvent(VideoViewEventType.EVENT_TYPE_MENU_TOUCH_EVENT, event);
    }

    public void setOnMenuEventListener(VideoViewEventListener listener,
                                       VideoViewEventListener.OnGetUserVipListener vipListener) {
        mListener = listener;
        mVipListener = vipListener;
    }

    public void updateCurQuality() {
        if (mItemAdapter == null || mDataSaver == null) {
            return;
        }
        // Unlike the build step, a current quality not in the list leaves the selection where it
        // was.
        int index = mQualities.indexOf(mDataSaver.getCurBitStream());
        if (index >= 0) {
            mItemAdapter.setSelectView(index);
        }
    }
}
