/*
 * Filled by DownloadTask. downloadCode is the HTTP status, or 0 when no answer came. filePath is
 * set even on failure, and resultInfo only when the download failed.
 */
package com.cyvenor.nunai.hotfix.download;

public class DownloadResponse {
    public int downloadCode;
    public String downloadUrl;
    public String filePath;
    public String patchId;
    public ResultInfo resultInfo;

    @Override
    public String toString() {
        return "DownloadResponse{downloadCode=" + downloadCode + ", downloadUrl=" + downloadUrl + ", filePath=" + filePath
                + ", patchId=" + patchId + ", resultInfo=" + resultInfo + "}";
    }
}
