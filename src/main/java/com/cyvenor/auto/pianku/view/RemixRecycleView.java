/*
 * Builds a titled selector row: a title TextView above a RecyclerView of TypeItem entries, with
 * the layout resource and layout manager picked by DesignFit for the current screen ratio. The
 * constructor runs initView before initData, because initData attaches its SortAdapter to the
 * mRecyclerView that initView finds. Exactly one item is meant to be selected; this is tracked
 * twice, by each item's select flag and by lastPosition, and both are updated together. A tap on a
 * different item moves the selection, redraws the two affected rows and forwards the StyleType and
 * the index to the registered SortItemViewOnClickListener. updateData later swaps the list
 * contents in place behind the same adapter.
 */
package com.cyvenor.auto.pianku.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util3.Logger;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.cyvenor.auto.local_resource.views.HistoryHorItemDecoration;
import com.cyvenor.auto.pianku.R;
import com.cyvenor.auto.pianku.adapter.SortAdapter;
import com.cyvenor.auto.pianku.bean.StyleType;
import com.cyvenor.auto.pianku.bean.TypeItem;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

/**
 * 混合样式RemixRecycleView
 * 横向FlexboxLayoutManager与LinearLayoutManager自动切换 -title-RecyclerView-
 *
 */
public class RemixRecycleView extends SkinCompatFrameLayout {
    public static final String TAG = RemixRecycleView.class.getSimpleName();

    public TextView textView;
    public SortAdapter sortAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Index of the selected item, kept equal to the one item whose select flag initData or the
     * click handler set. It starts at 0, or at the constructor's position for "fstlvlId" types.
     */
    public int lastPosition = 0;
    /**
     * The same list object that the StyleType returns, so updateData's clear and addAll change
     * what the adapter shows. It stays null when the type has no items.
     */
    public List<TypeItem> items;

    /**
     * When this is null, taps still move the selection, but nobody outside is told.
     */
    public SortItemViewOnClickListener mSortItemViewOnClickListener;

    public interface SortItemViewOnClickListener {
        void onClick(StyleType styleType, int position);
    }

    /**
     * 设置SortItemView OnClick监听
     */
    public void setSortItemViewOnClickListener(SortItemViewOnClickListener listener) {
        this.mSortItemViewOnClickListener = listener;
    }

    /**
     * position is only used when the type's eName is "fstlvlId". For every other type the first
     * item starts out selected.
     */
    public RemixRecycleView(Context context,StyleType type,int position) {
        super(context);
        if (type.geteName().equals("fstlvlId")){//一级类型默认选中传入位置
            lastPosition = position;
        }
        initView(context);
        initData(type,context);

    }

    /**
     * The title keeps the layout's own text when typeName is empty. With no items, no adapter is
     * created or attached, so sortAdapter stays null.
     */
    private void initData(StyleType type,Context context) {
        if (type != null) {
            String typeName = type.getTypeName();
            if (!TextUtils.isEmpty(typeName)) {
                textView.setText(typeName);
            }
            items = type.getItems();
            if (items != null && items.size() > 0) {
                // Example: a "fstlvlId" type built with position 2 and five items marks item 2
                // selected, while any other type marks item 0.
                if (type.geteName().equals("fstlvlId")){//一级类型默认选中传入位置
                    items.get(lastPosition).setSelect(true);
                }else {
                    items.get(0).setSelect(true);
                }

                sortAdapter = new SortAdapter(context, items, position -> {
                    Logger.i(TAG,items.get(position).getTagName());
                    // Tapping the item that is already selected does nothing, and the listener is
                    // not called. Example: with lastPosition 1, a tap on 3 sets item 3 true and
                    // item 1 false, redraws rows 3 and 1, and sets lastPosition to 3 before
                    // calling the listener with (type, 3).
                    if (lastPosition != position) {//该页面刷新
                        items.get(position).setSelect(true);
                        items.get(lastPosition).setSelect(false);
                        // Only the newly selected row and the old one are rebound, not the whole
                        // list.
                        sortAdapter.notifyItemChanged(position);
                        sortAdapter.notifyItemChanged(lastPosition);
                        // This is updated before the listener runs, so a listener that reads
                        // lastPosition already sees the new index.
                        lastPosition = position;
                        if(mSortItemViewOnClickListener != null){
                            mSortItemViewOnClickListener.onClick(type,position);
                        }

                    }
                });
                mRecyclerView.setAdapter(sortAdapter);

            }
        }
    }

    private void initView(Context context) {
        // DesignFit picks the layout variant for the screen ratio; 9:16 reuses the 1x1 layout, and
        // ratios without a variant get the base layout. The root is null, so the result is
        // attached by addView at the end of this method.
        View fitMainLayout = inflate(context, DesignFit.buildLayout(R.layout.res_pianku_layout_remix_recycleview)
                .build1_1ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_1x1)
                .build2_1ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_2x1)
                .build3_1ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_3x1)
                .build8_3ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_8x3)
                .build9_16ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_1x1)
                .build10_3ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_10x3)
                .build12_5ScaleResLayout(R.layout.res_pianku_layout_remix_recycleview_12x5)
                .getFitResLayout(), null);
        textView = fitMainLayout.findViewById(R.id.res_public_remix_id_tv);
        mRecyclerView = fitMainLayout.findViewById(R.id.res_public_remix_id_rv);

        // A value of 1 selects one horizontally scrolling row and 0 selects a wrapping flex grid.
        // Only the 1:1 and 9:16 ratios give 1; 2:1 and every unlisted ratio fall back to 0.
        int bFlex = DesignFit.build(0)
                .build1_1ScaleValue(1)
                .build2_1ScaleValue(0)
                .build9_16ScaleValue(1)
                .getFitValue();
        if (bFlex == 1){
            LinearLayoutManager layoutManager9_16 = new LinearLayoutManager(context);
            layoutManager9_16.setOrientation(LinearLayoutManager.HORIZONTAL);
            int mEdgeStercturePadding = 80;
            // Here 80 goes into the decoration's third spacing argument, the slot the flex branch
            // fills with mItemVSpacing, and the other three are 0.
            mRecyclerView.addItemDecoration(new HistoryHorItemDecoration(0,0,mEdgeStercturePadding,0));
            mRecyclerView.setLayoutManager(layoutManager9_16);
        }else{
            //Flex模式需要自己处理间距
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //禁止垂直滑动
                    return false;
                }
            };
            layoutManager.setFlexDirection(FlexDirection.ROW);// 主轴为水平
            layoutManager.setFlexWrap(FlexWrap.WRAP);// 超出换行
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);//主轴居左对齐
            // Unlisted ratios get the defaults 51, 5 and 60. For example, 3:1 gives 20 horizontal,
            // 80 vertical and 100 edge spacing, all passed to the decoration below.
            int mItemHSpacing = DesignFit.build(51)
                    .build2_1ScaleValue(64)
                    .build8_3ScaleValue(0)
                    .build3_1ScaleValue(20)
                    .build10_3ScaleValue(14)
                    .build12_5ScaleValue(0)
                    .getFitValue();
            int mItemVSpacing = DesignFit.build(5)
                    .build2_1ScaleValue(16)
                    .build8_3ScaleValue(60)
                    .build3_1ScaleValue(80)
                    .build10_3ScaleValue(62)
                    .build12_5ScaleValue(58)
                    .getFitValue();
            int mEdgeStercturePadding = DesignFit.build(60)
                    .build2_1ScaleValue(80)
                    .build8_3ScaleValue(60)
                    .build3_1ScaleValue(100)
                    .build10_3ScaleValue(75)
                    .build12_5ScaleValue(58)
                    .getFitValue();
            mRecyclerView.addItemDecoration(new HistoryHorItemDecoration(mItemHSpacing,0,mItemVSpacing,mEdgeStercturePadding));
            mRecyclerView.setLayoutManager(layoutManager);
        }
        addView(fitMainLayout);

    }

    /**
     * Null or empty input keeps the current list. The list is replaced in place, so sortAdapter
     * and items must already exist, which happens only when the original type had items. Selection
     * flags are not reset; lastPosition is reset to 0 only when it falls outside the new list.
     */
    public void updateData(List<TypeItem> tempItems) {
        if (tempItems != null && tempItems.size() > 0) {
            items.clear();
            items.addAll(tempItems);
            if (lastPosition >= items.size()) {
                lastPosition = 0;
            }
            // A full refresh is used because the item count can change, which notifyItemChanged on
            // single rows cannot express.
            sortAdapter.notifyDataSetChanged();
        }
    }


}
