/*
 * Mutable route entry for one target path that points either at a URI or at an activity class
 * name. Each constructor sets one of the two and leaves the other null, and external support stays
 * false until it is enabled.
 */
package com.cyvenor.auto.router.path;

import android.net.Uri;

import com.cyvenor.auto.router.api.IRoutePath;

public class RoutePath implements IRoutePath {
    public String classPath;
    /**
     * False by default; enableExternalSupport sets it, and RouteBuilder.supportExternalRoute reads
     * it.
     */
    public boolean externalRouteSupport;
    public Uri uri;
    /**
     * Final key of the entry; RouteBuilder.route appends it to the route URI.
     */
    public final String targetPath;

    public RoutePath(String targetPath, Uri uri) {
        this.targetPath = targetPath;
        setUri(uri);
    }

    public RoutePath(String targetPath, String classPath) {
        this.targetPath = targetPath;
        setClassPath(classPath);
    }

    public void enableExternalSupport() {
        setExternalRouteSupport(true);
    }

    public String getClassPath() {
        return this.classPath;
    }

    public String getTargetPath() {
        return this.targetPath;
    }

    public Uri getUri() {
        return this.uri;
    }

    public boolean isExternalRouteSupport() {
        return this.externalRouteSupport;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public void setExternalRouteSupport(boolean externalRouteSupport) {
        this.externalRouteSupport = externalRouteSupport;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Used when RouteBuilder logs its path.
     */
    public String toString() {
        return "RoutePath{targetPath='" + this.targetPath + '\'' + ", uri=" + this.uri + ", classPath='" + this.classPath + '\'' + ", externalRouteSupport=" + this.externalRouteSupport + '}';
    }
}
