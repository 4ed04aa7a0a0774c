/*
 * Linear layout manager for the pay product list that swallows exceptions from position lookup and
 * child layout instead of letting them crash.
 */
package com.cyvenor.auto.pay.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;

/**
 * 支付会员页面商品列表RecyclerView的Layout Manager
 */
public class PayLayoutManager extends LinearLayoutManager {
    public PayLayoutManager(Context context) {
        super(context);
    }

    public PayLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PayLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any exception yields position 0, so a failed lookup is treated as the first item.
     */
    @Override
    public int getPosition(View view) {
        // 获取位置出错时返回0，避免崩溃
        int result = 0;
        try {
            result = super.getPosition(view);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 布局出错时上报异常，避免崩溃
        try {
            // On an exception the stack trace is printed and an error is reported; the rest of
            // that layout pass is skipped, and the list waits for the next one.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            ReportUtils.reportError("04020804", "fast click change pay product fail");
        }
    }
}
