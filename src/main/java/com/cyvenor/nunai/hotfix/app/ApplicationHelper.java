package com.cyvenor.nunai.hotfix.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the hosting application and its context once HotFixApplicationLike has been attached.
 */
public class ApplicationHelper {
    /**
     * Both are null until onBaseContextAttached runs, and then hold the same object.
     */
    public static Application application;
    public static Context context;
}
