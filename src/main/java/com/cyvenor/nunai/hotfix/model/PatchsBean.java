package com.cyvenor.nunai.hotfix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The strategy file: the patches on offer and, for a base build, the id to roll back to.
 */
public class PatchsBean {
    public String rollBackBaseId;
    /**
     * Matched ignoring case against PatchBean.curPatchId.
     */
    public String rollBackToId;
    public List<PatchBean> patches = new ArrayList<>();
}
