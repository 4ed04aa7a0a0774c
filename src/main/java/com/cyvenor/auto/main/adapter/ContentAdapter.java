/*
 * Base pager adapter that logs each page's creation and destruction under the tag a subclass
 * supplies. It also remembers the fragment the pager last reported as primary. Subclasses provide
 * getTag and a real getItem, because the base getItem returns null.
 */
package com.cyvenor.auto.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.util3.Logger;

public abstract class ContentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    /**
     * Updated only in setPrimaryItem; it stays null until the pager first reports a primary page.
     */
    public T mCurrentFragment;

    public ContentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public T getItem(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Logger.log(getTag(),"destroyItem:"+position);
    }

    public T getCurrentFragment() {
        return mCurrentFragment;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.log(getTag(),"instantiateItem:"+position);
        return super.instantiateItem(container, position);
    }

    public abstract String getTag();

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls setPrimaryItem many times for the same page, so the field is reassigned
        // and logged only when the object actually changes.
        if(mCurrentFragment != object){
            // Unchecked cast: the object must be the fragment that instantiateItem returned, of
            // type T.
            mCurrentFragment = (T) object;
            Logger.log(getTag(), "setPrimaryItem:" + mCurrentFragment);
        }
    }
}
