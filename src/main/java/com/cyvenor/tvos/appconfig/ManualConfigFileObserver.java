/*
 * Watches a local configuration folder, hands each file's name and text content to a registered
 * callback, and reports deletions by file name. startWatchingManualConfig stores the callback,
 * reads every entry already present, then starts an Android FileObserver on the folder. Its
 * close-after-write events trigger a fresh read, and its delete events trigger onDelete. Reads run
 * on a shared thread pool, so onUpdate arrives off the caller's thread, while onDelete runs on the
 * observer's event thread.
 */
package com.cyvenor.tvos.appconfig;

import android.os.FileObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.util2.AppContextHolder;
import app.util3.FileUtils;
import app.util3.Logger;
import app.util3.ThreadPoolUtils;
import app.text.TextBuilder;

import java.io.File;

/**
 * 本地配置文件夹监控
 */
public class ManualConfigFileObserver {
    public static final String TAG = "ManualConfigFileObserver";
    /**
     * Held in a field so the observer stays reachable while watching, because an Android
     * FileObserver stops sending events once it is garbage collected. It is null before the first
     * start and after a stop.
     */
    public FileObserver mFileObserver;

    /**
     * 默认配置文件夹名称
     */
    public final String DEFAULT_LOCAL_API_DIR_NAME = "configs";

    /**
     * 配置文件夹
     */
    public final String mConfigDir;

    /**
     * Set by startWatchingManualConfig and read from pool and observer threads; each use checks it
     * for null first.
     */
    public ICallback mCallback;

    public interface ICallback {
        void onUpdate(String fileName, String content);

        void onDelete(String fileName);
    }

    public ManualConfigFileObserver() {
        // getExternalFilesDir returns null when that app-specific external storage is unavailable,
        // which leads to the fallback below.
        final File appDir = AppContextHolder.getContext().getExternalFilesDir(DEFAULT_LOCAL_API_DIR_NAME);
        if (appDir != null) {
            mConfigDir = appDir.getAbsolutePath();
        } else {
            Logger.warn(TAG, "ManualConfigFileObserver: Android framework make dirs fail, use default dir.");
            // The path is built by hand from the package name, so the folder may not exist;
            // readManualConfigs then finds no directory and reads nothing.
            mConfigDir = "/sdcard/Android/data/" + AppContextHolder.getContext().getPackageName() + "/files/" + DEFAULT_LOCAL_API_DIR_NAME;
        }
    }

    public ManualConfigFileObserver(String localDir) {
        mConfigDir = localDir;
    }

    /**
     * Reduces a path to its last segment, so "/x/configs/play.json" becomes "play.json"; an empty
     * string or one without a slash is returned unchanged.
     */
    private String getFileName(String filePath) {
        String fileName = filePath;
        if (!TextUtils.isEmpty(filePath) && filePath.contains("/")) {
            fileName = filePath.trim().substring(filePath.trim().lastIndexOf("/") + 1);
        }

        return fileName;
    }

    private void readManualConfig(final String filePath) {
        Logger.debug(TAG, "readManualConfig path :" + filePath);
        ThreadPoolUtils.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                // An empty path is dropped inside the task, so no callback fires for it.
                if (TextUtils.isEmpty(filePath)) {
                    Logger.debug(TAG, "readManualConfig path empty");
                    return;
                }
                // The whole file is read on a pool thread and passed on as one string, keyed by
                // its bare file name.
                String content = FileUtils.readFile(filePath);
                if (mCallback != null) {
                    mCallback.onUpdate(getFileName(filePath), content);
                }
            }
        });
    }

    public void readManualConfigs() {
        if (!TextUtils.isEmpty(mConfigDir)) {
            File configDir = new File(mConfigDir);
            if (configDir.isDirectory()) {
                File[] configFiles = configDir.listFiles();
                // listFiles returns null when the folder cannot be listed; a null or empty array
                // reads nothing.
                if (configFiles != null && configFiles.length > 0) {
                    for (File configFile : configFiles) {
                        if (configFile != null) {
                            readManualConfig(configFile.getPath());
                        }
                    }
                }
            }
        }
    }

    public void startWatchingManualConfig(ICallback callback) {
        Logger.info(TAG, TextBuilder.newBuilder("startWatchingManualConfig:").append(mConfigDir).toString());
        mCallback = callback;

        //启动时读取一遍，防止丢失情况
        readManualConfigs();

        // FileObserver reports only changes made after it starts, which is why existing files are
        // read first.
        mFileObserver = new FileObserver(mConfigDir) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                switch (event) {
                    case FileObserver.CLOSE_WRITE:
                        // The path in the event is relative to the watched folder, so it is joined
                        // with mConfigDir before reading.
                        readManualConfig(mConfigDir + File.separator + path);
                        Logger.warn(TAG, "manual config is modified, file=" + path);
                        break;
                    // Only events exactly equal to CLOSE_WRITE or DELETE are handled; any other
                    // event value passes through the switch with no action.
                    case FileObserver.DELETE:
                        Logger.warn(TAG, "manual config is deleted!");
                        if (mCallback != null) {
                            mCallback.onDelete(getFileName(path));
                        }
                        break;
                }
            }
        };
        mFileObserver.startWatching();
    }

    public void stopWatchingManualConfig() {
        TextBuilder.appendAndLog(TextBuilder.newBuilder("stopWatchingManualConfig:"), mConfigDir, TAG);
        if (mFileObserver != null) {
            try {
                mFileObserver.stopWatching();
            } catch (Exception e) {
                Logger.debug(TAG, "stopWatchingManualConfig failed" + e);
            } finally {
                // Cleared in finally so that a later start builds a fresh observer even if
                // stopWatching threw.
                mFileObserver = null;
            }
        }
    }
}
