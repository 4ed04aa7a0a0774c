package app.p2p;

import android.util.Pair;

import app.player.core.P2pErrorListener;
import app.player.core.P2pUrlUpdateTask;

/**
 * Creates the P2P task of a source off the caller's thread, then hands its local URL to the
 * player, or reports that P2P cannot serve it.
 */
public class CreateTaskRunnable implements Runnable {
    public final P2pManager manager;
    public final String path;
    public final P2pErrorListener listener;

    public CreateTaskRunnable(P2pManager manager, String path, P2pErrorListener listener) {
        this.manager = manager;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        Pair<String, String> task = manager.createTask(path);
        // A null pair or an empty local URL both count as failure; the error is reported on this
        // worker thread, not posted.
        if (task == null || task.first == null || task.first.isEmpty()) {
            listener.onP2pError("create task failed");
            return;
        }
        // Posted to the owner's handler so the player receives the URL on that handler's thread.
        listener.owner.handler.post(new P2pUrlUpdateTask(listener, task.first));
    }
}
