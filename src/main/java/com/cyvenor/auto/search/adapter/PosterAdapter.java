/*
 * Binds search result posters into CommonBaseAdapter rows. getItemLayoutId picks a poster layout
 * for the screen ratio, and convert fills in the image, title, bottom-right text and an optional
 * top-right badge, then adjusts the item's layout params. The same screen ratio drives both the
 * layout choice and the margins in convert, so adding a ratio means adding entries in both places.
 */
package com.cyvenor.auto.search.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.adapter.CommonBaseAdapter;
import com.cyvenor.auto.local_resource.adapter.ViewHolder;
import com.cyvenor.auto.search.R;
import com.cyvenor.auto.search.bean.SearchInfoModel;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

public class PosterAdapter extends CommonBaseAdapter<SearchInfoModel.Coll> {
    public static final String TAG = "PosterAdapter";
    public final Context mContext;
    public PosterAdapter(Context context, List<SearchInfoModel.Coll> hits, boolean isOpenLoadMore) {
        super(context, hits, isOpenLoadMore);
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId() {
        // Ratios not listed fall back to the default layout; 9:16 shares the 1x1 layout and 12:5
        // shares the 8x3 layout.
        return DesignFit.buildLayout(R.layout.res_search_layout_poster_item)
                .build1_1ScaleResLayout(R.layout.res_search_layout_poster_item_1x1)
                .build2_1ScaleResLayout(R.layout.res_search_layout_poster_item_2x1)
                .build3_1ScaleResLayout(R.layout.res_search_layout_poster_item_3x1)
                .build8_3ScaleResLayout(R.layout.res_search_layout_poster_item_8x3)
                .build9_16ScaleResLayout(R.layout.res_search_layout_poster_item_1x1)
                .build10_3ScaleResLayout(R.layout.res_search_layout_poster_item_10x3)
                .build12_5ScaleResLayout(R.layout.res_search_layout_poster_item_8x3)
                .getFitResLayout();
    }

    @Override
    public void convert(ViewHolder holder, SearchInfoModel.Coll model, int position) {
        View convertView = holder.getConvertView();

        holder.setImageViewValue(R.id.res_search_layout_id_poster_data_iv, model.getImg(),
                mContext, R.drawable.res_search_drawable_icon_poster_bg);
        holder.setText(R.id.res_search_layout_id_poster_title_tv, model.getName());
        holder.setText(R.id.res_search_layout_id_poster_time_tv, model.getRightBottomCorner());
        // The badge is hidden first on every bind because rows are recycled. It is shown again
        // only when the corner model exists and has non-empty text.
        SearchInfoModel.Coll.RightTopCorner rightTopCorner = model.getRightTopCorner();
        (holder.getView(R.id.res_search_layout_id_poster_vip_rl)).setVisibility(View.GONE);
        if (rightTopCorner != null) {
            String text = rightTopCorner.getText();
            if (!TextUtils.isEmpty(text)) {
                (holder.getView(R.id.res_search_layout_id_poster_vip_rl)).setVisibility(View.VISIBLE);
                holder.setText(R.id.res_search_layout_id_poster_vip_tv, text);
                // The badge background takes its color from the model and uses a corner radius of
                // 6.
                holder.setBgColorRadius(R.id.res_search_layout_id_poster_vip_rl, model.getRightTopCorner().getColor(), 6);
            }
        }
        // Cases 1 to 4 cover the ratios named in their comments, and any other ratio resolves to
        // 0.
        switch (DesignFit.build(0)
                .build1_1ScaleValue(1)
                .build2_1ScaleValue(1)
                .build8_3ScaleValue(2)
                .build3_1ScaleValue(3)
                .build9_16ScaleValue(1)
                .build10_3ScaleValue(4)
                .build12_5ScaleValue(2)
                .getFitValue()) {
            case 0: // 默认
                // The default case casts to GridLayoutManager.LayoutParams and sets width to -1
                // (MATCH_PARENT), so the poster fills its grid cell.
                GridLayoutManager.LayoutParams params1 = (GridLayoutManager.LayoutParams) convertView.getLayoutParams();
                params1.width = -1;
                convertView.setLayoutParams(params1);

                break;
            case 2: // 8:3、12:5
                RecyclerView.LayoutParams params8_3 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // Sets the gap between posters: the first item has no left margin and each later
                // one gets 40.
                params8_3.leftMargin = position == 0 ? 0 : 40;
                convertView.setLayoutParams(params8_3);
                break;
            case 3: // 3:1
                RecyclerView.LayoutParams params3 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                params3.leftMargin = position == 0 ? 0 : 62;
                // The last item also gets trailing space; with 10 hits, position 9 gets a right
                // margin of 335 and the rest get 0.
                params3.rightMargin = position == getTotalHits() - 1 ? 335 : 0;
                convertView.setLayoutParams(params3);
                break;
            case 4: // 10:3
                RecyclerView.LayoutParams params10_3 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // Same scheme as 3:1 with smaller values: a right margin of 255 on the last item
                // and a left gap of 47 on every item except the first.
                params10_3.rightMargin = position == getTotalHits() - 1 ? 255 : 0;
                params10_3.leftMargin = position == 0 ? 0 : 47;
                convertView.setLayoutParams(params10_3);
                break;
            case 1: // 1:1、2:1、9:16
                RecyclerView.LayoutParams params2_1 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // These ratios have no gap between items, but the margin is still written on each
                // bind.
                params2_1.leftMargin = 0;
                convertView.setLayoutParams(params2_1);
                break;
            default:
                break;
        }
    }
}
