/*
 * Keeps one process-wide table that maps string keys to RoutePath entries, created lazily by
 * getInstance. Routes are added, removed or looked up by key, and adding an existing key replaces
 * its entry. buildRouter wraps the looked-up path in a RouteBuilder, and an empty tag maps to the
 * "/" route that the constructor registers.
 */
package com.cyvenor.auto.router;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.auto.router.api.IRouteBuilder;
import com.cyvenor.auto.router.api.IRoutePath;
import com.cyvenor.auto.router.api.IRouter;
import com.cyvenor.auto.router.builder.RouteBuilder;
import com.cyvenor.auto.router.path.RoutePath;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由分发实现类
 *
 */
public class AutoRouter implements IRouter {
    public static IRouter mInstance;

    /**
     * Creates the instance on the first call; the lock is only taken while the instance is still
     * null.
     */
    public static IRouter getInstance() {
        if (mInstance == null) {
            synchronized (AutoRouter.class) {
                if (mInstance == null) {
                    mInstance = new AutoRouter();
                }
            }
        }
        return mInstance;
    }

    //路由表
    public final Map<String, RoutePath> routeTables = new HashMap<>();

    public final String TAG = "AutoRouter";

    public AutoRouter() {
        // Registers the "/" entry that buildRouter falls back to for a null or empty tag.
        addRoutePath("/", Uri.parse("mgtv://auto/route"));
    }

    @Override
    public IRouter addRoutePath(String key, Uri path) {
        routeTables.put(key, new RoutePath(key, path));
        return this;
    }

    @Override
    public IRouter removeRoutePath(String key) {
        routeTables.remove(key);
        return this;
    }

    @Override
    public IRoutePath findRoutePath(String key) {
        return routeTables.get(key);
    }

    @Override
    public IRouter addRoutePath(String key, String path) {
        routeTables.put(key, new RoutePath(key, path));
        return this;
    }

    @Override
    public IRouter enableExternalRoute(String key) {
        // Unknown keys are ignored silently, and the method still returns this so calls can be
        // chained.
        IRoutePath externalPath = findRoutePath(key);
        if (externalPath != null) {
            externalPath.enableExternalSupport();
        }
        return this;
    }

    @Override
    public IRouteBuilder buildRouter(String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = "/";
        }
        // A tag that was never registered passes a null RoutePath to RouteBuilder.
        RoutePath routePath = routeTables.get(tag);
        return new RouteBuilder(routePath);
    }
}
