package app.player.api;

/**
 * 标记接口
 */
public interface PlayerMarker {
}
