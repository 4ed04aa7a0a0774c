package com.cyvenor.auto.local_miscellaneous.jump.model;

/**
 * Payload for the web view page: the address of the page to open.
 */
public class WebViewJumpParams extends BaseJumpParams {
    /**
     * Stored as given, with no check for null, blank or scheme.
     */
    public String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
