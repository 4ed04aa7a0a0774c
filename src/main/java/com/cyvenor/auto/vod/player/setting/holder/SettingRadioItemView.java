/*
 * Builds one radio option row from an inflated layout holding a title, a corner label and a
 * container that takes the click and focus listeners. bindItemData fills the row from an
 * ISettingRadioItem, sets its colours and enabled state, and wires clicks to the
 * ItemStateListener, which receives the item and the row's index in its parent. Focus changes on
 * the container run a scale animation and report the focused row to the same listener. Subclasses
 * choose the layout by overriding getLayoutResId.
 */
package com.cyvenor.auto.vod.player.setting.holder;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.player.setting.api.IFocusableChild;
import com.cyvenor.auto.vod.player.setting.data.ISettingRadioItem;
import com.cyvenor.auto.vod.utils.AnimHelper;
import com.cyvenor.tvos.designfit.DesignFit;

public class SettingRadioItemView<T extends ISettingRadioItem> extends FrameLayout implements View.OnFocusChangeListener {
    public static final String TAG = "SettingRadioItemView";

    public TextView mTitleTextView;
    public TextView mCornerTextView;
    public ItemStateListener<T> mStateListener;
    public View mItemContainerView;
    public T mItemData;

    public SettingRadioItemView(Context context) {
        this(context, null);
    }

    public SettingRadioItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SettingRadioItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs inside the constructor, so an override of getLayoutResId runs before any
        // subclass field is assigned and must not depend on one.
        init(context);
    }

    public void bindItemData(@NonNull T item) {
        mItemData = item;
        mTitleTextView.setText(mItemData.getName());
        // Colours are set here first and a checked item then gets the selected colour below, so
        // this order decides which colour wins; unchecked items keep the colour from
        // setItemUiInfo.
        setItemUiInfo(mItemContainerView.getContext());
        if (item.isChecked()) {
            setChecked(true);
        }
        mItemContainerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStateListener != null) {
                    // Falls back to 0 when the row has no ViewGroup parent; otherwise it is the
                    // row's index among the parent's current children.
                    int position = 0;
                    if (getParent() instanceof ViewGroup) {
                        position = ((ViewGroup) getParent()).indexOfChild(SettingRadioItemView.this);
                    }
                    mStateListener.onItemChecked(mItemData, position);
                }
            }
        });
        // A disabled item can neither take focus nor be clicked, and its title shows the disabled
        // text state.
        mItemContainerView.setFocusable(item.isEnabled());
        mItemContainerView.setClickable(item.isEnabled());
        mItemContainerView.setEnabled(item.isEnabled());
        mTitleTextView.setEnabled(item.isEnabled());
    }

    public void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        mTitleTextView = findViewById(R.id.vodplayer_dynamic_setting_radio_item_title_tv);
        mCornerTextView = findViewById(R.id.vodplayer_dynamic_setting_radio_item_special_flag_iv);
        mItemContainerView = findViewById(R.id.vodplayer_dynamic_setting_radio_item_container_rl);
        mItemContainerView.setOnFocusChangeListener(this);
        int sdkInt = Build.VERSION.SDK_INT;
        DesignFit.build(mTitleTextView).buildDefaultScaleTextSize(40).build1_1ScaleTextSize(46).build2_1ScaleTextSize(50).build10_3ScaleTextSize(47).build3_1ScaleTextSize(62).build9_16ScaleTextSize(46)
                .fit();
        DesignFit.build(mCornerTextView).buildDefaultScaleTextSize(32).build1_1ScaleTextSize(28).build2_1ScaleTextSize(40).build10_3ScaleTextSize(38).build3_1ScaleTextSize(50).build9_16ScaleTextSize(28)
                .build2_1ScaleMarginLeft(24).build10_3ScaleMarginLeft(22).build3_1ScaleMarginLeft(30).build1_1ScaleMarginLeft(20).build9_16ScaleMarginLeft(20)
                .build1_1ScalePadding(12, 12, 7, 7).build2_1ScalePadding(12, 7, 12, 7).build10_3ScalePadding(14, 6, 14, 6).build3_1ScalePadding(19, 8, 19, 8).build9_16ScalePadding(12, 7, 12, 7)
                .fit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss always scales back; focus gain scales up unless the container is an
        // IFocusableChild still in a transition, in which case the child starts its own scale when
        // the transition ends.
        if (!hasFocus || !(v instanceof IFocusableChild) || !((IFocusableChild) v).isTransitioning()) {
            AnimHelper.startScaleAnim(v, hasFocus);
        }
        if (hasFocus && mStateListener != null) {
            mStateListener.onItemFocused(this);
        }

    }

    @LayoutRes
    public int getLayoutResId() {
        // The base returns 0, and init inflates whatever this returns, so each subclass supplies
        // its layout here.
        return 0;
    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            mTitleTextView.setTextColor(getContext().getResources().getColor(R.color.vodplayer_dynamic_setting_quality_text_selected_color));
        } else {
            mTitleTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Changes the container's existing layout params in place; nothing happens when the container
     * or its params are null.
     */
    public void setHeight(int height) {
        if (mItemContainerView != null) {
            ViewGroup.LayoutParams params = mItemContainerView.getLayoutParams();
            if (params != null) {
                params.height = height;
            }
        }
    }

    public void setItemUiInfo(Context context) {
        // The corner label shows only when the item has a special flag and a non-zero flag
        // resource; INVISIBLE keeps its space in the layout.
        if (mItemData.hasSpecialFlag() && mItemData.getSpecialFlagRes() != 0) {
            mCornerTextView.setVisibility(VISIBLE);
        } else {
            mCornerTextView.setVisibility(INVISIBLE);
        }

        if (mItemData.hasSpecialFlag()) {
            mTitleTextView.setTextColor(context.getResources().getColorStateList(R.color.vodplayer_dynamic_setting_quality_button_vip_text_color));
        } else {
            mTitleTextView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public void setStateListener(ItemStateListener<T> stateListener) {
        mStateListener = stateListener;
    }

    /**
     * Implemented by the list that owns the rows; onItemChecked gets the bound item and the row
     * index computed in the click listener.
     */
    public interface ItemStateListener<T extends ISettingRadioItem> {
        void onItemChecked(@NonNull T item, int position);

        void onItemFocused(SettingRadioItemView view);
    }
}
