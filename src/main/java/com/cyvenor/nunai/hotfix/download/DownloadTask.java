/*
 * Runs as a Task: onExecute chooses the target file, streams the URL into it over
 * HttpURLConnection, checks the md5 when asked, and then calls every registered callback with a
 * single DownloadResponse. Callbacks are read from a plain list while the task runs, so they have
 * to be registered before execution begins.
 */
package com.cyvenor.nunai.hotfix.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.task.Task;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one file of the hotfix flow (patch, strategy or picture) and tells its callbacks.
 */
public class DownloadTask extends Task {
    public static final String TAG = "Tinker.DownloadTask";

    public final Context context;
    public final DownloadRequest request;
    public final List<DownloadCallback> callbacks = new ArrayList<>();

    public DownloadTask(Context context, DownloadRequest request) {
        this.context = context;
        this.request = request;
    }

    public void addDownloadCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }

    /**
     * A patch (type 0) goes to FileUtil's patch file for patchId and ignores the URL name. Every
     * other type goes into that type's folder, with a null patchId passed as "".
     */
    public File getTargetFile() {
        if (request.downloadType == FileUtil.TYPE_APK) {
            return FileUtil.getPatchFile(context, request.patchId);
        }
        String patchId = request.patchId == null ? "" : request.patchId;
        return new File(FileUtil.getFileStorePath(context, request.downloadType, patchId) + getFileName(request.downloadUrl));
    }

    @Override
    public void onExecute() {
        DownloadResponse response = new DownloadResponse();
        response.downloadUrl = request.downloadUrl;
        response.patchId = request.patchId;
        File target = getTargetFile();
        response.filePath = target.getAbsolutePath();
        HttpURLConnection connection = null;
        try {
            // Parent folders are created first. If that fails, the FileOutputStream fails and the
            // exception is caught below; the catch also takes the NullPointerException thrown for
            // a target with no parent.
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(request.downloadUrl).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(30 * 1000);
            response.downloadCode = connection.getResponseCode();
            // Any status other than 200 fails with 8880047 before the body is read.
            if (response.downloadCode != HttpURLConnection.HTTP_OK) {
                response.resultInfo = new ResultInfo(8880047, "http code " + response.downloadCode);
                fail(response);
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (Exception e) {
            response.resultInfo = new ResultInfo(8880047, String.valueOf(e.getMessage()));
            fail(response);
            return;
        } finally {
            // Disconnect runs on every path, including the early return for a bad status.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The check is skipped when verifyMd5 is off or no md5 was given. Case is ignored, so an
        // upper-case expected hash matches Md5Util's lower-case one. An unreadable file yields "",
        // which counts as a mismatch.
        if (request.verifyMd5 && !TextUtils.isEmpty(request.md5)) {
            String fileMd5 = Md5Util.getFileMD5(target);
            if (!request.md5.equalsIgnoreCase(fileMd5)) {
                response.resultInfo = new ResultInfo(8880043, "md5 mismatch");
                response.resultInfo.fileMd5 = fileMd5;
                // The file is deleted so it cannot be taken for a good download; fileMd5 keeps the
                // computed value for the report.
                target.delete();
                fail(response);
                return;
            }
        }
        TinkerLog.d(TAG, "downloaded " + response.filePath);
        for (DownloadCallback callback : callbacks) {
            callback.onSuccess(response);
        }
    }

    private void fail(DownloadResponse response) {
        TinkerLog.w(TAG, "download failed " + response);
        for (DownloadCallback callback : callbacks) {
            callback.onFail(response);
        }
    }
}
