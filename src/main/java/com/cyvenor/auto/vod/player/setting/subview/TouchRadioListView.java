/*
 * Shows a vertical RecyclerView of radio options for one IRadioSettingItem on touch screens.
 * bindData copies the options, marks the entry at the item's selected position as checked and
 * hands the list to the inner adapter, whose rows are SettingTouchRadioItemView instances sized so
 * up to five fill the screen height. A row click comes back through onItemChecked, which moves the
 * checked flag, tells the setting item and then the OnItemCheckedListener. The adapter and the
 * layout manager read mData and mCheckedItemIndex from the outer view, so those fields are shared
 * state.
 */
package com.cyvenor.auto.vod.player.setting.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.util3.AppInfoUtils;
import app.util3.ScreenSize;
import app.util3.Logger;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.setting.api.OnItemCheckedListener;
import com.cyvenor.auto.vod.player.setting.data.IRadioSettingItem;
import com.cyvenor.auto.vod.player.setting.data.ISettingRadioItem;
import com.cyvenor.auto.vod.player.setting.holder.SettingRadioItemView;
import com.cyvenor.auto.vod.player.setting.holder.SettingTouchRadioItemHolder;
import com.cyvenor.auto.vod.player.setting.holder.SettingTouchRadioItemView;

import java.util.ArrayList;
import java.util.List;

public class TouchRadioListView extends RelativeLayout implements SettingRadioItemView.ItemStateListener {
    public final static String TAG = "TouchRadioListView";
    public List<ISettingRadioItem> mData = new ArrayList<>();
    public RecyclerView mRecyclerView;
    /**
     * Index into mData of the checked option; it can lie past the list's end when the setting item
     * reports such a position.
     */
    public int mCheckedItemIndex = 0;
    public SettingTouchRadioListAdapter mAdapter;
    public OnItemCheckedListener mOnItemCheckedListener;
    public IRadioSettingItem mItem;
    public LinearLayoutManager mLinearLayoutManager;

    public TouchRadioListView(Context context) {
        super(context);
        init();
    }

    public TouchRadioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchRadioListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TouchRadioListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void bindData(IRadioSettingItem item, List<ISettingRadioItem> dataList) {
        boolean needRefresh = false;
        // A refresh is needed only when both lists exist and their sizes differ, because row
        // heights depend on the count and are fixed when each holder is created.
        if (mData != null && dataList != null && mData.size() != dataList.size()) {
            needRefresh = true;
        }
        mItem = item;
        mData.clear();
        if (dataList != null) {
            mData.addAll(dataList);
        }
        // Every option's checked flag is rewritten from this index, so at most one is checked, and
        // an index beyond the list leaves none checked.
        mCheckedItemIndex = mItem != null ? mItem.getSelectedChildPosition() : 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                ISettingRadioItem data = dataList.get(i);
                data.setChecked(i == mCheckedItemIndex);
            }
        }
        if (mAdapter != null && mRecyclerView != null) {
            if (needRefresh) {// item count changed: rebuild adapter and layout manager
                mRecyclerView.setAdapter(null);
                mRecyclerView.setLayoutManager(null);
                setAdapter();
            }
            // The adapter keeps the caller's list, not the mData copy; both hold the same item
            // objects, so checked flags set through either are shared.
            mAdapter.setData(dataList);
        }
    }

    private int getIndexOfChild(ISettingRadioItem data) {
        int index = -1;
        if (data != null && mData != null && mData.size() != 0) {
            // indexOf compares with equals and returns the first match, or -1 when absent; null
            // data or an empty list also yields -1.
            index = mData.indexOf(data);
        }
        return index;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.vodplayer_touch_setting_ratio_list_layout, this, true);
        mRecyclerView = findViewById(R.id.vodplayer_touch_radio_setting_rv);
        mAdapter = new SettingTouchRadioListAdapter(getContext(), mRecyclerView,this);
        setAdapter();
    }

    private void setAdapter() {
        mRecyclerView.setAdapter(mAdapter);
        // With the item animator off, data changes redraw rows without change animations.
        mRecyclerView.setItemAnimator(null);
        final int maxDynamicItemCount = mAdapter.getMaxDynamicHeightCount();
        mLinearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                // Scrolling is enabled only above five options; with five or fewer every row fits,
                // because getItemHeight divides the height by the count.
                if(mData != null && mData.size() > maxDynamicItemCount){
                    return true;
                }
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void onItemChecked(@NonNull ISettingRadioItem itemData, int position) {
        int index = getIndexOfChild(itemData);
        // The index comes from mData rather than from the view's position, which is only passed on
        // to the listener.
        if (index < 0 || mData == null || mData.size() <= index) {
            return;
        }
        if (mCheckedItemIndex >= 0 && mData.size() > mCheckedItemIndex) {
            mData.get(mCheckedItemIndex).setChecked(false);
        }
        // The new selection is stored, pushed to the setting item and reported only when mItem is
        // set.
        if (mItem != null) {
            mItem.onChildSelected(index);
            mCheckedItemIndex = index;
            mData.get(mCheckedItemIndex).setChecked(true);
            if (mOnItemCheckedListener != null) {
                mOnItemCheckedListener.onItemChecked(itemData, position);
            }
        }
    }

    @Override
    public void onItemFocused(SettingRadioItemView view) {
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mOnItemCheckedListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void resetViewSize() {
        if (mAdapter != null) {
            if (mRecyclerView != null) {
                // Dropping the attached views and the recycled pool makes every row go through
                // onCreateViewHolder again, which recomputes its height from the current screen
                // height.
                mRecyclerView.removeAllViews();
                mRecyclerView.removeAllViewsInLayout();
                mRecyclerView.getRecycledViewPool().clear();
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    public class SettingTouchRadioListAdapter extends RecyclerView.Adapter<SettingTouchRadioItemHolder> {
        public static final int mMaxDynamicItemCount = 5;
        public List<ISettingRadioItem> mData = new ArrayList<>();
        public Context mContext;
        public SettingRadioItemView.ItemStateListener mStateListener;
        public RecyclerView mRecyclerView;

        public SettingTouchRadioListAdapter(Context context, RecyclerView recyclerView, SettingRadioItemView.ItemStateListener stateListener) {
            mContext = context;
            mStateListener = stateListener;
            mRecyclerView = recyclerView;
        }

        private int getItemHeight(){
            // An empty list or no RecyclerView gives WRAP_CONTENT, which also keeps the divisions
            // below from dividing by zero.
            if(mData == null || mData.size() <= 0 || mRecyclerView == null){
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }
            int rdBottomMarginHeight = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vodplayer_touch_setting_radio_item_rd_bottom_margin);
            // Two-option lists use the larger margin resource; otherwise one AUTO_CHANNEL value
            // uses a different dimension resource, and all others keep the default.
            if(mData.size() == 2){
                rdBottomMarginHeight = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.vodplayer_touch_setting_radio_item_rd_bottom_margin_max);
            }else if("aion_a02".equals(AppInfoUtils.get("AUTO_CHANNEL"))){
                rdBottomMarginHeight = ViewHelper.getScaleHeightDimensionPixelSize(R.dimen.res_public_dimen_120px);
            }
            int parentHeight = ScreenSize.screenHeight - rdBottomMarginHeight * 2;
            final int count = getItemCount();
            // Example: with screenHeight 1080 and a margin of 40, parentHeight is 1000, so eight
            // options give 1000 / 5 = 200 per row and four give 1000 / 4 = 250.
            int height = count > mMaxDynamicItemCount ? parentHeight / mMaxDynamicItemCount : parentHeight / count;
            Logger.d(TAG,"getItemHeight parentHeight:"+parentHeight+" count:"+count+" height:"+height);
            return height;
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @NonNull
        @Override
        public SettingTouchRadioItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Logger.d(TAG,"onCreateViewHolder viewType:"+viewType);
            // Each holder gets its height once, here, from the count at creation time; rebinding
            // does not resize it.
            SettingTouchRadioItemView view = new SettingTouchRadioItemView(mContext);
            view.setStateListener(mStateListener);
            view.setHeight(getItemHeight());
            return new SettingTouchRadioItemHolder(view);
        }

        public void setData(List<ISettingRadioItem> data) {
            // Stores the given list by reference. The refresh and the scroll to mCheckedItemIndex
            // are posted to the calling thread's Looper, so they run after the current pass and
            // read the index as it is at that time.
            mData = data;
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                    if(mLinearLayoutManager != null){
                        mLinearLayoutManager.scrollToPosition(mCheckedItemIndex);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull SettingTouchRadioItemHolder holder, int position) {
            if (mData != null) {
                holder.bindData(position, mData.get(position));
            }
        }

        public int getMaxDynamicHeightCount(){
            return mMaxDynamicItemCount;
        }
    }

}
