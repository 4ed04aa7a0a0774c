/*
 * DownloadTask calls one of these once per run with the filled response.
 */
package com.cyvenor.nunai.hotfix.download;

public interface DownloadCallback {
    void onSuccess(DownloadResponse downloadResponse);

    void onFail(DownloadResponse downloadResponse);
}
