/*
 * Process-wide facade over the player's layered configuration. The constructor links four nodes
 * into a chain in priority order, playConfig first and globalConfig last, and ConfigChain skips
 * invalid ones; each getter asks the chain head, and JsonConfig lookups fall through to later
 * nodes until one holds the key. When the chain field is null the getters return hard-coded
 * defaults. It also maps numeric play-type settings to (player type, flag) pairs for PlayConfig.
 */
package app.player.config;

import android.util.Pair;

import app.info.AppInfoFetcher;
import app.player.api.PlayerConfig;
import app.player.api.PlayerConfig.PlayerType;
import player.config.PlayConfig;
import app.player.support.PlayerException;

public class ConfigManager implements app.player.config.PlayerConfig {

	/**
	 * Published through double-checked locking in getInstance; volatile makes the fully
	 * constructed instance visible to other threads.
	 */
	public static volatile ConfigManager instance;

	public DefaultConfig globalConfig = new DefaultConfig();

	public ServerConfig nodeConfig = new ServerConfig();

	public UserSettingConfig debugConfig = new UserSettingConfig();

	public DebugConfig playConfig = new DebugConfig();

	public ConfigNode.ConfigChain        chain  = new ConfigNode.ConfigChain();

	/**
	 * Order sets priority: a key found in an earlier node hides the same key in later ones, e.g.
	 * videoRatio set in playConfig wins over globalConfig.
	 */
	public ConfigManager() {
		chain.append(playConfig)
				.append(debugConfig)
				.append(nodeConfig)
				.append(globalConfig);
	}

	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}

		return instance;
	}

	public final boolean isPlayerTypeNull(PlayerType type) {
		return type == null;
	}

	public final boolean isUnset(int type) {
		return type == -1;
	}

	/**
	 * Maps forcePlayType: 1 gives the system player and 2 the self player, both with false as the
	 * second value; -1 and any other number give null, so callers move on to the next source.
	 */
	public final Pair<PlayerType, Boolean> getForcedPlayerType(int forcePlayType) {
		if (!isUnset(forcePlayType)) {
			if (forcePlayType == 1) {
				return new Pair<>(PlayerType.PLAYER_TYPE_SYSTEM, false);
			} else if (forcePlayType == 2) {
				return new Pair<>(PlayerType.PLAYER_TYPE_SELF, false);
			}
		}

		return null;
	}

	/**
	 * Same mapping as getForcedPlayerType, but the second value is true.
	 */
	public final Pair<PlayerType, Boolean> getDefaultPlayerType(int playType) {
		if (!isUnset(playType)) {
			if (playType == 1) {
				return new Pair<>(PlayerType.PLAYER_TYPE_SYSTEM, true);
			} else if (playType == 2) {
				return new Pair<>(PlayerType.PLAYER_TYPE_SELF, true);
			}
		}

		return null;
    }

	@Override
	public boolean isVideoViewEnabled() {
		if (chain != null) {
			return chain.head.isVideoViewEnabled();
		}

		return true;
	}

	@Override
	public boolean isSoftEnabled() {
		if (chain != null) {
			return chain.head.isSoftEnabled();
		}

		return false;
	}

	@Override
	public int getVideoRatio() {
		if (chain != null) {
			return chain.head.getVideoRatio();
		}

		return 0;
	}

	@Override
	public boolean isP2pEnabled() {
		if (chain != null) {
			return chain.head.isP2pEnabled();
		}

		return false;
	}

	@Override
	public int getViewType() {
		if (chain != null) {
			return chain.head.getViewType();
		}
		return 0;

	}
	
	@Override
	public float getP2pPercent() {
		if (chain != null) {
			return chain.head.getP2pPercent();
		}
		return 0.2f;
	}
	
	/**
	 * The cast requires the head node to be a JsonConfig, here and in the other key-based getters
	 * below.
	 */
	public boolean isAlphaPlayerEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("alphaPlayerEnable");
		}
		return false;
	}

	public boolean isAlphaTextureEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("alphaTextureEnable");
		}

		return false;
	}

	/**
	 * Reads the app version from the app-level ConfigManager's userSession, not from the config
	 * chain.
	 */
	public String getProviderValue() {
		AppInfoFetcher userSession = (AppInfoFetcher) app.config.ConfigManager.getInstance().userSession;
		return userSession.getAppVersion();
	}

	public boolean isCdnAuthEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("cdnAuthEnable");
		}

		return false;
	}
	
	public boolean isDrmNewSwitchEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("drmNewSwitchEnable");
		}

		return false;
	}

	public boolean isIpv6Enabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("ipv6Enable");
		}

		return false;
	}

	public int getP2pCacheSizeMax() {
		if (chain != null) {
			return ((JsonConfig) chain.head).getIntValue("p2pCacheSizeMax");
		}

		return -1;
	}

	public int getP2pDayWriteMax() {
		if (chain != null) {
			return ((JsonConfig) chain.head).getIntValue("p2pDayWriteMax");
		}

		return -1;
	}

	public boolean isAcquireWeakLockEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("acquireWeakLockEnable");
		}

		return false;
	}

	public boolean isSelfPreLoadEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("selfPreLoadEnable");
		}

		return false;
	}

	public String getSettingsConnectUs() {
		if (chain != null) {
			return ((JsonConfig) chain.head).getConfigValue("settingsConnectUs");
		}

		return "";
	}

	@Override
	public int getTimeout() {
		if (chain != null) {
			return chain.head.getTimeout();
		}
		return 60000;
	}

	public int getSkipHeadAndTail() {
		if (chain != null) {
			return ((JsonConfig) chain.head).getIntValue("skipHeadAndTail");
		}

		return 1;
	}

	public boolean isSmoothSwitchQualityEnabled() {
		if (chain != null) {
			return ((JsonConfig) chain.head).isSwitchOn("smoothSwitchQualityEnable");
		}

		return false;
	}

	/**
	 * Takes the configured fraction of totalSpaceSize, truncated to int, and caps it only when
	 * p2pCacheSizeMax is positive: fraction 0.2 and total 10000 give 2000, cut to 1500 by a cap of
	 * 1500, while a cap of -1 or 0 leaves 2000.
	 */
	public int getMaxCacheSize(long totalSpaceSize) {
		int maxP2pSize = getP2pCacheSizeMax();
		float maxPercent = getP2pPercent();

		if (maxP2pSize > 0) {
			return Math.min((int) (maxPercent * totalSpaceSize), maxP2pSize);
		} else {
			return (int) (maxPercent * totalSpaceSize);
		}
	}

	@Override
	public boolean isDrmEnabled() {
		if (chain != null) {
			return chain.head.isDrmEnabled();
		}

		return false;
	}

	/**
	 * A null config is replaced by a fresh PlayConfig, which resolves its pair from this manager's
	 * nodes; a null pair or a PlayerException counts as no type with true as the flag.
	 */
	public boolean isSelfPlayerPreferred(PlayerConfig playerCfg) {
		PlayerConfig playerCfgToUse = playerCfg != null ? playerCfg : new PlayConfig();

		PlayerType playerType;
		boolean isChange;

		try {
			Pair<PlayerType, Boolean> playerTypePair = playerCfgToUse.getPlayerTypePair();
			if (playerTypePair != null) {
				playerType = playerTypePair.first;
				isChange = playerTypePair.second;

			} else {
				playerType = null;
				isChange = true;
			}
		} catch (PlayerException ex) {
			ex.printStackTrace();
			playerType = null;
			isChange = true;
		}

		boolean isSoft = playerCfgToUse.isSoft();
		// Despite its name, true only when the type is the self player.
		boolean isPlayerTypeNonNull = (playerType != null) && (playerType == PlayerType.PLAYER_TYPE_SELF);

		if (isPlayerTypeNonNull && isSoft) {
			return true;
		}
		// A non-self type whose flag is false, e.g. a forced system player, also returns true.
		if (!isPlayerTypeNonNull && !isChange) {
			return true;
		}
		// Otherwise preferVideoCodec decides, looked up starting from debugConfig rather than the
		// chain head.
		return debugConfig.getIntValue("preferVideoCodec") == 1;
	}
}
