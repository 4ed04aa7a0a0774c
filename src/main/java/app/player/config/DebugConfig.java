/*
 * Layers debug overrides from system properties on top of the JSON-backed config. Each getter
 * first asks getDebugValue or getDebugInt, which read a property only while the debug switch
 * property equals "1", and falls back to the JsonConfig value when no override is found. Integer
 * and float overrides use -1 as the "not set" marker, and boolean flags can only force a feature
 * on with "1", never off. The config counts as valid when the debug JSON file under the app's
 * external "player" directory exists or debug mode is on, and init hands that file path to
 * ConfigFileLoader.
 */
package app.player.config;

import android.text.TextUtils;

import app.prefs.PreferenceStore;
import app.util2.AppContextHolder;
import app.util3.SystemPropertyUtils;

import java.io.File;
import java.util.Objects;

public class DebugConfig extends JsonConfig {
    /**
     * Cached path of the debug JSON file; getConfigPath fills it lazily and leaves it null when no
     * external files directory is available.
     */
    public String configPath;

    @Override
    public String getTag() {
        return "DebugConfigs";
    }

    @Override
    public int getViewType() {
        // A property of "2" returns 2; an absent, non-numeric or "-1" value yields -1, so the
        // JsonConfig value is used.
        int type = getDebugInt("mgtv.coreplayer.viewtype");
        if (type != -1) {
            return type;
        }
        return super.getViewType();
    }

    @Override
    public int getTimeout() {
        int timeout = getDebugInt("mgtv.coreplayer.timeout");
        if (timeout != -1) {
            return timeout;
        }
        return super.getTimeout();
    }

    @Override
    public boolean isDrmEnabled() {
        String debugConf = getDebugValue("mgtv.coreplayer.drm.enable");
        // Only the exact value "1" overrides; "0" or anything else does not turn DRM off but
        // defers to the parent setting.
        if ("1".equals(debugConf)) {
            return true;
        }
        return super.isDrmEnabled();
    }

    @Override
    public boolean isVideoViewEnabled() {
        String debugConf = getDebugValue("mgtv.coreplayer.videoview.enable");
        if ("1".equals(debugConf)) {
            return true;
        }
        return super.isVideoViewEnabled();
    }

    @Override
    public boolean isSoftEnabled() {
        String debugConf = getDebugValue("mgtv.coreplayer.soft.enable");
        if ("1".equals(debugConf)) {
            return true;
        }
        return super.isSoftEnabled();
    }

    @Override
    public int getVideoRatio() {
        int debugConf = getDebugInt("mgtv.coreplayer.video.ratio");
        if (debugConf != -1) {
            return debugConf;
        }
        return super.getVideoRatio();
    }

    @Override
    public boolean isP2pEnabled() {
        String debugConf = getDebugValue("mgtv.coreplayer.p2p.enable");
        if ("1".equals(debugConf)) {
            return true;
        }
        return super.isP2pEnabled();
    }

    @Override
    public float getP2pPercent() {
        String debugConf = getDebugValue("mgtv.coreplayer.p2p.percent");
        // -1.0f marks "no override", so an unparsable value such as "abc" leaves p2p at -1.0f,
        // while "0.5" returns 0.5.
        float p2p = -1.0f;
        if (!TextUtils.isEmpty(debugConf)) {
            try {
                p2p = Float.parseFloat(debugConf);
            } catch (Exception ignored) {
            }
        }
        if (-1.0f != p2p) {
            return p2p;
        }
        return super.getP2pPercent();
    }

    @Override
    public boolean isValid() {
        // Debug mode alone makes the config valid even with no file on disk.
        return isValidFile(getConfigPath()) || isDebugMode();
    }

    @Override
    public void init() {
        String path = getConfigPath();
        PreferenceStore.runAsync(new ConfigFileLoader(this, path));
    }

    public final boolean isValidFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public final String getConfigPath() {
        // Retried on each call until it succeeds, because a failed lookup leaves configPath empty.
        if (TextUtils.isEmpty(configPath)) {
            try {
                // getExternalFilesDir can return null when storage is unavailable; requireNonNull
                // turns that into the NullPointerException caught below, and the method then
                // returns null.
                File dir = AppContextHolder.getContext().getExternalFilesDir("player");
                configPath = Objects.requireNonNull(dir).toString() + File.separator + "DebugPlayerConfig.json";
            } catch (NullPointerException ignored) {
            }
        }
        return configPath;
    }

    public final boolean isDebugMode() {
        String debugConf = SystemPropertyUtils.getSystemProperty("mgtv.coreplayer.debug", "");
        return "1".equals(debugConf);
    }

    public final String getDebugValue(String key) {
        // Outside debug mode every key reads as the empty string, which makes all overrides fall
        // back to the parent values.
        if (isDebugMode()) {
            return SystemPropertyUtils.getSystemProperty(key, "");
        } else {
            return "";
        }
    }

    public final int getDebugInt(String key) {
        String debugConf = getDebugValue(key);
        // -1 is the shared "no override" result for empty input and for a NumberFormatException.
        int result = -1;

        if (!TextUtils.isEmpty(debugConf)) {
            try {
                result = Integer.parseInt(debugConf);
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    @Override
    public int getPlayType() {
        int playType = getDebugInt("mgtv.coreplayer.playtype");
        if (-1 != playType) {
            return playType;
        }

        return super.getPlayType();
    }

    @Override
    public int getForcePlayType() {
        int forcePlayType = getDebugInt("mgtv.coreplayer.force.playtype");
        if (-1 != forcePlayType) {
            return forcePlayType;
        }

        return super.getForcePlayType();
    }
}
