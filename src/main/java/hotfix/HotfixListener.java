/*
 * Logs each stage of a hotfix: download, patch start, apply and rollback. Some stages go to Logger
 * and others to TinkerLog.
 */
package hotfix;

import app.util3.Logger;

import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 热更新回调，记录下载、应用与回滚各阶段的日志
 */
public class HotfixListener implements com.cyvenor.nunai.hotfix.HotfixListener {
    private static final String TAG = "HotfixManager";

    /**
     * The context argument is not stored or used.
     */
    public HotfixListener(HotfixContext hotfixContext) {
    }

    @Override
    public void onDownloadSuccess(String reason) {
        // The reason text is not included in the log.
        Logger.info(TAG, "hotfix onDownloadSuccess");
    }

    @Override
    public void onDownloadFailure(String reason) {
        Logger.error(TAG, "hotfix onDownloadFailure");
    }

    @Override
    public void onPatchStart() {
        TinkerLog.i(TAG, "hotfix onPatchStart");
    }

    @Override
    public void onApplySuccess(UpdateNotes notes) {
        Logger.info(TAG, "hotfix onApplySuccess");
        // A null notes value is only logged; the apply is still reported as a success.
        if (notes == null) {
            TinkerLog.e(TAG, "hotfix notes==null");
        }
    }

    @Override
    public void onApplyFailure(String reason) {
        TinkerLog.e(TAG, "hotfix onApplyFailure");
    }

    @Override
    public void onPatchRollback() {
        Logger.info(TAG, "hotfix onPatchRollback");
    }
}
