/*
 * Keeps Tinker's default handling of failed package checks, version check failures and patch
 * exceptions, and after each one also reports the failure through BaseTinkerReport.
 */
package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;

/**
 * Tinker's patch reporting, plus a report of each failure.
 */
public class BasePatchReporter extends DefaultPatchReporter {

    public BasePatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        // super runs first in each override, so Tinker's own handling is done before the report
        // goes out.
        super.onPatchPackageCheckFail(patchFile, errorCode);
        BaseTinkerReport.onApplyPackageCheckFail(errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        // A version check failure is reported with the already-applied code, through the same path
        // and key the patch listener's refusals use.
        BaseTinkerReport.onTryApplyFail(com.tencent.tinker.loader.shareutil.ShareConstants.ERROR_PATCH_ALREADY_APPLY);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        BaseTinkerReport.onApplyCrash(e);
    }
}
