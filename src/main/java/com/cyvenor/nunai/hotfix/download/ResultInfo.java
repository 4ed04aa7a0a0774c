package com.cyvenor.nunai.hotfix.download;

/**
 * Why a download ended: 8880047 network or server error, 8880043 md5 mismatch (fileMd5 holds what
 * was computed), 8880049 Tinker switched off.
 */
public class ResultInfo {
    public final int status;
    public final String message;
    /**
     * DownloadTask fills this in on an md5 mismatch; otherwise it stays null.
     */
    public String fileMd5;

    public ResultInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultInfo{status=" + status + ", message=" + message + ", fileMd5=" + fileMd5 + "}";
    }
}
