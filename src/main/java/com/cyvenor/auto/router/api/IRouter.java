/*
 * Registry of route entries keyed by target path that can add, find, remove and flag entries and
 * create builders for a path.
 */
package com.cyvenor.auto.router.api;

import android.net.Uri;

public interface IRouter {
    IRouteBuilder buildRouter(String targetPath);

    IRouter enableExternalRoute(String targetPath);

    IRoutePath findRoutePath(String targetPath);

    IRouter addRoutePath(String targetPath, Uri uri);

    IRouter addRoutePath(String targetPath, String classPath);

    IRouter removeRoutePath(String targetPath);
}
