package com.cyvenor.nunai.hotfix.download;

/**
 * What to fetch: type 0 is a patch file (stored as the patch of patchId), other types go to the
 * "other" folder; the md5 is checked unless verifyMd5 is off.
 */
public class DownloadRequest {
    public String downloadUrl;
    public int downloadType;
    /**
     * Verification is also skipped when md5 is null or empty.
     */
    public boolean verifyMd5 = true;
    public String md5;
    public long size;
    public String patchId;
}
