/*
 * Runs Tinker's own patch check first, then refuses a patch that passed it when the data partition
 * lacks room, and reports every refusal code before returning it.
 */
package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;

import com.cyvenor.nunai.hotfix.util.Utils;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker's checks before a patch is applied, plus enough free storage; a refusal is reported.
 */
public class BasePatchListener extends DefaultPatchListener {
    public static final int ERROR_PATCH_ROM_SPACE = -20;
    /**
     * 60 MiB, that is 62,914,560 bytes; strictly more than this must be free.
     */
    public static final long NEW_PATCH_RESTRICTION_SPACE_SIZE_MIN = 60 * 1024 * 1024;

    public BasePatchListener(Context context) {
        super(context);
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        int returnCode = super.patchCheck(path, patchMd5);
        // Storage is checked only after Tinker's checks pass, so Tinker's code is the one kept
        // when both would fail.
        if (returnCode == ShareConstants.ERROR_PATCH_OK && !Utils.checkRomSpaceEnough(NEW_PATCH_RESTRICTION_SPACE_SIZE_MIN)) {
            returnCode = ERROR_PATCH_ROM_SPACE;
        }
        if (returnCode != ShareConstants.ERROR_PATCH_OK) {
            BaseTinkerReport.onTryApplyFail(returnCode);
        }
        return returnCode;
    }
}
