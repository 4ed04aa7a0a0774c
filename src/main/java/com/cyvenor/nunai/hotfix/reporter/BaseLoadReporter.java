/*
 * Extends Tinker's default load reporter so that every load-time callback first runs the library's
 * default handling through super. Every callback except onLoadPatchVersionChanged then forwards
 * its error code, file type or exception to the static BaseTinkerReport methods. onLoadResult also
 * schedules a one-shot idle check for a patch retry and sends a success or failure event to
 * HotFixReportDelegate.
 */
package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import java.io.File;

public class BaseLoadReporter extends DefaultLoadReporter {
    public final static String TAG = "Tinker.BaseLoadReporter";

    public BaseLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        BaseTinkerReport.onTryApplyFail(errorCode);
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory, String currentPatchName) {
        // Only the default behaviour runs here; a version change produces no BaseTinkerReport
        // call.
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectory, currentPatchName);
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        BaseTinkerReport.onLoadFileNotFound(fileType);
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        BaseTinkerReport.onLoadFileMisMatch(fileType);
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
        BaseTinkerReport.onLoadPackageCheckFail(errorCode);
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
        BaseTinkerReport.onLoadInfoCorrupted();
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        // 0 means the patch loaded successfully
        if (loadCode == 0) {
            BaseTinkerReport.onLoaded(cost);
        }

        Looper mainLooper = Looper.getMainLooper();
        MessageQueue messageQueue = Looper.myQueue();
        // The handler runs on the queue of the thread delivering this callback, once that queue is
        // idle, so the retry check does not delay messages already queued. Returning false from
        // queueIdle removes the handler after one run. It uses the inherited context and reports
        // only when onPatchRetryLoad returns true.
        messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (UpgradePatchRetry.getInstance(context).onPatchRetryLoad()) {
                    BaseTinkerReport.onReportRetryPatch();
                }
                return false;
            }
        });
        // Sent for every load result, independent of the idle check. A loadCode of 0 gives event
        // "0" with an empty message, and any other value, such as -3, gives "1" with "load error
        // code:-3".
        if (loadCode == 0) {
            HotFixReportDelegate.getInstance().onLoadedEvent("0", "");
        } else {
            HotFixReportDelegate.getInstance().onLoadedEvent("1", "load error code:" + loadCode);
        }
    }


    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        BaseTinkerReport.onLoadInterpretReport(type, e);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        BaseTinkerReport.onLoadException(e, errorCode);
    }
}
