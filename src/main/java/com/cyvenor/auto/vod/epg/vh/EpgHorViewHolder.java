/*
 * Binds one row of the horizontal EPG list from a VideoListItemModel. The item's selected flag
 * picks the title and description colors, its image URL is passed to ImageLoader, and the category
 * type decides whether the description line appears. The corner label is styled and shown only
 * when the item carries a corner color string. The constructor looks up the four child views once,
 * and the Context is kept for resolving color resources.
 */
package com.cyvenor.auto.vod.epg.vh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.util3.StringUtils2;

import com.cyvenor.auto.local_resource.utils.ViewHelper;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.data.epg.VideoListItemModel;
import com.cyvenor.auto.vod.data.videoInfo.VideoInfoDataModel;
import com.cyvenor.auto.vod.utils.PlayerUtils;

public class EpgHorViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;
    public TextView mTvEpgMediaTitle, mTvEpgMediaDesc;
    public TextView mConnerTv;
    public ImageView mEpgImage;

    public EpgHorViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mTvEpgMediaTitle = itemView.findViewById(R.id.tv_epg_media_title);
        mConnerTv = itemView.findViewById(R.id.tv_corner);
        mTvEpgMediaDesc = itemView.findViewById(R.id.tv_media_desc);
        mEpgImage = itemView.findViewById(R.id.img_epg);
    }

    /**
     * position and model are not read here, so the result depends only on data and categoryType.
     */
    public void bindView(int position, VideoListItemModel data, VideoInfoDataModel model, int categoryType) {
        if (data.isSelected()) {
            mTvEpgMediaTitle.setTextColor(mContext.getResources().getColor(R.color.res_epg_color_FF752E));
            mTvEpgMediaDesc.setTextColor(mContext.getResources().getColor(R.color.res_epg_color_FF752E));
        } else {
            mTvEpgMediaTitle.setTextColor(mContext.getResources().getColor(R.color.res_public_white_alpha_80));
            mTvEpgMediaDesc.setTextColor(mContext.getResources().getColor(R.color.res_public_white_alpha_40));
        }

        // An empty image URL skips loading, so the ImageView keeps what it already shows;
        // otherwise the alt drawable is passed as the placeholder.
        if (!TextUtils.isEmpty(data.getImage()) && null != mEpgImage) {
            ImageLoader.getInstance().loadWithPlaceholder(mContext, data.getImage(), mEpgImage, R.drawable.res_public_drawable_img_alt4);
        }

        // With an empty name the title text is not touched.
        if (StringUtils2.isNotEmpty(data.getName())) {
            mTvEpgMediaTitle.setText(data.getName());
        }

        // Example: categoryType 1 always shows the description, categoryType 3 shows it only when
        // the item has a name, and categoryType 2 sets it to GONE so it takes no layout space.
        if (categoryType == 1 ||
                (categoryType == 3 && StringUtils2.isNotEmpty(data.getName()))) {
            mTvEpgMediaDesc.setText(data.getDesc());
            mTvEpgMediaDesc.setVisibility(View.VISIBLE);
        } else {
            mTvEpgMediaDesc.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(data.getCornerColor())) {
            // The color string is converted by PlayerUtils and drawn as a rounded background with
            // radius 10.
            mConnerTv.setBackground(ViewHelper.genDrawableWithRadiusAndColorInt(10, PlayerUtils.getColorFormString(data.getCornerColor())));
        }

        // The same empty check drives visibility, so whenever the label is made visible its
        // background has been set in this call.
        if (!StringUtils2.isEmpty(data.getCornerColor())) {
            mConnerTv.setVisibility(View.VISIBLE);
            mConnerTv.setText(data.getCornerFont());
        } else {
            mConnerTv.setVisibility(View.GONE);
        }
    }
}
