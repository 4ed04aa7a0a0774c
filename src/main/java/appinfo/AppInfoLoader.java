/*
 * Loads the app info for one build name from the AppInfoConfig.json asset into a lazily created
 * shared instance. The asset holds a JSON object keyed by build name.
 */
package appinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.local_configdata.bean.AppInfoBean;

import app.util3.Logger;
import app.util3.StringUtils2;
import common.CommonUtils;

public class AppInfoLoader {

    public AppInfoBean appInfo;
    public static AppInfoLoader instance = null;

    /**
     * Double-checked creation under the class lock, so callers share a single loader.
     */
    public static AppInfoLoader getInstance() {
        if (instance == null) {
            synchronized (AppInfoLoader.class) {
                if (instance == null) {
                    instance = new AppInfoLoader();
                }
            }
        }
        return instance;
    }

    /**
     * An empty build name, a missing asset, a missing key or any parse error leaves appInfo
     * unchanged. Errors are logged with the build name. A value under the key that is not a JSON
     * object also ends in the catch block.
     */
    public void loadFromAsset(String buildName) {
        if (StringUtils2.isEmpty(buildName)) {
            Logger.error("a", "getAppInfoFromAsset: flavor is null???");
            return;
        }

        try {
            String result = null;
            byte[] bytes = CommonUtils.readAsset("AppInfoConfig.json");
            if (null == bytes) {
                // A missing asset is treated as empty text, which stops at the null check below.
                result = "";
            } else {
                result = new String(bytes);
            }
            Logger.debug("a", "getAppInfoFromAsset: result=" + result);
            JSONObject totalObj = JSON.parseObject(result);
            if (null == totalObj) {
                return;
            }
            JSONObject flavorObj = (JSONObject) totalObj.get(buildName);

            if (null == flavorObj) {
                return;
            }
            appInfo = JSON.toJavaObject(flavorObj, AppInfoBean.class);
            Logger.info("a", "getAppInfoFromAsset: appInfoBean=" + appInfo);
        } catch (Exception e) {
            Logger.error("a", "getAppInfoFromAsset: config parse fail. flavor=" + buildName);
        }
    }
}
