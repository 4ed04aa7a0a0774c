package app.p2p;

import android.content.Context;
import android.util.Pair;

import com.cyvenor.tv.lib.coreplayer.p2p.model.P2pFlowInfo;
import com.yunfan.net.Yfnet;

import app.util2.AppContextHolder;
import app.util3.Logger;

/**
 * The P2P download of the current playback: one task at a time, whose local URL the player opens
 * instead of the source URL.
 */
public class P2pManager {
    public static final String TAG = "YfP2pManager";

    /** Told when P2P cannot serve the playback, so the player falls back to the source URL. */
    public interface P2pCallback {
        void onP2pError(String msg);
    }

    /**
     * Volatile so the double-checked getInstance never returns a partly built instance.
     */
    public static volatile P2pManager instance;

    /**
     * Stays false if there is no context or init fails; every call then returns early, and a later
     * init tries again.
     */
    public volatile boolean initialized;
    public Yfnet yfnet;
    public String currentTaskUrl;
    public String currentTaskHash;
    public int bufferingCount;
    public int lastErrorType;
    public String lastErrorMsg;

    public static P2pManager getInstance() {
        if (instance == null) {
            synchronized (P2pManager.class) {
                if (instance == null) {
                    instance = new P2pManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        Context context = AppContextHolder.getContext();
        Yfnet net = new Yfnet();
        // A result of 0 is treated as success; any other value leaves P2P off.
        if (context != null && net.JInit(context.getDir("p2p", Context.MODE_PRIVATE).getAbsolutePath()) == 0) {
            yfnet = net;
            initialized = true;
        }
        Logger.info(TAG, "init:" + initialized);
    }

    /** Starts the task of a source URL: its local URL and task hash, or null when P2P cannot serve it. */
    public synchronized Pair<String, String> createTask(String url) {
        if (!initialized || url == null) {
            return null;
        }
        // Switching sources pauses the previous task; the same URL is created again without a
        // pause.
        if (!url.equals(currentTaskUrl) && currentTaskHash != null) {
            yfnet.JPauseTask(currentTaskHash);
        }
        String hash = yfnet.JCreateTask(url);
        String proxyUrl = hash == null ? null : yfnet.JGetProxyUrl(hash);
        // On failure the previous task stays current, even if it was just paused.
        if (proxyUrl == null) {
            return null;
        }
        currentTaskUrl = url;
        currentTaskHash = hash;
        // The counter restarts for each new task.
        bufferingCount = 0;
        return new Pair<>(proxyUrl, hash);
    }

    public synchronized boolean isCurrentTask(String url) {
        return url != null && url.equals(currentTaskUrl);
    }

    public synchronized void pauseTask(String url) {
        if (initialized && isCurrentTask(url)) {
            yfnet.JPauseTask(currentTaskHash);
        }
    }

    public synchronized void notifyBufferingStart() {
        bufferingCount++;
    }

    public synchronized void notifyPlayerError(int type, int code, String msg) {
        lastErrorType = type;
        // e.g. code 5 and msg "x" give "5:x".
        lastErrorMsg = code + ":" + msg;
        Logger.warn(TAG, "player error " + type + " " + lastErrorMsg);
    }

    public synchronized P2pFlowInfo getFlowInfo() {
        // Null before init succeeds or before any task has been created.
        if (!initialized || currentTaskHash == null) {
            return null;
        }
        long[] flow = yfnet.JGetFlow(currentTaskHash);
        P2pFlowInfo info = new P2pFlowInfo();
        // flow[0] is counted as CDN bytes and flow[1] as P2P bytes.
        info.addCdnDownSize(flow[0]);
        info.addP2pDownSize(flow[1]);
        return info;
    }
}
