package com.cyvenor.nunai.hotfix;

import com.cyvenor.nunai.hotfix.model.UpdateNotes;

/**
 * The host's callback for each stage of a patch: download, apply and rollback.
 */
public interface HotfixListener {
    /**
     * Both download calls carry a reason text, success included.
     */
    void onDownloadSuccess(String reason);

    void onDownloadFailure(String reason);

    void onPatchStart();

    void onApplySuccess(UpdateNotes notes);

    void onApplyFailure(String reason);

    void onPatchRollback();
}
