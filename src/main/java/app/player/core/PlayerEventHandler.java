/*
 * Base for per-player handlers that receive info, completion and error callbacks. Subclasses must
 * set up the video view, report a ratio and handle info codes. The defaults report a net speed of
 * 0, ignore reset and first frame, and leave completion and errors unhandled by returning false.
 */
package app.player.core;

import android.support.annotation.NonNull;

import com.rallerel.media.player.MgtvMediaPlayer;

public abstract class PlayerEventHandler {
    @NonNull
    public final BaseInVideoPlayer player;

    public PlayerEventHandler(@NonNull BaseInVideoPlayer player) {
        this.player = player;
    }

    public abstract void setupVideoView();

    public long getNetSpeed() {
        return 0L;
    }

    public abstract MgtvMediaPlayer.Ratio getRatio();

    public void onReset() {

    }

    public abstract boolean onInfo(int what, int extra);

    public void onFirstFrame() {

    }

    /**
     * false means the completion was not handled here and playback completes.
     */
    public boolean interceptCompletion(int what, int extra) {
        return false;
    }

    public boolean onError(int what, int extra) {
        return false;
    }
}
