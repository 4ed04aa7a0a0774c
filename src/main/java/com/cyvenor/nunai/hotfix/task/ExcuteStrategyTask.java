/*
 * Turns a patch-strategy JSON string into one action: roll back to the base version, download a
 * rollback target, or download the newest patch. onExecute parses the JSON and compares the
 * rollback base id with the running Tinker id to pick a branch. Every download goes through
 * creatDownloadTask, which first calls checkTinkerEnable; that method stores the patch id and
 * turns Tinker's stored enable flag back on when the id changes. DownloadListener then reports the
 * outcome. On success it passes the file to checkNewPatch and queues a ReleaseNoteTask on the
 * worker thread.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.download.DownloadCallback;
import com.cyvenor.nunai.hotfix.download.DownloadRequest;
import com.cyvenor.nunai.hotfix.download.DownloadResponse;
import com.cyvenor.nunai.hotfix.download.DownloadTask;
import com.cyvenor.nunai.hotfix.download.Md5Util;
import com.cyvenor.nunai.hotfix.download.ResultInfo;
import com.cyvenor.nunai.hotfix.model.PatchBean;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.PatchsBean;
import com.cyvenor.nunai.hotfix.model.PatchsJsonParseUtil;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

import org.json.JSONException;

public class ExcuteStrategyTask extends Task {

    public static final String TAG = "Tinker.Strategy";
    public final Context mContext;
    public final String mJsonStr;

    public ExcuteStrategyTask(Context context, String jsonValue) {
        mContext = context;
        mJsonStr = jsonValue;
    }

    /**
     * 记录当前补丁id，并检查tinker是否可用；补丁id变化时恢复tinker的enable状态
     *
     * @param context
     * @param curPatchId （当前获取到的补丁id）
     * @return tinker是否可用
     */
    public boolean checkTinkerEnable(Context context, String curPatchId) {
        // If the context is null, the id is empty or Tinker is disabled, the method returns false
        // before the stored patch id is read or written.
        if (context == null || TextUtils.isEmpty(curPatchId) || !Tinker.with(context).isTinkerEnabled()) {
            return false;
        }

        String saveId = HotfixSharePref.getPatchId(context);
        // A new patch id always returns true, and the stored enable flag is set again if it was
        // off, so an earlier disable does not block a different patch. A repeated id returns
        // whatever the stored flag says.
        if (!curPatchId.equals(saveId)) {
            HotfixSharePref.setPatchId(context, curPatchId);
            if (ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context)) {
                return true;
            } else {
                HotfixSharePref.setTinkerEnableWithSharedPreferences(context);
                return true;
            }
        } else {
            return ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context);
        }
    }

    public void creatDownloadTask(Context context, final PatchBean patchBean, DownloadCallback downloadCallback) {
        TinkerLog.d(TAG, "creatDownloadTask patch id  =  " + patchBean.curPatchId);
        DownloadRequest request = new DownloadRequest();
        request.downloadType = 0;
        request.md5 = patchBean.md5;
        request.downloadUrl = patchBean.downloadUrl;

        // An empty fileSize leaves request.size unset. A non-numeric value makes Long.valueOf
        // throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(patchBean.fileSize)) {
            request.size = Long.valueOf(patchBean.fileSize);
        }
        request.patchId = patchBean.curPatchId;
        // When Tinker is unusable, nothing is downloaded. The callback instead gets a built
        // failure with status 8880049 and an empty file path, so DownloadListener.onFail reports
        // it the same way as a real download error.
        if (checkTinkerEnable(context, request.patchId)) {
            DownloadTask downloadTask = new DownloadTask(context, request);
            downloadTask.addDownloadCallback(downloadCallback);
            TaskManager.runOnDownloadThread(downloadTask);
        } else {
            if (downloadCallback != null) {
                DownloadResponse downloadResponse = new DownloadResponse();
                ResultInfo resultInfo = new ResultInfo(8880049, "tinker disable");
                downloadResponse.downloadCode = resultInfo.status;
                downloadResponse.downloadUrl = request.downloadUrl;
                downloadResponse.filePath = "";
                downloadResponse.resultInfo = resultInfo;
                downloadCallback.onFail(downloadResponse);
            }
        }
    }

    @Override
    public void onExecute() throws JSONException {
        // A JSONException from parsing propagates out of onExecute. A null result only logs and
        // returns.
        PatchsBean patchsBean = PatchsJsonParseUtil.parseJsonStr(mJsonStr);
        PatchBean localPatchBean = null;
        boolean isRollBack = false;
        if (patchsBean == null) {
            TinkerLog.d(TAG, "PatchsBean is null !!!");
            return;
        }

        // Rollback applies only when rollBackBaseId equals the running Tinker id, ignoring case.
        // An empty rollBackToId means go back to base. Otherwise the target must be found by
        // getPatchBeanByRollBackId; if it is not found, isRollBack stays false and the
        // latest-patch branch runs.
        if (!TextUtils.isEmpty(patchsBean.rollBackBaseId)
                && patchsBean.rollBackBaseId.equalsIgnoreCase(HotfixSdkManager.getTinkerId())) {
            if (TextUtils.isEmpty(patchsBean.rollBackToId)) {
                TinkerLog.d(TAG, "rollBackBaseId == null  !!!");
                isRollBack = true;
            } else {
                localPatchBean = PatchVersionUtil.getPatchBeanByRollBackId(patchsBean);
                if (localPatchBean != null) {
                    isRollBack = true;
                }
            }
        }
        if (isRollBack) {
            TinkerLog.d(TAG, "start rollBack Patch!!! ");
            if (localPatchBean != null) {
                // No download is started when the target already equals the new Tinker id. Only a
                // report is sent in that case.
                if (!HotfixSdkManager.getNewTinkerId().equals(localPatchBean.curPatchId)) {
                    TinkerLog.d(TAG, "start Rollback To  version = " + localPatchBean.curPatchId);
                    creatDownloadTask(mContext, localPatchBean, new DownloadListener(localPatchBean));
                    // The rollback id is stored as soon as the download is queued, before its
                    // result is known.
                    HotfixSharePref.setRollBackPatchId(mContext, localPatchBean.curPatchId);
                    HotFixReportDelegate.getInstance().onNewPatchEvent(localPatchBean, "");
                } else {
                    String msg = "already rollBase To assign version = " + localPatchBean.curPatchId + " !!! & return ";
                    TinkerLog.d(TAG, msg);
                    HotFixReportDelegate.getInstance().onNewPatchEvent(null, "already rollBase To assign version");
                }
            } else {
                // Rolling back to base only does something when a patch is loaded. The
                // need-rollback flag is saved before rollBackToBaseVersion(false) is called.
                if (HotfixSdkManager.isTinkerLoad()) {
                    HotfixSharePref.setNeedRollBack(mContext, true);
                    HotfixSdkManager.rollBackToBaseVersion(false);
                    TinkerLog.d(TAG, "Rollback To Base version & return !!!");
                    HotFixReportDelegate.getInstance().onNewPatchEvent(null, "Rollback To Base version & return !!!");
                } else {
                    TinkerLog.d(TAG, "already Base version !!! & return ");
                    HotFixReportDelegate.getInstance().onNewPatchEvent(null, "already Base version !!! & return ");
                }
            }
        } else {
            TinkerLog.d(TAG, "Get laster Patch!!! ");
            localPatchBean = PatchVersionUtil.getLasterPatchBean(patchsBean);
            if (localPatchBean != null) {
                // When the newest patch id already matches the loaded id, ignoring case, nothing
                // is downloaded or reported.
                if (!HotfixSdkManager.getNewTinkerId().equalsIgnoreCase(localPatchBean.curPatchId)) {
                    creatDownloadTask(mContext, localPatchBean, new DownloadListener(localPatchBean));
                    HotFixReportDelegate.getInstance().onNewPatchEvent(localPatchBean, "");
                }
            } else {
                String msg = "No updates detected. Patch is already up to date ";
                HotFixReportDelegate.getInstance().onNewPatchEvent(null, "");
                TinkerLog.d(TAG, msg);
            }
        }
    }


    /**
     * Because this is an inner class, it uses the outer mContext. Each instance is bound to one
     * PatchBean, so every report names the patch it was created for.
     */
    public class DownloadListener implements DownloadCallback {
        public final PatchBean mPatchBean;

        public DownloadListener(PatchBean patchBean) {
            mPatchBean = patchBean;
        }

        @Override
        public void onFail(DownloadResponse downloadResponse) {

            // A null response is only logged, and no report is sent.
            if (downloadResponse == null) {
                TinkerLog.d(TAG, "onError ： + downloadResponse == null");
                return;
            } else {
                TinkerLog.d(TAG, "onError ： downloadResponse == " + downloadResponse.toString());
            }

            // Reports are sent only when resultInfo is present. Status 8880047, or a downloadCode
            // from 400 to 599, is also reported as a network error; for example a code of 404
            // qualifies and 302 does not.
            if (downloadResponse.resultInfo != null) {
                //发送下载错误回调
                HotfixSdkManager.getInstance().onDownloadFailure(downloadResponse.resultInfo.message);

                String errorMsg = downloadResponse.resultInfo.message;
                if (downloadResponse.resultInfo.status == 8880047
                        || (downloadResponse.downloadCode >= 400 && downloadResponse.downloadCode <= 599)) {
                    HotFixReportDelegate.getInstance().onNetworkCommuniError("2010203",
                            downloadResponse.downloadUrl, errorMsg + "", downloadResponse.resultInfo.status + "",
                            "");
                }

                // Status 8880043 is reported as an MD5 event carrying the file's MD5. Every other
                // status is reported as a failed download with code "1".
                if (downloadResponse.resultInfo.status == 8880043) {
                    HotFixReportDelegate.getInstance().onMd5Event(mPatchBean, downloadResponse.resultInfo.fileMd5);
                } else {
                    HotFixReportDelegate.getInstance().onDownedPatchEvent(mPatchBean, "1", errorMsg);
                }
            }
        }

        @Override
        public void onSuccess(DownloadResponse downloadResponse) {
            if (downloadResponse == null) {
                TinkerLog.e(TAG, "onSuccess ： downloadResponse == null");
                return;
            } else {
                TinkerLog.d(TAG, "onSuccess ： downloadResponse ==" + downloadResponse.toString());
            }
            // Download success is reported with "0" before the patch check runs. If the check then
            // fails, the same patch gets a second report with "1".
            HotFixReportDelegate.getInstance().onDownedPatchEvent(mPatchBean, "0", "");

            // Release notes are queued, and the downloaded file's MD5 is computed and reported,
            // only after checkNewPatch accepts the file.
            if (HotfixSdkManager.getInstance().checkNewPatch(downloadResponse.filePath, downloadResponse.patchId)) {
                TaskManager.runOnWorkerThread(new ReleaseNoteTask(mContext, mPatchBean));
                //加载成功上报patch  的MD5值
                String md5 = Md5Util.getFileMD5(new File(downloadResponse.filePath));
                HotFixReportDelegate.getInstance().onMd5Event(mPatchBean, md5);
            } else {
                HotFixReportDelegate.getInstance().onDownedPatchEvent(mPatchBean, "1", "checkNewPatch failed");
            }
        }
    }
}
