/*
 * Base adapter for VerticalListView that makes itself the key, click, focus and touch handler of
 * every item view returned by the subclass's inflateView, and tags that view with its adapter
 * position. Each handler reads that position tag back, so only views produced through getView may
 * reach them. D-pad up and down presses go to the list itself. Clicks go to the list and then to
 * the optional item click listener, while other keys and focus changes go to optional external
 * listeners. A touch release is turned into focus plus a click, so touch and remote input follow
 * the same path.
 */
package com.cyvenor.tv.sdk.playerframework.ui.adapter;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.view.VerticalListView;

/**
 * VerticalListAdapter基类,主要是VerticalListView设定的Key和Adapter适配的Key处理
 * 
 */
public abstract class BaseVerticalListAdapter extends BaseAdapter implements View.OnKeyListener, View.OnClickListener,
        View.OnFocusChangeListener {
    public VerticalListView mView;
    public OnItemClickListener mItemOnClickListener;
    public OnItemFocusChangeListener mItemOnFocusChangeListener;
    public OnItemKeyListener mItemOnKeyListener;

    /**
     * @param view 初始化时关联其一起使用的VerticalListView
     */
    public BaseVerticalListAdapter(VerticalListView view) {
        mView = view;
    }

    public abstract View inflateView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners and the position tag are reset on every bind, so a recycled view reports its
        // current position, not the one it was first inflated for.
        View view = inflateView(position, convertView, parent);
        if (null != view) {
            view.setOnKeyListener(this);
            view.setOnClickListener(this);
            view.setOnFocusChangeListener(this);
            view.setOnTouchListener(new onTouchListenerImpl());
            view.setTag(R.id.sdkplayer_vertical_list_position, position);
        }
        return view;
    }

    /**
     * 里面item都设置了点击事件，接收之后处理自己的
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The base handler calls the list first and ignores the listener's boolean result;
        // subclasses such as the menu item adapter override this so that the result can veto the
        // selection.
        int position = (Integer) v.getTag(R.id.sdkplayer_vertical_list_position);
        mView.onClick(position);
        if (mItemOnClickListener != null) {
            mItemOnClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        /**
         * <p>
         * 在{@link MenuItemListAdapter}中,return true会调用{@link VerticalListView#onClick(int)},
         * return false将不会调用，不选中Click高亮以及选中显示效果
         * </p>
         */
        boolean onItemClick(View v, int position);
    }

    public interface OnItemFocusChangeListener {
        /**
         * 需要特别控制一些，如左右键切换VerticalListView的时候可以清除item状态显示逻辑，再自己
         * 控制其他组的item的显示显示逻辑
         * 
         * @see android.view.View.OnFocusChangeListener#onFocusChange
         */
        public void onItemFocusChange(View v, int position, boolean hasFocus);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemOnClickListener = l;
    }

    public void setOnItemFocusChangeListener(OnItemFocusChangeListener l) {
        mItemOnFocusChangeListener = l;
    }

    /**
     * 上下键按下最终是在{@link VerticalListView#onKeyDown()}和{@link VerticalListView#onKeyUp()}处理
     * 
     * @see android.view.View.OnKeyListener#onKey(android.view.View,int,android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down action of up and down is consumed here; their up action, like every other
        // key, falls through to the item key listener, or is left unhandled when none is set.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                mView.onKeyUp();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mView.onKeyDown();
                return true;
            default:
                break;
            }
        }
        if (mItemOnKeyListener != null) {
            int position = (Integer) v.getTag(R.id.sdkplayer_vertical_list_position);
            return mItemOnKeyListener.onItemKey(v, event, position);
        } else {
            return false;
        }
    }

    public interface OnItemKeyListener {
        /**
         * 未被上下键按下处理的按键事件交给外部在此处处理
         */
        public boolean onItemKey(View v, KeyEvent event, int position);
    }

    public void setOnItemKeyListener(OnItemKeyListener l) {
        mItemOnKeyListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The position tag is read only when a listener is registered, so focus changes on
        // untagged views are harmless while nobody listens.
        if (mItemOnFocusChangeListener != null && v != null) {
            int position = (Integer) v.getTag(R.id.sdkplayer_vertical_list_position);
            mItemOnFocusChangeListener.onItemFocusChange(v, position, hasFocus);
        }
    }

    public class onTouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (android.view.MotionEvent.ACTION_UP == event.getAction()) {
                v.requestFocus();
                v.performClick();
                // The pressed state is cleared by hand because consuming the release keeps the
                // view's own touch handling from resetting it.
                v.setPressed(false);
                return true;
            }
            // ACTION_UP is consumed after the focus and the synthetic click that the view's own
            // handling would give; other events are left unconsumed, so it still runs for them.
            return false;
        }

    }
}
