/*
 * Downloads the picture for each release note of a patch in parallel, waits up to 50 seconds for
 * them, then writes an UpdateNotes record that joins the local picture paths with metadata read
 * from the downloaded patch file. Each download callback counts down a shared latch sized to the
 * note count and, on success, records the URL-to-path pair in guidePicMap. After the notes are
 * written, the stored "id&&md5" pair is copied to the previous-patch slot when it belongs to the
 * running id, the new pair is stored, and HotfixSdkManager is told the patch download succeeded.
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
import com.cyvenor.nunai.hotfix.model.PatchBean;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 下载releaseNote固定图片
 *
 */
public class ReleaseNoteTask extends Task{

    public final static String TAG = "Tinker.ReleaseNoteTask";

    public final PatchBean bean;

    /**
     * Created in onExecute with one count per release note; callbacks on the download thread count
     * it down on failure as well as success, so await ends early once every download has reported.
     */
    public CountDownLatch mCountDownLatch;

    /**
     * Maps picture URL to downloaded file path; two notes with the same URL share one key.
     */
    public HashMap<String, String> guidePicMap = null;

    public final UpdateNotes updateNotes;

    public final Context context;


    public ReleaseNoteTask(Context context,PatchBean bean)
    {
        this.bean = bean;
        this.context = context;
        this.guidePicMap = new HashMap<>(4);
        this.updateNotes = new UpdateNotes();
    }

    @Override
    public void onExecute() throws IOException, InterruptedException
    {
        // The note count fixes the latch size; with zero notes the latch starts open and await
        // returns at once.
        int noteSize = bean.releaseNotes.size();
        TinkerLog.d(TAG, "start  ReleaseNoteTask noteSize = " + noteSize);
        mCountDownLatch = new CountDownLatch(noteSize);
        for(final PatchBean.PatchReleaseNote note : bean.releaseNotes){
            DownloadRequest request = new DownloadRequest();
            request.downloadUrl = note.picUrl;
            request.md5 = note.picMd5;
            // Pictures use TYPE_OTHER, not TYPE_APK, which is the type used for the patch file
            // itself.
            request.downloadType = FileUtil.TYPE_OTHER;
            DownloadTask task = new DownloadTask(context,request);
            task.addDownloadCallback(new DownloadCallback() {
                @Override
                public void onFail(DownloadResponse info) {
                    TinkerLog.d(TAG, "onFail ：" + info.toString());
                    // Counting down on failure stops the wait from running the full 50 seconds for
                    // a picture that will never arrive.
                    mCountDownLatch.countDown();
                }

                @Override
                public void onSuccess(DownloadResponse info) {
                    TinkerLog.d(TAG,"onSuccess ：" + info.toString());
                    // Keyed by URL so each note can find its own picture later through picUrl.
                    guidePicMap.put(info.downloadUrl,info.filePath);
                    mCountDownLatch.countDown();
                }
            });
            // The loop only queues downloads and does not block, so the metadata below is read
            // while they run.
            TaskManager.runOnDownloadThread(task);
        }

        // Null when the patch file for bean.curPatchId or its package_meta.txt entry is missing;
        // the copied fields then keep their UpdateNotes defaults.
        UpdateNotes oldReleaseNoteInfo = getNoteFromPatch(context, bean.curPatchId);
        if (bean != null && null != oldReleaseNoteInfo) {
            // Each field falls back to "" so no null text is written; patchName is taken from the
            // bean, not the file.
            updateNotes.basePatchId = null != oldReleaseNoteInfo.basePatchId ? oldReleaseNoteInfo.basePatchId : "";
            updateNotes.patchVersion = null != oldReleaseNoteInfo.patchVersion ? oldReleaseNoteInfo.patchVersion : "";
            updateNotes.curPatchId = null != oldReleaseNoteInfo.curPatchId ? oldReleaseNoteInfo.curPatchId : "";
            updateNotes.patchMessage = null != oldReleaseNoteInfo.patchMessage ? oldReleaseNoteInfo.patchMessage : "";
            updateNotes.patchName = null != bean.patchName ? bean.patchName : "";
        }
        // Records the id running now, the one this patch upgrades from.
        updateNotes.fromPatchId = HotfixSdkManager.getNewTinkerId();
        // Once 50 seconds pass, the code goes on with whatever pictures have arrived; the map size
        // below decides the outcome.
        mCountDownLatch.await(50, TimeUnit.SECONDS);
        // Pictures are kept only when every note's download succeeded: 3 notes with 2 successes
        // gives size 2, not 3, so no path is added; two notes sharing one URL also give a size
        // below the note count.
        if(!guidePicMap.isEmpty() && guidePicMap.size() == noteSize){
            // Walking the notes rather than the map keeps picPaths in release-note order.
            for(final PatchBean.PatchReleaseNote note : bean.releaseNotes){
                String filePath = guidePicMap.get(note.picUrl);
                if(!TextUtils.isEmpty(filePath)){
                    updateNotes.picPaths.add(filePath);
                }
            }
        }else {
            TinkerLog.d(TAG," download pic  fail!!!  map size  =  " + guidePicMap.size());
        }

        // Notes are stored under the new patch id before the stored id and md5 are switched.
        PatchVersionUtil.writeUpdateNoteToFile(context, bean.curPatchId , updateNotes);

        TinkerLog.d(TAG, " onDownloadSuccess patch id  =  " + bean.curPatchId);
        String curId = HotfixSdkManager.getNewTinkerId();
        //写入当前
        final String md5AndId = HotfixSharePref.getPatchIdAndMd5(context);
        TinkerLog.d(TAG, "md5AndId = " + md5AndId + " curPatchId = " + curId);
        if (!TextUtils.isEmpty(md5AndId)) {
            String[] array = md5AndId.split("&&");
            // The stored value is "id&&md5"; for example "p1&&f0" with running id "p1" (case
            // ignored) makes p1/f0 the previous pair before the new id and md5 replace it.
            if (null != array && array.length > 1 && array[0].equalsIgnoreCase(curId)) {
                HotfixSharePref.setPrePatchIdAndMd5(context, curId, array[1]);
            }
        }
        //写入下一次
        HotfixSharePref.setPatchIdAndMd5(context, bean.curPatchId , bean.md5);
        //通知下载完成
        HotfixSdkManager.getInstance().onDownloadSuccess(FileUtil.getPatchFile(context, bean.curPatchId).getAbsolutePath(),bean.curPatchId,true);

    }

    /**
     * Parses assets/package_meta.txt from the patch file as Java properties. Returns null if the
     * file or entry can't be read; if loading throws, an UpdateNotes with no fields set is
     * returned instead of null, since every assignment comes after all reads.
     */
    public static UpdateNotes getNoteFromPatch(Context context, String curId){
        // For id "p1" this builds "<patchs dir>/p1/app/" followed by "/patch.apk".
        String patchFile = FileUtil.getFileStorePath(context,FileUtil.TYPE_APK, curId) + "/" + FileUtil.PATCH_FILE_NAME;
        File file = new File(patchFile);
        UpdateNotes patchBean = null;
        if (file.exists()) {
            byte[] data = FileUtil.readJarEntry(file, "assets/package_meta.txt");
            if (data == null) {
                return null;
            }

            patchBean = new UpdateNotes();
            TinkerLog.d(TAG,"######### package_meta.txt ="+ new String(data));
            InputStream is = new ByteArrayInputStream(data);
            Properties properties = new Properties();
            try {
                properties.load(is);
                // TINKER_ID fills basePatchId and NEW_TINKER_ID fills curPatchId, both passed
                // through getSubTinkerIdStr.
                String old = PatchVersionUtil.getSubTinkerIdStr(properties.getProperty("TINKER_ID"));
                String version = properties.getProperty("patchVersion");
                String cur = PatchVersionUtil.getSubTinkerIdStr(properties.getProperty("NEW_TINKER_ID"));
                String msg = properties.getProperty("patchMessage");

                patchBean.basePatchId = old;
                patchBean.patchVersion = version;
                patchBean.curPatchId = cur;
                patchBean.patchMessage = msg;
            } catch (Exception e) {
                TinkerLog.e(TAG,"get properties failed");
            }
        }

        return patchBean;
    }
}
