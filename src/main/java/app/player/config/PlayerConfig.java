/*
 * Read-only contract for the settings every config source exposes: view type, timeout, feature
 * flags, video ratio and P2P share.
 */
package app.player.config;

public interface PlayerConfig {
    int getViewType();

    int getTimeout();

    boolean isDrmEnabled();

    boolean isVideoViewEnabled();

    boolean isSoftEnabled();

    int getVideoRatio();

    boolean isP2pEnabled();

    float getP2pPercent();
}
