/*
 * Adapts a list of radio-style setting items for a RecyclerView, binding each row's
 * TouchRadioListView to the item and its options and giving every row the same checked listener.
 * Quality updates and deletions go through each quality item in the list and refresh only those
 * rows. The adapter also keeps the most recently created holder so its margins can be re-fitted
 * later.
 */
package com.cyvenor.auto.vod.player.setting;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.setting.api.OnItemCheckedListener;
import com.cyvenor.auto.vod.player.setting.data.IRadioSettingItem;
import com.cyvenor.auto.vod.player.setting.data.RadioSettingQualityItem;
import com.cyvenor.auto.vod.player.setting.subview.TouchRadioListView;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

public class TouchSettingAdapter extends RecyclerView.Adapter<TouchSettingAdapter.TouchSettingHolder> {
    public static final String TAG = "TouchSettingAdapter";
    /**
     * Replaced wholesale by setData, which refreshes every row.
     */
    public List<IRadioSettingItem> mData;
    /**
     * Holds only the last holder created by onCreateViewHolder, so resetViewSize affects that row
     * alone.
     */
    public TouchSettingHolder touchSettingHolder;

    public OnItemCheckedListener mOnItemCheckedListener;

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mOnItemCheckedListener = listener;
    }

    public void setData(List<IRadioSettingItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null for positions past the end of the list, and for a null list, so binding can
     * skip them.
     */
    private IRadioSettingItem getItem(int position) {
        return null != mData && mData.size() > position ? mData.get(position) : null;
    }

    /**
     * Each RadioSettingQualityItem is told the new current quality, and only its own row is
     * notified, so other rows are not rebound.
     */
    public void updateQualityInfo(QualityInfo info) {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                IRadioSettingItem item = mData.get(i);
                if (item instanceof RadioSettingQualityItem) {
                    ((RadioSettingQualityItem) item).setCurrentQuality(info);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * A null info is ignored; otherwise the quality is removed from each quality item and that row
     * is refreshed.
     */
    public void deleteQualityInfo(QualityInfo info) {
        if (mData != null && info != null) {
            for (int i = 0; i < mData.size(); i++) {
                IRadioSettingItem item = mData.get(i);
                if (item instanceof RadioSettingQualityItem) {
                    ((RadioSettingQualityItem) item).deleteQuality(info);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void updatePlaySpeed(boolean enabled, float speed) {
        if (mData != null) {
        }
    }

    @Override
    @NonNull
    public TouchSettingHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vodplayer_touch_setting_item_view, viewGroup, false);
        touchSettingHolder = new TouchSettingHolder(view);
        return touchSettingHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TouchSettingHolder touchSettingHolder, int i) {
        // Rebinding also sets the listener again, so a recycled row always reports to the current
        // listener.
        IRadioSettingItem item = getItem(i);
        if (item != null) {
            touchSettingHolder.mRadioGroup.bindData(item, item.getItems());
            touchSettingHolder.mRadioGroup.setOnItemCheckedListener(mOnItemCheckedListener);
        }
    }

    public void resetViewSize() {
        if (touchSettingHolder != null) {
            touchSettingHolder.resetViewSize();
        }
    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    public static class TouchSettingHolder extends RecyclerView.ViewHolder {

        public TouchRadioListView mRadioGroup;

        /**
         * Fits the radio list's right margin per screen aspect ratio through DesignFit at creation
         * time.
         */
        public TouchSettingHolder(View itemView) {
            super(itemView);
            mRadioGroup = itemView.findViewById(R.id.vodplayer_touch_setting_radio_item_rd);
            DesignFit.build(mRadioGroup)
                    .build2_1ScaleMarginRight(450)
                    .build9_16ScaleMarginRight(0)
                    .fit();

        }

        /**
         * Re-fits right, top and bottom margins for the 16:9 case and then lets the radio list
         * resize its own children.
         */
        public void resetViewSize() {
            if (mRadioGroup != null) {
                DesignFit.build(mRadioGroup)
                        .build16_9ScaleMarginRight(360)
                        .build16_9ScaleMarginTop(60)
                        .build16_9ScaleMarginBottom(60)
                        .fit();
                mRadioGroup.resetViewSize();
            }
        }
    }
}
