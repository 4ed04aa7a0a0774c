package com.cyvenor.nunai.hotfix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What is known about an installed patch: its ids, version and message from package_meta.txt, the
 * name from the strategy, and the local paths of its release-note pictures.
 */
public class UpdateNotes {
    public String basePatchId;
    public String patchVersion;
    public String curPatchId;
    public String patchMessage;
    public String patchName;
    public String fromPatchId;
    /**
     * Starts empty rather than null; holds local file paths, not URLs.
     */
    public List<String> picPaths = new ArrayList<>();
}
