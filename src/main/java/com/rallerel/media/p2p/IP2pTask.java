package com.rallerel.media.p2p;

/**
 * A P2P download task whose local proxy URL the player reads from.
 */
public interface IP2pTask {
}
