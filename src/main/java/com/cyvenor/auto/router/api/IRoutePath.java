/*
 * Read side of a route entry: target path, URI or class, external flag.
 */
package com.cyvenor.auto.router.api;

import android.net.Uri;

public interface IRoutePath {
    void enableExternalSupport();

    String getClassPath();

    String getTargetPath();

    Uri getUri();

    boolean isExternalRouteSupport();
}
