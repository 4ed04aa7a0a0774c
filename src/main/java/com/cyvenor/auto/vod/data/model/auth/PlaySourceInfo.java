/*
 * Pairs a playback URL with its request domains; the constructor stores the caller's list
 * reference in place of the default empty list.
 */
package com.cyvenor.auto.vod.data.model.auth;

import java.util.ArrayList;
import java.util.List;

public class PlaySourceInfo {

    public String url;

    public List<String> requestDomains = new ArrayList<>(4);

    public PlaySourceInfo(String url, List<String> requestDomain) {
        this.url = url;
        this.requestDomains = requestDomain;
    }

}
