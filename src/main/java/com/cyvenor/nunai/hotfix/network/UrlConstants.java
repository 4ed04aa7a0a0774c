package com.cyvenor.nunai.hotfix.network;

import com.cyvenor.tvos.network.lib.HttpConstants;

/**
 * Address of the patch query on the given (or default) patch server domain; the app's server
 * setting (HttpConstants.serverUrl) applies to it.
 */
public class UrlConstants {
    public static final String DEFAULT_DOMAIN = "http://hotfix.patch.example/";
    public static final String PATCH_INFO_PATH = "hotfix/patch/getPatchInfo";

    public static String getPatchInfoAddUrl() {
        return getPatchInfoAddUrl(DEFAULT_DOMAIN);
    }

    public static String getPatchInfoAddUrl(String domain) {
        String base = domain.startsWith("http") ? domain : "http://" + domain;
        return HttpConstants.serverUrl((base.endsWith("/") ? base : base + "/") + PATCH_INFO_PATH);
    }
}
