/*
 * Base class for screens. onCreate sets the layout from getContentViewId, registers the activity
 * with RefHolder, and then runs the subclass hooks findView, setup and loadData in that order.
 * onDestroy releases the registration. Every lifecycle callback also logs its own name, keyed by
 * the activity's toString.
 */
package com.cyvenor.tvos.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import app.util3.Logger;
import lib.media.tv.core.util.RefHolder;

/**
 * Activity Base<br/>
 * 1.better manage lifecycle.<br/>
 * 2.init view.
 */
public abstract class BaseActivity extends FragmentActivity {
    public static final String TAG = "BaseActivity";
    /**
     * Handle returned by RefHolder.register in onCreate. It stays null until then, which is why
     * onDestroy checks it before unregistering.
     */
    public RefHolder.Ref ref;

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

    /**
     * Views are looked up first, then configured, then filled with data, so loadData can rely on
     * what setup prepared.
     */
    private void init() {
        findView();
        setup();
        loadData();
    }

    @Override
    public void finish() {
        super.finish();
        Logger.log(this.toString(), "finish");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(this.toString(), "onCreate");
        // Must run before init so that findView can locate the views of this layout.
        setContentView(getContentViewId());
        ref = RefHolder.register(this);
        init();
    }

    @Override
    public void onDestroy() {
        if (ref != null) {
            RefHolder.unregister(ref);
        }
        super.onDestroy();
        Logger.log(this.toString(), "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(this.toString(), "onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.log(this.toString(), "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(this.toString(), "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(this.toString(), "onStop");
    }
}
