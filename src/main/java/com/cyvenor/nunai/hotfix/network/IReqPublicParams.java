package com.cyvenor.nunai.hotfix.network;

import java.util.Map;

/**
 * Extra parameters the host adds to every patch query.
 */
public interface IReqPublicParams {
    /**
     * Keys and values are URL-encoded by HttpUtil, so pass them unencoded.
     */
    Map<String, String> getPublicReqParamsMap();
}
