package com.rallerel.media.player.track;

/**
 * Marker for track types.
 */
public interface TrackMarker {
}
