/*
 * Adds a presenter slot to BaseActivity. The window is adapted through ScreenSize before the
 * layout is set, and the presenter is detached before the base teardown runs.
 */
package com.cyvenor.tvos.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.mvp.view.LoadingView2;
import app.mvp.view.Presenter;
import app.util3.ScreenSize;

import com.cyvenor.tvos.base.BaseActivity;

public abstract class BaseMvpActivity<T extends Presenter> extends BaseActivity implements LoadingView2 {

    public T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!ScreenSize.windowAdapted) {
            // Runs before super.onCreate, so the window is already adapted when BaseActivity sets
            // the layout. It is skipped once ScreenSize.windowAdapted is true.
            ScreenSize.applyWindow(getWindow(), false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(mPresenter!=null){
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
