/*
 * Builds one pager page per category of an EpgJumpParams, in list order, keeping a title list and
 * a category list that share indexes. The constructor fills both lists once. getItem then creates
 * an EpgVideoListFragment from the data type and show type of the category at that position and
 * hands it the shared click listener. getPageTitle reads the title at the same index.
 */
package com.cyvenor.auto.vod.epg.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvenor.auto.local_miscellaneous.jump.model.EpgJumpParams;
import com.cyvenor.auto.vod.R;
import com.cyvenor.auto.vod.epg.base.IEpgItemClickedListener;
import com.cyvenor.auto.vod.epg.fragement.EpgVideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class EpgFragmentPageAdapter extends FragmentStatePagerAdapter {

    public IEpgItemClickedListener mIEpgItemClickedListener;
    /**
     * Parallel to mCategories: the title at index i belongs to the category at index i, and
     * getPageTitle relies on that pairing.
     */
    public final ArrayList<String> mPageTitles;
    public final List<EpgJumpParams.Category> mCategories;

    public EpgFragmentPageAdapter(Context context, FragmentManager fm, 
                                    EpgJumpParams epgJumpParams,
                                    IEpgItemClickedListener epgItemClickedListener) {
        
        super(fm);
        mIEpgItemClickedListener = epgItemClickedListener;
        mPageTitles = new ArrayList<>();
        mCategories = new ArrayList<>();
        if(epgJumpParams != null) {
            // The data type picks the title. A type of 1 gives res_epg_str_zhengpian, 3 gives
            // res_epg_str_playlist, and any other value, such as 2, gives res_epg_str_huaxu. So
            // categories of types [1, 3, 2] yield titles in that same order.
            for(EpgJumpParams.Category category : epgJumpParams.getCategoryList()) {
                if (category.getDataType() == 1) {
                    mPageTitles.add(context.getResources().getString(R.string.res_epg_str_zhengpian));
                } else if(category.getDataType() == 3) {
                    mPageTitles.add(context.getResources().getString(R.string.res_epg_str_playlist));
                } else {
                    mPageTitles.add(context.getResources().getString(R.string.res_epg_str_huaxu));
                }
                mCategories.add(category);
            }
        }
    }

    @Override
    public Fragment getItem(int idx) {
        // Positions outside 0..getCount()-1 return null. Any valid position builds a new fragment
        // on every call.
        if(mPageTitles == null || idx < 0 || idx >= getCount()) {
            return null;
        }
        EpgVideoListFragment epgVideoListFragment = EpgVideoListFragment.newInstance(
            mCategories.get(idx).getDataType(), mCategories.get(idx).getShowType()
        );
        epgVideoListFragment.setEpgItemClickedListener(mIEpgItemClickedListener);
        return epgVideoListFragment;
    }

    @Override
    public int getCount() {
        // Zero when epgJumpParams was null, because both lists then stay empty.
        return mCategories == null ? 0 : mCategories.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int idx) {
        return mPageTitles.get(idx);
    }
}
