/*
 * Supplies the main pager's pages from the channel list and cross-fades between the old and new
 * main page on each switch. getItem builds a personal-info fragment for one special class id and a
 * channel fragment for every other entry. setPrimaryItem records the previously selected page view
 * and the new one. finishUpdate then starts both fades before handing off to the base adapter.
 */
package com.cyvenor.auto.main.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import app.util3.Logger;

import com.cyvenor.auto.main.fragment.ChannelHorizonFragment;
import com.cyvenor.auto.main.fragment.MyInfoFragment;
import com.cyvenor.auto.main.fragment.UiMainFragment;
import com.cyvenor.auto.main.request.ChannelTitleModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class PageContentHorizonAdapter extends PageContentAdapter {

    public final String TAG = "PageContentHorizonAdapter";

    /**
     * Class id that makes getItem build the personal-info page; equals is called on this constant,
     * so a null id falls through to the channel page.
     */
    public static final String MY_INFO_CLASSID = "1100";

    /**
     * 上一个主页面的 View，用于渐隐动画
     */
    public WeakReference<View> mPreviouslyView;
    /**
     * 当前主页面的 View，用于渐现动画
     */
    public View mSelectedView;

    public PageContentHorizonAdapter(FragmentManager manager, List<ChannelTitleModel.MainChannels> datas) {
        super(manager, datas);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // 旧页面渐隐，新页面渐现
        if (null != mPreviouslyView) {
            // The weak reference may already be cleared once the old fragment's view is gone, so
            // the fade-out is skipped in that case.
            View view = mPreviouslyView.get();
            if (null != view) {
                // Cancelling first stops a fade still running from an earlier switch from
                // overriding this one; the old page fades to 0 in 100 ms while the new one fades
                // to 1 in 300 ms.
                view.animate().cancel();
                view.animate().alpha(0).setDuration(100L);
            }
        }
        if (null != mSelectedView) {
            mSelectedView.animate().cancel();
            mSelectedView.animate().alpha(1).setDuration(300L);
        }

        try {
            // Any exception from the base finishUpdate is logged and dropped, so a failed page
            // update does not crash the host; the fades above are already started either way.
            super.finishUpdate(container);
        } catch (Exception e) {
            Logger.log(TAG, "Catch the Exception in FragmentPagerAdapter.finishUpdate:" + e.toString());
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // 记录前后两个页面，用于过渡动画
        mPreviouslyView = new WeakReference<View>(mSelectedView);
        // The cast requires every page object to be a UiMainFragment, which getItem ensures;
        // getView may return null if the fragment has no view yet, and finishUpdate then skips the
        // fade-in.
        mSelectedView = ((UiMainFragment) object).getView();

        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public UiMainFragment getItem(int position) {
        // An invalid position yields null instead of throwing: with 3 channels, position 3 or -1
        // returns null.
        if (channelTitles == null
                || position < 0
                || position >= getCount()) {
            return null;
        }

        // For example, an entry whose class id is "1100" gets a MyInfoFragment, and any other id
        // gets a ChannelHorizonFragment.
        if (MY_INFO_CLASSID.equals(channelTitles.get(position).getVclassId())) {
            return MyInfoFragment.newInstance(channelTitles.get(position));
        } else {
            return ChannelHorizonFragment.newInstance(channelTitles.get(position));
        }
    }
}
