/*
 * Handles the server reply for one feedback upload and forwards it to the submitter's
 * FeedbackCallback. It keeps the file list, zip file and parameter map of that upload. A 413 reply
 * uses them to rezip one file fewer and submit again through FeedbackSubmitter.zipAndSubmit.
 * Success removes uploaded ANR trace files.
 */
package app.feedback.submit;

import app.feedback.api.FeedbackCallback;
import app.util3.FileUtils;
import app.util3.Logger;

import com.cyvenor.feedback.support.bean.FeedBackSubmitModel;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackSubmitCallback implements TaskCallback<FeedBackSubmitModel> {
	public final FeedbackSubmitter submitter;
	public final List files;
	public final File zipFile;
	public final Map params;

	public FeedbackSubmitCallback(FeedbackSubmitter submitter, List files, File zipFile, Map params) {
		this.submitter = submitter;
		this.files = files;
		this.zipFile = zipFile;
		this.params = params;
	}
	@Override
	public void onFailure(ErrorObject error, String msg) {
		Logger.log("FeedbackSupport", "submitFeedBack " + "onFailure: " + msg);
		// Only 413 with files left triggers a retry; every failure is reported to the caller below.
		if (error.getStatusCode() == 413 && files.size() > 0) {
			//超出文件最大限制，则减小文件list大小，压缩后再尝试提交
			FeedbackCallback callback = submitter.feedbackCallback;
			// The retry runs only when a callback is registered; the failure is still reported
			// below, so a retried upload leaves one onSubmitFeedBackFailure call behind it.
			if (callback != null) {
				// Copies every file but the last, e.g. four files give a three-file list; a
				// one-file list retries with a zip holding no entries.
				List newFileList = new ArrayList();
				for (int i = 0; i < files.size(); i++) {
					if (i < files.size() - 1) {
						// 去掉fileList中最后一个元素，从倒数第一个元素开始移除
						newFileList.add(files.get(i));
					}
				}
				submitter.zipAndSubmit(newFileList, zipFile, params);
			} else if (callback != null) {
				callback.onFeedbackFailure("ERROR_CODE_FILE_TOO_LARGE");
			}
		}
		if (submitter.feedbackCallback != null) {
			submitter.feedbackCallback.onSubmitFeedBackFailure(error, msg);
		}

	}

	@Override
	public void onSuccess(ResultObject<FeedBackSubmitModel> data) {
		// 提交完成后删除反馈包traceFile
		for (int i = 0; i < files.size(); i++) {
			File f = (File) files.get(i);
			if (f.exists() && f.getName().contains(".trace.anr")) {
				Logger.log("FeedbackSupport", "delete traceFile: " + f.getName());
				FileUtils.delete(f);
			}
		}

		FeedbackCallback callback = submitter.feedbackCallback;
		if (callback != null) {
			callback.onSubmitFeedBackSuccess(data);
		}
	}
}
