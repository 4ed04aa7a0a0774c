/*
 * PlayerConfig implementation whose answers mostly come from the ConfigManager singleton, read
 * afresh on every call. Most methods map one manager getter onto the player API, while
 * getPlayerTypePair resolves which player to use by trying sources in a fixed order and returning
 * the first that yields a type, with the fallback rules also deciding the pair's flag.
 */
package player.config;

import android.util.Pair;

import app.config.provider.DeviceInfoBase;
import app.util3.Logger;
import app.player.api.PlayerConfig;
import app.player.config.ConfigManager;
import app.player.support.AdjustType;

public class PlayConfig implements PlayerConfig {

    public static final String TAG = "BaseBizPlayConfig";

    @Override
    public boolean isVideoViewApiEnable() {
        return ConfigManager.getInstance().isVideoViewEnabled();
    }

    @Override
    public AdjustType getAdjustType() {
        return new AdjustType(ConfigManager.getInstance().getVideoRatio());
    }

    /**
     * Order: playConfig forcePlayType, playConfig playType, debugConfig forcePlayType, nodeConfig
     * forcePlayType, then device-model and default rules; among the early returns only the
     * playType step gives true as the flag.
     */
    @Override
    public Pair<PlayerType, Boolean> getPlayerTypePair() {
        ConfigManager configMgr = ConfigManager.getInstance();
        Pair<PlayerType, Boolean> playerTypePair;
        // getIntValue gives -1 when unset, which getForcedPlayerType maps to null so the next
        // source is tried.
        playerTypePair = configMgr.getForcedPlayerType(configMgr.playConfig.getForcePlayType());
        if (playerTypePair != null) {
            Logger.info("ConfigsManager",
                    new StringBuilder("getPlayerType:debug,force type:")
                            .append(playerTypePair.first)
                            .append(" ,change:").append(playerTypePair.second).toString());
            return playerTypePair;
        }

        playerTypePair = configMgr.getDefaultPlayerType(configMgr.playConfig.getPlayType());
        if (playerTypePair != null) {
            Logger.info("ConfigsManager",
                    new StringBuilder("getPlayerType:debug, type:")
                            .append(playerTypePair.first)
                            .append(" ,change:").append(playerTypePair.second).toString());
            return playerTypePair;
        }

        playerTypePair = configMgr.getForcedPlayerType(configMgr.debugConfig.getForcePlayType());
        if (playerTypePair != null) {
            Logger.info("ConfigsManager",
                    new StringBuilder("getPlayerType:user,type:")
                            .append(playerTypePair.first)
                            .append(" ,change:").append(playerTypePair.second).toString());
            return playerTypePair;
        }

        playerTypePair = configMgr.getForcedPlayerType(configMgr.nodeConfig.getForcePlayType());
        if (playerTypePair != null) {
            Logger.info("ConfigsManager",
                    new StringBuilder("getPlayerType:server force,type:")
                            .append(playerTypePair.first)
                            .append(" ,change:").append(playerTypePair.second).toString());
            return playerTypePair;
        }

        // From here playerType starts null and change -1; change stays -1, giving true in the
        // returned pair, unless a listed model sets it to 0.
        PlayerType playerType = null;
        int change = -1;
        boolean isMagicBox = ("MagicBox_M16C".equals(((DeviceInfoBase) app.config.ConfigManager.getInstance().deviceInfo).getModel()));
        // The first listed model gets the self player and the other listed model the system
        // player; the null checks always pass here because playerType has not been set yet.
        if (isMagicBox) {
            if (configMgr.isPlayerTypeNull(playerType)) {
                playerType = PlayerType.PLAYER_TYPE_SELF;
            }

        } else {
            String model = ((DeviceInfoBase) app.config.ConfigManager.getInstance().deviceInfo).getModel();
            boolean isQ5 = false;
            switch (model) {
                case "HIMEDIA Q5IIemmc":
                    isQ5 = true;
                    break;
                default:
                    break;
            }

            if (isQ5 && configMgr.isPlayerTypeNull(playerType)) {
                playerType = PlayerType.PLAYER_TYPE_SYSTEM;
            }

        }

        String model = ((DeviceInfoBase) app.config.ConfigManager.getInstance().deviceInfo).getModel();
        boolean isQ5Or16C = false;
        switch (model) {
            case "HIMEDIA Q5IIemmc":
            case "MagicBox_M16C":
                isQ5Or16C = true;
                break;

            default:
                break;
        }
        // isUnset(-1) is always true, so both listed models get change 0 and thus false in the
        // returned pair.
        if (isQ5Or16C) {
            if (configMgr.isUnset(-1)) {
                change = 0;
            }
        }

        Logger.debug("ConfigsManager", "getPlayerType:app,type:" + playerType + " ,change:" + change);

        // Only fills a still-null type: a special play type on the server node gives the self
        // player, otherwise the system player.
        if (configMgr.nodeConfig.isSpecialPlayType()) {
            if (configMgr.isPlayerTypeNull(playerType)) {
                playerType = PlayerType.PLAYER_TYPE_SELF;
            }

        } else if (configMgr.isPlayerTypeNull(playerType)) {
            playerType = PlayerType.PLAYER_TYPE_SYSTEM;
        }

        Logger.debug("ConfigsManager", "getPlayerType:server def,type:" + playerType + " ,change:" + change);

        // Same rule against the global defaults; it changes playerType only if it is still null.
        if (configMgr.globalConfig.isSpecialPlayType()) {
            if (configMgr.isPlayerTypeNull(playerType)) {
                playerType = PlayerType.PLAYER_TYPE_SELF;
            }

        } else if (configMgr.isPlayerTypeNull(playerType)) {
            playerType = PlayerType.PLAYER_TYPE_SYSTEM;
        }

        Logger.debug("ConfigsManager", "getPlayerType:default def,type:" + playerType + " ,change:" + change);

        // Example: a device of neither model with no overrides and no special type on nodeConfig
        // returns (system player, true).
        playerTypePair = new Pair<>(playerType, (change == 0 ? false : true));
        return playerTypePair;
    }

    @Override
    public boolean dealErrorBySelf() {
        return false;
    }

    @Override
    public ViewType getViewType() {
        // 1 selects a TextureView; any other value, including -1 for a missing key, selects a
        // SurfaceView.
        int type = ConfigManager.getInstance().getViewType();
        if (type == 1) {
            return ViewType.TYPE_TEXTURE_VIEW;
        } else {
            return ViewType.TYPE_SURFACE_VIEW;
        }
    }

    @Override
    public  boolean isUseAlphaVideoView() {
        return ConfigManager.getInstance().isAlphaPlayerEnabled();
    }

    @Override
    public boolean isSoft() {
        return ConfigManager.getInstance().isSoftEnabled();
    }

    @Override
    public boolean isUseCdnAuth() {
        return ConfigManager.getInstance().isCdnAuthEnabled();
    }

    @Override
    public boolean isUseDrm() {
        return ConfigManager.getInstance().isDrmEnabled();
    }

    @Override
    public boolean isUseP2p() {
        return ConfigManager.getInstance().isP2pEnabled();
    }
    
    @Override
    public int getPlayerTimeout() {
        return ConfigManager.getInstance().getTimeout();
    }
    
    @Override
    public boolean getRequestAudioFocusEnable() {
        return true;
    }
}
