package com.cyvenor.nunai.hotfix.network;

/**
 * Address of the patch query. The JVM property auto.server, when set, replaces the default domain.
 */
public class UrlConstants {
    public static final String DEFAULT_DOMAIN = "http://hotfix.patch.example/";
    public static final String PATCH_INFO_PATH = "hotfix/patch/getPatchInfo";

    public static String getPatchInfoAddUrl() {
        return getPatchInfoAddUrl(DEFAULT_DOMAIN);
    }

    public static String getPatchInfoAddUrl(String domain) {
        String server = System.getProperty("auto.server");
        String base = server != null ? server : domain;
        if (!base.startsWith("http")) {
            base = "http://" + base;
        }
        return (base.endsWith("/") ? base : base + "/") + PATCH_INFO_PATH;
    }
}
