/*
 * Asks a patch-info endpoint about this device and build, retrying each configured domain up to
 * three times. It reads data.url from the JSON reply and downloads the strategy JSON file at that
 * url. A downloaded file with content is passed to ExcuteStrategyTask on the worker thread. The
 * constructor that takes only a download url skips the query and downloads directly. Failures are
 * reported through HotFixReportDelegate under codes 2010203, 2010204 or 2010205, depending on
 * whether the request, the reply's data or the JSON parsing failed.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.download.DownloadCallback;
import com.cyvenor.nunai.hotfix.download.DownloadRequest;
import com.cyvenor.nunai.hotfix.download.DownloadResponse;
import com.cyvenor.nunai.hotfix.download.DownloadTask;
import com.cyvenor.nunai.hotfix.network.HttpResultInfo;
import com.cyvenor.nunai.hotfix.network.HttpUtil;
import com.cyvenor.nunai.hotfix.network.IReqConfig;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.network.IReqPublicParams;
import com.cyvenor.nunai.hotfix.network.UrlConstants;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 拉取服务器补丁信息
 *
 */
public class QueryPathsTask extends Task {

    public static final String TAG = "Tinker.QueryPathsTask";
    /**
     * Number of attempts per non-empty domain, or for the default url when no domain list is
     * configured.
     */
    public static final int API_RETRY_COUNT = 3;

    public final Context mContext;
    public IReqPatchParams mRequsetParms;
    public IReqConfig mIReqConfig;
    public IReqPublicParams mPublicReqParams;
    /**
     * Starts as "" and takes the query url after a successful query; the download success callback
     * reports whatever it holds at that time.
     */
    public String requestUrl = "";
    /**
     * Used only by the url-only constructor, which leaves the request params null.
     */
    public String jsonDownLoadUrl;

    /**
     * Builds a type-2 download without md5 checking, attaches callbacks, and deletes any existing
     * file at the target path. It then queues the task on the download thread. An empty url
     * returns without doing anything.
     */
    private void downloadStategyFile(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        DownloadRequest request = new DownloadRequest();
        request.downloadUrl = downloadUrl;
        // The same type value is passed to getFileStorePath below to find the stored file, so keep
        // the two in step.
        request.downloadType = 2;
        request.verifyMd5 = false;
        final DownloadTask downloadTask = new DownloadTask(mContext, request);

        downloadTask.addDownloadCallback(new DownloadCallback() {

            @Override
            public void onSuccess(DownloadResponse downloadResponse) {
                if (downloadResponse == null) {
                    return;
                }
                TinkerLog.d(TAG, "onSuccess response ==  " + downloadResponse.toString());
                // The downloaded file is read as UTF-8; empty content triggers neither a report
                // nor the strategy task.
                String jsonValue = FileUtil.readString(downloadResponse.filePath, "UTF-8");
                TinkerLog.d(TAG, "jsonValue ：" + jsonValue);
                if (!TextUtils.isEmpty(jsonValue)) {
                    HotFixReportDelegate.getInstance().onReqEvent(requestUrl, 200, "");
                    TaskManager.runOnWorkerThread(new ExcuteStrategyTask(mContext, jsonValue));
                }
            }

            @Override
            public void onFail(DownloadResponse downloadResponse) {
                if (downloadResponse == null) {
                    return;
                }
                TinkerLog.d(TAG, "onFail response ==  " + downloadResponse.toString());
                // These defaults apply when the response carries no resultInfo: code 0 and a fixed
                // message.
                int errorCode = 0;
                String errorMsg = "download Josn file error";
                if (downloadResponse.resultInfo != null) {
                    errorCode = downloadResponse.resultInfo.status;
                    errorMsg = downloadResponse.resultInfo.toString();
                }

                //错误统计
                if (errorCode == 8880047
                        || (downloadResponse.downloadCode >= 400 && downloadResponse.downloadCode <= 599)) {
                    // Only status 8880047 or a 4xx/5xx download code counts as a communication
                    // error: a downloadCode of 404 is reported, 304 is not.
                    HotFixReportDelegate.getInstance().onNetworkCommuniError("2010203",
                            downloadResponse.downloadUrl, errorMsg + "", errorCode + "", "");
                }
                // Every non-null failure is also logged as a request event, whether or not it
                // counted as an error above.
                HotFixReportDelegate.getInstance().onReqEvent(downloadResponse.downloadUrl, errorCode, errorMsg);
            }
        });

        String filePath = FileUtil.getFileStorePath(mContext, 2, "") + downloadTask.getFileName(downloadUrl);
        File file = new File(filePath);
        TinkerLog.d(TAG, "json path ：" + filePath + " File.exist = " + file.exists());
        // A stale copy from an earlier run is removed, so the download writes the file fresh.
        if (file.exists()) {
            file.delete();
        }

        TaskManager.runOnDownloadThread(downloadTask);
    }

    /**
     * Sends GET requests and returns the first result whose resultCode is 0, otherwise the last
     * failed result. It returns null if the domain list holds only empty names.
     */
    private HttpResultInfo getPatchsInfo(Context context, IReqPatchParams requestParams, IReqConfig iReqConfig) {
        HashMap queryParams = new HashMap<>();
        queryParams.put("mac_id", requestParams.getMacId());
        queryParams.put("uuid", requestParams.getUUid());
        queryParams.put("version", requestParams.getVersion());
        queryParams.put("device_id", requestParams.getDevice());
        queryParams.put("code", requestParams.getCode());
        queryParams.put("b_version", requestParams.getBaseVersion());
        queryParams.put("package", requestParams.getPackage());
        queryParams.put("android_sdk_ver", Build.VERSION.SDK_INT + "");
        queryParams.put("platform_no", requestParams.getPlatformNo());
        // Public params are merged last, so they overwrite any query key with the same name.
        if (mPublicReqParams != null && mPublicReqParams.getPublicReqParamsMap() != null) {
            queryParams.putAll(mPublicReqParams.getPublicReqParamsMap());
        }
        HttpResultInfo resultInfo = null;
        // For the list ["a", "", "b"], "a" is tried up to 3 times, "" is skipped, and "b" is tried
        // up to 3 times, giving at most 6 requests.
        if (iReqConfig != null && iReqConfig.getRetryDomainNameList() != null && iReqConfig.getRetryDomainNameList().size() > 0) {
            List<String> retryDomainNameList = iReqConfig.getRetryDomainNameList();
            for (int index = 0; index < retryDomainNameList.size(); index++) {
                String domainName = retryDomainNameList.get(index);
                if (!TextUtils.isEmpty(domainName)) {
                    for (int retryCount = 0; retryCount < API_RETRY_COUNT; retryCount++) {
                        String url = UrlConstants.getPatchInfoAddUrl(domainName);
                        resultInfo = HttpUtil.doGetRequest(url, queryParams);
                        if (resultInfo.resultCode == 0) {
                            return resultInfo;
                        }
                    }
                }
            }
        } else {
            for (int retryCount = 0; retryCount < API_RETRY_COUNT; retryCount++) {
                String url = UrlConstants.getPatchInfoAddUrl();
                resultInfo = HttpUtil.doGetRequest(url, queryParams);
                if (resultInfo.resultCode == 0) {
                    return resultInfo;
                }
            }
        }
        return resultInfo;
    }

    /**
     * Download-only mode: mRequsetParms stays null, so onExecute goes straight to
     * downloadStategyFile.
     */
    public QueryPathsTask(Context context, String downloadUrl) {
        mContext = context;
        jsonDownLoadUrl = downloadUrl;
    }

    public QueryPathsTask(Context context, IReqPatchParams params) {
        mContext = context;
        mRequsetParms = params;
    }

    public QueryPathsTask(Context context, IReqPatchParams params, IReqConfig iReqConfig) {
        mContext = context;
        mRequsetParms = params;
        mIReqConfig = iReqConfig;
    }

    /**
     * This constructor also supplies public params, which are merged into every patch-info query.
     */
    public QueryPathsTask(Context context, IReqPatchParams requestParams, IReqPublicParams publicReqParams, IReqConfig iReqConfig) {
        mContext = context;
        mRequsetParms = requestParams;
        mIReqConfig = iReqConfig;
        mPublicReqParams = publicReqParams;
    }

    @Override
    public void onExecute() {
        // Without request params the query is skipped; if no download url was given either, the
        // task does nothing.
        if (mRequsetParms == null) {
            TinkerLog.d(TAG, "IReqPatchParams is Null ,please init it");
            if (!TextUtils.isEmpty(jsonDownLoadUrl)) {
                downloadStategyFile(jsonDownLoadUrl);
            }
            return;
        }

        HttpResultInfo resultInfo = getPatchsInfo(mContext, mRequsetParms, mIReqConfig);
        TinkerLog.d(TAG, "getPatchsInfo  ：" + resultInfo.toString());
        // resultCode 0 means the request succeeded; an empty resultMsg then ends the task with no
        // report.
        if (resultInfo.resultCode == 0) {
            if (!TextUtils.isEmpty(resultInfo.resultMsg)) {
                HotFixReportDelegate.getInstance().onPrqEvent(requestUrl, resultInfo.httpCode, "");
                requestUrl = resultInfo.requestUrl;
                try {
                    // getString throws when "data", "url", "errno" or "msg" is missing, and the
                    // catch below reports that as 2010205.
                    JSONObject jsonObject = new JSONObject(resultInfo.resultMsg);
                    String data = jsonObject.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonTemps = new JSONObject(data);
                        String jsonUrl = jsonTemps.getString("url");
                        TinkerLog.d(TAG, "jsonUrl = " + jsonUrl);
                        if (!TextUtils.isEmpty(jsonUrl)) {
                            downloadStategyFile(jsonUrl);
                        } else {
                            // An empty url means the server has no new patch; this is logged as an
                            // event with an empty url.
                            HotFixReportDelegate.getInstance().onReqEvent("", resultInfo.httpCode, "no new patch info");
                        }
                    } else {
                        // An empty data field is treated as a server-side error, and its errno and
                        // msg are reported as 2010204.
                        String errno = jsonObject.getString("errno");
                        String errorMessage = jsonObject.getString("msg");
                        //错误统计 2010204
                        HotFixReportDelegate.getInstance().onNetworkCommuniError("2010204",
                                resultInfo.requestUrl, errorMessage + "", resultInfo.httpCode + "",
                                errno + "");
                    }

                } catch (Exception e) {
                    // JSON parse failures are reported both as error 2010205 and as a prq event.
                    TinkerLog.d(TAG, e.getMessage());
                    //错误统计 2010205
                    HotFixReportDelegate.getInstance().onNetworkCommuniError("2010205",
                            resultInfo.requestUrl, e.getMessage(), resultInfo.httpCode + "", "");
                    HotFixReportDelegate.getInstance().onPrqEvent(resultInfo.requestUrl, resultInfo.httpCode, e.getMessage());
                }
            }
        } else {
            //错误统计 2010203
            HotFixReportDelegate.getInstance().onNetworkCommuniError("2010203",
                    resultInfo.requestUrl, resultInfo.resultMsg, resultInfo.httpCode + "",
                    "");
            // This is reached only after every retry has failed, and it reports the last result's
            // url, HTTP code and message.
            HotFixReportDelegate.getInstance().onPrqEvent(resultInfo.requestUrl, resultInfo.httpCode, resultInfo.resultMsg);
        }
    }
}
