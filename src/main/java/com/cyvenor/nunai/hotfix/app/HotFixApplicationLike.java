package com.cyvenor.nunai.hotfix.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Base of the real application: records the hosting application for the hotfix SDK and installs
 * Tinker with the SDK's reporters as soon as the base context is attached.
 */
public class HotFixApplicationLike extends DefaultApplicationLike {

    public HotFixApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Tinker's own base-context setup runs first.
        super.onBaseContextAttached(base);
        // Both fields are set before the reporter and Tinker install below, so code they run can
        // read them.
        ApplicationHelper.application = getApplication();
        ApplicationHelper.context = getApplication();
        HotFixReportDelegate.getInstance().init(getApplication());
        // Installed last, once the report delegate is ready to receive Tinker's events.
        HotfixSdkManager.installDefaultTinker(this);
    }
}
