/*
 * Stores and reads the API config text locally. Writes go to a file in the app's cache directory.
 * readLocalConfig tries, in order, that cache file, a PreferenceStore entry named after the app
 * id, and a default entry, and gives an empty string if none is found. All file and store access
 * runs through ThreadUtils.startRunInSingleThread, so callbacks arrive on that worker thread
 * rather than the caller's.
 */
package com.cyvenor.tvos.appconfig;

import android.text.TextUtils;

import app.util2.AppContextHolder;
import app.config.ConfigManager;
import app.util3.FileUtils;
import app.util3.Logger;
import app.util3.StringUtils2;
import app.info.AppInfoFetcher;
import app.prefs.PreferenceStore;

import com.cyvenor.tvos.wrapper.network.util.ThreadUtils;

import java.io.File;

public class LocalConfigUtil {
    public static final String TAG = "LocalConfigUtil";

    public static final String FILE_NAME = "server_config";

    public static final String API_CONFIG_NAME_PREFIX = "api_config_";
    public static final String API_CONFIG_NAME_SUFFIX = ".json";
    public static final String API_CONFIG_FILE_NAME = "api_config_default.json";

    /**
     * Computed when the class loads, so AppContextHolder must already hold a context before this
     * class is first used.
     */
    public static final String CACHE_ADDRESS = new StringBuilder()
            .append(AppContextHolder.getContext().getCacheDir().toString())
            .append(File.separator)
            .append(FILE_NAME)
            .toString();

    public static void writeToCache(final String content) {
        // Empty content is never written, so an existing cache file is kept.
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                // Writes hold the class lock while the file is replaced.
                synchronized (LocalConfigUtil.class) {
                    FileUtils.writeString(content, CACHE_ADDRESS);
                }
            }
        });
    }

    public interface Callback {
        void onResult(String content);
    }

    public static void readFromCache(final Callback callback) {
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                String content = FileUtils.readString(CACHE_ADDRESS);
                if (callback != null) {
                    callback.onResult(content);
                }
            }
        });
    }

    public static void readLocalConfig(final Callback callback) {
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                String apiConfigStr = FileUtils.readString(CACHE_ADDRESS);
                // A non-empty cache file wins and ends the search.
                if(!TextUtils.isEmpty(apiConfigStr)){
                    Logger.info(TAG, "readLocalConfig: get config from " + CACHE_ADDRESS);
                    if (callback != null){
                        callback.onResult(apiConfigStr);
                    }
                    return;
                }
                // Same precondition as AppConfigInitTool: userSession must implement
                // AppInfoFetcher.
                String appId = ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppId();
                if(StringUtils2.isNotEmpty(appId)){
                    // For example, app id "abc" gives the entry name "api_config_abc.json".
                    String apiConfigName = API_CONFIG_NAME_PREFIX + appId + API_CONFIG_NAME_SUFFIX;
                    byte[] apiConfigBytes = PreferenceStore.readBytes(apiConfigName);
                    if(apiConfigBytes != null){
                        Logger.info(TAG, "readLocalConfig: get config from " + apiConfigName);
                        if (callback != null){
                            // The bytes are decoded with the platform default charset.
                            callback.onResult(new String(apiConfigBytes));
                        }
                        return;
                    }
                }
                byte[] apiConfigBytes = PreferenceStore.readBytes(API_CONFIG_FILE_NAME);
                String apiConfig = null;
                if(apiConfigBytes == null){
                    // A missing default entry yields "" rather than null, so the callback always
                    // gets a non-null string on this path.
                    apiConfig = "";
                }else{
                    apiConfig = new String(apiConfigBytes);
                }
                Logger.info(TAG, "readLocalConfig: get config from " + API_CONFIG_FILE_NAME);
                if (callback != null){
                    callback.onResult(apiConfig);
                }
            }
        });
    }

}
