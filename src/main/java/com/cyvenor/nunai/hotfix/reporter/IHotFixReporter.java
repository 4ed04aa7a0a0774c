package com.cyvenor.nunai.hotfix.reporter;

import java.util.Map;

/**
 * The host's sink for hotfix events and errors.
 */
public interface IHotFixReporter {
    void onEventReport(String eventType, Map<String, String> params);

    /**
     * Two error forms: a stack trace as text, or a map of details.
     */
    void onErrorReport(String msg, String stackTrace);

    void onErrorReport(String msg, Map<String, String> params);
}
