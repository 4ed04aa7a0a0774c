package com.cyvenor.auto.main;

import android.content.Intent;
import android.os.Bundle;

import app.prefs.PreferenceStore;

import com.cyvenor.auto.local_miscellaneous.jump.JumpDispatch;
import com.cyvenor.auto.router.AutoRouter;
import com.cyvenor.auto.router.activity.AutoRouterActivity;
import com.cyvenor.auto.router.api.IRouteBuilder;
import com.cyvenor.tvos.network.util.TimeUtils;

/**
 * The launcher's boot screen: records the boot point time that the main pages report against,
 * then runs the router's boot flow (permissions, boot requests, privacy consent on first boot, the
 * INITIAL_COMPLETE broadcast) with the main page as its target.
 */
public class UiBootActivity extends AutoRouterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate starts the boot flow, so the time is in place before any
        // main page reads it.
        PreferenceStore.put("", "key_boot_point_time", Long.valueOf(TimeUtils.getSystemCurrentTime()));
        super.onCreate(savedInstanceState);
    }

    /**
     * A launcher intent carries no route, so the boot always leads to the main page.
     */
    @Override
    public IRouteBuilder parseParams(Intent data) {
        // The route is the same for every intent; data is not read.
        IRouteBuilder builder = AutoRouter.getInstance().buildRouter(JumpDispatch.JumpUriPath.MAIN_PAGE.getUriPath());
        builder.putParam("backToHomePage", "1");
        return builder;
    }
}
