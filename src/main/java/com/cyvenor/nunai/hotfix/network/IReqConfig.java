package com.cyvenor.nunai.hotfix.network;

import java.util.List;

/**
 * The patch server domains to try in turn.
 */
public interface IReqConfig {
    List<String> getRetryDomainNameList();
}
