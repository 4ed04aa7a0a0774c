/*
 * Reacts to P2P failures by falling back to direct playback. After logging, it posts work to the
 * owner's handler that turns P2P off and reopens through openWithInnerPlayer.
 */
package app.player.core;

import app.p2p.P2pManager;
import app.util3.Logger;

public class P2pErrorListener implements P2pManager.P2pCallback {
    public final CorePlayerImpl owner;

    public P2pErrorListener(CorePlayerImpl owner) {
        this.owner = owner;
    }

    public void onP2pError(String msg) {
        Logger.warn(owner.tag, "-----> p2p onError " + msg);
        if (null == owner.internalInfo) {
            return;
        }

        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the handler because the session can be cleared between posting
                // and running.
                if (null == owner.internalInfo) {
                    return;
                }

                owner.useP2p = false;
                owner.openWithInnerPlayer();
            }
        });
    }
}
