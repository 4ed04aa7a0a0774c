package com.cyvenor.auto.local_resource.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import app.mvp.view.Presenter;
import app.util3.AppInfoUtils;

import com.cyvenor.tvos.base.base.BaseMvpActivity;

/**
 * Base of the app's screens: an MVP activity that also knows the build flavor (manifest meta-data
 * AUTO_CHANNEL), which screens read to pick flavor-specific behaviour.
 */
public abstract class UiBaseActivity<T extends Presenter> extends BaseMvpActivity<T> {

    /**
     * Read once per process and shared by all screens. A missing meta-data value becomes "", so
     * null only ever means "not read yet".
     */
    public static String flavor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so whatever super.onCreate runs can already read flavor.
        if (flavor == null) {
            String channel = AppInfoUtils.getConfigMetaData("AUTO_CHANNEL");
            flavor = channel == null ? "" : channel;
        }
        super.onCreate(savedInstanceState);
    }
}
