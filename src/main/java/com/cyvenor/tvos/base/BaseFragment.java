/*
 * Base class for fragments. onCreateView inflates getContentViewId into rootView. Once the host
 * activity is created, the subclass hooks findView, setup and loadData run in that order.
 * dispatchKeyEvent forwards key events to rootView, and onStop clears anything queued on
 * mEventHandler.
 */
package com.cyvenor.tvos.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Fragment Base<br/>
 * 1.better manage lifecycle.<br/>
 * 2.init view.<br/>
 */
public abstract class BaseFragment extends Fragment {

    public final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Optional handler that subclasses set. Everything posted to it is dropped in onStop.
     */
    public Handler mEventHandler;
    public View rootView;

    /**
     * 初始化View
     */
    public abstract void findView();

    public abstract int getContentViewId();

    /**
     * 第一次加载数据
     */
    public abstract void loadData();

    /**
     * 设置对象的属性
     */
    public abstract void setup();

    private void init() {
        findView();
        setup();
        loadData();
    }

    /**
     * Returns false when no view was inflated, so the caller can pass the event elsewhere.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (rootView != null) {
            return rootView.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewId() != 0) {
            // attachToRoot is false because the returned view is added to the container by the
            // fragment machinery. A layout id of 0 falls back to the default Fragment view.
            rootView = inflater.inflate(getContentViewId(), container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Sets the base Fragment's private child manager field to null after detaching. If the
            // field cannot be found or written, the exception is swallowed and nothing changes.
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // field not available, nothing to reset
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mEventHandler != null) {
            // A null token removes every pending callback and message, so posted work does not run
            // while the fragment is stopped.
            this.mEventHandler.removeCallbacksAndMessages(null);
        }
    }
}
