/*
 * Zips a list of log files and posts them as feedback. zipAndSubmit writes the zip on a single
 * background thread, then switches to the main thread to call submit. submit builds FeedbackParams
 * from the parameter map and sends a FeedbackRequest. Its FeedbackSubmitCallback reports back
 * through feedbackCallback and may call zipAndSubmit again with a shorter list.
 */
package app.feedback.submit;

import common.base.app.util.RectUtils;
import app.feedback.api.FeedbackApi;
import app.feedback.api.FeedbackCallback;
import app.feedback.request.FeedbackParams;
import app.feedback.request.FeedbackRequest;
import app.util3.UiHandler;

import com.cyvenor.tvos.network.base.MgtvAbstractRequest;
import com.cyvenor.tvos.wrapper.network.util.ThreadUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

public class FeedbackSubmitter implements FeedbackApi {

    /**
     * Read at each outcome; while it is null, results are dropped.
     */
    public FeedbackCallback feedbackCallback;

    /**
     * Orders newest first: a later lastModified on lhs gives a positive difference and so -1.
     */
    public static int compareByModified(File lhs, File rhs) {
        long subResult = lhs.lastModified() - rhs.lastModified();
        return subResult > 0 ? -1 : (subResult < 0 ? 1 : 0);
    }

    public void zipAndSubmit(List<File> fileList, File zipFileToSave, Map<String, Object> params) {
        ThreadUtils.startRunInSingleThread(() -> {
            try {
                {
                    // Opens the zip with a 1 MiB buffer, overwriting any existing file at that
                    // path.
                    ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                            new FileOutputStream(zipFileToSave), 1024 * 1024));
                    for (File f : fileList) {
                        RectUtils.addToZip(f, out, "");
                    }
                    out.close();
                }
                if (zipFileToSave != null) {
                    UiHandler.mainHandler.post(() -> submit(fileList, zipFileToSave, params));
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after an IOException; the failure code is delivered on the main thread.
            UiHandler.mainHandler.post(() -> {
                FeedbackCallback callback = feedbackCallback;
                if (callback != null) {
                    callback.onFeedbackFailure("ERROR_CODE_ZIP_FAIL");
                }
            });
        });
    }

    public void submit(List<File> fileList, File compressedFilePath, Map<String, Object> params) {
        FeedbackSubmitCallback feedbackSubmitCallback = new FeedbackSubmitCallback(this, fileList, compressedFilePath, params);
        // Parameters come from the map alone, so a file part is sent only if the map holds an
        // "appLog" path; the zip file is kept by the callback for a retry.
        FeedbackParams feedbackParams = new FeedbackParams(params);
        FeedbackRequest commonRequest = new FeedbackRequest(feedbackSubmitCallback, feedbackParams);
        commonRequest.execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
