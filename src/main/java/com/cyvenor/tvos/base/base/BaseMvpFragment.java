/*
 * Adds a presenter slot to BaseFragment. When the fragment's view is destroyed, that presenter is
 * detached, if one was set.
 */
package com.cyvenor.tvos.base.base;

import app.mvp.view.LoadingView2;
import app.mvp.view.Presenter;

import com.cyvenor.tvos.base.BaseFragment;

public abstract class BaseMvpFragment<T extends Presenter> extends BaseFragment implements LoadingView2 {

    public T mPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mPresenter!=null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
