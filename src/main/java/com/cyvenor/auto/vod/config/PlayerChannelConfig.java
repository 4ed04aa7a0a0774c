/*
 * Builds one process-wide player configuration for the app's channel, read from a JSON file in the
 * app's external files directory or, failing that, from assets. The configuration object holds the
 * "default" entry when the file has no key for the channel. The constructor only starts a
 * background read, so callers get a PlayerChannelConfigInfo with its field defaults until parsing
 * finishes, and keep those defaults if no file or matching key exists. Each accessor forwards to
 * the current info object and falls back to a hard-coded value if it is null. The three system-bar
 * predicates all compare keepSystemBarsShown() with the SHOW_SYSTEM_BAR_* constants.
 */
package com.cyvenor.auto.vod.config;

import android.text.TextUtils;
import android.view.Gravity;

import app.util2.AppContextHolder;
import app.util3.AppInfoUtils;
import app.util3.FileUtils;
import app.util3.Logger;
import app.prefs.PreferenceStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.local_resource.utils.DesignFitUtils;
import com.cyvenor.tvos.wrapper.network.util.ThreadUtils;

import java.io.File;
import java.util.Objects;

/**
 * description：播放器渠道配置，从本地 config 文件读取（外部存储优先，其次 asset），按渠道取配置，没有则取 default
 */
public class PlayerChannelConfig {
    public static final String TAG = "PlayerChannelConfig";

    /**
     * Used twice: as the file name under the external "configs" directory and as the asset name
     * for the fallback.
     */
    public static final String FILE_NAME = "PlayerChannelConfig.json";
    /**
     * Passed to getExternalFilesDir, so the file lives in the app-specific external directory of
     * that name.
     */
    public static final String DEFAULT_LOCAL_API_DIR_NAME = "configs";
    /**
     * Starts as a default-built object and is replaced from the loader thread once a matching JSON
     * entry is parsed, so early readers may see the defaults.
     */
    public PlayerChannelConfigInfo mChannelConfigInfo;

    /**
     * Stores the channel in the static field before starting the async read, so the channel check
     * in enableBrightnessSetting works at once. The constructor returns before any file is read.
     */
    public PlayerChannelConfig(String channel) {
        mChannel = channel;
        mChannelConfigInfo = new PlayerChannelConfigInfo();
        readLocalConfig(channel);
    }

    /**
     * Static and overwritten by every constructor call, so it holds the channel of the most
     * recently built instance.
     */
    public static String mChannel;
    public static volatile PlayerChannelConfig instance;

    /**
     * 双重检测单例模式
     * 在java指令中创建对象和赋值操作是分开的 既 instance = new PlayerChannelConfig(); 这句不是原子操作，可能指令重排序优化
     * 1 给 instance 分配内存
     * 2 调用 PlayerChannelConfig 的构造函数来初始化成员变量
     * 3 将instance对象指向分配的内存空间 (执行完这步 instance就为非null了)
     * 所以有可能3 先于2 就影响其他获取实例的线程了，所以使用volatile关键字修饰
     */
    public static PlayerChannelConfig getInstance() {
        if (instance == null) {
            synchronized (PlayerChannelConfig.class) {
                if (instance == null) {
                    // The channel comes from the manifest meta-data key "AUTO_CHANNEL" and is also
                    // the top-level JSON key looked up in readLocalConfig.
                    String channel = AppInfoUtils.getMetaData("AUTO_CHANNEL");
                    instance = new PlayerChannelConfig(channel);
                }
            }
        }
        return instance;
    }

    /**
     * 是否启用播放器自带的音量条，否则走系统音量
     */
    public boolean enableVolumeSetting() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.isEnableVolumeSetting();
        }
        // The constructor always sets a non-null info object, so these null fallbacks only apply
        // if the field is later set to null.
        return true;
    }

    public boolean adjustVolumeByPlayer() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.isAdjustVolumeByPlayer();
        }
        return false;
    }

    /**
     * 是否启用播放器自带的亮度条，byd 渠道 Scale_1_1 时走系统亮度
     */
    public boolean enableBrightnessSetting() {
        // This channel-and-scale override is checked before the file value, so the config cannot
        // turn the brightness bar back on in that case.
        if ("byd".equals(mChannel) && DesignFitUtils.isScale_1_1()) {
            return false;
        }
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.isEnableBrightnessSetting();
        }
        return true;
    }


    /**
     * 是否播放器保留播放状态（生命周期保存播放状态）
     */
    public boolean keepVodPlayState() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.isKeepPlayState();
        }
        return false;
    }

    /**
     * 播放器底部的导航折叠栏的显示方式
     */

    public int keepSystemBarsShown() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.getKeepSystemBarsShown();
        }
        // Same value as the field initializer in PlayerChannelConfigInfo, so a missing key and a
        // null info give the same mode.
        return PlayerChannelConfigInfo.SHOW_SYSTEM_BAR_WITH_PLAY_CONTROLLERS;
    }

    /**
     * 播放器底部的导航折叠栏是否点击隐藏
     */

    public boolean isShowSystemBarWithClickHide() {
        // Each bar-mode predicate is true for exactly one value. An unlisted value such as 5 makes
        // all three false.
        return PlayerChannelConfigInfo.SHOW_SYSTEM_BAR_WITH_CLICK_HIDE == keepSystemBarsShown();
    }

    /**
     * 播放器底部的导航折叠栏是否跟随播控显示
     */
    public boolean isShowSystemBarWithController() {
        return PlayerChannelConfigInfo.SHOW_SYSTEM_BAR_WITH_PLAY_CONTROLLERS == keepSystemBarsShown();
    }

    /**
     * 播放器底部的导航折叠栏是否为 SHOW_SYSTEM_BAR_ALWAYS 方式
     */
    public boolean isShowSystemBarAlways() {
        return PlayerChannelConfigInfo.SHOW_SYSTEM_BAR_ALWAYS == keepSystemBarsShown();
    }

    /**
     * 控制条显示消失时间
     */
    public int getPlaybackAutoHideTimeMs() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.getPlaybackAutoHideTimeMs();
        }
        // -1 matches the field default. It is returned unchanged and not turned into a delay here.
        return -1;
    }

    /**
     * 获取视频位置
     */
    public int getPlayerRectGravity() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.getPlayerRectGravity();
        }
        return Gravity.CENTER;
    }

    /**
     * 是否记忆播放视频进度
     */
    public boolean isSaveHistoryPosition() {
        // Only exactly 1 enables it. A null info, or a value such as 0 or 2, gives false.
        return mChannelConfigInfo != null && mChannelConfigInfo.getSaveHistoryPosition() == 1;
    }

    /**
     * 根据视频大小改变播放器大小  控制器大小跟随视频大小改变
     */
    public boolean isControllerSizeChangeByVideo() {
        // The logic is inverted: 0 means follow the video. With the field default 1 this returns
        // false, while a null info returns true.
        return mChannelConfigInfo == null || mChannelConfigInfo.getControllerSizeChangeByVideo() == 0;
    }

    /**
     * 是否需要播放器监听AudioFocus抢占事件
     */
    public boolean isCorePlayerNeedListenerAudioFocus() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.isNeedSdkListenerAudioFocus();
        }
        return false;
    }

    /**
     * 是否显示教程引导页
     */
    public boolean enableShowGuideView() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.isEnableShowGuideView();
        }
        return true;
    }

    /**
     * 获取根据视频调整播放器大小的计算方式
     */
    public int getAdjustType() {
        if (mChannelConfigInfo != null) {
            return mChannelConfigInfo.getAdjustType();
        }
        return 0;
    }

    /**
     * 读取本地配置文件
     */
    public void readLocalConfig(final String channel) {
        // Parsing runs on a single background thread via ThreadUtils, so mChannelConfigInfo
        // changes some time after the constructor returns.
        ThreadUtils.startRunInSingleThread(new Runnable() {
            @Override
            public void run() {
                // If getExternalFilesDir returns null, this throws NullPointerException on the
                // loader thread before the asset fallback runs, and the defaults stay in place.
                File cacheDir = Objects.requireNonNull(
                        AppContextHolder.getContext().getExternalFilesDir(DEFAULT_LOCAL_API_DIR_NAME));
                String sb = cacheDir.toString() +
                        File.separator +
                        FILE_NAME;
                String jsonString = "";
                // The external file takes priority. An absent or empty external file falls through
                // to the asset copy.
                if (new File(sb).exists()) {
                    jsonString = FileUtils.readFileText(new StringBuilder()
                            .append(cacheDir)
                            .append(File.separator)
                            .append(FILE_NAME)
                            .toString());
                }
                if (!TextUtils.isEmpty(jsonString)) {
                    Logger.debug("PlayerChannelConfig", "readLocalConfig: get config from local " + FILE_NAME);
                } else {
                    // A null result from readAssetBytes becomes an empty string, which skips
                    // parsing and keeps the defaults.
                    byte[] fileContent = PreferenceStore.readAssetBytes(FILE_NAME);
                    jsonString = fileContent != null ? new String(fileContent) : "";
                    if (!TextUtils.isEmpty(jsonString)) {
                        Logger.info("PlayerChannelConfig", "readLocalConfig: get config from asset " + FILE_NAME);
                    }
                }
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    if (jsonObject != null) {
                        // The channel key is tried first, and "default" is used when it is
                        // missing. If neither exists, mChannelConfigInfo is left as the
                        // default-built object.
                        JSONObject targetJsonObject = (JSONObject) jsonObject.get(channel);
                        if (null == targetJsonObject) {
                            targetJsonObject = (JSONObject) jsonObject.get("default");
                            Logger.info("PlayerChannelConfig", "readLocalConfig: use default config");
                        }
                        if (targetJsonObject != null) {
                            // fastjson fills a new object's fields from matching keys, so absent
                            // keys keep their initializers. For example, {"saveHistoryPosition":1}
                            // only turns on history saving.
                            mChannelConfigInfo = JSON.toJavaObject(targetJsonObject, PlayerChannelConfigInfo.class);
                        }
                    }
                }
            }
        });
    }
}
