/*
 * Strategy record filled from JSON. version stays text, and PatchVersionUtil reads it as a long
 * and ranks an unparsable one as -1. releaseNotes starts as an empty list.
 */
package com.cyvenor.nunai.hotfix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One patch of the strategy file.
 */
public class PatchBean {
    public String curPatchId;
    public String md5;
    public String downloadUrl;
    public String fileSize;
    public String version;
    public String patchName;
    public List<PatchReleaseNote> releaseNotes = new ArrayList<>();

    public static class PatchReleaseNote {
        public String picUrl;
        public String picMd5;
    }
}
