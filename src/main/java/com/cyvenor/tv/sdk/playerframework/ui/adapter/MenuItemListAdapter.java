/*
 * Adapter for the menu's option list: each row shows a title, a right icon from its MenuItemModel
 * and a left marker shown only on the selected row. updateView recomputes row styling from three
 * inputs: the selected position, the single non-focusable position and whether the row has focus.
 * It is rerun on bind, click, focus change and setSelectView. mLastSelectedHolder remembers whose
 * left marker is visible, so selecting another row hides it. Icon and color ids come from the
 * custom resource provider when it supplies them, with bundled defaults otherwise.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.base.app.util.RectUtils;

import app.util2.AppContextHolder;
import app.view.layout.HoverHideListener;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.model.MenuItemModel;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

import java.util.List;

public class MenuItemListAdapter extends BaseVerticalListAdapter {
    public List<MenuItemModel> mData;
    public int mTextFocusColor;
    public int mTextUnfocusedColor;
    public int mTextNormalColor;
    public int mTextFocusSize;
    public int mTextNormalSize;
    public ViewHolder mLastSelectedHolder;
    public int mFocusSelectedLeftIconRes;
    public int mNormalSelectedLeftIconRes;

    public final float ALPHA_UNFOCUS = 0.3f;
    public final float ALPHA_FOCUS = 1.0f;
    public final float ALPHA_NORMAL = 0.6f;

    /**
     * Adapter position of the selected row; it moves only on an accepted click or through
     * setSelectView.
     */
    public int mSelectPos;
    /**
     * -1 matches no position, so by default every row is focusable and styled normally.
     */
    public int mUnfocusedIndex = -1;
    public ICustomResources mCustomRes;

    public final class ViewHolder {
        public View leftIcon;
        public TextView title;
        public View rightIcon;

        private ViewHolder() {}
    }

    public MenuItemListAdapter(ICustomResources iCustomResources, VerticalListView view, int pos, List<MenuItemModel> data) {
        super(view);
        mSelectPos = pos;
        mData = data;
        this.mCustomRes = iCustomResources;
        initRes();
    }
    private void initRes() {
        Resources res = AppContextHolder.getContext().getResources();
        if(null != mCustomRes){
            int[] iconResIds = mCustomRes.getMenuItemSelectIconIds();
            // Both arrays need at least two entries: index 0 is used in the focused state and
            // index 1 in the normal state; a shorter array is ignored as a whole.
            if(null != iconResIds && iconResIds.length > 1){
                mFocusSelectedLeftIconRes = iconResIds[0];
                mNormalSelectedLeftIconRes = iconResIds[1];
            }
            int[] textColorIds = mCustomRes.getMenuItemTextColorIds();
            if(null != textColorIds && textColorIds.length > 1){
                mTextFocusColor = res.getColor(textColorIds[0]);
                mTextNormalColor = res.getColor(textColorIds[1]);
            }
        }
        // Anything still 0 was not supplied and falls back to the bundled resource; a custom color
        // that resolves to 0 is treated the same way.
        if(0 == mFocusSelectedLeftIconRes){
            mFocusSelectedLeftIconRes = R.drawable.sdkplayer_menu_item_focused_icon;
        }
        if(0 == mNormalSelectedLeftIconRes){
        	mNormalSelectedLeftIconRes = R.drawable.sdkplayer_menu_item_selected_icon;
        }
        if(0 == mTextFocusColor){
            mTextFocusColor = res.getColor(R.color.sdkplayer_seek_bar_time_text_color);
        }
        if(0 == mTextNormalColor){
        	mTextNormalColor = res.getColor(R.color.sdkplayer_menu_text_unfocus_color);
        }
        mTextUnfocusedColor = res.getColor(R.color.sdkplayer_menu_text_not_focusable_color);
        mTextFocusSize = res.getDimensionPixelSize(R.dimen.sdkplayer_menu_text_size_focus);
        mTextNormalSize = res.getDimensionPixelSize(R.dimen.sdkplayer_menu_text_size);

    }
    /**
     * Selecting a row first hides the marker on the remembered holder, which may belong to another
     * row or be this same recycled holder. It then shows this row's marker with the focused or
     * normal icon, scaled by RectUtils.fitDrawable; with no context the background is cleared.
     */
    private void updateLeftIcon(boolean isSelect, boolean focus, ViewHolder holder) {
        if (isSelect) {
            if (mLastSelectedHolder != null) {
                mLastSelectedHolder.leftIcon.setVisibility(View.INVISIBLE);
            }
            mLastSelectedHolder = holder;
            mLastSelectedHolder.leftIcon.setVisibility(View.VISIBLE);
            Context context = holder.leftIcon.getContext();
            if (focus) {
                holder.leftIcon.setBackgroundDrawable(context != null ? RectUtils.fitDrawable(context.getResources().getDrawable(mFocusSelectedLeftIconRes), context) : null);
            } else {
                holder.leftIcon.setBackgroundDrawable(context != null ? RectUtils.fitDrawable(context.getResources().getDrawable(mNormalSelectedLeftIconRes), context) : null);
            }
        } else {
            holder.leftIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The branches are checked in priority order: non-focusable beats focused, and focused beats
     * selected. For example, a row at position 2 without focus, with mSelectPos 2 and
     * mUnfocusedIndex -1, takes the third branch: focus text color at normal size and right icon
     * alpha 0.6.
     */
    private void updateTitleView(boolean isUnfocusable, boolean isFocused, boolean isClick, ViewHolder holder) {
        if (isUnfocusable) {
            holder.rightIcon.setAlpha(ALPHA_UNFOCUS);
            holder.title.setTextColor(mTextUnfocusedColor);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextNormalSize);
        } else if (isFocused) {
            holder.rightIcon.setAlpha(ALPHA_FOCUS);
            holder.title.setTextColor(mTextFocusColor);
            // setTextSize takes the pixel value from getDimensionPixelSize in pixel units,
            // as already resolved by the resources.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextFocusSize);
        } else if (isClick) {
            holder.rightIcon.setAlpha(ALPHA_NORMAL);
            holder.title.setTextColor(mTextFocusColor);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextNormalSize);
        } else {
            holder.rightIcon.setAlpha(ALPHA_NORMAL);
            holder.title.setTextColor(mTextNormalColor);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextNormalSize);
        }
    }

    private void updateView(ViewHolder holder, int position, boolean focused) {
        updateLeftIcon(position == mSelectPos, focused, holder);
        updateTitleView(position == mUnfocusedIndex, focused, position == mSelectPos, holder);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View inflateView(int position, View convertView, ViewGroup parent) {
        Context context = parent == null ?
                AppContextHolder.getContext() : parent.getContext();

        ViewHolder holder;
        View view;
        // A fresh row gets a holder stored as the view tag, and a custom layout must still contain
        // the three view ids looked up below; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            int viewId = R.layout.sdkplayer_menu_item_view;
            if(null != mCustomRes && mCustomRes.getMenuItemViewIds() != 0){
                viewId = mCustomRes.getMenuItemViewIds();
            }
            view = LayoutInflater.from(context).inflate(viewId, parent, false);
            holder.leftIcon = view.findViewById(R.id.sdkplayer_menu_item_left_icon);
            holder.rightIcon = view.findViewById(R.id.sdkplayer_menu_item_right_icon);
            holder.title = (TextView) view.findViewById(R.id.sdkplayer_menu_item_text_tv);
            Drawable drawable = view.getBackground();
            drawable = RectUtils.fitDrawable(drawable, context);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MenuItemModel item = mData.get(position);
        holder.title.setText(item.getName());
        holder.rightIcon.setBackgroundResource(item.getRightSourceId());

        //遥控操作vertical list 过程中,当前list item 关闭焦点(无焦点)的检测规则是:(position == mUnfocusedIndex)
        if(position == mUnfocusedIndex) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }else{
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }

        // Every bind draws the row as unfocused; focused styling arrives later through
        // onFocusChange.
        updateView(holder, position, false);
        view.setOnHoverListener(new HoverHideListener(view,true));

        return view;
    }

    /**
     * Replaces the base click handling: the non-focusable row is ignored, and an item click
     * listener returning false vetoes the selection, leaving mSelectPos and the list untouched.
     * The listener is called before the selection changes.
     */
    @Override
    public void onClick(View v) {
        int selectIndex = (Integer) v.getTag(R.id.sdkplayer_vertical_list_position);
        /*
         * 递增型布局的操作项不参与直接点击操作
         * */
        if(selectIndex==mUnfocusedIndex){
        	return;
        }

        if(mItemOnClickListener!=null){
        	if(!mItemOnClickListener.onItemClick(v, selectIndex)){
        		return;
        	}
        }

        mSelectPos = selectIndex;
        mView.onClick(selectIndex);
        ViewHolder holder = (ViewHolder) v.getTag();
        if (mLastSelectedHolder != null) {
            // The old selected row's title goes back to the normal color here because updateView
            // only restyles the clicked row; that row's marker is hidden inside updateLeftIcon.
            mLastSelectedHolder.title.setTextColor(mTextNormalColor);
        }
        updateView(holder, selectIndex, true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The base call notifies the external focus listener before this row is restyled.
        super.onFocusChange(v, hasFocus);
        ViewHolder holder = (ViewHolder) v.getTag();
        int position = (Integer) v.getTag(R.id.sdkplayer_vertical_list_position);
        updateView(holder, position, hasFocus);
    }

    
    /**
     * position is used directly as an index into the list's current child views, so it works only
     * for rows that are laid out; outside that range nothing changes, including mSelectPos. The
     * row is styled as focused whether or not it actually has focus.
     */
    public void setSelectView(int position){
    	if (mView != null) {
			if (mView.getChildCount() > position) {
				View view = mView.getChildAt(position);
				if (view == null) {
					return;
				}
				mSelectPos = position;
				mView.onClick(position);
				ViewHolder holder = (ViewHolder) view.getTag();

				updateView(holder, position, true);

			}

		}
    	
    }
    
    /**
     * 
     * @param pos  递增递减组件中,不参与焦点高焦点显示的item索引
     */
    public void setUnfocusedIndex(int pos){
    	this.mUnfocusedIndex = pos;
    }
}
