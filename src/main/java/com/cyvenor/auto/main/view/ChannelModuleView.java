/*
 * Builds one channel section: a single-line title above a RecyclerView of video cards. The list's
 * grid shape is picked from a numeric view type and from the screen's aspect ratio. Callers first
 * call setViewType, which sets the style and installs the layout manager and spacing decoration.
 * They then call bindChannelModule to fill the title and adapter; it reads mModuleStyle, so it
 * must come after setViewType. onRecycled undoes the state each bind adds, the scroll listeners
 * and the adapter, so the same view can be bound to another module.
 */
package com.cyvenor.auto.main.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.main.R;
import com.cyvenor.auto.main.adapter.ChannelModuleItemAdapter;
import com.cyvenor.auto.main.request.ChannelContentModel;
import com.cyvenor.tvos.designfit.DesignFit;
import com.cyvenor.tvos.designfit.build.DesignValueBuilder;

import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

public class ChannelModuleView extends SkinCompatRelativeLayout {

    public final String TAG = "ChannelModuleView";

    public TextView mModuleTitleView;

    public RecyclerView mModuleRecyclerView;

    public ChannelModuleItemAdapter channelModuleItemAdapter;

    /**
     * Style chosen by setViewType; null until then, and handed as is to the adapter and to the
     * title check in bindChannelModule.
     */
    public ChannelModuleItemView.ChannelModuleStyle mModuleStyle;

    /**
     * Declared as LinearLayoutManager, though the style branches of setViewType put a
     * GridLayoutManager here.
     */
    public LinearLayoutManager linearLayoutManager;

    public ChannelModuleView(Context context) {
        super(context);
        init(context);
    }

    public ChannelModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The builder is given 0 as its base value and 1 for the 1:1, 9:16 and 2:1 entries. A fit
        // value of 1 selects the larger title font (50px instead of 40px) and the larger bottom
        // margin (40px instead of 32px).
        final DesignValueBuilder designFit = DesignFit.build(0)
                .build1_1ScaleValue(1).build9_16ScaleValue(1).build2_1ScaleValue(1);
        mModuleTitleView = new SkinCompatTextView(context);
        // A generated id is needed so the RecyclerView can be placed BELOW the title through a
        // RelativeLayout rule.
        mModuleTitleView.setId(View.generateViewId());
        mModuleTitleView.setTextColor(ViewHelper.getColor(context, R.color.res_public_white_alpha_60));
        mModuleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(designFit.getFitValue() == 1
                ? R.dimen.res_public_dimen_50px : R.dimen.res_public_dimen_40px));
        mModuleTitleView.setIncludeFontPadding(false);
        mModuleTitleView.setSingleLine(true);
        mModuleTitleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams paramsTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin goes through PxScaleCalculator's width scaling, while the font size above is
        // used as the raw dimension.
        paramsTitle.bottomMargin = PxScaleCalculator.getInstance()
                .scaleWidth(getResources().getDimensionPixelSize(designFit.getFitValue() == 1
                        ? R.dimen.res_public_dimen_40px : R.dimen.res_public_dimen_32px));
        addView(mModuleTitleView, paramsTitle);
        mModuleRecyclerView = new RecyclerView(context);
        // The inner list takes no part in nested scrolling with its parent, and touches are not
        // split across several cards at once.
        mModuleRecyclerView.setNestedScrollingEnabled(false);
        mModuleRecyclerView.setMotionEventSplittingEnabled(false);
        LayoutParams paramsRecycler = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsRecycler.addRule(RelativeLayout.BELOW, mModuleTitleView.getId());
        addView(mModuleRecyclerView, paramsRecycler);
        // Replaces any params with RecyclerView ones, so the section can sit directly as a
        // full-width, content-height item of an outer RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The title is shown unless it is empty or the style is the grid style. Every call builds a
     * new adapter from the valid videos, the style and the click listener. Each scroll-state
     * change is passed on with this moduleData, and a null onScrollListener is allowed.
     */
    public void bindChannelModule(int position, final ChannelContentModel.ModuleData moduleData,
            IOnItemClickListener<ChannelModuleItemView, ChannelContentModel.ModuleData.VideoData> listener,
            final IOnItemScrollListener<RecyclerView, ChannelContentModel.ModuleData> onScrollListener) {
        if (TextUtils.isEmpty(moduleData.getModuleTitle()) || mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG) {
            mModuleTitleView.setVisibility(View.GONE);
        } else {
            mModuleTitleView.setVisibility(View.VISIBLE);
            mModuleTitleView.setText(moduleData.getModuleTitle());
        }
        channelModuleItemAdapter = new ChannelModuleItemAdapter(getContext(), mModuleStyle,
                moduleData.getValidVideoList(), listener);
        mModuleRecyclerView.setAdapter(channelModuleItemAdapter);
        // addOnScrollListener appends rather than replaces, so without onRecycled between binds
        // the listeners from earlier modules would also fire, each reporting its own older
        // moduleData.
        mModuleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (onScrollListener != null) {
                    onScrollListener.onItemScroll(recyclerView, newState, moduleData);
                }
            }
        });
    }

    public RecyclerView getModuleRecyclerView() {
        return mModuleRecyclerView;
    }

    public TextView getModuleTitleView() {
        return mModuleTitleView;
    }

    /**
     * Drops what bindChannelModule attached: the scroll listeners, the adapter and the child
     * views. The layout manager and decoration from setViewType stay in place.
     */
    public void onRecycled() {
        mModuleRecyclerView.clearOnScrollListeners();
        mModuleRecyclerView.setAdapter(null);
        mModuleRecyclerView.removeAllViews();
    }

    /**
     * Maps viewType to a style by comparing it with each style's ordinal; a value matching none of
     * the four checked styles falls back to STYLE_TWO_HORIZONTAL_IMG. It then installs the
     * matching layout manager and a ChannelCommonDecoration; each call adds one more decoration to
     * the RecyclerView.
     */
    public void setViewType(int viewType) {
        mModuleStyle = ChannelModuleItemView.ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG;
        if (viewType == ChannelModuleItemView.ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG.ordinal()) {
            mModuleStyle = ChannelModuleItemView.ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG;
        } else if (viewType == ChannelModuleItemView.ChannelModuleStyle.STYLE_FOUR_HORIZONTAL_IMG.ordinal()) {
            mModuleStyle = ChannelModuleItemView.ChannelModuleStyle.STYLE_FOUR_HORIZONTAL_IMG;
        } else if (viewType == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG.ordinal()) {
            mModuleStyle = ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG;
        } else if (viewType == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG.ordinal()) {
            mModuleStyle = ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG;
        }

        ChannelCommonDecoration decoration = null;
        // Unlike the builder in init, this one gives 16:9 the value 0 and has no 2:1 entry, so 2:1
        // is not among the ratios given 1 here although the title sizing gives it 1.
        final DesignValueBuilder designFit = DesignFit.build(0).build16_9ScaleValue(0)
                .build1_1ScaleValue(1).build9_16ScaleValue(1);
        if (designFit.getFitValue() == 1) {//1:1 或 9:16 屏幕
            if (mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG
                    || mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
                // Example: STYLE_SIX_VERTICAL_IMG gives a 3-column grid with a 3-span decoration;
                // STYLE_TWO_HORIZONTAL_IMG gives a single column.
                linearLayoutManager = new GridLayoutManager(getContext(),
                        mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG ? 3 : 1);
                decoration = new ChannelCommonDecoration(true,
                        mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG ? 3 : 1,
                        0, 48, 64);
            } else if (mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG) {
                linearLayoutManager = new GridLayoutManager(getContext(), 2);
                decoration = new ChannelCommonDecoration(true, 2, 48);
            } else {//默认2列自然排列
                // The three- and four-image styles land here on these screens, and both lay out as
                // two columns.
                linearLayoutManager = new GridLayoutManager(getContext(), 2);
                decoration = new ChannelCommonDecoration(true, 2,
                        0, 48, 64);
            }
        } else {
            // Half of the item spacing: 64 for the 2:1 entry and 51 otherwise, shared by the
            // decorations of this branch.
            final int defItemHalfSpace = DesignFit.build(51).build2_1ScaleValue(64)
                    .getFitValue();
            if (mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_TWO_HORIZONTAL_IMG
                    || mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_THREE_HORIZONTAL_IMG
                    || mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_FOUR_HORIZONTAL_IMG
                    || mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_SIX_VERTICAL_IMG) {
                // The column count is the style's ordinal plus two, so it depends on the
                // declaration order of ChannelModuleStyle; reordering that enum changes these
                // grids as well as the viewType mapping above.
                linearLayoutManager = new GridLayoutManager(getContext(),
                        mModuleStyle.ordinal() + 2);
                decoration = new ChannelCommonDecoration(true,
                        mModuleStyle.ordinal() + 2, defItemHalfSpace);
            } else if (mModuleStyle == ChannelModuleItemView.ChannelModuleStyle.STYLE_MORE_GRID_IMG) {
                linearLayoutManager = new GridLayoutManager(getContext(), 4);
                decoration = new ChannelCommonDecoration(true, 4, defItemHalfSpace);
            } else {//默认横向排列
                linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                decoration = new ChannelCommonDecoration(false, 0, defItemHalfSpace);
            }
        }
        // The decoration is added before the layout manager is set, and both stay on the
        // RecyclerView through onRecycled.
        mModuleRecyclerView.addItemDecoration(decoration);
        mModuleRecyclerView.setLayoutManager(linearLayoutManager);
    }

}
