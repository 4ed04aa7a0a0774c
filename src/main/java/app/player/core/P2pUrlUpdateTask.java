/*
 * Applies a new P2P playback URL. When the owner still has a session, it stores the URL as the
 * play id and the P2P manager's current task URL as the token, then reopens through
 * openWithInnerPlayer. Without a session it does nothing.
 */
package app.player.core;

import app.p2p.P2pManager;
import app.player.engine.info.PlayerSession;

public class P2pUrlUpdateTask implements Runnable {
    public final P2pErrorListener listener;
    public final String url;

    public P2pUrlUpdateTask(P2pErrorListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        PlayerSession session = listener.owner.internalInfo;
        if (null == session) {
            return;
        }

        session.playId = url;
        session.token = P2pManager.getInstance().currentTaskUrl;
        listener.owner.openWithInnerPlayer();
    }
}
