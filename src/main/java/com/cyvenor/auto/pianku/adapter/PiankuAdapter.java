/*
 * Binds HitDocs items to poster cells. getItemLayoutId and convert both ask DesignFit for a value
 * chosen by the screen's aspect ratio: the first picks a layout resource, the second a margin
 * scheme. convert fills in the poster, title, update text and an optional corner badge, then
 * rewrites the cell's layout params. The params must be of the type each scheme casts them to.
 */
package com.cyvenor.auto.pianku.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.auto.local_resource.adapter.CommonBaseAdapter;
import com.cyvenor.auto.local_resource.adapter.ViewHolder;
import com.cyvenor.auto.pianku.R;
import com.cyvenor.auto.pianku.bean.PiankuBean;
import com.cyvenor.tvos.designfit.DesignFit;

import java.util.List;

public class PiankuAdapter extends CommonBaseAdapter<PiankuBean.HitDocs> {

    public static final String TAG = "PiankuAdapter";
    public final Context mContext;

    public PiankuAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public PiankuAdapter(Context context, List<PiankuBean.HitDocs> datas, boolean useViewDataTag) {
        super(context, datas, useViewDataTag);
        mContext = context;
    }

    @Override
    public int getItemLayoutId() {
        // The default layout covers ratios that have no match, and 12:5 screens reuse the 8:3 item
        // layout.
        return DesignFit.buildLayout(R.layout.res_pianku_layout_poster_item)
                .build1_1ScaleResLayout(R.layout.res_pianku_layout_poster_item_1x1)
                .build2_1ScaleResLayout(R.layout.res_pianku_layout_poster_item_2x1)
                .build3_1ScaleResLayout(R.layout.res_pianku_layout_poster_item_3x1)
                .build8_3ScaleResLayout(R.layout.res_pianku_layout_poster_item_8x3)
                .build9_16ScaleResLayout(R.layout.res_pianku_layout_poster_item_9x16)
                .build10_3ScaleResLayout(R.layout.res_pianku_layout_poster_item_10x3)
                .build12_5ScaleResLayout(R.layout.res_pianku_layout_poster_item_8x3)
                .getFitResLayout();
    }

    @Override
    public void convert(ViewHolder holder, PiankuBean.HitDocs hitDocs, final int position) {
        final View convertView = holder.getConvertView();
        // 设置海报
        holder.setImageViewValue(R.id.res_pianku_layout_id_poster_data_iv, hitDocs.getImg(), mContext,
                R.drawable.res_pianku_drawable_icon_poster_bg);
        // 设置标题
        holder.setText(R.id.res_pianku_layout_id_poster_title_tv, hitDocs.getTitle());
        // 设置更新信息
        holder.setText(R.id.res_pianku_layout_id_poster_time_tv, hitDocs.getUpdateInfo());

        // 设置海报右上角角标

        final PiankuBean.HitDocs.RightCorner rightCorner = hitDocs.getRightCorner();
        // Hidden first on every bind because holders are reused: a cell that showed a badge for an
        // earlier item must not keep it when the new item has no text.
        holder.getView(R.id.res_search_layout_id_poster_vip_rl).setVisibility(View.GONE);
        if (rightCorner != null) {
            String text = rightCorner.getText();
            if (!TextUtils.isEmpty(text)) {
                holder.getView(R.id.res_search_layout_id_poster_vip_rl).setVisibility(View.VISIBLE);
                holder.setText(R.id.res_pianku_layout_id_poster_vip_tv, text);
                // Corner badge with radius 6, shown only when text is non-empty; otherwise the view
                // stays hidden.
                holder.setBgColorRadius(R.id.res_search_layout_id_poster_vip_rl, hitDocs.getRightCorner().getColor(), 6); // 设置背景
            }
        }
        // 按屏幕比例设置边距
        final int fitValue = DesignFit.build(0)
                .build1_1ScaleValue(1)
                .build8_3ScaleValue(2)
                .build3_1ScaleValue(3)
                .build10_3ScaleValue(4)
                .build9_16ScaleValue(1)
                .build12_5ScaleValue(2)
                .getFitValue();
        // fitValue maps the screen ratio to a margin scheme: 1:1 and 9:16 give 1, 8:3 and 12:5
        // give 2, 3:1 gives 3, 10:3 gives 4, and any other ratio gives 0.
        int poster_margin;
        switch (fitValue) {
            case 0:
                // Default scheme: the cell fills its parent's width, and this cast needs the
                // cell's params to be GridLayoutManager.LayoutParams.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) convertView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                convertView.setLayoutParams(layoutParams);
                break;
            case 1:
                RecyclerView.LayoutParams layoutParams6 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // No left gap, so cells sit edge to edge.
                layoutParams6.leftMargin = 0;
                convertView.setLayoutParams(layoutParams6);
                break;
            case 2:
                poster_margin = 40;
                RecyclerView.LayoutParams layoutParams22 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                // A gap of 40 before every cell except the first, so spacing appears only between
                // cells.
                layoutParams22.leftMargin = position == 0 ? 0 : poster_margin;
                convertView.setLayoutParams(layoutParams22);
                break;
            case 3:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                poster_margin = 62;
                params.leftMargin = position == 0 ? 0 : poster_margin;
                // The last cell also gets a 335 right margin; all others get 0, so a reused view
                // loses it. With getTotalHits() at 10, position 9 gets left 62 and right 335, and
                // position 0 gets left 0 and right 0.
                params.rightMargin = position == getTotalHits() - 1 ? 335 : 0;
                convertView.setLayoutParams(params);
                break;
            case 4:
                RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) convertView.getLayoutParams();
                poster_margin = 47;
                // Same as the 3:1 scheme, but with a gap of 47.
                params1.leftMargin = position == 0 ? 0 : poster_margin;
                params1.rightMargin = position == getTotalHits() - 1 ? 335 : 0;
                convertView.setLayoutParams(params1);
                break;
        }
    }
}
