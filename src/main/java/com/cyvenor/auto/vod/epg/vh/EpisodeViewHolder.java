/*
 * Binds one cell of the episode grid from a VideoListItemModel. The selected state chooses between
 * a gradient background with orange text and a flat background with white text, with sizes taken
 * from DesignFit. A corner label is shown only when the item has a corner color, and for a
 * selected cell it gets a scaled top and right margin. The cell text is either the item's name or
 * its episode index, depending on the item type.
 */
package com.cyvenor.auto.vod.epg.vh;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.PxScaleCalculator;
import app.util3.StringUtils2;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.utils.PlayerUtils;
import com.cyvenor.tvos.designfit.DesignFit;

public class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;
    public TextView mIndexName;
    public TextView mConnerTv;
    /**
     * Per-corner radii for the corner label background. Because it is a shared static array,
     * changing it affects every holder.
     */
    public static final float[] Radii = {30, 30, 25, 25, 0, 0, 30, 30};

    public EpisodeViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mIndexName = itemView.findViewById(R.id.tv_playing_index);
        mConnerTv = itemView.findViewById(R.id.tv_corner);
    }

    /**
     * position and model are not used; everything comes from data.
     */
    public void bindView(int position, final VideoListItemModel data, final VideoInfoDataModel model) {
        if (data.isSelected()) {
            data.setSelected(true);
            // Selected cells get a top-to-bottom gradient built from three color resources and two
            // DesignFit-sized values.
            mIndexName.setBackground(ViewHelper.generateGradientBgDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    DesignFit.build(16).build3_1ScaleValue(25).getFitValue(),
                    DesignFit.build(3).build3_1ScaleValue(5).getFitValue(), R.color.res_epg_color_FF752E, R.color.res_epg_index_item_bg_start_color, R.color.res_epg_index_item_bg_end_color));
            mIndexName.setTextColor(mContext.getResources().getColor(R.color.res_epg_color_FF752E));
        } else {
            data.setSelected(false);
            mIndexName.setTextColor(mContext.getResources().getColor(R.color.res_public_color_FFFFFF));
            // Unselected cells get a single-color background, so a recycled cell loses the
            // gradient from a previous bind.
            mIndexName.setBackground(ViewHelper.generateTargetDrawable(DesignFit.build(16).build3_1ScaleValue(25).getFitValue(), R.color.res_epg_item_bg_color));
        }

        if (!StringUtils2.isEmpty(data.getCornerColor())) {
            // The corner color string is converted by PlayerUtils before the background is built
            // with Radii.
            mConnerTv.setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(Radii, PlayerUtils.getColorFormString(data.getCornerColor())));
        }

        if (!StringUtils2.isEmpty(data.getCornerColor())) {
            mConnerTv.setVisibility(View.VISIBLE);
            mConnerTv.setText(data.getCornerFont());
            // The cast assumes the label sits in a RelativeLayout; any other parent would throw
            // ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mConnerTv.getLayoutParams();
            if (data.isSelected()) {
                // The DesignFit value is picked per screen variant and then scaled to pixels by
                // PxScaleCalculator, and one value is used for both the top and right margins.
                int margin = PxScaleCalculator.getInstance().scaleWidth(DesignFit.build(4).buildDefaultScaleValue(4).build1_1ScaleValue(3).build2_1ScaleValue(4).build10_3ScaleValue(3).build3_1ScaleValue(5).getFitValue());
                layoutParams.setMargins(0, margin, margin, 0);
            } else {
                // Margins are reset to zero for unselected cells because holders are reused and
                // could still carry the selected margins.
                layoutParams.setMargins(0, 0, 0, 0);
            }
            mConnerTv.setLayoutParams(layoutParams);
        } else {
            mConnerTv.setVisibility(View.GONE);
        }
        String indexName = "";
        // 这些类型显示名称，其余显示集数序号
        switch (data.getType()) {
            case 8:
            case 9:
            case 10:
            case 11:
                indexName = data.getName();
                break;
            default:
                indexName = String.valueOf(data.getIndex());
                break;
        }
        mIndexName.setText(indexName);
    }
}
