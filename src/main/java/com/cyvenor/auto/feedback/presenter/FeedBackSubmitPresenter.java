/*
 * Collects diagnostic files and submits them as feedback through the shared FeedbackManager's
 * submitter. zipLogFiles builds the request map from the bean and assigns the submitter a callback
 * that forwards zip and submit outcomes to the view. It then gathers readable .log files from
 * sourceDir, plus any .trace.anr files under the app's files directory. The callback is assigned
 * before any submit call.
 */
package com.cyvenor.auto.feedback.presenter;

import android.os.Build;
import android.text.TextUtils;

import app.util2.AppContextHolder;
import app.mvp.view.Presenter;
import app.util3.FileUtils;
import app.util3.Logger;
import app.lib.feedback.support.FeedbackManager;
import app.feedback.api.FeedbackApi;
import app.feedback.api.FeedbackCallback;
import app.feedback.submit.FeedbackSubmitter;

import com.cyvenor.auto.feedback.contract.FeedBackContract;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.feedback.support.bean.FeedBackSubmitModel;
import com.cyvenor.feedback.support.bean.FeedbackInfoBean;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackSubmitPresenter extends Presenter<FeedBackContract.ISubmitFeedBack.IView> implements FeedBackContract.ISubmitFeedBack.IPresenter {

    public final String TAG = "FeedBackSubmitPresenter";

    public FeedBackSubmitPresenter() {
    }

    @Override
    public void zipLogFiles(File sourceDir, File zipFile, int zipFilesLimit, FeedbackInfoBean bean) {
        Map<String, Object> params = new HashMap<>();

        // bean must be non-null. Its feedback id, sub type id and file path become the
        // questionInfo, subType and appLog entries sent with the files.
        params.put("questionInfo", bean.getFeedBackId());
        params.put("subType", bean.getSubTypeId());
        params.put("appLog", bean.getFilePath());

        FeedbackManager feedbackManager = FeedbackManager.getInstance();
        FeedbackCallback callback = new FeedbackCallback() {
            @Override
            public void onFeedbackFailure(String msg) {
                if (mView != null) {
                    mView.onZipLogFilesFailure(msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubmitFeedBackFailure(ErrorObject error, String msg) {
                // Only submit failures are reported here; a zip failure reaches only the view.
                ReportUtils.reportError("04020303", error, msg);

                if (mView != null) {
                    mView.onError(msg);
                    mView.onSubmitFeedBackFailure(bean.getSubmitId(), error, msg);
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubmitFeedBackSuccess(ResultObject<FeedBackSubmitModel> result) {
                if (mView != null) {
                    mView.onSubmitFeedBackSuccess(result);
                    mView.hideLoading();
                }
            }
        };

        FeedbackApi api = feedbackManager.api;
        // Without an api on the manager, the method does nothing more and the view gets no
        // callback.
        if (api != null) {
            // The cast requires the manager's api to be a FeedbackSubmitter; any other FeedbackApi
            // implementation throws ClassCastException here.
            FeedbackSubmitter submitter = (FeedbackSubmitter) api;
            submitter.feedbackCallback = callback;


            List<File> fileList = new ArrayList<>();
            if (sourceDir != null && sourceDir.exists()) {
                File[] logFiles = sourceDir.listFiles();
                if (logFiles != null) {
                    // Files are ordered by FeedbackSubmitter.compareByModified before the cap is
                    // applied, so that ordering decides which logs are kept.
                    Arrays.sort(logFiles, FeedbackSubmitter::compareByModified);
                    for (File targetFile : logFiles) {
                        if (targetFile != null) {
                            String fileName = targetFile.getName();
                            if (!TextUtils.isEmpty(fileName)) {
                                Logger.log("FeedbackSupport", "targetFile:" + fileName);
                                //过滤.log 结尾的 只要 .log 日志
                                if (fileName.endsWith(".log") && targetFile.canRead()) {
                                    fileList.add(targetFile);
                                }
                            }
                            // The cap counts only accepted .log files and is checked after every
                            // non-null entry. With zipFilesLimit 3 and five matching logs, the
                            // first three in sorted order are kept. A limit of zero or less stops
                            // after the first entry, keeping at most one file.
                            if (fileList.size() >= zipFilesLimit) {
                                break;
                            }
                        }
                    }
                }
            }
            //anr文件后缀是trace.anr,data下的所有文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android N and later, every file that FileUtils.collectFiles gathers from the
                // files directory is added if its name contains .trace.anr. These files are not
                // counted against zipFilesLimit.
                String filesDir = AppContextHolder.getContext().getFilesDir().getAbsolutePath();
                ArrayList<File> files = new ArrayList<>();
                FileUtils.collectFiles(filesDir, files);

                Logger.log("FeedbackSupport", "anrFiles: " + files.size() + " files: ");
                for (File file : files) {
                    Logger.log("FeedbackSupport", "file: " + file.getName());
                    if (file.exists() && file.getName().contains(".trace.anr")) {
                        fileList.add(file);
                    }
                }
            }
            // With at least one file, the list is zipped into zipFile and sent together with
            // params.
            if (fileList.size() > 0) {
                submitter.zipAndSubmit(fileList, zipFile, params);
            } else {
                callback.onFeedbackFailure("ERROR_CODE_FILE_SIZE_IS_0");
                submitter.submit(fileList, zipFile, params);
            }
        }

    }
}
