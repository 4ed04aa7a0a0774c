/*
 * Enum singleton that loads the player configuration after startup auth until one fetch succeeds.
 * initPlayerConfig first applies any JSON copy saved in preferences, then requests a fresh one. A
 * non-null answer is applied, saved back and sets sHasGetPlayerConfig, so later calls return at
 * once. The nested request and parameter classes supply the API name, the API type and the
 * terminal_id parameter for that request.
 */
package com.cyvenor.auto.booting;

import app.util3.Logger;
import app.util3.StringUtils2;
import app.prefs.PreferenceStore;

import com.alibaba.fastjson.JSON;
import com.cyvenor.auto.local_miscellaneous.report.ReportUtils;
import com.cyvenor.tvos.appconfig.AppConfigInitTool;
import com.cyvenor.tvos.appconfig.bean.PlayerConfigInfo;
import com.cyvenor.tvos.network.base.ErrorObject;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.base.ResultObject;
import com.cyvenor.tvos.network.base.TaskCallback;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.tvos.network.lib.wapper.MgtvRequestWrapper;

public enum PlayerConfigHelper {
    INSTANCE;

    public static final String PLAYER_CONFIG_API_NAME = "inott/start/getPlayerConfig";
    public static final String PLAYER_CONFIG_NAME = "playerInfoFile";
    public static final String KEY_PLAYER_CONFIG_NAME = "playerInfo";
    public static final String TAG = "PlayerConfigHelper";
    /**
     * Sent as terminal_id by the request that initPlayerConfig builds.
     */
    public static final String TERMINAL_ID_TYPE_AUTO = "2";
    /**
     * Set only after a non-null server result; failures leave it false, so every later call
     * applies the saved copy again and repeats the request.
     */
    public boolean sHasGetPlayerConfig = false;

    public void initPlayerConfig() {
        if (sHasGetPlayerConfig) {
            return;
        }
        Logger.d(TAG, "initPlayerConfig ~ ");

        // The saved copy is applied before the request, so a config is in place while the request
        // runs or if it fails.
        PlayerConfigInfo playerConfigInfo = getSavePlayerConfig();
        if (playerConfigInfo != null) {
            AppConfigInitTool.getInstance().initNetSysPlayerConfig(playerConfigInfo);
        }

        PlayerConfigRequest playerConfigRequest = new PlayerConfigRequest(new TaskCallback<PlayerConfigInfo>() {
            @Override
            public void onFailure(ErrorObject statusCode, String reason) {
                Logger.i(TAG, "initPlayerConfig request failure, reason:" + reason);
                ReportUtils.reportError("04020610", statusCode, reason);
            }

            @Override
            public void onSuccess(ResultObject<PlayerConfigInfo> result) {
                PlayerConfigInfo playerConfigInfo = result.getResult();
                Logger.i(TAG, "initPlayerConfig success url= " + result.getRequestUrl());
                if (playerConfigInfo != null) {
                    Logger.i(TAG, "initPlayerConfig success, " + playerConfigInfo.toString());
                    AppConfigInitTool.getInstance().initNetSysPlayerConfig(playerConfigInfo);
                    // Saved under the same file name and key that getSavePlayerConfig reads on the
                    // next start.
                    PreferenceStore.put(PLAYER_CONFIG_NAME, KEY_PLAYER_CONFIG_NAME, JSON.toJSONString(playerConfigInfo));
                    sHasGetPlayerConfig = true;
                } else {
                    // A success response without a result is reported; the flag stays false and
                    // nothing is saved.
                    ReportUtils.reportServerError("04020610", result);
                }
            }
        }, new SysPlayParameter(TERMINAL_ID_TYPE_AUTO));
        playerConfigRequest.execute();
    }

    private PlayerConfigInfo getSavePlayerConfig() {
        Logger.i(TAG, "getSavePlayerConfig");
        // Returns null when nothing is saved or the JSON cannot be parsed; parse errors are only
        // logged at debug level.
        String configInfo = PreferenceStore.getString(PLAYER_CONFIG_NAME, KEY_PLAYER_CONFIG_NAME, "");
        PlayerConfigInfo playerConfigInfo = null;
        if (StringUtils2.isNotEmpty(configInfo)) {
            try {
                playerConfigInfo = JSON.parseObject(configInfo, PlayerConfigInfo.class);
            } catch (Exception e) {
                Logger.d(TAG, "getSavePlayerConfig JSONObject.parseObject error " + e.getMessage());
                return null;
            }
        }
        return playerConfigInfo;
    }

    public static class PlayerConfigRequest extends MgtvRequestWrapper<PlayerConfigInfo> {

        public PlayerConfigRequest(TaskCallback<PlayerConfigInfo> callback, MgtvBaseParameter parameter) {
            super(callback, parameter);
        }

        @Override
        public String getApiName() {
            return PLAYER_CONFIG_API_NAME;
        }

        @Override
        public String getApiType() {
            return "in_ott_uni_addr";
        }
    }

    public static class SysPlayParameter extends MgtvParameterWrapper {

        public final String terminal_id;

        public SysPlayParameter(String terminal_id) {
            this.terminal_id = terminal_id;
        }

        @Override
        public MgtvBaseParameter combineParams() {
            // put runs before super.combineParams(), so terminal_id is already in place when the
            // base class combines the parameters.
            put("terminal_id", this.terminal_id);
            return super.combineParams();
        }
    }

}
