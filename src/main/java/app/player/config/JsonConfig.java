/*
 * Config layer backed by a JSONObject whose values are read as strings. Setters replace or extend
 * the object, and every typed getter goes through getConfigValue, which answers from this node's
 * JSON when the key exists and otherwise delegates to next, so a chain of these nodes acts as one
 * layered lookup.
 */
package app.player.config;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.Logger;

@SuppressWarnings("unused")
public class JsonConfig extends ConfigNode {

    public JSONObject json;

    /**
     * init runs from this constructor, before any subclass field initialisers.
     */
    public JsonConfig() {
        init();
    }

    public void init() {
    }
    @Override
    public String getTag() {
        // concrete configs supply their own tag
        throw null;
    }
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Replaces any existing JSON wholesale with the map's entries; a null map keeps the current
     * one.
     */
    public void setConfigs(Map<String, String> configs) {
        if (configs == null) {
            return;
        }

        json = new JSONObject(configs);

        String hint = "setConfigs map:" + json.toString();
        Logger.info(getTag(), hint);
    }

    /**
     * Text that is empty or fails to parse leaves the previous JSON in place; only a successful
     * parse replaces it.
     */
    public void setConfigJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                return;
            }
            this.json = jsonObject;

            String hint = "setConfigs jsonStr:" + this.json.toString();
            Logger.info(getTag(), hint);
        }
    }

    public void setPlayType(int playType) {
        setConfigInt("playType", playType);
    }

    public void setDefaultDefinition(int defaultDefinition) {
        setConfigInt("defaultDefinition", defaultDefinition);
    }

    public void setVideoRatio(int videoRatio) {
        setConfigInt("videoRatio", videoRatio);
    }

    /**
     * Values are always stored as strings, e.g. 5 becomes "5", which getIntValue parses back.
     */
    public final void setConfigInt(String key, int value) {
        setConfigStr(key, "" + value);
    }

    /**
     * Creates the JSON on first write, so setters work before any setConfigs or setConfigJson
     * call.
     */
    public final void setConfigStr(String key, String value) {
        if (json == null) {
            json = new JSONObject();
        }

        if (json != null) {
            try {
                Logger.info(getTag(), "setConfigStr " + key + ":" + value);

                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isVideoViewEnabled() {
        return isSwitchOn("videoViewApiEnable");
    }

    @Override
    public int getViewType() {
        return getIntValue("videoViewType");
    }

    @Override
    public boolean isSoftEnabled() {
        return isSwitchOn("selfSoftPlayEnable");
    }

    @Override
    public boolean isDrmEnabled() {
        return isSwitchOn("drmEnable");
    }

    @Override
    public boolean isP2pEnabled() {
        return isSwitchOn("p2pEnable");
    }
    
    @Override
    public float getP2pPercent() {
        // Missing or unparsable values give -1f; "0.3" gives 0.3f.
        String result = getConfigValue("p2pCachePercentMax");
        float percent = -1f;
        if (!TextUtils.isEmpty(result)) {
            try {
                percent = Float.parseFloat(result);
            } catch (Exception e) {
                // keep the default on unparsable values
            }
        }

        return percent;
    }

    @Override
    public int getTimeout() {
        return getIntValue("timeout");
    }

    @Override
    public int getVideoRatio() {
        return getIntValue("videoRatio");
    }

    /**
     * Only the exact string "1" counts as on; "true", "2" or a missing key all read as off.
     */
    public final boolean isSwitchOn(String key) {
        String result;
        result = getConfigValue(key);
        if ("1".equals(result)){
            return true;
        }
        return false;
    }

    /**
     * Missing keys, empty values and non-integers all give -1, so they cannot be told apart from a
     * stored -1.
     */
    public final int getIntValue(String key) {
        String result;
        result = getConfigValue(key);
        if (TextUtils.isEmpty(result)) {
            return -1;
        }
        try {
            return Integer.parseInt(result);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public String getConfigValue(String key) {
        // A key present here with an empty value still stops the lookup and returns that empty
        // string; later nodes are asked only when the key is absent.
        if (json != null && json.has(key)) {
            String value = json.optString(key);
            String hint = "getConfigValue " + key + ":" + value;
            Logger.debug(getTag(), hint);
            return value;
        }

        if (next != null) {
            return next.getConfigValue(key);
        }

        // The last node returns an empty string when no node holds the key.
        return "";
    }

    public int getForcePlayType() {
        return getIntValue("forcePlayType");
    }

    public int getPlayType() {
        String hint = "getPlayType:" + getIntValue("playType");
        Logger.info(getTag(), hint);
        return getIntValue("playType");
    }

}
