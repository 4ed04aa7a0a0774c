/*
 * Builds the multipart form for one feedback upload. combineParams first puts device and app facts
 * read from the ConfigManager singleton and a random guid. It then adds the log file and question
 * fields set by the four-argument constructor. Last come the non-null entries of the map given to
 * the map constructor, with an "appLog" entry sent as a file part instead of a text field. Each
 * constructor fills only its own fields, so the other source stays empty.
 */
package app.feedback.request;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.config.provider.DeviceInfoBase;
import app.info.AppInfoFetcher;
import app.info.DeviceInfoFetcher;
import app.util2.AppContextHolder;
import app.util3.NetworkUtils;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.HashMap;
import java.util.Map;

public class FeedbackParams extends MgtvBaseParameter {
    /**
     * Leaves the four single fields null, so only the map supplies questionInfo, subType or
     * appLog; the map must not be null, since combineParams iterates its key set.
     */
    public FeedbackParams(Map<String, Object> feedbackInfoBean) {
        this.feedbackInfoBeanMap = feedbackInfoBean;
    }

    /**
     * Leaves feedbackInfoBeanMap as the empty HashMap from its initializer, so the map loop in
     * combineParams adds nothing.
     */
    public FeedbackParams(String mainTypeId, String feedBackId, String subTypeId, String filePath) {
        mMainType = mainTypeId;
        mFeedbackId = feedBackId;
        mSubTypeId = subTypeId;
        mFilePath = filePath;
    }

    /**
     * Returns a six-digit decimal string from 100000 to 999999: random in [0,1) times 9 plus 1
     * gives [1,10), which is scaled by 100000 and truncated; e.g. 0.5 gives 5.5 and so "550000".
     */
    private String getGUID() {
        int guid;
        double d = 9.0 * Math.random();
        d = 1.0 + d;
        guid = (int) (100000.0 * d);
        return String.valueOf(guid);
    }
    // mainTypeId
    public String mMainType;
    // feedBackId
    public String mFeedbackId;
    // subTypeId
    public String mSubTypeId;
    // filePath
    public String mFilePath;
    public final static String APP_LOG = "appLog";
    public final static String LOG = "log";
    public final static String QUESTION_INFO = "questionInfo";
    public final static String SUB_TYPE = "subType";

    //上传信息
    public static final String DEVICE_ID = "deviceId";
    public static final String VERSION = "appVersion";
    public static final String MF = "company";
    public static final String MOD = "model";
    public static final String UID = "uid";
    public static final String CPU_INFO = "cpuInfo";
    public static final String PLATFORM = "platformType";
    public static final String PLATFORM_VER = "platformVersion";
    public static final String NETWORK_TYPE = "networkType";
    public static final String PLAY_HISTORY = "playHistory";
    public static final String ACCOUNT = "account";
    public static final String GUID = "guid";

    public Map<String, Object> feedbackInfoBeanMap = new HashMap<>();

    @Override
    public MgtvBaseParameter combineParams() {
        // The MAC address serves as the device id.
        put(DEVICE_ID, ((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress());
        put(VERSION, ((AppInfoFetcher) ConfigManager.getInstance().userSession).getAppVersion());
        put(MF, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getManufacturer());
        put(MOD, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getModel());
        put(UID, ConfigManager.getInstance().getUuid());
        put(CPU_INFO, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getCpuAbi());
        put(PLATFORM, "Android");
        put(PLATFORM_VER, ((DeviceInfoBase) ConfigManager.getInstance().deviceInfo).getReleaseVersion());
        put(NETWORK_TYPE, String.valueOf(NetworkUtils.getNetworkType(AppContextHolder.getContext())));
        put(PLAY_HISTORY, "");
        put(ACCOUNT, "");
        put(GUID, getGUID());

        //如果filePath存在，则上传文件
        if (!TextUtils.isEmpty(mFilePath)) {
            putFile(APP_LOG, mFilePath);
        }

        if (!TextUtils.isEmpty(mFeedbackId)) {
            put(QUESTION_INFO, mFeedbackId);
        }
        if (!TextUtils.isEmpty(mSubTypeId)) {
            put(SUB_TYPE, mSubTypeId);
        }

        // Map entries go in after the fixed fields; each value is cast to String, so a non-String
        // value throws ClassCastException, while null values are skipped.
        for (String item : feedbackInfoBeanMap.keySet()) {
            String value = (String)feedbackInfoBeanMap.get(item);
            if (value == null) {
                continue;
            }
            if (APP_LOG.equals(item)) {
                putFile(item, value);
            } else {
                put(item, value);
            }
        }

        return this;
    }
}
