/*
 * Shows fee packages as selectable cards and reports clicks to an OnItemClickListener. Selection
 * lives in each item's own flag: updateFeePackages and onBindViewHolder derive mLastSelected from
 * those flags. A click sets the clicked item to "1" and the previous one to "0", then rebinds
 * both. getSelectedFeePackage reads mLastSelected to hand the chosen package to callers.
 */
package com.cyvenor.auto.pay.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.auto.pay.R;
import com.cyvenor.auto.pay.net.model.IFeePackages;
import com.cyvenor.auto.pay.util.StringUtil;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

import skin.support.utils.ScaleCalculator;

/**
 * 计费包适配
 */

public class FeePackageAdapter extends RecyclerView.Adapter<FeePackageAdapter.FeePackageHolder> {

    public List<? extends IFeePackages> feePackages;

    /**
     * Index of the highlighted item; it falls back to 0 when nothing is flagged, so an unflagged
     * list still reports its first item as selected.
     */
    public int mLastSelected = 0;

    public String mType = "2";

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(IFeePackages data, int pos);
    }

    /**
     * Takes the new list by reference, recomputes the selected index from its flags, then redraws
     * every row.
     */
    public void updateFeePackages(List<? extends IFeePackages> productList, String mType) {
        this.mType = mType;
        this.feePackages = productList;
        mLastSelected = findLastSelected(productList);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public FeePackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DesignFit chooses the item layout by screen ratio; the 9:16 case reuses the 1x1 layout,
        // and the 8:3 case uses the 10x3 one.
        return new FeePackageHolder(LayoutInflater.from(parent.getContext()).inflate(DesignFit.buildLayout(R.layout.pay_item_sku)
                .build1_1ScaleResLayout(R.layout.pay_item_sku_1x1)
                .build8_3ScaleResLayout(R.layout.pay_item_sku_10x3)
                .build12_5ScaleResLayout(R.layout.pay_item_sku_12x5)
                .build3_1ScaleResLayout(R.layout.pay_item_sku_3x1)
                .build9_16ScaleResLayout(R.layout.pay_item_sku_1x1)
                .getFitResLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FeePackageHolder holder, final int pos) {
        final IFeePackages feePackage = feePackages.get(pos);
        // Binding also moves mLastSelected, so after a click it points at the new item only once
        // that row has been rebound.
        if (feePackage.isSelected()) {
            mLastSelected = pos;
        }

        updateItemSelected(feePackage.isSelected(), holder);
        String image = feePackage.getPackImageUrl();
        // Without an image the card is built from text fields; with one, only the image view is
        // shown and loaded, and the text views are left as they are.
        if (TextUtils.isEmpty(image)) {
            holder.ivProduct.setVisibility(View.GONE);
            holder.tvTitle.setText(feePackage.getPackageShowName());
            if (TextUtils.isEmpty(feePackage.getPackageDesc())) {
                holder.tvSubTitle.setVisibility(View.GONE);
            } else {
                holder.tvSubTitle.setText(feePackage.getPackageDesc());
                holder.tvSubTitle.setVisibility(View.VISIBLE);
            }
            String tag = feePackage.getIconDesc();
            final boolean isTagEmpty = TextUtils.isEmpty(tag);
            // INVISIBLE rather than GONE keeps the tag's space, so cards with and without a tag
            // keep the same layout.
            holder.tvTag.setVisibility(isTagEmpty ? View.INVISIBLE : View.VISIBLE);
            if (!isTagEmpty) {
                holder.tvTag.setText(tag);
            }

            String price = feePackage.getPrice();
            holder.tvPrice.setText(StringUtil.buildOriginPrice(price));

            if (TextUtils.isEmpty(feePackage.getPriceDesc())) {
                holder.tvOriginPrice.setVisibility(View.GONE);
            } else {
                holder.tvOriginPrice.setVisibility(View.VISIBLE);
                holder.tvOriginPrice.setText(feePackage.getPriceDesc());
            }

        } else {
            holder.ivProduct.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(holder.itemView.getContext(), image, holder.ivProduct);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the early return, so clicking the already highlighted card still
                // marks its subtitle selected.
                holder.tvSubTitle.setSelected(true);
                // pos is the position captured at bind time, and clicking the highlighted card
                // does not notify the listener.
                if (pos == mLastSelected) {
                    return;
                }

                // Bounds checks cover a list replaced since bind. Example: with item 0
                // highlighted, clicking item 2 flags 2 as "1" and 0 as "0" and rebinds both;
                // mLastSelected becomes 2 only when row 2 is rebound, so getSelectedFeePackage
                // still returns item 0 until then.
                if (pos < feePackages.size()) {
                    feePackages.get(pos).setSelected("1");
                    notifyItemChanged(pos);
                }

                if (mLastSelected < feePackages.size()) {
                    feePackages.get(mLastSelected).setSelected("0");
                    notifyItemChanged(mLastSelected);
                }

                if (listener != null) {
                    listener.onItemClick(feePackage, pos);
                }
            }
        });
    }

    /**
     * Returns the first flagged index, or 0 for a null or empty list or when no item is flagged.
     */
    private int findLastSelected(List<? extends IFeePackages> feePackages) {
        if (feePackages == null || feePackages.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < feePackages.size(); i++) {
            if (feePackages.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null for a null list or an index past the end, for example an empty list with the
     * default index 0.
     */
    public IFeePackages getSelectedFeePackage() {
        return feePackages != null && mLastSelected < feePackages.size() ? feePackages.get(mLastSelected) : null;
    }

    /**
     * Picks one of four backgrounds from selected versus normal and a 1:1 screen versus any other.
     * The title and price get the main color, and the subtitle and original price get the sub
     * color.
     */
    private void updateItemSelected(boolean selected, final FeePackageHolder holder) {
        View itemView = holder.itemView;
        boolean IS_SCALE_1_1 = DesignFitUtils.isScale_1_1();
        itemView.setBackgroundResource(selected ? IS_SCALE_1_1? R.drawable.shape_pay_sku_bg_selected_1x1 : R.drawable.shape_pay_sku_bg_selected
                : IS_SCALE_1_1? R.drawable.shape_pay_sku_bg_normal_1x1: R.drawable.shape_pay_sku_bg_normal);
        Resources resources = holder.itemView.getResources();
        int color = resources.getColor(selected ? R.color.res_pay_sku_selected_main : R.color.res_pay_sku_normal_main);
        holder.tvTitle.setTextColor(color);
        holder.tvPrice.setTextColor(color);
        color = resources.getColor(selected ? R.color.res_pay_sku_selected_sub : R.color.res_pay_sku_normal_sub);
        holder.tvSubTitle.setTextColor(color);
        holder.tvOriginPrice.setTextColor(color);
        holder.tvSubTitle.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        return feePackages == null ? 0 : feePackages.size();
    }

    public class FeePackageHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final ImageView ivProduct;
        public final TextView tvSubTitle;
        public final TextView tvTag;
        public final TextView tvPrice;
        public final TextView tvOriginPrice;

        public FeePackageHolder(View itemView) {
            super(itemView);
            // Scaling is done once when the holder is created; rebinding does not rescale.
            ScaleCalculator.getInstance().scaleView(itemView);
            tvTitle = itemView.findViewById(R.id.pay_tv_sku_title);
            ivProduct = itemView.findViewById(R.id.pay_iv_product);
            tvSubTitle = itemView.findViewById(R.id.pay_tv_sku_sub_title);
            tvTag = itemView.findViewById(R.id.pay_tv_sku_tag);
            tvPrice = itemView.findViewById(R.id.pay_tv_price);
            tvOriginPrice = itemView.findViewById(R.id.pay_tv_origin_price);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
