package com.cyvenor.nunai.hotfix.service;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * Receives the result of applying a patch and passes it to HotfixSdkManager. The new code takes
 * effect on the next start; nothing restarts the app here.
 */
public class PatchResultService extends DefaultTinkerResultService {
    public static final String TAG = "Tinker.PatchResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "PatchResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "PatchResultService receive result: %s", result.toString());
        // The patch process is ended before the result is handled, on success and failure alike.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            // Only a successful result deletes the raw downloaded patch; after a failure it stays
            // on disk.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            HotfixSdkManager.getInstance().onApplySuccess(result);
        } else {
            // String.valueOf gives "null" when the result carries no exception.
            HotfixSdkManager.getInstance().onApplyFailure(String.valueOf(result.e));
        }
    }
}
