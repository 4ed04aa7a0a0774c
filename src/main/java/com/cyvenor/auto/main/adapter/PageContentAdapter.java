/*
 * Pager adapter with one page per channel title. A channel whose vclassId is HISTORY_CLASSID gets
 * a HistoryFragment, and every other channel gets a ChannelFragment. Both are built from the
 * channel's entry. The page count follows channelTitles, and a null list gives no pages.
 */
package com.cyvenor.auto.main.adapter;

import android.support.v4.app.FragmentManager;

import app.util3.Logger;

import com.cyvenor.auto.main.fragment.ChannelFragment;
import com.cyvenor.auto.main.fragment.HistoryFragment;
import com.cyvenor.auto.main.fragment.UiMainFragment;
import com.cyvenor.auto.main.request.ChannelTitleModel;

import java.util.List;

public class PageContentAdapter extends ContentAdapter<UiMainFragment> {
    public final String TAG = "PageContentAdapter";
    /**
     * Compared with equals against each channel's class id, so a null class id falls through to
     * ChannelFragment.
     */
    public final static String HISTORY_CLASSID = "1101";
    public List<ChannelTitleModel.MainChannels> channelTitles;

    public PageContentAdapter(FragmentManager fm, List<ChannelTitleModel.MainChannels> channels) {
        super(fm);
        this.channelTitles = channels;
    }

    @Override
    public UiMainFragment getItem(int position) {
        Logger.log(TAG, "getItem:" + position);
        // Positions outside 0 to getCount()-1, or a null list, return null instead of throwing.
        if(channelTitles != null && position >= 0 && position < getCount()){
            final String classId = channelTitles.get(position).getVclassId();
            if(HISTORY_CLASSID.equals(classId)){
                return HistoryFragment.newInstance(channelTitles.get(position));
            }else{
                return ChannelFragment.newInstance(channelTitles.get(position));
            }
        }
        return null;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getCount() {
        // Public and non-final, so a replaced list shows up here only after the pager asks for the
        // count again.
        if (channelTitles != null) {
            return channelTitles.size();
        }
        return 0;
    }
}
